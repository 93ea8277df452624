package garteto.editor;

class SkipComicListener
    implements garteto.ui.ButtonListener
{

    SkipComicListener(ComicScreen skipscreen)
    {
        owner = skipscreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        // Goes to screen 0, the same screen reached when the pan tween ends.
        owner.screen.game.showScreen(owner.screen.game.STEP_LEVEL_SELECT);
    }

    final ComicScreen owner;
}
