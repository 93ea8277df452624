/*
 * A piece the player picks up and drops, drawn as a scaled item texture over a separate background
 * sprite that moves and scales with it. On each untouched frame, update bobs and sways it around a
 * home point with the background trailing behind. After release, update grows it back over a pulse
 * whose length scales with the screen's gold multiplier, then calls resolveTouch, which marks it
 * usable or dimmed by comparing the selector's price with the profile's pearls. In placing mode a
 * touch selects it, or tints the pearl display toward red when the piece cannot be afforded.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

import garteto.actors.ImageActor;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.model.BaseItem;
import garteto.model.Defender;
import garteto.model.Producer;
import garteto.scene.Actor;
import garteto.tween.Action;
import garteto.ui.PriceSelector;

/**
 * A draggable piece built from a Producer or a Defender. It floats around a home point and grows
 * back in after release. It switches between placeable and collecting states depending on the
 * player's gold.
 */
public class ItemBubble extends Actor {
	
	public BubbleDropListener dropListener;
	public BubbleSelectListener selectListener;
	
	BaseLevelScreen screen;
	
	public com.badlogic.gdx.graphics.g2d.TextureRegion pressedRegion = null;
	public com.badlogic.gdx.graphics.g2d.TextureRegion normalRegion = null;
	
	/**
	 * Flipped on each select touch in placing mode; draw uses pressedRegion while it is true.
	 */
	public boolean selected = false;
	
	public PriceSelector priceSelector;
	
	/**
	 * The pointer that selected the bubble; touchUp ignores releases from any other pointer. It
	 * stays 0 until a select touch sets it.
	 */
	public int touchPointer = 0;
	/**
	 * True from an accepted touchDown until the matching touchUp. While it is set, update skips
	 * floating, regrowing and resolveTouch, and touchDown refuses another touch.
	 */
	protected boolean touched = false;
	
	public TextureAtlas atlas;
	
	/**
	 * Velocities in units per frame, because update adds them to the position without scaling by
	 * delta.
	 */
	private float bobSpeed = 0, swaySpeed = 0;
	/**
	 * Each instance gets its own random top speeds so bubbles don't move in step. Bob top speed
	 * falls in [0.1, 0.2) and sway in [0.15, 0.23).
	 */
	private float bobAccel = 0.06f, swayAccel = 0.04f, bobMaxSpeed = 0.1f + MathUtils.random() * 0.1f, swayMaxSpeed = 0.15f + MathUtils.random() * 0.08f;
	/**
	 * amplitude is random in [2, 6). The vertical bob turns at three times amplitude, the
	 * horizontal sway at one times.
	 */
	private float homeX = 0, homeY = 0, amplitude = 2 + MathUtils.random() * 4;
	/**
	 * Seconds of the current regrow pulse that have passed; it goes back to 0 whenever the pulse
	 * ends.
	 */
	private float pulseTime = 0f;
	/**
	 * Set while the bubble regrows or cannot be afforded. It blocks selection and drop reports,
	 * and in placing mode it makes a touch flash the pearl display instead.
	 */
	private boolean collecting = false;
	/**
	 * Every bubble scale is multiplied by this, so setScale(1) draws the image at 60 percent.
	 */
	private float baseScale = 0.6f;
	
	private float dimAlpha = 0.7f;
	
	/**
	 * The matching constructor sets exactly one of these, and copy checks which one is non-null to
	 * build the same kind.
	 */
	private Defender definition;
	private Producer producer;
	
	private String kind;
	private float regrowTime;
	
	/**
	 * Local coordinates of the last release in placing mode, assigned before onDrop is called.
	 */
	public float dropX, dropY;
	
	private String layerName = "layer";	
	/**
	 * bubbleSprite must not be null, since setScale, update and resolveTouch all change it.
	 * highlight must be set before resolveTouch runs in placing mode.
	 */
	public ImageActor bubbleSprite, highlight;
	
	/**
	 * A boxed Boolean that the conditions auto-unbox, so setting it to null would throw there.
	 */
	private Boolean animating = false;	
	/** Cleared by release, set again once the bubble resolves. */
	private boolean active = false;
	
	public Producer getProducer(){
		return producer;
	}
	
	public Defender getDefinition(){
		return definition;
	}
	
