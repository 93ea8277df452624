/*
 * Shows a grid of priced boosts, lets the player pick up to maxSelected of them, and shows the
 * coin balance and the summed price. The selection starts as a copy of the game screen's selected
 * boosts and BoostAdapter edits only that copy. The confirm button queues ConfirmBoostTask to hand
 * the copy back to the screen; this dialog passes the selection back by no other path.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.BoostItemView;

import java.util.ArrayList;
import java.util.List;

import garteto.model.Reward;
import garteto.utils.FontLoader;
import garteto.utils.GameConfig;
import garteto.editor.GameScreen;

public class BoostDialog extends Dialog implements OnClickListener
{
	private BoostAdapter adapter = null;
	Context context;
	GameScreen gameScreen;
	/**
	 * Limit on boosts picked at once: 5 in debug mode, otherwise 1; once reached, a new tap
	 * replaces the oldest pick.
	 */
	int maxSelected;
	TextView totalView;
	/**
	 * Boosts picked in this dialog, oldest first; BoostAdapter adds and removes entries.
	 */
	ArrayList selected;
	/**
	 * Every cell view the adapter has inflated, searched by findBoostView.
	 */
	ArrayList boostViews;
	/**
	 * Sum of the prices in selected, kept in step by BoostAdapter.
	 */
	int totalBoost;
	ImageView preview;
	
	private Button confirmButton;
	private LinearLayout boostLayout;
	private TextView balanceView;
	private TextView limitView;
	private List boosts;
	private GridView gridView;
	
	public BoostDialog(Context context, GameScreen gameScreen) 
	{
		super(context, R.style.LoadingDialog);
		totalBoost = 0;
		selected = new ArrayList();
		boostViews = new ArrayList();
		maxSelected = 1;
		
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		getWindow().setBackgroundDrawable( new ColorDrawable( 0x77000000 ));
		
		setContentView(R.layout.boost_dialog);
		
		this.context = context;
		this.gameScreen = gameScreen;
		this.boosts = gameScreen.screen.game.gameContext.creatures.config.boosts;
		
		// refreshGrid uses context, gameScreen and boosts, so it runs only after they are set.
		refreshGrid();
		
		this.confirmButton = (Button) findViewById(R.id.confirm_button);
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setTypeface(FontLoader.getJandaFont(context));
		this.totalView = (TextView) findViewById(R.id.total);
		this.totalView.setTypeface(FontLoader.getLuckiestFont(context));
		this.boostLayout = (LinearLayout) findViewById(R.id.boost_hint_layout);
		this.balanceView = (TextView) findViewById(R.id.balance);
		this.balanceView.setTypeface(FontLoader.getLuckiestFont(context));
		this.balanceView.setText("" + gameScreen.screen.game.gameContext.settings.getCoins());
		this.limitView = (TextView) findViewById(R.id.selection_limit);
		this.limitView.setTypeface(FontLoader.getJandaFont(context));
		updateLimitLabel();
		
		if(GameConfig.debugMode) maxSelected = 5;
		else maxSelected = 1;
		
		// With a single allowed boost, the count label and hint are hidden. View.INVISIBLE
		// keeps their space.
		if(maxSelected == 1) {
		    this.limitView.setVisibility(View.INVISIBLE);
		    this.boostLayout.setVisibility(View.INVISIBLE);
		}
		 
		// The opening total sums the screen's current picks, e.g. prices 30 and 20 show 50.
		for( int i = 0; i < gameScreen.selectedBoosts.size(); i++ ) {
			Reward selectedBoost = (Reward) gameScreen.selectedBoosts.get(i);
			totalBoost = totalBoost + selectedBoost.price;
		}
		totalView.setText("" + totalBoost);
	}

	public void refreshGrid() {
		selected.clear();
		// Copying into selected means taps change only this list until the confirm task passes it
		// on.
		selected.addAll(gameScreen.selectedBoosts);
		
		adapter = new BoostAdapter(this, context, R.layout.boost_item, boosts);
		gridView = (GridView) findViewById(R.id.boost_grid);
		gridView.setAdapter(adapter);
	}
	
	final void updateLimitLabel() {
		// Renders count/limit, e.g. 2 picked of 5 gives "2/5".
		limitView.setText("X/Y".replace("X", "" + selected.size()).replace("Y", "" + maxSelected));
	}
	
	/**
	 * Linear search by equals over recorded cells; returns the first match or null.
	 */
	final BoostItemView findBoostView( Reward boost ) {
		
		BoostItemView boostView = null;
				
		for( int i = 0; i < boostViews.size(); i++ ) {
			if(((BoostItemView)boostViews.get(i)).getBoost().equals(boost)) {
				boostView = (BoostItemView)boostViews.get(i);
				break;
			}
		}
		return boostView;
	}
		
	@Override
	public void onClick(View v) 
	{
		if ( v.getId() == R.id.confirm_button) {
			// The check fails only when gameScreen is null; then nothing is queued, but the dialog
			// still closes.
			if(gameScreen instanceof GameScreen) {
				gameScreen.screen.game.queueTask(new ConfirmBoostTask(this));
			}
			BoostDialog.this.dismiss();
		}
	}
}
