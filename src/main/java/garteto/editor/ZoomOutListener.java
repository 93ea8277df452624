package garteto.editor;

import android.util.Log;

import java.util.Vector;

import garteto.ability.SegmentedEnemy;
import garteto.model.Transform;
import garteto.ui.TutorialControls;

/**
 * Zooms the editor out one step: lowers zoom, places every attacker and delimiter at its unzoomed
 * x times zoom, shrinks attacker scale, removes grid columns and refreshes the grid labels and
 * zoom text.
 */
class ZoomOutListener
    implements garteto.ui.ButtonListener
{

    ZoomOutListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // Refuses once zoom is 0.4 or less; above that one step is still taken, even if it lands
        // below 0.4.
        if (owner.zoom <= 0.40000000000000002D)
        {
            return;
        }
        owner.zoom = owner.zoom - owner.zoomStep;
        SegmentedEnemy attacker = owner.findLastAttacker();
        // f is read after zoom changes, but from the unzoomed anchor, so its value does not depend
        // on the zoom.
        float f = attacker == null ? 0 : attacker.getAnchor().x;
        for (int j = 0; j < owner.levelStage.lanes.size(); j++)
        {
            Vector xs = ((Transform) owner.levelStage.lanes.get(j)).attackers;
            for (int k = 0; k < xs.size(); k++)
            {
                SegmentedEnemy enemy = (SegmentedEnemy) xs.get(k);
                enemy.x = enemy.getAnchor().x * owner.zoom;
                enemy.scaleX = enemy.scaleX - owner.zoomStep;
                enemy.scaleY = enemy.scaleY - owner.zoomStep;
            }
        }

        Vector tutorials = ((WaveEditorStage)owner.levelStage).delimiters;
        for (int j = 0; j < tutorials.size(); j++)
        {
            TutorialControls delimiter = (TutorialControls) tutorials.get(j);
            delimiter.x = delimiter.getPosition().x * owner.zoom;
        }

        // Same formula as zooming in, so with the same last attacker and cell width, one step out
        // removes as many columns as one step in added.
        int i = (int)Math.ceil((owner.zoomStep * f) / owner.levelStage.grid.cellWidth);
        Log.d("test", (new StringBuilder()).append("REMOVE_columnCount:").append(i).toString());
        owner.levelStage.grid.removeColumns(i);
        owner.levelStage.grid.refreshLabels(WaveEditorStage.cellScale * owner.zoom);
        // Text such as "0.6000001" is cut to "0.6"; a short one such as "0.8" is shown whole.
        if (String.valueOf(owner.zoom).length() > 3)
        {
            owner.zoomLabel.setText(String.valueOf(owner.zoom).substring(0, 3));
        } else
        {
            owner.zoomLabel.setText(String.valueOf(owner.zoom));
        }
    }

    final WaveEditorScreen owner;
}