	/**
	 * Shared setup loads the item's texture by its code with linear filtering and uses one region
	 * for both pressed and normal. The origin is centred so scaling happens about the middle, and
	 * the bubble starts at full scale over baseScale 0.6.
	 */
	public ItemBubble(BaseItem def, BaseLevelScreen scr, ImageActor bg, PriceSelector selector){
		this.screen = scr;		
		
		this.bubbleSprite = bg;
		
		priceSelector = selector;
		
		Texture texture = scr.screen.game.gameContext.assets.getCreatureTexture(def.id);
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		pressedRegion = new com.badlogic.gdx.graphics.g2d.TextureRegion(texture);
		normalRegion = pressedRegion;
		
		// Width and height are the full texture size, which is the rectangle hit tests against.
		width = normalRegion.getRegionWidth();
		height = normalRegion.getRegionHeight();
		
		originX = width/2;
		originY = height/2;
		
		scaleX = scaleY = baseScale;
				
		// bubbleSprite must already be assigned, because this call also scales the background to
		// 1.
		setScale(1.0f);		
	}
	
	/**
	 * The producer's value drives the regrow pulse length.
	 */
	public ItemBubble(String kind, Producer def, BaseLevelScreen scr, ImageActor bg, PriceSelector selector){
		this(def, scr, bg, selector);
		this.producer = def;
		this.kind = kind;
		regrowTime = producer.cooldown;
	}
	
	/**
	 * For defenders the layer field drives the regrow pulse length.
	 */
	public ItemBubble(String kind, Defender def, BaseLevelScreen scr, ImageActor bg, PriceSelector selector){		
		this(def, scr, bg, selector);
		this.definition = def;
		this.kind = kind;
		regrowTime = definition.createCooldown;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);	
		
		// The pulse in seconds is regrowTime times the gold multiplier, e.g. 2 * 1.5 = 3 s. At
		// zero the pulse branch is skipped and the bubble resolves at once.
		float pulseDuration = regrowTime * screen.getGoldMultiplier();
		
