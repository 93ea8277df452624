/*
 * Button listener that hands its enemy to an EditNewAttackerRunnable posted on the Android UI
 * thread. No dialog work is done directly in the click callback.
 */
package garteto.editor;

class EditNewAttackerListener
    implements garteto.ui.ButtonListener
{

    /**
     * Keeps the enemy this button acts on; the work is posted to the UI thread.
     */
    EditNewAttackerListener(WaveEditorStage stage, garteto.ability.SegmentedEnemy attacker)
    {
        owner = stage;
        cell = attacker;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // Passes the enemy on so the runnable acts on the same one that was captured.
        owner.view.screen.game.activity.runOnUiThread(new EditNewAttackerRunnable(this, cell));
    }

    private final garteto.ability.SegmentedEnemy cell;
    final WaveEditorStage owner;
}
