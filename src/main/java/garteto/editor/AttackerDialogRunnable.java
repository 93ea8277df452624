/*
 * Carries a stage and an enemy into a deferred call. The stage's current wave index and touched
 * cell are read when run executes, not when the runnable is built.
 */
package garteto.editor;

class AttackerDialogRunnable
    implements Runnable
{

    AttackerDialogRunnable(WaveEditorStage stage, garteto.ability.SegmentedEnemy attacker)
    {
        owner = stage;
        cell = attacker;
    }

    /**
     * Opens the add-attacker dialog for the current wave, the touch position and the given enemy.
     */
    public void run()
    {
        (new garteto.shop.AddAttackerDialog(owner.view.screen.game.activity, owner.view, owner.currentWaveIndex, owner.touchedCell, cell)).show();
    }

    private final garteto.ability.SegmentedEnemy cell;
    final WaveEditorStage owner;
}
