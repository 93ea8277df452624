/*
 * Fills the creature shop grid from prebuilt CreatureItem views and sends taps back to
 * CreatureShopDialog. getView binds each position to a creature, loads its image and greys out any
 * creature the player has not reached yet; onClick shows the tapped creature's details and moves
 * the selection marker to it.
 */
package garteto.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.CreatureItem;

import java.io.IOException;
import java.util.List;

import garteto.model.BaseItem;

public class CreatureAdapter extends ArrayAdapter implements View.OnClickListener {

	private List items;
	private Context context;
	/**
	 * Overwritten on every getView call, so it holds the creature bound last, not the one the
	 * player selected.
	 */
	public BaseItem currentCreature = null;
	final CreatureShopDialog owner;
		
	public CreatureAdapter(CreatureShopDialog owner, Context _context, int textViewResourceId, List objects) {
		super(_context, textViewResourceId, objects);
		this.owner = owner;
		context = _context;
		items = objects;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CreatureItem c;
		// The list already holds ready-made views, so the recycled view argument is ignored. The
		// position must index the same creature in the source chosen below, so both lists need the
		// same order.
		c = (CreatureItem)getItem(position);
		c.setOnClickListener(this);
		ImageView preview = (ImageView) c.findViewById(R.id.CreatureImage);
		
		try {
					
			if(c.getEditable() == true) 
				currentCreature = (BaseItem) owner.creatures.get(position);
			else 
				currentCreature = (BaseItem) owner.gameHolder.screen.game.gameContext.creatures.getAttackers().get(position);
	
			c.setCreature(currentCreature);
			Bitmap bitmap = BitmapFactory.decodeStream(owner.context.getAssets()
			.open("shop/creatures/" + currentCreature.id + ".png"));
			preview.setImageBitmap(bitmap);
			
			int [] lvl = owner.gameHolder.screen.game.gameContext.getCurrentLevelIndices();
			// Uses the same (introPack, introLevel) ordering as the dialog. If the image asset is
			// missing, the exception skips this check and the item stays unlocked.
			if(lvl[0] < c.getCreature().introPack || (lvl[0] == c.getCreature().introPack && lvl[1] < c.getCreature().introLevel ) ){
				c.setLocked(true);
				preview.setColorFilter(new PorterDuffColorFilter(owner.highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP));
				c.findViewById(R.id.locked).setVisibility(View.VISIBLE);
			}
		
		} catch (IOException e) { e.printStackTrace(); }
		return c;	
	}

	public void onClick(View v) {
		if (v instanceof CreatureItem) {
			CreatureItem c = (CreatureItem) v;
			owner.showCreatureDetails(c.getCreature(), c.isLocked());
			// Hiding the unlocked view on every item and then showing it on the tapped one leaves
			// exactly one item marked.
			for (int i = 0; i < items.size(); i++) {
				((CreatureItem)items.get(i)).findViewById(R.id.unlocked).setVisibility(View.INVISIBLE);
			}
			if (c.isLocked()==true) {
				owner.creaturePreview.setColorFilter(new PorterDuffColorFilter(owner.highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP));
			} else {
				owner.creaturePreview.setColorFilter(null);
			}
			c.findViewById(R.id.unlocked).setVisibility(View.VISIBLE);
			owner.selectedItem = c;
		}
	}
	 
}
