package garteto.editor;

import java.io.IOException;
import java.util.ArrayList;

class SaveWaveListener
    implements garteto.ui.ButtonListener
{

    SaveWaveListener(WaveEditorScreen waveeditorscreen)
    {
        owner = waveeditorscreen;
    }

    public void onClick(garteto.ui.ButtonActor buttonactor)
    {
        try
        {
            // The i-th selected attacker pairs with the i-th selected index. Its tail index picks
            // the wave whose colors list is edited.
            for (int i = 0; i < owner.getSelectedAttackers().size(); i++){
                ((garteto.model2.Palette)owner.stage.lanesData.waves.get(((garteto.ability.SegmentedEnemy)owner.getSelectedAttackers().get(i)).getTailIndex())).colors.remove(owner.getSelectedIndices().get(i));
            }

            // The selections are replaced before save runs, so they are cleared even if save
            // throws.
            owner.selectedAttackers = new ArrayList();
            owner.selectedIndices = new ArrayList();
            owner.game.game.gameContext.levelParser.saveLevel();
        }
        catch (IOException ioexception)
        {
            // Save failures are only printed here; nothing is reported to the user.
            ioexception.printStackTrace();
        }
    }

    final WaveEditorScreen owner;
}
