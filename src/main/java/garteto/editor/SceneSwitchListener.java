package garteto.editor;

class SceneSwitchListener
    implements garteto.tween.ActionCallback
{

    SceneSwitchListener(SkipScreen skipscreen)
    {
        owner = skipscreen;
    }

    public void onComplete(int i, garteto.tween.ActionEvent actionevent)
    {
        // Runs when the pan sequence ends and goes to the same screen 0 as the skip button.
        owner.game.editor.showScreen(0);
    }

    final SkipScreen owner;
}
