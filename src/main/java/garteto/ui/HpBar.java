/*
 * Draws a health bar whose fill image is scaled horizontally and tinted from green toward red by
 * setProgress. The constructor builds the background and the bar from the hpBg and hpBar atlas
 * regions, pins the bar's origin to its left edge and aligns both actors to their regions.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.actors.ImageActor;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Group;
import garteto.utils.LayoutUtils;

/**
 * This is HP progress bar graphics
 *
 */
public class HpBar extends Group {

	public BaseLevelScreen screen;
	private ImageActor background;
	private ImageActor barImage;
	
	private int barWidth;
	private int barHeight;
	
	private final Color fullColor = new Color(0.2f, 0.8F, 0.4f, 1);
	private final Color emptyColor = new Color(0.8f, 0.0f, 0.0f, 1);
	
	public HpBar(BaseLevelScreen screen) {
		super("");
		
		this.screen = screen;

		TextureRegion barTexture = this.screen.screen.game.gameContext.assets.getAtlas().findRegion("hpBar");
		barWidth = barTexture.getRegionWidth();
		barHeight = barTexture.getRegionHeight();
		
		background = new ImageActor("bgImage", this.screen.screen.game.gameContext.assets.getAtlas().findRegion("hpBg"));
		background.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		createBar(fullColor);
		
		// A zero origin makes scaleX shrink the bar toward its left end rather than its center.
		barImage.originX = 0;
		barImage.originY = 0;
		
		addActor(background);
		addActor(barImage);
		
		LayoutUtils.alignToRegion(background, this.screen.screen.game.gameContext.assets.getAtlas().findRegion("hpBg"));
		LayoutUtils.alignToRegion(barImage, this.screen.screen.game.gameContext.assets.getAtlas().findRegion("hpBar"));
	}
		
	/** Set percentage that needs to be drawn */
	public void setProgress(float percentage) {
		// Input is clamped to 0..1, so 1.3 draws a full bar and -0.2 an empty one.
		if (percentage < 0) {
			percentage = 0;
		}

		if (percentage > 1) {
			percentage = 1;
		}

		barImage.scaleX = percentage;

		// Linear blend from an offset emptyColor to fullColor; at 0.5 this gives red 0.1 + 0.6 =
		// 0.7, green 0.4 and blue 0.2 + 0.15 = 0.35.
		float newR = percentage * fullColor.r + (1 - percentage) * (emptyColor.r + 0.4f);
		float newG = percentage * fullColor.g + (1 - percentage) * emptyColor.g;
		float newB = percentage * fullColor.b + (1 - percentage) * (emptyColor.b + 0.3f);

		barImage.color.set(new Color(newR, newG, newB, 1));
	}
	
	private void createBar(Color color) {
		
		barImage = new ImageActor("barImg", this.screen.screen.game.gameContext.assets.getAtlas().findRegion("hpBar"));
	    this.barImage.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		barImage.color.set(color);
	}
}
