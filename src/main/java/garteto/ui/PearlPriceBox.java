/*
 * Shows a reward's boost icon with its price and a coin icon, and hides itself when the reward is
 * already claimed; hit tests use a box shifted up by 13.
 */
package garteto.ui;

import garteto.actors.ImageActor;
import garteto.actors.LabelActor;
import garteto.editor.GameScreen;
import garteto.model.Reward;
import garteto.scene.Group;

public class PearlPriceBox extends Group {
	
	private LabelActor priceLabel;
	private ImageActor coinIcon;
	private ImageActor boostIcon;
	
	private GameScreen screen;
	private Reward itemDef;

	public PearlPriceBox(GameScreen screen, Reward itemDef) {
		super("");
		
		this.screen = screen;
		this.itemDef = itemDef;
		
		boostIcon = new ImageActor("", this.screen.screen.game.gameContext.assets.getBoostTexture(this.itemDef.id));
		addActor(boostIcon);
		boostIcon.originY = 0;
		boostIcon.originX = 0;
		boostIcon.scaleY = 0.47f;
		boostIcon.scaleX = 0.47f;
		
		coinIcon = new ImageActor(name, this.screen.screen.game.gameContext.assets.getAtlas().findRegion("coin"));
		priceLabel = new LabelActor("", this.screen.screen.game.gameContext.assets.getSmallestFont(),  this.itemDef.price + "");
		priceLabel.touchable = false;
		priceLabel.color.b = 0.3f;
		priceLabel.color.g = 0.7f;
		
		this.width = boostIcon.width * 0.7f;
		this.height = boostIcon.height * 0.7f;
		
		// Centers the label, a 3-unit gap and the coin, then shifts right by 10: box width 140,
		// label 30 and coin 40 give 70 - 36.5 + 10 = 43.5. The coin's width is read before its 0.6
		// scale is set.
		priceLabel.x = (width / 2 - (priceLabel.width + coinIcon.width + 3) / 2) + 10;

		coinIcon.originY = 0;
		coinIcon.originX = 0;
		coinIcon.scaleY = 0.6f;
		coinIcon.scaleX = 0.6f;

		coinIcon.x = priceLabel.x + priceLabel.width + 3;
		coinIcon.y = -2 + priceLabel.y;
		addActor(priceLabel);
		addActor(coinIcon);
		
		this.originX = 0;
		this.originY = 0;
		
		if (itemDef.claimed) {
			this.visible = false;
			this.touchable = false;
			boostIcon.touchable = false;
		}
	}
	
	@Override
   	public boolean touchUp(float x, float y, int pointer) {
   		hit(x, y);
   		return super.touchUp(x, y, pointer);
   	}
   	
	@Override
   	public garteto.scene.Actor hit(float x, float y) {
   		// Accepts only points strictly inside 0..width horizontally and 13..height+13 vertically;
   		// points on the edges return null.
   		if(x > 0 && x < 0 + this.width && y > 13 && y < height + 13) {	
   			return this;
   		} else {
   			return null;
   		}
   	}
}
