/*
 * Shows the player's coin total as a layered icon group and checks spending against the total
 * stored in settings. The constructor places background, coin, label and frame from atlas slots.
 * addCoins and canAddCoins both read getCount, and a refusal starts the same yoyo blink on the
 * three foreground actors. addCoins updates the label at once or through a delayed
 * CoinCounterListener, and setAnchor moves the group to one of four preset positions.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import garteto.actors.ImageActor;
import garteto.actors.LabelActor;
import garteto.ads.GameAssets;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.scene.Group;
import garteto.tween.Action;
import garteto.utils.LayoutUtils;

/**
 * This is the main coin count view
 *
 */
public class CoinCounter extends Group {

	private BaseLevelScreen screen;
	
	private ImageActor backgroundIcon;
	private ImageActor frameIcon;
	private ImageActor coinIcon;
	
	public Vector2 coinCenter;
	
	private TextureAtlas atlas;
	private GameAssets assets;
	
	private float slotX;
	private float slotY;
	
	LabelActor countLabel;

	public CoinCounter(BaseLevelScreen screen) {
		
		this.screen = screen;
		
		assets = this.screen.screen.game.gameContext.assets;
		atlas = assets.getAtlas();
		
		backgroundIcon =  new ImageActor("pearlBg", atlas.findRegion("coinBg"));
		LayoutUtils.positionInSlot(backgroundIcon, this.atlas.findRegion("coinBg"), 0);

		countLabel = new LabelActor("", assets.getPriceFont(), getCount() + "");
		countLabel.alignment = 2;
		
		LayoutUtils.positionInSlot(countLabel, atlas.findRegion("coinTextHint"), 0);
		
		this.frameIcon = new ImageActor("coinFrame", atlas.findRegion("coinFrame"));
		LayoutUtils.positionInSlot(frameIcon, atlas.findRegion("coinFrame"), 0);
		
		this.coinIcon = new ImageActor("", this.atlas.findRegion("coin"));
		LayoutUtils.positionInSlot(coinIcon, this.atlas.findRegion("coin"), 0);
		
		addActor(backgroundIcon);
		addActor(coinIcon);
		addActor(countLabel);
		addActor(frameIcon);

		// Visibility is decided once here; nothing in this class changes it later.
		visible = this.screen.screen.game.isTierTwoReady();
		
		this.screen.addUpdatable(this);
		
		this.coinCenter = new Vector2(coinIcon.x, coinIcon.y);
		this.slotX = this.atlas.findRegion("coinBg").offsetX;
		// Gap between the top of coinBg's original frame and its packed image: originalHeight 100,
		// offsetY 10 and packedHeight 60 give 100 - 10 - 60 = 30.
		this.slotY = this.atlas.findRegion("coinBg").originalHeight - this.atlas.findRegion("coinBg").offsetY - this.atlas.findRegion("coinBg").packedHeight;
		
		width = backgroundIcon.width;
		height = backgroundIcon.height;
	}

	/**
	 * Add coins to total count with a graphical touch
	 * 
	 * @param count amount to add
	 * @param origin position where it should pop
	 * @param delay how long to wait before adding
	 * 
	 * @return true if the coins were added, false if the amount is zero or the total would become negative
	 */
	public boolean addCoins(int count, Vector2 origin, float delay) {
		boolean retval = false;
		
		if (count != 0) {
			// Example: a total of 10 with count -15 gives next = -5, so the add is refused and the
			// blink runs.
			int next = getCount() + count;
			
			if (next >= 0) {
				// visual touch
				if (screen instanceof GameScreen && origin != null) {
					((GameScreen)screen).addCoinText(origin.x, origin.y, count + "");
				}
				// actually add, possibly after delay
				if (delay > 0) {
					// The label gets the total computed now, not when the action fires, so
					// overlapping delayed adds each write their own snapshot.
					Action.call(new CoinCounterListener(this, next)).delay(delay).start(screen.screen.game.ticker);
				} else {
					// Only the label text is updated here; getCount keeps reading the settings
					// value.
					countLabel.setText(next + "");
				}
				
				retval = true;

			} else {
				// If a blink is still running, its tweens are removed and the colors reset to
				// white, so the new blink starts clean instead of stacking.
				if (screen.screen.game.ticker.contains(coinIcon)) {
					screen.screen.game.ticker.remove(coinIcon);
					screen.screen.game.ticker.remove(countLabel);
					screen.screen.game.ticker.remove(frameIcon);

					coinIcon.color.set(1,1,1,1);
					countLabel.color.set(1, 1, 1, 1);
					frameIcon.color.set(1,1,1,1);
				}					
				
				// Tween type 5 toward (0.8, 0, 0) over 0.15 s, yoyoed 7 times.
				Action.to(coinIcon, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
				Action.to(countLabel, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
				Action.to(frameIcon, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
			}
		}
		
		return retval;
	}
	
	/**
	 * Checks whether the count can be changed by the given amount,
	 * blinking the counter when it cannot
	 * 
	 * @param count amount to apply
	 * 
	 * @return true if successful
	 */
	public boolean canAddCoins(int count) {
		boolean retval = false;
		// Same check and blink as addCoins, but success changes nothing and shows nothing.
		if (count != 0) {
			// need to have enough money
			if (getCount() + count >= 0) {
				retval = true;
			} else {
				if (screen.screen.game.ticker.contains(coinIcon)) {
					screen.screen.game.ticker.remove(coinIcon);
					screen.screen.game.ticker.remove(countLabel);
					screen.screen.game.ticker.remove(frameIcon);

					coinIcon.color.set(1,1,1, 1);
					countLabel.color.set(1, 1, 1, 1);
					frameIcon.color.set(1,1,1,1);					
				}					
				
				Action.to(coinIcon, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
				Action.to(countLabel, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
				Action.to(frameIcon, 5, 0.15f).target(0.8f, 0, 0).repeatYoyo(7, 0).start(screen.screen.game.ticker);
			}
		}
		return retval;
	}
	
	public void setAnchor(int anchorId) {
		// Alpha is forced back to 1 on every call, even for an unknown anchorId, which leaves x
		// and y unchanged.
		if (color.a != 1)
			color.a = 1;
		
		switch (anchorId) {
		case 0:
			// Anchors 0, 2 and 3 subtract slotX and slotY before adding their offsets; anchor 1
			// puts the group at the origin.
			x = - slotX + 160;
			y = - slotY + 14f;
			break;
		case 1:
			x = 0;
			y = 0;
			break;
		case 2:
			// Right-aligned: screen width 800, width 120 and slotX 5 give x = -5 + 800 - 120 - 17
			// = 658.
			x = - slotX + screen.getWidth() - this.width - 17;
			y = - slotY + 95f;
			break;
		case 3:
			x = - slotX + 10;
			y = - slotY + screen.getHeight() - 10 - this.height;
			break;
		}
	}
	/**
	 * Read from settings on every call, never cached.
	 */
	private int getCount() {
		return screen.screen.game.gameContext.settings.getCoins();
	}
}
