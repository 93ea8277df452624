/*
 * Button listener that moves the owning ComicScreen's game to its STEP_LEVEL_SELECT screen when
 * clicked.
 */
package garteto.editor;

class SkipComicListener
    implements garteto.ui.ButtonListener
{

    SkipComicListener(ComicScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // Goes to screen 0, the same screen reached when the pan tween ends.
        owner.screen.game.showScreen(owner.screen.game.STEP_LEVEL_SELECT);
    }

    final ComicScreen owner;
}
