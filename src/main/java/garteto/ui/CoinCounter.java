package garteto.ui;

import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.math.g;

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
	
	public g coinCenter;
	
	private q atlas;
	private GameAssets screenSkin;
	
	private float coinWidth;
	private float coinHeight;
	
	LabelActor countLabel;

	public CoinCounter(BaseLevelScreen screen) {
		
		this.screen = screen;
		
		screenSkin = this.screen.game.app.services.assets;
		atlas = screenSkin.getHudAtlas();
		
		backgroundIcon =  new ImageActor("pearlBg", atlas.a("coinBg"));
		LayoutUtils.positionInSlot(backgroundIcon, this.atlas.a("coinBg"), 0);

		countLabel = new LabelActor("", screenSkin.getCounterFont(), getCount() + "");
		countLabel.align = 2;
		
		LayoutUtils.positionInSlot(countLabel, atlas.a("coinTextHint"), 0);
		
		this.frameIcon = new ImageActor("coinFrame", atlas.a("coinFrame"));
		LayoutUtils.positionInSlot(frameIcon, atlas.a("coinFrame"), 0);
		
		this.coinIcon = new ImageActor("", this.atlas.a("coin"));
		LayoutUtils.positionInSlot(coinIcon, this.atlas.a("coin"), 0);
		
		addActor(backgroundIcon);
		addActor(coinIcon);
		addActor(countLabel);
		addActor(frameIcon);

		visible = this.screen.game.app.isUiVisible();
		
		this.screen.addUpdatable(this);
		
		this.coinCenter = new g(coinIcon.x, coinIcon.y);
		this.coinWidth = this.atlas.a("coinBg").c;
		this.coinHeight = this.atlas.a("coinBg").h - this.atlas.a("coinBg").d - this.atlas.a("coinBg").f;
		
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
	public boolean addCoins(int count, g origin, float delay) {
		boolean retval = false;
		
		if (count != 0) {
			int next = getCount() + count;
			
			if (next >= 0) {
				// visual touch
				if (screen instanceof GameScreen && origin != null) {
					((GameScreen)screen).addCoinText(origin.a, origin.b, count + "");
				}
				// actually add, possibly after delay
				if (delay > 0) {
					Action.call(new CoinCounterListener(this, next)).delay(delay).run(screen.game.app.stage);
				} else {
					countLabel.setText(next + "");
				}
				
				retval = true;

			} else {
				if (screen.game.app.stage.contains(coinIcon)) {
					screen.game.app.stage.remove(coinIcon);
					screen.game.app.stage.remove(countLabel);
					screen.game.app.stage.remove(frameIcon);

					coinIcon.color.setRgba(1,1,1,1);
					countLabel.color.setRgba(1, 1, 1, 1);
					frameIcon.color.setRgba(1,1,1,1);
				}					
				
				Action.tween(coinIcon, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
				Action.tween(countLabel, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
				Action.tween(frameIcon, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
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
	public boolean removeCoins(int count) {
		boolean retval = false;
		if (count != 0) {
			// need to have enough money
			if (getCount() + count >= 0) {
				retval = true;
			} else {
				if (screen.game.app.stage.contains(coinIcon)) {
					screen.game.app.stage.remove(coinIcon);
					screen.game.app.stage.remove(countLabel);
					screen.game.app.stage.remove(frameIcon);

					coinIcon.color.setRgba(1,1,1, 1);
					countLabel.color.setRgba(1, 1, 1, 1);
					frameIcon.color.setRgba(1,1,1,1);					
				}					
				
				Action.tween(coinIcon, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
				Action.tween(countLabel, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
				Action.tween(frameIcon, 5, 0.15f).target(0.8f, 0, 0).pulse(7, 0).run(screen.game.app.stage);
			}
		}
		return retval;
	}
	
	public void setAnchor(int anchorId) {
		if (color.a != 1)
			color.a = 1;
		
		switch (anchorId) {
		case 0:
			x = - coinWidth + 160;
			y = - coinHeight + 14f;
			break;
		case 1:
			x = 0;
			y = 0;
			break;
		case 2:
			x = - coinWidth + screen.getViewWidth() - this.width - 17;
			y = - coinHeight + 95f;
			break;
		case 3:
			x = - coinWidth + 10;
			y = - coinHeight + screen.getViewHeight() - 10 - this.height;
			break;
		}
	}
	private int getCount() {
		return screen.game.app.services.profile.getCoins();
	}
}
