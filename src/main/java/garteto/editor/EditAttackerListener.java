package garteto.editor;

class EditAttackerListener
    implements garteto.ui.ButtonListener
{

    /**
     * Keeps the enemy this button acts on; the work itself runs on the UI thread.
     */
    EditAttackerListener(BattleStage battlestage, garteto.ability.SegmentedEnemy segmentedenemy)
    {
        owner = battlestage;
        cell = segmentedenemy;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        // Passes the enemy on so the runnable acts on the same one.
        owner.view.screen.game.activity.runOnUiThread(new EditAttackerRunnable(this, cell));
    }

    private final garteto.ability.SegmentedEnemy cell;
    final BattleStage owner;
}
