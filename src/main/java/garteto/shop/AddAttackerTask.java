package garteto.shop;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import garteto.model.Attacker;
import garteto.model.Node;
import garteto.model.Palette;

/**
 * Builds and places the chosen attacker. AddAttackerDialog posts it to the game handler after any
 * commitSelection.
 */
class AddAttackerTask implements Runnable
{
	final AddAttackerDialog dialog;
	private final Attacker attacker;
	
	@Override
    public void run() {
        Node node = new Node();
        node.row = (int)dialog.position.y;
        node.attacker = attacker;
        node.waitTime = dialog.cost;
        
        dialog.createdUnit = dialog.game.levelStage.createEnemy(node, dialog.game);
        dialog.createdUnit.setTailIndex(dialog.row);
        // Body index is the last slot of the row's palette, e.g. a palette of 4 entries gives 3.
        dialog.createdUnit.setBodyIndex(((Palette)dialog.game.screen.game.gameContext.levelParser.level.waves.get(dialog.row)).entries.size() - 1);
        dialog.game.levelStage.spawnEnemy(dialog.createdUnit, dialog.position, false);
        // The x part is the unit width divided by zoom.
        dialog.createdUnit.setAnchor(new Vector2(dialog.createdUnit.width / dialog.game.zoom, dialog.createdUnit.height));
        dialog.createdUnit.scaleX = attacker.scale;
        dialog.createdUnit.scaleY = attacker.scale;
        Log.d("test", String.valueOf(dialog.game.zoom));
    }
	
	AddAttackerTask(AddAttackerDialog dialog, Attacker attacker) {
		this.dialog = dialog;
		this.attacker = attacker;
	}
}
