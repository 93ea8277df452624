/*
 * Button listener that posts an EditAttackerRunnable to the Android UI thread. This moves the
 * dialog work for its enemy onto that thread, away from the thread delivering the click.
 */
package garteto.editor;

class EditAttackerListener
    implements garteto.ui.ButtonListener
{

    /**
     * Keeps the enemy this button acts on; the work itself runs on the UI thread.
     */
    EditAttackerListener(WaveEditorStage stage, garteto.ability.SegmentedEnemy attacker)
    {
        owner = stage;
        cell = attacker;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // Passes the enemy on so the runnable acts on the same one.
        owner.view.screen.game.activity.runOnUiThread(new EditAttackerRunnable(this, cell));
    }

    private final garteto.ability.SegmentedEnemy cell;
    final WaveEditorStage owner;
}
