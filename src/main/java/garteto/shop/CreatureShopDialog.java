/*
 * Shows a full-screen shop dialog with a details panel and a creature grid. The constructor binds
 * the views and fonts and opens on the details panel. The ATT and DEF buttons call loadCreatures,
 * which inflates one CreatureItem per creature, shows the first creature's details, switches to
 * the grid and installs a new CreatureAdapter. The adapter reads creatures, creaturePreview,
 * highlightColor and selectedItem from this dialog, and on tap it calls showCreatureDetails.
 * Dismissing the dialog clears the game's interrupted flag and resumes the screen.
 */
package garteto.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.fishguard.R;
import com.taldetor.android.view.CreatureItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.Producer;
import garteto.model.Stats;
import garteto.editor.BaseLevelScreen;
import garteto.utils.FontLoader;

public class CreatureShopDialog extends Dialog implements android.view.View.OnClickListener{
	
	/**
	 * Shared with CreatureAdapter. Both tint it with highlightColor for locked creatures and clear
	 * the filter for unlocked ones.
	 */
	ImageView creaturePreview;
	/**
	 * Used as the tint for locked creatures and as the text colour for every "Medium" band.
	 */
	int highlightColor = 0xff49819c;
	private TextView descriptionView;
	private TextView headerView;
	private TextView statLabel1, statLabel2, statLabel3, statValue1, statValue2, statValue3, nameView;
	private TextView modeTitle;
	private Button closeButton, backButton, attackersButton, defendersButton;
	/**
	 * Set only by CreatureAdapter.onClick, to the item the player tapped last.
	 */
	CreatureItem selectedItem;
	BaseLevelScreen gameHolder;
	LinearLayout toolbarLayout, listContainer;
	RelativeLayout statsContainer;
	private GridView creatureGrid;
	private ArrayList creatureItems;
	private CreatureAdapter adapter;
	/**
	 * Filled only in editable mode, with attackers followed by defenders. CreatureAdapter indexes
	 * it by grid position in that mode.
	 */
	List creatures;
	Context context;
	public BaseItem selectedCreature = null;
	
	public CreatureShopDialog(Context _context, BaseLevelScreen _gameHolder) {
		super(_context, R.style.ShopDialog);
		
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

        setContentView(R.layout.shopdialog);
        context = _context;
        gameHolder = _gameHolder;
         descriptionView = (TextView) this.findViewById(R.id.creatureName); 
        headerView = (TextView) this.findViewById(R.id.CreatureHeader); 
        
        nameView = (TextView) findViewById(R.id.preview);
        modeTitle = (TextView)findViewById(R.id.modeTitle);
        attackersButton = (Button)findViewById(R.id.ATT);
        defendersButton = (Button)findViewById(R.id.DEF);
        
        closeButton = (Button)findViewById(R.id.close);
        backButton = (Button)findViewById(R.id.back);
        
        toolbarLayout = (LinearLayout)findViewById(R.id.toolbar);
        statsContainer = (RelativeLayout) findViewById(R.id.previewlayout);
        listContainer = (LinearLayout) findViewById(R.id.roster);
        creatureGrid = (GridView)findViewById(R.id.tankoteka);
       
        attackersButton.setOnClickListener(this);
        defendersButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // Must run after listContainer is bound, because showDetails hides it.
        showDetails();
        
        headerView.setTypeface(FontLoader.getJandaFont(context)); 
		nameView.setTypeface(FontLoader.getLuckiestFont(context)); 
		modeTitle.setTypeface(FontLoader.getLuckiestFont(context));
		descriptionView.setTypeface(FontLoader.getNormalFont(context)); 
		
		backButton.setTypeface(FontLoader.getJandaFont(context));
		closeButton.setTypeface(FontLoader.getJandaFont(context));
		
		((TextView) findViewById(R.id.statLabel1)).setTypeface(FontLoader.getNormalFont(context));		
        ((TextView) findViewById(R.id.statLabel2)).setTypeface(FontLoader.getNormalFont(context));
        ((TextView) findViewById(R.id.statLabel3)).setTypeface(FontLoader.getNormalFont(context));
        
        ((TextView) findViewById(R.id.stat1)).setTypeface(FontLoader.getLuckiestFont(context)); 
		((TextView) findViewById(R.id.stat2)).setTypeface(FontLoader.getLuckiestFont(context)); 
		((TextView) findViewById(R.id.stat3)).setTypeface(FontLoader.getLuckiestFont(context));
		
		((TextView) findViewById(R.id.animatedText)).setTypeface(FontLoader.getLuckiestFont(context)); 
		((TextView) findViewById(R.id.gestureText)).setTypeface(FontLoader.getLuckiestFont(context));
		
		statLabel1 = (TextView)findViewById(R.id.statLabel1);
		statValue1 = (TextView)findViewById(R.id.stat1);
		statLabel2 = (TextView)findViewById(R.id.statLabel2);
		statLabel3 = (TextView)findViewById(R.id.statLabel3);
		// The value fields are crossed: statValue2 shows in the stat3 view and statValue3 in the
		// stat2 view.
		statValue2 = (TextView)findViewById(R.id.stat3);
		statValue3 = (TextView)findViewById(R.id.stat2);
        // Bound last, so loadCreatures and showCreatureDetails only work after construction, as
        // they do when reached through button clicks.
        creaturePreview = (ImageView) findViewById(R.id.CreatureImage1);
	}
	