		// While the bubble is held it neither floats nor regrows, and resolveTouch is not called.
		if (!touched){
			// Home is taken from the first untouched frame. A home coordinate of exactly 0 counts
			// as unset and is taken again.
			if (getHomeX() == 0|| getHomeY() == 0){
				setHomeX(super.x);
				setHomeY(super.y);
			}
			
			// float around the home position, the background sprite follows with a lag
			if (getHomeY() - super.y > amplitude * 3)
				bobAccel = Math.abs(bobAccel) * 1;
	
			// Once the bubble is more than three amplitudes above home (12 units with amplitude
			// 4), the acceleration points down. The sign of the acceleration flips, not the speed,
			// so the bubble overshoots a little and turns back gradually.
			if (super.y - getHomeY() > amplitude * 3)
				bobAccel = Math.abs(bobAccel) * -1;
		
			if (bobSpeed > bobMaxSpeed)
				bobSpeed = bobMaxSpeed;
	
			if (bobSpeed < -bobMaxSpeed)
				bobSpeed = -bobMaxSpeed;
	
			// Speed is clamped before acceleration is added, so for one frame it can pass the
			// limit by one step, e.g. 0.1 + 0.06 = 0.16.
			bobSpeed += bobAccel;
			super.y += bobSpeed;
			
			// Subtracting this frame's acceleration moves the sprite by the speed before the add,
			// so it trails the bubble by one frame.
			bubbleSprite.y += bobSpeed - bobAccel;
			
			// Sway uses the same scheme with a one-amplitude limit; with amplitude 4 the bubble
			// turns back after moving more than 4 units from homeX.
			if (getHomeX() - super.x > amplitude)
				swayAccel = Math.abs(swayAccel) * 1;	

			if (super.x - getHomeX() > amplitude)
				swayAccel = Math.abs(swayAccel) * -1;			

			if (swaySpeed > swayMaxSpeed)
				swaySpeed = swayMaxSpeed;

			if (swaySpeed < -swayMaxSpeed)
				swaySpeed = -swayMaxSpeed;
			
			swaySpeed += swayAccel;
			super.x += swaySpeed;
			
			// Five times the acceleration is subtracted, so the sprite trails the sway more
			// strongly than the bob.
			bubbleSprite.x += swaySpeed - swayAccel*5;
			
			// The pulse advances by real seconds (delta), while the float motion moves a fixed
			// amount per frame.
			if (pulseTime < pulseDuration && getAnimating()){
				pulseTime += delta;
				
				if (pulseTime > pulseDuration){
					// Clamping the time makes the last step land exactly on full scale.
					pulseTime = pulseDuration;
				}								
				
				// Elapsed fraction of the pulse, so scale grows linearly from 0. E.g. 1.5 s of 3 s
				// gives 0.5, which is 0.3 on the bubble and 0.5 on the sprite.
				float pulseDurationModifier = pulseTime / pulseDuration;
				
				if (pulseDurationModifier>1) pulseDurationModifier = 1;
				
				// A modifier of 1 gives scale 0.6 on the bubble. On the next frame pulseTime
				// equals pulseDuration, the test fails, and the else branch resolves the bubble.
				setScale(pulseDurationModifier);				
			} else {
				// Reached on every untouched frame with no pulse running. Affordability is
				// therefore re-checked against current gold each frame.
				setAnimating(false);
				// Zeroing pulseTime here means the next release starts its pulse from the
				// beginning.
				pulseTime = 0;				
				resolveTouch();
			}
		}
	}
	
	/**
	 * Outside placing mode this only resets the price selector. While placing, a settled and
	 * affordable bubble becomes opaque and usable; otherwise it is dimmed to dimAlpha,
	 * marked collecting and its indicator hidden.
	 */
	public void resolveTouch(){
		// isPlacing is a static check on GameScreen, so every bubble sees the same mode.
		if (!GameScreen.isPlacing()){
			priceSelector.selectFirst();
		} else {			
			// Affordable means the price is no more than the pearls; with 5 pearls, a price of 5
			// passes and a price of 6 does not.
			if (!getAnimating() && priceSelector.getPrice() <= screen.screen.game.gameContext.settings.getProfile().pearls){				
				active = true;
								
				priceSelector.selectFirst();
												
				setCollecting(false);
				// The background turns opaque along with the bubble, undoing the dimming from the
				// other branch.
				bubbleSprite.color.a=1;
				
				color.a=1;
				
				// Only a visible indicator makes this the selected piece; the collecting branch
				// hides it.
				if (highlight.visible)
					screen.setSelectedPiece(this);
			} else {				
				priceSelector.selectThird();
				// Collecting blocks selection, so touchDown in placing mode then flashes the pearl
				// display instead.
				setCollecting(true);
				active = true;				
				
				bubbleSprite.color.a = dimAlpha;
				
				color.a = dimAlpha;
				
				highlight.visible = false;
			}
		}		
		
	}
	
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha) {
		// Both regions are the same object after construction, so selection changes the image only
		// if one is replaced.
		com.badlogic.gdx.graphics.g2d.TextureRegion region = selected ? pressedRegion:normalRegion;
		
		// Tint alpha is multiplied by the parent's alpha.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);						
		
		// A region with no texture draws nothing.
		if (region.getTexture()!=null){
			// The plain call needs a scale of exactly 1, but baseScale makes the scale 0.6 after
			// construction, so bubbles normally take the transformed call.
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(region, super.x, super.y, width, height);
			else 
				batch.draw(region, super.x, super.y, originX, originY, width, height, scaleX, scaleY, rotation);
		}
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		// hit tests local coordinates with inclusive edges, so a point on the border counts.
		Actor hit = hit(x, y);
		
		if (hit != null && !touched) {						
			// touched is set on any hit, even one that does nothing else, so update stops floating
			// the bubble until a touchUp with a matching pointer clears it.
			touched = true;
			
			if (GameScreen.isPlacing()){
				if (isCollecting()){
					// The flash plays only when the price is above the pearls, so a collecting
					// bubble that is only regrowing gives no feedback.
					if (priceSelector.getPrice() > screen.screen.game.gameContext.settings.getProfile().pearls){
						// When the ticker already contains the pearl frame, all four flash targets
						// are removed from it before the new flash starts.
						if (screen.screen.game.ticker.contains(screen.getPearlFrame())){
							screen.screen.game.ticker.remove(screen.getPearlImage());
							screen.screen.game.ticker.remove(screen.getPearlLabel());
							screen.screen.game.ticker.remove(screen.getPearlFrame());
							screen.screen.game.ticker.remove(bubbleSprite);
							
							// Colours are reset to white so each red tint starts from the same
							// base.
							screen.getPearlImage().color.set(1, 1, 1, 1);
							screen.getPearlLabel().color.set(1, 1, 1, 1);
							screen.getPearlFrame().color.set(1, 1, 1, 1);

							// The background's colour is reset but it keeps its dimmed alpha.
							bubbleSprite.color.set(1, 1, 1, dimAlpha);
						}						

						// Type 5 is the RGB colour type in ActorAccessor. Each target tweens
						// toward (0.8, 0, 0) over 0.15 and is repeated with repeatYoyo(7, 0),
						// leaving alpha untouched.
						Action.to(screen.getPearlImage(), 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);						
						Action.to(screen.getPearlLabel(), 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
						Action.to(screen.getPearlFrame(), 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
						Action.to(bubbleSprite, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);						
					}
				}
				else {
					// A regrowing bubble ignores selection, but the touch is still consumed.
					if (!getAnimating()){
						// Recording the pointer lets touchUp match the release to this touch.
						this.touchPointer = pointer;
						selected = !selected;
						screen.setHeldPiece(this);
						screen.setSelectedPiece(this);
						screen.setPaused(true);						
						
						// Focus is taken for this pointer here and cleared in touchUp.
						parent.focus(this, pointer);
						if (selectListener != null)
							selectListener.onSelect(this);
					}
				}
			}			
			
			// Any hit consumes the touch, whatever the mode.
			return true;
		}
				
		return false;
	}
	
	@Override
	public boolean touchUp(float x, float y, int pointer) {		
		// Only the pointer recorded at selection releases the bubble; releases from other pointers
		// are not consumed.
		if (touched && touchPointer == pointer){						

			touched = false;			
			parent.focus(null, pointer);
			
			if (!GameScreen.isPlacing()){
				// A drop is reported only for bubbles that are neither collecting nor regrowing.
				if (dropListener != null && !isCollecting() && !getAnimating())
					dropListener.onDrop(this);				
				
				return true;
			}
			
			// Drop coordinates are stored only in placing mode.
			this.dropX = x;
			this.dropY = y;
			
			if (dropListener != null && !isCollecting() && !getAnimating())
				dropListener.onDrop(this);				
			
			// A collecting bubble keeps its dimmed background; otherwise the background goes back
			// to opaque.
			if (!isCollecting())
				bubbleSprite.color.a=1;			
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Enters the regrow state: scale 0, inactive, animating and collecting. It also clears the
	 * screen's hovered and selected piece and unpauses; update then grows it back over the pulse
	 * time.
	 */
	public void release(){
		setScale(0.0f);
		active = false;
		setAnimating(true);
		setCollecting(true);
		screen.setHeldPiece(null);
		screen.setSelectedPiece(null);
		screen.setPaused(false);
		
		// Because animating is now true, resolveTouch always takes the dimmed branch in placing
		// mode, so the bubble looks unaffordable while it regrows.
		resolveTouch();
	}
	
	/**
	 * Copy of the same definition with its own background actor that shares the atlas and price
	 * selector. It is shown at scale 2, which is 1.2 on the bubble and 2 on the sprite.
	 */
	public ItemBubble copy(){
		// A new background actor that shares the region, so moving or scaling the copy leaves the
		// original's sprite where it is.
		ImageActor bg = new ImageActor("tempbubble", bubbleSprite.region);
		ItemBubble pc;
		
		if (definition != null){
			pc = new ItemBubble("def", definition, screen, bg, priceSelector);
		} else {
			pc = new ItemBubble("producer", producer, screen, bg, priceSelector);
		}
		
		pc.atlas = atlas;
		pc.setScale(2.0f);
		
		return pc;
	}
	
	public void setTouched(boolean touched){
		this.touched = touched;
	}
	
	/**
	 * Bubble scale is relative to baseScale 0.6, while the sprite takes the raw factor. E.g. 0.5
	 * gives 0.3 and 0.5.
	 */
	public void setScale(float scale){
		this.scaleX = baseScale * scale;
		this.scaleY = baseScale * scale;

		bubbleSprite.scaleY = scale;
		bubbleSprite.scaleX = scale;
	}
	
	/**
	 * x, y is the centre point; both actors are offset by half their size.
	 */
	public void setPosition(float x, float y){
		// The sprite and the bubble differ in size, so each gets its own offset while both share
		// one centre.
		bubbleSprite.x = x - bubbleSprite.width/2;
		bubbleSprite.y = y - bubbleSprite.height/2;
		
		super.x = x - width/2;
		super.y = y - height/2;
	}
	
	@Override
	public Actor hit(float x, float y) {
		// Edges are inclusive, so a point where x is 0 or width still hits.
		if (x >= 0 && y >= 0 && x <= width && y <= height)
			return this;
		return null;
	}
	
	@Override
	public boolean touchDragged(float x, float y, int pointer) {
		return false;
	}
	
	public void setHomeY(float homeY) {
		this.homeY = homeY;
	}

	public float getHomeY() {
		return homeY;
	}

	public void setHomeX(float homeX) {
		this.homeX = homeX;
	}

	public float getHomeX() {
		return homeX;
	}

	public boolean isCollecting() {
		return collecting;
	}

	public void setCollecting(boolean collecting) {
		this.collecting = collecting;
	}

	public Boolean getAnimating() {
		return animating;
	}

	public void setAnimating(Boolean animating) {
		this.animating = animating;
	}
}
