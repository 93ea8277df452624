/*
 * Shows a full-screen coin shop with four priced packs and passes the chosen pack to the
 * activity's billing controller. Pack counts, prices and labels come from the game's creature
 * config into static arrays that are indexed 0 to 3. With billing mode "5", a
 * ConnectionCheckThread initializes billing in the background and posts to handler; on message 0,
 * UpdateHandler calls populate, which adds PayPal checkout buttons. In any other mode
 * populateStatic fills the texts and makes the dollar views the purchase buttons. Dismissing
 * resumes the game and restarts music.
 */
package garteto.shop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import com.badlogic.gdx.audio.Music;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.utils.FontLoader;

public class ItemPurchaseDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * These stay null until populate runs, so before that onClick and refreshPaymentView never
	 * match or touch them.
	 */
	private com.paypal.android.MEP.CheckoutButton paymentView1;
	private com.paypal.android.MEP.CheckoutButton paymentView2;
	private com.paypal.android.MEP.CheckoutButton paymentView3;
	private com.paypal.android.MEP.CheckoutButton paymentView4;
	
	BaseLevelScreen gameHolder;
	private Activity hostActivity;
	
	/**
	 * Static, so every instance shares these arrays and each new dialog overwrites them. Each
	 * needs at least four entries, because indices 0 to 3 are read without a check.
	 */
	private static float[] prices; 
	private static int[] counts; 
	private static String[] labels;
	
	private Typeface bodyTypeface;
    private Typeface titleTypeface;
	
	public ItemPurchaseDialog(Activity _activity, int theme, BaseLevelScreen _gameHolder) {
		super(_activity, theme);
		gameHolder = _gameHolder;
		titleTypeface = FontLoader.getLuckiestFont(_activity);
	    bodyTypeface = FontLoader.getJandaFont(_activity);
	    hostActivity = _activity;
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));

        setContentView(R.layout.itempurchase);
        
        counts = gameHolder.screen.game.gameContext.creatures.config.coinAmounts;
        prices = gameHolder.screen.game.gameContext.creatures.config.coinPrices;
        labels = gameHolder.screen.game.gameContext.creatures.config.skus;
        
	    findViewById(R.id.closebutton).setOnClickListener(this);
	    
	    ((TextView) findViewById(R.id.title1)).setTypeface(titleTypeface); 
		((TextView) findViewById(R.id.title2)).setTypeface(titleTypeface); 
		((TextView) findViewById(R.id.title3)).setTypeface(titleTypeface); 
		((TextView) findViewById(R.id.title4)).setTypeface(titleTypeface); 
		((TextView) findViewById(R.id.title5)).setTypeface(titleTypeface); 
		
		((TextView) findViewById(R.id.decimal1)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.decimal2)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.decimal3)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.decimal4)).setTypeface(bodyTypeface);
	
		((TextView) findViewById(R.id.price1)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.price2)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.price3)).setTypeface(bodyTypeface);
		((TextView) findViewById(R.id.price4)).setTypeface(bodyTypeface);
	
		((TextView) findViewById(R.id.dollar1)).setTypeface(titleTypeface);
		((TextView) findViewById(R.id.dollar2)).setTypeface(titleTypeface);
		((TextView) findViewById(R.id.dollar3)).setTypeface(titleTypeface);
		((TextView) findViewById(R.id.dollar4)).setTypeface(titleTypeface);
		
        // The dollar views are hidden in this mode, so only the PayPal buttons added later by
        // populate can start a purchase.
        if(FishGuardActivity.billingMode.equalsIgnoreCase("5")) {
    		ConnectionCheckThread connectionChecker = new ConnectionCheckThread(this);
    		connectionChecker.start();
        	findViewById(R.id.dollar1).setVisibility(View.GONE);
    		findViewById(R.id.dollar2).setVisibility(View.GONE);
    		findViewById(R.id.dollar3).setVisibility(View.GONE);
    		findViewById(R.id.dollar4).setVisibility(View.GONE);
        } else {
        	 populateStatic();        	
        }
	}
	
	/**
	 * Runs on the handler's thread once billing reports ready. It is skipped if the activity is
	 * finishing, so no views are added to a closing window.
	 */
	protected void populate() {
		
		if(!hostActivity.isFinishing()){
			com.paypal.android.MEP.PayPal paypal = com.paypal.android.MEP.PayPal.getInstance();
			
			// Each checkout button is created, laid out, attached to its frame and wired to
			// onClick, which matches it by reference against paymentView1 to paymentView4.
			paymentView1 = paypal.getCheckoutButton(hostActivity, 0, 0);
			paymentView1.setOnClickListener(this);
			layoutPaymentView(paymentView1);
			ViewGroup parent1 = (ViewGroup) findViewById(R.id.buttonframe1);
			parent1.addView(paymentView1);
			((TextView) findViewById(R.id.price1)).setText(String.valueOf(prices[0]));
			((TextView) findViewById(R.id.decimal1)).setText(String.valueOf(counts[0]));
			
			paymentView2 = paypal.getCheckoutButton(hostActivity, 0, 0);
			paymentView2.setOnClickListener(this);
			layoutPaymentView(paymentView2);
			ViewGroup parent2 = (ViewGroup) findViewById(R.id.buttonframe2);
			parent2.addView(paymentView2);
			((TextView) findViewById(R.id.price2)).setText(String.valueOf(prices[1]));
			((TextView) findViewById(R.id.decimal2)).setText(String.valueOf(counts[1]));
		
			paymentView3 = paypal.getCheckoutButton(hostActivity, 0, 0);
			paymentView3.setOnClickListener(this);
			layoutPaymentView(paymentView3);
			ViewGroup parent3 = (ViewGroup) findViewById(R.id.buttonframe3);
			parent3.addView(paymentView3);
			((TextView) findViewById(R.id.price3)).setText(String.valueOf(prices[2]));
			((TextView) findViewById(R.id.decimal3)).setText(String.valueOf(counts[2]));
			
			paymentView4 = paypal.getCheckoutButton(hostActivity, 0, 0);
			paymentView4.setOnClickListener(this);
			layoutPaymentView(paymentView4);
			ViewGroup parent4 = (ViewGroup) findViewById(R.id.buttonframe4);
			parent4.addView(paymentView4);
			((TextView) findViewById(R.id.price4)).setText(String.valueOf(prices[3]));
			((TextView) findViewById(R.id.decimal4)).setText(String.valueOf(counts[3]));
			
		    findViewById(R.id.closebutton).setOnClickListener(this);
		    
		    findViewById(R.id.coldBubbles).setVisibility(View.GONE);
		    findViewById(R.id.coinBubbles).setVisibility(View.VISIBLE);
		    findViewById(R.id.statsButtons).setVisibility(View.VISIBLE);
		    
		    // Sets the same texts again and adds click listeners to the dollar views, which stay
		    // hidden in this mode.
		    populateStatic();
		}
	}
	

	/**
	 * Pins the button to the right edge, centred vertically, with a 5 dp right margin converted to
	 * pixels and rounded. At density 1.5 this is 5 × 1.5 + 0.5 = 8.0, so 8 px; at density 2 it is
	 * 10.5, so 10 px.
	 */
	private void layoutPaymentView(com.paypal.android.MEP.CheckoutButton paymentView) {
		
		RelativeLayout.LayoutParams params =
		new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Offset PayPal button using logical pixels.
		final float scale = hostActivity.getResources().getDisplayMetrics().density;
		final int rightOffsetPixels = (int) (5 * scale + 0.5f);
		params.rightMargin = rightOffsetPixels;
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		paymentView.setLayoutParams(params);
	}
	
	/**
	 * Shows the prices and counts for the four packs and makes each dollar view clickable, so it
	 * can buy the pack with the same index.
	 */
	protected void populateStatic() {
		if(!hostActivity.isFinishing()){
			((TextView) findViewById(R.id.price1)).setText(String.valueOf(prices[0]));
			((TextView) findViewById(R.id.decimal1)).setText(String.valueOf(counts[0]));
			
			((TextView) findViewById(R.id.price2)).setText(String.valueOf(prices[1]));
			((TextView) findViewById(R.id.decimal2)).setText(String.valueOf(counts[1]));
			
			((TextView) findViewById(R.id.price3)).setText(String.valueOf(prices[2]));
			((TextView) findViewById(R.id.decimal3)).setText(String.valueOf(counts[2]));
			
			((TextView) findViewById(R.id.price4)).setText(String.valueOf(prices[3]));
			((TextView) findViewById(R.id.decimal4)).setText(String.valueOf(counts[3]));
			
			findViewById(R.id.closebutton).setOnClickListener(this);
			
			findViewById(R.id.dollar1).setOnClickListener(this);
			findViewById(R.id.dollar2).setOnClickListener(this);
			findViewById(R.id.dollar3).setOnClickListener(this);
			findViewById(R.id.dollar4).setOnClickListener(this);
			
			findViewById(R.id.coldBubbles).setVisibility(View.GONE);
			findViewById(R.id.coinBubbles).setVisibility(View.VISIBLE);
			findViewById(R.id.statsButtons).setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * If the host screen is a GameScreen and music is enabled, "gameMusic" is looped, and
	 * "menuMusic" is used when that track is not found. Other screens only resume.
	 */
	public void dismiss(){
		gameHolder.screen.game.interrupted = false;
		gameHolder.screen.resume();
		if(gameHolder instanceof GameScreen && gameHolder.screen.game.gameContext.settings.preferences.isMusicEnabled()){
			Music track = gameHolder.screen.game.gameContext.assets.findTrack("gameMusic");
			if(track != null){
				track.setLooping(true);
				track.play();
			} else {
				track = gameHolder.screen.game.gameContext.assets.findTrack("menuMusic");
				if(track != null){
					track.setLooping(true);
					track.play();
				}
			}
		}
		super.dismiss();
	}
	
	
	public void onClick(View v){
		// Views are matched by identity, so pack n uses counts, prices and labels at index n-1
		// whether it came from a dollar view or a checkout button.
		if(v == findViewById(R.id.dollar1) || v == paymentView1){
			gameHolder.screen.game.activity.billingController.purchase(counts[0], prices[0], labels[0]);
		} else if(v == findViewById(R.id.dollar2) || v == paymentView2){
			gameHolder.screen.game.activity.billingController.purchase(counts[1], prices[1], labels[1]);
		} else if(v == findViewById(R.id.dollar3) || v == paymentView3){
			gameHolder.screen.game.activity.billingController.purchase(counts[2], prices[2], labels[2]);
		} else if(v == findViewById(R.id.dollar4) || v == paymentView4){
			gameHolder.screen.game.activity.billingController.purchase(counts[3], prices[3], labels[3]);
		} else if(v == findViewById(R.id.closebutton)){
			this.dismiss();
		}
	}
	
	/**
	 * Only the first checkout button is refreshed.
	 */
	public void refreshPaymentView() {
		if(paymentView1 != null){
			paymentView1.updateButton();
		}
	}
	
	/**
	 * Called on each focus change, including when the dialog regains focus after another window is
	 * closed.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
		refreshPaymentView();
	}
	
	/**
	 * Field initializers run before the constructor body, so this handler exists before
	 * ConnectionCheckThread starts and posts to it. A no-argument Handler binds to the Looper of
	 * the thread that builds the dialog.
	 */
	Handler handler = new UpdateHandler(this);
}
