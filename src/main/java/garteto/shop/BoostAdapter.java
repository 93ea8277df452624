/*
 * Binds each boost reward to a grid cell and handles taps that toggle boosts on and off. A cell's
 * highlight is set from the game screen's selected boosts when it is bound, while taps edit the
 * dialog's own selected list and running price total. Newly inflated cells are recorded in the
 * dialog so the oldest pick can be un-highlighted when the limit is reached.
 */
package garteto.shop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.BoostItemView;

import java.io.IOException;
import java.util.List;

import garteto.model.Reward;
import garteto.utils.FontLoader;

public class BoostAdapter extends ArrayAdapter implements OnClickListener
{
	final BoostDialog dialog;
	private Context context;
	private List boosts;
	private int layoutId;
	public Reward boost = null;
	private int selectedCount = 0;
	private TextView titleView;
	private TextView costView;
	private TextView bonusView;
	
	public BoostAdapter(BoostDialog dialog, Context context, int layoutId, List boosts) 
	{
		super( context, layoutId, boosts );
		this.dialog = dialog;
		this.layoutId = layoutId;
		this.context = context;
		this.boosts = boosts;
	}
	
	@Override
	public View getView( int position, View boostView, ViewGroup parent ) 
	{
		Reward boost = (Reward) getItem(position);
		BoostItemView boostItemView = null;
		
		if ( boostView == null ) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			boostItemView = (BoostItemView) inflater.inflate( R.layout.boost_item, null );
			// Only new cells are recorded; a recycled cell is already in boostViews.
			dialog.boostViews.add(boostItemView);
		}
		else {
			boostItemView = (BoostItemView) boostView;
		}
		
		boostItemView.setBoost(boost);
		boostItemView.setOnClickListener(this);
		// The highlight is reset first, then turned on if any entry of gameScreen.selectedBoosts
		// equals this boost.
		boostItemView.active = false;
		boostItemView.findViewById(R.id.active_gradient).setVisibility(View.INVISIBLE);
		for( int i = 0; i < dialog.gameScreen.selectedBoosts.size(); i++ ) {
			if(boost.equals(dialog.gameScreen.selectedBoosts.get(i))) {
				boostItemView.active = true;
				boostItemView.findViewById(R.id.active_gradient).setVisibility(View.VISIBLE);
			}
		}
		
		this.titleView = (TextView) boostItemView.findViewById(R.id.boost_name);
		titleView.setTypeface(FontLoader.getLuckiestFont(dialog.context));
		titleView.setText(String.valueOf(boostItemView.getBoost().name));
		
		this.costView = (TextView) boostItemView.findViewById(R.id.cost);
		costView.setTypeface(FontLoader.getLuckiestFont(dialog.context));
		costView.setText(String.valueOf(boostItemView.getBoost().price));
		
		this.bonusView = (TextView) boostItemView.findViewById(R.id.item_title);
		bonusView.setTypeface(FontLoader.getJandaFont(dialog.context));
		// Positive values get a plus sign: 10 gives "+10%", -5 gives "-5%" and 0 gives "0%".
		if(boostItemView.getBoost().value > 0)
			bonusView.setText("+" +boostItemView.getBoost().value + "%");
		else bonusView.setText(boostItemView.getBoost().value + "%");
		
		dialog.preview = (ImageView) boostItemView.findViewById(R.id.thumbnail);
		try {
			// Loads shop/boost/<id>.png; on failure the trace is printed and the thumbnail keeps
			// its earlier bitmap.
			Bitmap bitmap = BitmapFactory.decodeStream(dialog.context.getAssets().open("shop/boost/"+ boostItemView.getBoost().id + ".png"));
			dialog.preview.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return boostItemView;
	}
	
	@Override
    public void onClick( View view ) {
        if ( view instanceof BoostItemView ){
        	BoostItemView boostItemView = (BoostItemView) view;
        		if(boostItemView.active == false) {
        			// At the limit: deselect the oldest selected boost first
        			if(dialog.selected.size() >= dialog.maxSelected) {
        				// The oldest entry leaves the list and its price leaves the total even
        				// when no cell is found for it; with a limit of 1, A at 100 picked and B
        				// at 50 tapped, the total goes 100 to 0 to 50.
        				BoostItemView previous = dialog.findBoostView((Reward)dialog.selected.get(0));
        				if(previous != null) {
        					previous.active = false;
        					previous.findViewById(R.id.active_gradient).setVisibility(View.INVISIBLE);
        				}
        				Reward oldest = (Reward) dialog.selected.remove(0);
        				dialog.totalBoost = dialog.totalBoost - oldest.price;
        			}
        		boostItemView.active = true;
        		boostItemView.findViewById(R.id.active_gradient).setVisibility(View.VISIBLE);
        		dialog.selected.add(boostItemView.getBoost()); 
        		dialog.totalBoost = dialog.totalBoost + boostItemView.getBoost().price;
        		}
        		else {
        			boostItemView.active = false;
        			boostItemView.findViewById(R.id.active_gradient).setVisibility(View.INVISIBLE);
        			// Removal by equals drops the first matching entry, and its price comes off
        			// the total.
        			dialog.selected.remove(boostItemView.getBoost()); 
        			dialog.totalBoost = dialog.totalBoost - boostItemView.getBoost().price;
        		}
        		// Both labels are refreshed after every tap, whichever branch ran.
        		dialog.updateLimitLabel();
        		dialog.totalView.setText("" + dialog.totalBoost);
            }
    }
}
