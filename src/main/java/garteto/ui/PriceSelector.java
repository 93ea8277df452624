/*
 * Price display for a bubble item: a label and a pearl icon placed from atlas slots over three
 * swappable backdrop images. setAllOptions or setBackdrop must run before selectFirst,
 * selectThird, dim or undim, because those read the option fields. It also sets the width used by
 * centerHorizontally. setSlot stacks selectors vertically by the bubble region's height.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.actors.ImageActor;
import garteto.actors.LabelActor;
import garteto.anim.ItemBubble;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Group;
import garteto.utils.LayoutUtils;

public class PriceSelector extends Group {

	public ItemBubble selectedItem;
	
	private LabelActor priceLabel;
	private ImageActor pearlIcon;

	private ImageActor option1;
	private ImageActor option2;
	private ImageActor option3;
	private Boolean selected = false;
	
	private int price;
	
	private final Color activeColor = new Color(1f, 1f, 1f, 1);
	private final Color dimColor = new Color(0.8f, 0.8f, 0.8f, 0.8f);

	private BaseLevelScreen screen;
	
	public PriceSelector(BaseLevelScreen screen) {
		super("");

		this.screen = screen;
		BitmapFont font = this.screen.screen.game.gameContext.assets.getSmallestFont();
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);		
		
		priceLabel = new LabelActor("label", font, "0");
		
		LayoutUtils.positionInSlotWithOffset(priceLabel, this.screen.screen.game.gameContext.assets.getAtlas().findRegion("priceTextHint"), 0, 3);
		priceLabel.alignment = 2;
		priceLabel.color.set(activeColor);
		
		addActor(priceLabel);
		
		this.originX = 0;
		this.originY = 0;

		pearlIcon = new ImageActor("", this.screen.screen.game.gameContext.assets.getAtlas().findRegion("pricePearl"));
		LayoutUtils.positionInSlot(pearlIcon, this.screen.screen.game.gameContext.assets.getAtlas().findRegion("pricePearl"), 0);
	
		addActor(pearlIcon);
	}
	
	public int getPrice() {
		return price;
	}
	
	public void setPrice(String priceText) {
		this.priceLabel.setText(priceText);
		// The label changes before parsing, so non-numeric text is shown while valueOf throws and
		// price keeps its old value.
		price = Integer.valueOf(priceText);
	}
	
	public void centerHorizontally() {
		// Uses the cover width and the current width, so it is meaningful only after
		// setAllOptions.
		this.x = screen.getCoverWidth() / 2 - (this.width / 2);
	}
	
	public void setSlot(float slot) {
		AtlasRegion region = screen.getBubbleRegion();
		
		// Slot 0 sits at the region's top padding, and each further slot moves down by
		// packedHeight + 10: originalHeight 200, offsetY 20, packedHeight 80 and slot 1 give 200 -
		// 20 - 80 - 90 = 10.
		this.y = region.originalHeight - region.offsetY - region.packedHeight - (region.packedHeight + 10) * slot;
	}
	
	public void setBackdrop(ImageActor option) {
		setAllOptions(option, option, option);
	}
	
	public void setAllOptions(ImageActor option1, ImageActor option2, ImageActor option3) {
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
		
		this.width = this.option1.width;
		this.height = this.option1.height;
		
		// Each insert at index 0 pushes the earlier ones back, giving option3, option1, option2
		// ahead of the label and pearl.
		this.addActorAt(0, this.option2);
		this.addActorAt(0, this.option1);
		this.addActorAt(0, this.option3);
		
		centerHorizontally();
	}

	/**
	 * Shows only option3 and dims the label; selectFirst reverses this.
	 */
	public void selectThird() {
		this.priceLabel.color.set(dimColor);
		this.option1.visible = false;
		this.option2.visible = false;
		this.option3.visible = true;
	}
	
	public void dim() {
		// Only the first visible option is darkened, matching the single option the select methods
		// leave visible.
		if (option1.visible)
			option1.color.set(0.1f, 0.1f , 0.1f, 1);
		else if (option2.visible)
			option2.color.set(0.1f, 0.1f , 0.1f, 1);
		else if (option3.visible)
			option3.color.set(0.1f, 0.1f , 0.1f, 1);
		
		pearlIcon.color.set(0.4f, 0.4f, 0.4f, 1);
		priceLabel.color.a = 0.5f;
	}
	
	public void undim() {
		if (option1.visible)
			option1.color.set(1, 1 , 1, 1);
		else if (option2.visible)
			option2.color.set(1, 1 , 1, 1);
		else if (option3.visible)
			option3.color.set(1, 1 , 1, 1);
		
		pearlIcon.color.set(1, 1, 1, 1);
		priceLabel.color.a = 1;
	}
	
	public void selectFirst() {
		this.priceLabel.color.set(activeColor);
		this.option1.visible = true;		
		this.option2.visible = false;		
		this.option3.visible = false;		
	}	
}
