/*
 * Zooms the editor in one step: raises zoom, places every attacker and delimiter at its unzoomed x
 * times zoom, grows attacker scale, adds grid columns for the last attacker's shift, and updates
 * labels.
 */
package garteto.editor;

import android.util.Log;

import java.util.Vector;

import garteto.ability.SegmentedEnemy;
import garteto.model.Transform;
import garteto.ui.TutorialControls;

class ZoomInListener
    implements garteto.ui.ButtonListener
{

    ZoomInListener(WaveEditorScreen screen)
    {
        owner = screen;
    }

    public void onClick(garteto.ui.ButtonActor button)
    {
        // Stops only once zoom exceeds 2.0; at exactly 2.0 it still passes, so zoom can end one
        // step above 2.
        if (owner.zoom > 2.0F)
        {
            return;
        }
        owner.zoom = owner.zoom + owner.zoomStep;
        SegmentedEnemy attacker = owner.findLastAttacker();
        float f = attacker == null ? 0 : attacker.getAnchor().x;
        for (int j = 0; j < owner.levelStage.lanes.size(); j++)
        {
            Vector xs = ((Transform) owner.levelStage.lanes.get(j)).attackers;
            for (int k = 0; k < xs.size(); k++)
            {
                SegmentedEnemy enemy = (SegmentedEnemy) xs.get(k);
                // x is the stored anchor times zoom, so positions do not compound across clicks,
                // while scale grows by one step each time.
                enemy.x = enemy.getAnchor().x * owner.zoom;
                enemy.scaleX = enemy.scaleX + owner.zoomStep;
                enemy.scaleY = enemy.scaleY + owner.zoomStep;
            }
        }

        Vector tutorials = ((WaveEditorStage)owner.levelStage).delimiters;
        for (int j = 0; j < tutorials.size(); j++)
        {
            TutorialControls delimiter = (TutorialControls) tutorials.get(j);
            delimiter.x = delimiter.getPosition().x * owner.zoom;
        }

        // The extra width is anchor x times the step; with step 0.2, anchor 500 and cell width 40,
        // that is ceil(100/40) = 3 columns, and 0 with no attacker.
        int i = (int)Math.ceil((owner.zoomStep * f) / owner.levelStage.grid.cellWidth);
        Log.d("test", (new StringBuilder()).append("columnCount:").append(i).toString());
        owner.levelStage.grid.addColumns(i);
        owner.levelStage.grid.refreshLabels(WaveEditorStage.cellScale * owner.zoom);
        // Text such as "1.4000001" is cut to "1.4"; a short one such as "1.2" is shown whole.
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
