package garteto.editor;

import java.io.IOException;
import java.util.ArrayList;

class SaveWaveListener
    implements garteto.ui.ButtonListener
{

    SaveWaveListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        try
        {
            // The i-th selected attacker pairs with the i-th selected index. Its tail index picks
            // the wave whose entries list is edited.
            for (int i = 0; i < owner.getRemovedAttackers().size(); i++){
                ((garteto.model.Palette)owner.levelStage.level.waves.get(((garteto.ability.SegmentedEnemy)owner.getRemovedAttackers().get(i)).getTailIndex())).entries.remove(owner.getRemovedEntries().get(i));
            }

            // The selections are replaced before save runs, so they are cleared even if save
            // throws.
            owner.removedAttackers = new ArrayList();
            owner.removedEntries = new ArrayList();
            owner.screen.game.gameContext.levelParser.saveLevel();
        }
        catch (IOException ioexception)
        {
            // Save failures are only printed here; nothing is reported to the user.
            ioexception.printStackTrace();
        }
    }

    final WaveEditorScreen owner;
}