	/**
	 * Shows the preview and toolbar panels and hides the grid. showList does the reverse, so only
	 * one of the two modes is on screen at a time.
	 */
	public void showDetails() {
		findViewById(R.id.previewPanel).setVisibility(RelativeLayout.VISIBLE);
		findViewById(R.id.toolbarPanel).setVisibility(RelativeLayout.VISIBLE);
		listContainer.setVisibility(LinearLayout.INVISIBLE);
	}
	
	public void showList() {
		findViewById(R.id.previewPanel).setVisibility(RelativeLayout.INVISIBLE);
		findViewById(R.id.toolbarPanel).setVisibility(RelativeLayout.INVISIBLE);
		listContainer.setVisibility(LinearLayout.VISIBLE);
	}
	
	/**
	 * Each call builds fresh item views and a new adapter, replacing the previous grid contents.
	 * The source list must hold at least one creature, because element 0 is read directly for the
	 * initial details.
	 */
	public void loadCreatures(Boolean isEditable) {	
		creatureItems = new ArrayList();
		// Editable mode lists attackers and then defenders. Non-editable mode lists attackers only
		// and reads them straight from the game context.
		if (isEditable) {
			creatures = new ArrayList();
			creatures.addAll(gameHolder.screen.game.gameContext.creatures.getAttackers());
	        creatures.addAll(gameHolder.screen.game.gameContext.creatures.getDefenders());
			for (int i = 0; i < creatures.size(); i++) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				CreatureItem c = (CreatureItem)inflater.inflate(R.layout.creatureitem, null);
				c.setEditable(isEditable);
				creatureItems.add(c);
				// The first item gets the unlocked marker, so the grid opens with position 0
				// selected, matching the details shown below.
				if (i==0) {
					if (c.isLocked()==true) {
						creaturePreview.setColorFilter(new PorterDuffColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP));
					} else {
						creaturePreview.setColorFilter(null);
					}
					c.findViewById(R.id.unlocked).setVisibility(View.VISIBLE);
				}
			}
			
