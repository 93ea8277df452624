/*
 * Reaches the WaveEditorStage through two owner hops, first the listener and then the stage. It
 * asks the stage to show the dialog for the enemy captured when the button was set up.
 */
package garteto.editor;

class EditAttackerRunnable
    implements Runnable
{

    EditAttackerRunnable(EditAttackerListener listener, garteto.ability.SegmentedEnemy attacker)
    {
        owner = listener;
        cell = attacker;
    }

    public void run()
    {
        // Clears the drag state and idle timer before the drop for this enemy is scheduled.
        owner.owner.dragging = false;
        owner.owner.idleTime = 0.0F;
        owner.owner.showAttackerDialog(cell);
    }

    private final garteto.ability.SegmentedEnemy cell;
    final EditAttackerListener owner;
}
