/*
 * Shows the attackers that can be placed in a level row and, on a pick, queues a task that creates
 * and spawns that attacker; if opened with a selected unit it can also replace or just remove it.
 * The constructor wires the close and select buttons, and the adapter wires each row's get button
 * to this dialog's onClick. commitSelection must finish before the queued task runs, because the
 * task reads the cost and position.y it writes.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.AddAttackerItem;

import java.util.List;
import java.util.Vector;

import garteto.model.Attacker;
import garteto.model.Node;
import garteto.model.Palette;
import garteto.model.Transform;
import garteto.ability.SegmentedEnemy;
import garteto.utils.FontLoader;
import garteto.editor.BaseLevelScreen;

public class AddAttackerDialog extends Dialog implements View.OnClickListener 
{
	private AttackerAdapter adapter = null;
	Context context;
	Typeface typeface;
	BaseLevelScreen game;
	private ListView attackerList;
	private List attackers;
	/**
	 * Written by commitSelection and read by the queued task as the new node's wait time and by
	 * the adapter's cost labels; stays 0 when no unit was selected.
	 */
	int cost = 0;
	ImageView creaturePreview;
	SegmentedEnemy createdUnit;
	Vector2 position;
	int row;
	private SegmentedEnemy selectedUnit; 
	
	
	public AddAttackerDialog(Context context, BaseLevelScreen game, int row, Vector2 position, SegmentedEnemy selectedUnit) 
	{
		super(context, R.style.Dialog);
		setContentView(R.layout.genom_items);
		
		this.typeface = FontLoader.getNormalFont(context);
		this.context = context;
		this.game = game;
		this.row = row;
		this.position = position;
		this.selectedUnit = selectedUnit;
		this.attackers = game.screen.game.gameContext.creatures.getAttackers();
		
		findViewById(R.id.close_button).setOnClickListener(this);
		Button selectButton = (Button) findViewById(R.id.select_button);
		// Without a selected unit the select button is removed from layout and never gets a
		// listener.
		if(this.selectedUnit == null) selectButton.setVisibility(View.GONE);
		else selectButton.setOnClickListener(this); 
		
		refreshAttackers();
	}

	public void refreshAttackers()
	{
		// A fresh adapter is built on each call and given this dialog, so row clicks reach
		// onClick.
		adapter = new AttackerAdapter(this, context, R.layout.genom_item, attackers);
		attackerList = (ListView) findViewById(R.id.genom_list);
		attackerList.setAdapter(adapter);
	}
	
	/**
	 * Takes selectedUnit out of the level queue. It copies its palette node's x into cost and y
	 * into position.y, returns the node to the tower slots and the unit to the enemy slots, then
	 * releases the unit.
	 */
	public void commitSelection() {
		// Remove the selected unit from its row and shift the later units of that row down by one
		for( int e = 0; e < game.levelStage.lanes.size(); e++ ) {
			Transform lane = game.levelStage.lanes.get(e);
			Vector creatures = lane.attackers;
			for( int s = 0; s < creatures.size(); s++ ) {
				SegmentedEnemy seg = (SegmentedEnemy)creatures.get(s);
				// Units are matched by tail and body index across every lane; after a removal s is
				// stepped back so the element that moved into slot s is still visited.
				if( seg.getTailIndex() == selectedUnit.getTailIndex() && seg.getBodyIndex() == selectedUnit.getBodyIndex()) {
					creatures.remove(s);
					s--;
				} 
				// Later units with the same tail index move down one slot: removing body 1 of tail
				// 2 turns bodies 2 and 3 into 1 and 2.
				if( seg.getTailIndex() == selectedUnit.getTailIndex() && seg.getBodyIndex() > selectedUnit.getBodyIndex()) {
					seg.setBodyIndex(seg.getBodyIndex() - 1);
				}
			}
		}
		// The palette entry is found with the selected unit's own indices, which the loop above
		// leaves unchanged.
		cost = ((Node)((Palette) game.levelStage.level.waves.get(selectedUnit.getTailIndex())).entries.get(selectedUnit.getBodyIndex())).waitTime;
		position.y = ((Node)((Palette) game.levelStage.level.waves.get(selectedUnit.getTailIndex())).entries.get(selectedUnit.getBodyIndex())).row;
		game.getRemovedEntries().add(((Node)((Palette) game.levelStage.level.waves.get(selectedUnit.getTailIndex())).entries.get(selectedUnit.getBodyIndex())));
		game.getRemovedAttackers().add(selectedUnit);
		selectedUnit.releaseResources();
	}
	
	@Override
	public void onClick( View v ) 
	{
		if ( v.getId() == R.id.close_button)
		{
			this.dismiss();
		}
		else if( v.getId() == R.id.get_button && v.getParent().getParent() instanceof AddAttackerItem ) {
			// Runs before the task is queued so cost and position.y already hold the removed
			// unit's values when the task builds its node.
			if(selectedUnit != null) commitSelection();
							
			Attacker attacker = ((AddAttackerItem)v.getParent().getParent()).getAttacker();
			Runnable addAttacker = new AddAttackerTask(AddAttackerDialog.this, attacker);
			game.screen.game.queueTask(addAttacker);
			this.dismiss();
		}
		else if( v.getId() == R.id.select_button && selectedUnit != null ) {
			commitSelection();
			this.dismiss();
		}
	}
}