			// A creature is locked while the player pair sits below (introPack, introLevel) in order.
			// With introPack 3 and introLevel 7, the pair {3,5} is locked, while {3,7} and {4,0} are
			// unlocked.
			int [] lvl = gameHolder.screen.game.gameContext.getCurrentLevelIndices();
			// Only the first creature is checked here; CreatureAdapter.getView applies the same
			// test to each item as it is bound.
			if(lvl[0] < ((BaseItem)creatures.get(0)).introPack || (lvl[0] == ((BaseItem)creatures.get(0)).introPack && lvl[1] < ((BaseItem)creatures.get(0)).introLevel )){
				showCreatureDetails(((BaseItem)creatures.get(0)), true);
			} else {
				showCreatureDetails(((BaseItem)creatures.get(0)), false);
			}
			showList();
		}	
		else {
			for (int i = 0; i < gameHolder.screen.game.gameContext.creatures.getAttackers().size(); i++)	{
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				CreatureItem c = (CreatureItem)inflater.inflate(R.layout.creatureitem, null);
				c.setEditable(isEditable);
				creatureItems.add(c);
				if (i==0) {
					if (c.isLocked()==true) {
						creaturePreview.setColorFilter(new PorterDuffColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP));
					} else {
						creaturePreview.setColorFilter(null);
					}
					c.findViewById(R.id.unlocked).setVisibility(View.VISIBLE);
				}
			}
			// In attackers mode the first creature's details are always shown as unlocked, without
			// the level check used in the editable branch.
			showCreatureDetails(((BaseItem)gameHolder.screen.game.gameContext.creatures.getAttackers().get(0)), false);
			showList();
		}
		// The adapter takes creatureItems as both its data and the views it returns, so items and
		// creatures line up by index.
		adapter = new CreatureAdapter(this, context, R.layout.creatureitem, creatureItems);
		creatureGrid.setAdapter(adapter);
	}
	
	/**
	 * Only the labels change per type. The matching values are filled by showCreatureDetails, so
	 * an item of none of these three types keeps its previous labels.
	 */
	private void setStatLabels(BaseItem item) {
		if (item instanceof Attacker) {
			statLabel1.setText("Life: ");
			statLabel2.setText("Speed: ");
			statLabel3.setText("Damage: ");
		} else if (item instanceof Defender) {
			statLabel1.setText("Attack Range: ");
			statLabel2.setText("Recharge Time: ");
			statLabel3.setText("Damage: ");
		} else if (item instanceof Producer) {
			statLabel1.setText("Life: ");
			statLabel2.setText("Recharge Time: ");
			statLabel3.setText("Produce: ");
		} 
	}
	
	/**
	 * Blanks all the labels, values and the description so that a locked creature reveals nothing
	 * but its name and image.
	 */
	private void clearStats() {
		statLabel1.setText("");
		statLabel2.setText("");
		statLabel3.setText("");
		statValue1.setText("");
		statValue2.setText("");
		descriptionView.setText("");
		statValue3.setText("");
	}

	/**
	 * Maps raw numbers to coarse bands and colours instead of showing the numbers. Each band is a
	 * separate if with a half-open range, so exactly one matches for any ordinary value. Locked
	 * creatures show the gesture hint and get cleared stats. The image is loaded in both cases.
	 */
	public void showCreatureDetails(BaseItem item, boolean locked) {
		nameView.setText(item.name);
		if (locked==false) {
			findViewById(R.id.gestureHint).setVisibility(RelativeLayout.GONE);
			descriptionView.setText(item.description);
			setStatLabels(item);
			// Health bands: below 350 Normal, 350 to below 600 Medium, 600 to below 1000 High,
			// 1000 and up Very High. For example, health 450 gives Medium.
			if (item.health < 350) {
    			statValue1.setText("Normal");
    			statValue1.setTextColor(0xff3b9418);
    		} 
			if (item.health >= 350 && item.health < 600) {
    			statValue1.setText("Medium");
    			statValue1.setTextColor(highlightColor);
    		} 
			if (item.health >= 600 && item.health < 1000) {
    			statValue1.setText("High");
    			statValue1.setTextColor(0xffbb1212);
    		} 
			if (item.health >= 1000) {
    			statValue1.setText("Very High");
    			statValue1.setTextColor(0xffff0000);
    		}
			if (item instanceof Attacker) {
				// The speed band goes into statValue3, which is the stat2 view: below 16 Slow, 16
				// to below 24 Medium, 24 and up Fast.
				if (((Attacker) item).walkSpeed < 16) {
					statValue3.setText("Slow");
					statValue3.setTextColor(0xff3b9418);
				}
				if (((Attacker) item).walkSpeed >= 16 && ((Attacker) item).walkSpeed < 24) {
					statValue3.setText("Medium");
					statValue3.setTextColor(highlightColor);
				}
				if (((Attacker) item).walkSpeed >= 24) {
					statValue3.setText("Fast");
					statValue3.setTextColor(0xffbb1212);
				}
				
				// The damage band goes into statValue2, which is the stat3 view. For example, dps
				// 45 falls in 40 to below 60 and gives High.
				if (((Attacker) item).dps < 40) {
					statValue2.setText("Normal");
					statValue2.setTextColor(0xff3b9418);
				}
				if (((Attacker) item).dps >= 40 && ((Attacker) item).dps < 60) {
					statValue2.setText("High");
					statValue2.setTextColor(0xffbb1212);
				}
				if (((Attacker) item).dps >= 60) {
					statValue2.setText("Very High");
					statValue2.setTextColor(0xffff0000);
				}	
			}
			
		    else if (item instanceof Defender) {
				// Power comes from the first bullet only, and is 0 when the defender has none.
				float power = 0;
				if (((Defender) item).bullets.size()>0) {
					power = ((Stats) ((Defender) item).bullets.get(0)).power;	
				}				
				// Damage is power divided by attackSpeed in float arithmetic. For example, 45 / 2
				// = 22.5 gives Medium. If both are 0 the result is NaN, every comparison fails and
				// statValue2 keeps its earlier text.
				if ((power / ((Defender) item).attackSpeed) < 15) {
					statValue2.setText("Normal");
					statValue2.setTextColor(0xff3b9418);
				}
				if ((power / ((Defender) item).attackSpeed) >= 15 && (power / ((Defender) item).attackSpeed) < 30) {
					statValue2.setText("Medium");
					statValue2.setTextColor(highlightColor);
				}
				if ((power / ((Defender) item).attackSpeed) >= 30) {
					statValue2.setText("High");
					statValue2.setTextColor(0xffbb1212);
				}	
				// Written into statValue1, so for defenders it replaces the health band set above.
				if (((Defender) item).attackRange < 2) {
					statValue1.setText("Close");
					statValue1.setTextColor(0xff3b9418);
				}
				if (((Defender) item).attackRange >= 2 && ((Defender) item).attackRange < 6) {
					statValue1.setText("Medium");
					statValue1.setTextColor(highlightColor);
				}
				if (((Defender) item).attackRange >= 6) {
					statValue1.setText("Far");
					statValue1.setTextColor(0xffbb1212);
				}	
				// Cooldown bands read in reverse: a lower createCooldown is Fast. For example, 12
				// falls in 10 to below 19 and gives Medium.
				if (((Defender) item).createCooldown < 10) {
					statValue3.setText("Fast");
					statValue3.setTextColor(0xff3b9418);
				}
				if (((Defender) item).createCooldown >= 10 && ((Defender) item).createCooldown < 19) {
					statValue3.setText("Medium");
					statValue3.setTextColor(highlightColor);
				}
				if (((Defender) item).createCooldown >= 19) {
					statValue3.setText("Slow");
					statValue3.setTextColor(0xffbb1212);
				}
			}
			
		    else if (item instanceof Producer) {
				// rechargeTime goes to statValue3 (the stat2 view) and produceTime goes to
				// statValue2 (the stat3 view). statValue1 keeps the health band.
				if (((Producer) item).cooldown < 10) {
					statValue3.setText("Fast");
					statValue3.setTextColor(0xff3b9418);
				}
				if (((Producer) item).cooldown >= 10 && ((Producer) item).cooldown < 19) {
					statValue3.setText("Medium");
					statValue3.setTextColor(highlightColor);
				}
				if (((Producer) item).cooldown >= 19) {
					statValue3.setText("Slow");
					statValue3.setTextColor(0xffbb1212);
				}
				// Lower pearlSpeed reads as Fast: below 13 Fast, 13 to below 24 Medium, 24 and up
				// Slow.
				if (((Producer) item).pearlSpeed < 13) {
					statValue2.setText("Fast");
					statValue2.setTextColor(0xff3b9418);
				}
				if (((Producer) item).pearlSpeed >= 13 && ((Producer) item).pearlSpeed < 24) {
					statValue2.setText("Medium");
					statValue2.setTextColor(highlightColor);
				}
				if (((Producer) item).pearlSpeed >= 24) {
					statValue2.setText("Slow");
					statValue2.setTextColor(0xffbb1212);
				}
			}
        } else { 	
			findViewById(R.id.gestureHint).setVisibility(RelativeLayout.VISIBLE);
			clearStats();
        }
        // The stream is closed only after a successful decode. A missing asset logs the stack
        // trace and leaves the previous image in place.
        try {
			InputStream ims = context.getAssets().open("shop/creatures/" + item.id + ".png");
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			ims.close();
			creaturePreview.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * The game flag is cleared and the screen resumed before the dialog is closed, so play
	 * continues once the shop goes away.
	 */
	public void dismiss(){
		gameHolder.screen.game.interrupted = false;
		gameHolder.screen.resume();
		super.dismiss();
	}
	

	@Override
	public void onClick(View v) {
		// ATT loads non-editable mode (attackers only). DEF loads editable mode, which lists both
		// attackers and defenders.
		if (v.getId() == R.id.ATT) {
			loadCreatures(false);
			modeTitle.setText("Attackers");
		} else if (v.getId() == R.id.DEF) {
			loadCreatures(true);
			modeTitle.setText("Defenders");
		} else if (v.getId() == R.id.close) {
			// dismiss already resumes the screen, so after a close resume is called twice.
			this.dismiss();
			gameHolder.screen.resume();
		} else if (v.getId() == R.id.back) {
			showDetails();
		}
	}
	
}
