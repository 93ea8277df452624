/*
 * Builds a small ad widget: a caption label, a frame-animated icon and a clickable bubble, with
 * the icon and bubble held in an inner group. Endless yoyo tweens on the bubble, the icon and that
 * group run on the game ticker. Clicking the bubble goes to OpenLinkListener. The icon's
 * last-frame event goes to AdScreenListener, which pauses the icon and later rewinds it. close()
 * takes the tweened actors off the ticker, disposes the atlas passed in and detaches the widget.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.easing.Ease;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Group;
import garteto.ui.ButtonActor;
import garteto.utils.LayoutUtils;

public class AdScreen extends Group
{
	private Group root;
	private ButtonActor bubble;
	private com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion bubbleRegion;
	private com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
	private FrameAnimation iconImage;
	private TextLabel adLabel;
    BaseLevelScreen screen;
	
	/**
     * Ctor - configure the ad bubble and icon and start their animations
     */
    public AdScreen(BaseLevelScreen screen, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas)
    {
        this.screen = screen;
    	this.atlas = atlas;
    	
    	// The label is added to this widget and not to root, so the sideways tween on root moves
    	// the icon and bubble but not the text.
    	root = new Group();
    	addActor(root);
    
    	bubbleRegion = screen.screen.game.gameContext.assets.getCommonAtlas().findRegion("birdlandBubble");
    	adLabel = new TextLabel("", screen.screen.game.gameContext.assets.getFont(), "Try Another Game From Us", 250, true, 250);
    	LayoutUtils.positionInSlotWithOffset(adLabel, bubbleRegion, -250, 87.5f);
    	addActor(adLabel);
    	//icon
    	iconImage = new FrameAnimation("", atlas.findRegions("icon"));
	   	//on the last frame the icon stops and restarts after a random pause
	   	iconImage.addEvent(new AnimationPhase(iconImage.getFrameCount() - 1, "", new AdScreenListener(this)));
	   	iconImage.play();
	   	iconImage.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        root.addActor(iconImage);
    	
    	bubble = new ButtonActor("", bubbleRegion);
        bubble.listener = new OpenLinkListener(this);
        bubble.originX = bubble.width / 2;
        bubble.originY = bubble.height / 2;

    	// Starting half of 0.05 off 1 on each axis lets the relative -0.05/+0.05 yoyo below swing
    	// the bubble to 0.975/1.025 and back, centred on 1.
    	bubble.scaleX = 1 + 0.05f / 2;
    	bubble.scaleY = 1 - 0.05f / 2;

        bubbleRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	
    	LayoutUtils.positionInSlot(bubble, bubbleRegion, 0);

        Action.to(bubble, 8, 1.6f).targetRelative(-0.05f, 0.05f).ease(Ease.OUT).repeatYoyo(-1, 0).start(screen.screen.game.ticker);
        Action.to(bubble, 1, 2.5f ).targetRelative(0, -25).ease(Ease.OUT).repeatYoyo(-1, 0).start(screen.screen.game.ticker);
        Action.to(iconImage, 1, 2.5f ).targetRelative(0, -25).ease(Ease.OUT).repeatYoyo(-1, 0).start(screen.screen.game.ticker);

        Action.to(root, 1, 1.6f).targetRelative(15, 0).ease(Ease.OUT).repeatYoyo(-1, 0).start(screen.screen.game.ticker);

		root.addActor(bubble);
    	
    	scaleY = 0.8f;
    	scaleX = 0.8f;
    	
    	// Shifts by a fifth of the region's packing offsets; e.g. offsetX 40 gives x 38, and
    	// originalHeight 200, packedHeight 150, offsetY 10 give y = 50 + 40 * 0.2 = 58.
    	x = 30 + bubbleRegion.offsetX * 0.2f;
    	y = 50 + (bubbleRegion.originalHeight - bubbleRegion.packedHeight - bubbleRegion.offsetY) * 0.2f;
    }
    
    public void close()
    {
        // The endless bob, drift and sway tweens go with the screen.
        screen.screen.game.ticker.remove(bubble);
        screen.screen.game.ticker.remove(iconImage);
        screen.screen.game.ticker.remove(root);
        // This disposes the atlas handed to the constructor, so the caller must not keep drawing
        // from it after close().
        atlas.dispose();
        iconImage.remove();
    	this.remove();
    }
}
