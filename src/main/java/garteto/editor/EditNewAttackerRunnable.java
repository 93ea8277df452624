/*
 * Runs on the UI thread for EditNewAttackerListener and reaches the WaveEditorStage through two
 * owner hops. It shows the dialog for the enemy captured when the listener was built.
 */
package garteto.editor;

class EditNewAttackerRunnable
    implements Runnable
{

    EditNewAttackerRunnable(EditNewAttackerListener listener, garteto.ability.SegmentedEnemy attacker)
    {
        owner = listener;
        cell = attacker;
    }

    public void run()
    {
        // Clears the drag state and idle timer before scheduling the drop for this enemy.
        owner.owner.dragging = false;
        owner.owner.idleTime = 0.0F;
        owner.owner.showAttackerDialog(cell);
    }

    private final garteto.ability.SegmentedEnemy cell;
    final EditNewAttackerListener owner;
}
