/*
 * A square level tile built from a button and a level number. Its style picks the art: normal,
 * locked, or a quick-pack image that also has a category caption. touchDown tests hit(); then it
 * either runs the press pulse and calls pickListener.onPick, or runs the reject shake. Which path
 * it takes depends on the game's isTierTwoReady() state, together with either the locked style or
 * the flag set by lock(). Every animation runs on the game ticker.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import garteto.actors.LabelActor;
import garteto.easing.Ease;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.au.BaseScreen;
import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.ui.SelectableButton;
import garteto.utils.AppUtils;
import garteto.utils.GameConfig;

public class LevelPicker extends Group {
	/**
	 * Level number as displayed; quick tiles use it minus one as the category index.
	 */
	public int level;
	
	private String style;
	public LabelActor levelLabel;
	public TextLabel captionLabel;
	public LevelPickerListener pickListener;
	
	/**
	 * The constructor compares its style argument against these strings with equals(); any other
	 * value falls through to the quick-pack branch.
	 */
	public static String pickerStyle = "picker";
	public static String lockedPickerStyle = "pickerLocked";
	public static String quickPickerStyle = "quickPicker";
	
	private BaseScreen screen;
	
	private SelectableButton pickerButton;
	
	private boolean locked = false;
	
	public LevelPicker(int level, BaseScreen screen, String style, int category){
		super();
		
		this.level = level;
		this.style = style;
		this.screen = screen;
		
		TextureAtlas atlas = screen.game.gameContext.assets.getAtlas();			
		
		levelLabel = new LabelActor("level", screen.game.gameContext.assets.getFont(), String.valueOf(level));

		// Fixed 157x157 tile; the label and origin placement below are derived from it.
		height = 157;
		width = 157;
		
		// The label is roughly centred, nudged 5 right and 25 down to fit the artwork.
		levelLabel.x = width/2 - levelLabel.width/2 + 5;
		levelLabel.y = height/2 - levelLabel.height/2 - 25;
		
		if (this.style.equals(pickerStyle)) {
			pickerButton = new SelectableButton("levelPick", atlas.findRegion("picker"), atlas.findRegion("pickerPressed"), screen);
			// The filter is set on the atlas page's texture, so it affects every region on that
			// page.
			atlas.findRegion("picker").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		} else if (this.style.equals(lockedPickerStyle)) {
			pickerButton = new SelectableButton("levelPick", atlas.findRegion("pickerLocked"), screen);
			atlas.findRegion("pickerLocked").getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			levelLabel.color.a = 0.6f;
		} else {
			// Each quick tile loads its own texture, for example shop/package/quick/level/3.png
			// for level 3.
			pickerButton = new SelectableButton("levelPick", new Texture(Gdx.files.internal("shop/package/quick/level/"+level+".png")), screen);
			pickerButton.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			
			// The caption wraps at 207 units (tile width plus 50) and sits 50 units below the
			// tile.
			captionLabel = new TextLabel("", screen.game.gameContext.assets.getSmallFont(), "All Bosses gathered", 0f, true, width + 50);
			captionLabel.x = width/2 - captionLabel.width/2 - 5;
			captionLabel.y = -50;
			
			captionLabel.originX = pickerButton.width/2;
			captionLabel.originY = pickerButton.height/2;
			
			// Replaces the placeholder caption with the category name; level 1 maps to index 0.
			captionLabel.setText(AppUtils.getCategoryName(category, level - 1));
			
			addActor(captionLabel);
			
			// The quick image stands in for the number, so the label is added but hidden.
			levelLabel.visible = false;
			
			pickerButton.originX = width/2;
			pickerButton.originY = height/2;
		}
		
		// A centred origin lets the scale pulse and the shake pivot around the tile's middle.
		originX = width/2;
		originY = height/2;
		
		addActor(pickerButton);	
		addActor(levelLabel);
	}
	
	/**
	 * Greys the button and marks the picker locked so a touch plays the reject shake. Only valid
	 * for the quick style, the only one that creates captionLabel.
	 */
	public void lock(){
		pickerButton.color.set(0.5f, 0.5f, 0.5f, 0.8f);
		
		captionLabel.setText("Locked");
		
		locked = true;
	}
	
	/**
	 * Press pulse shrinks to 0.8 in 0.04 s and returns in 0.1 s. Once the screen is ready only the
	 * button pulses, otherwise the whole tile.
	 */
	private void animatePress(){
		screen.game.gameContext.assets.getClickSound().play();
		
		if (!screen.game.isTierTwoReady()){
			Sequence.createSequence()
				.push(Action.to(this, 8, 0.04f).ease(Ease.IN).target(0.8f, 0.8f))
				.push(Action.to(this, 8, 0.1f).ease(Ease.OUT).target(1, 1))
					.start(screen.game.ticker);
		} else {
			Sequence.createSequence()
				.push(Action.to(pickerButton, 8, 0.04f).ease(Ease.IN).target(0.8f, 0.8f))
				.push(Action.to(pickerButton, 8, 0.1f).ease(Ease.OUT).target(1, 1))
					.start(screen.game.ticker);
		}
	}
	
	/**
	 * Reject shake: rotation starts at -8, a 0.05 s relative +16 tween repeats yoyo seven times,
	 * and a final 0.05 s ease-out returns it to 0. In debug mode the listener is called anyway, so
	 * locked levels stay reachable.
	 */
	private void animateSelect(){
		if (GameConfig.debugMode)
			pickListener.onPick(this);
		
		if (!screen.game.isTierTwoReady()){
			rotation = -8;
			
			Sequence.createSequence()
				.push(Action.to(this, 2, 0.05f).targetRelative(16).repeatYoyo(7, 0.0f))
				.push(Action.to(this, 2, 0.05f).ease(Ease.OUT).target(0))
				.start(screen.game.ticker);
		} else {
			pickerButton.rotation = -8;
			
			Sequence.createSequence()
				.push(Action.to(pickerButton, 2, 0.05f).targetRelative(16).repeatYoyo(7, 0.0f))
				.push(Action.to(pickerButton, 2, 0.05f).ease(Ease.OUT).target(0))
				.start(screen.game.ticker);
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer){
		Actor hit = hit(x, y);
		
		// Before the screen is ready the locked style decides; afterwards the lock() flag does.
		if (hit != null) {			
			if (pickListener != null){
				if (!screen.game.isTierTwoReady()){					
					if (style.equals(lockedPickerStyle)){						
						animateSelect();
					} 
					else {					
						animatePress();
						pickListener.onPick(this);
					}
				}
				else
				{
					if (locked) 
						animateSelect(); 
					else
					{
						animatePress();
						pickListener.onPick(this);
					}
				}
			}
		}
		
		// The parent's touchDown result is returned whether or not this tile handled the touch.
		return super.touchDown(x, y, pointer);
	}
	
	@Override
	public Actor hit(float x, float y) {
		// Local coordinates with strict bounds: a touch exactly on an edge, such as x == 0,
		// misses.
		if (x > 0 && y > 0 && x < width && y < height)
			return this;
		return null;
	}
}
