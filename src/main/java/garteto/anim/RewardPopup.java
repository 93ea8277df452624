package garteto.anim;

import garteto.tween.Action;
import garteto.tween.Sequence;
import garteto.easing.Ease;
import garteto.editor.GameScreen;
import garteto.scene.Group;
import garteto.actors.ImageActor;
import garteto.actors.LabelActor;

//** Text label image with text+reward type (coin/pearl) and animation flying up and disappearing
public class RewardPopup extends Group
{
	/**
	 * text label image
	 */
	private LabelActor label;
	/** 
	 * icon image with the reward type (coin/pearl)
	 */
	private ImageActor icon;
	
	private GameScreen screen;
	
	/**
	 * Ctor - creating  the popup image and its action for animation
	 * @param x x  position
	 * @param y y position
	 * @param text the text to include in the reward label
	 * @param type reward type - coin/pearl
	 * @param screen the screen screen
	 */
	public RewardPopup(float x, float y, String text, String type, GameScreen screen)
	{
		this.screen = screen;
		// type must be "coin" or "pearl": no other value assigns icon, and icon is positioned and
		// added below. Coins come from the UI atlas, pearls from the icon atlas.
		if(type.equals("coin")) {
			icon = new ImageActor("", screen.screen.game.gameContext.assets.getAtlas().findRegion(type));
		}
		else if(type.equals("pearl"))
			icon = new ImageActor("", screen.screen.game.gameContext.assets.getCommonAtlas().findRegion(type));
		
		label = new LabelActor("", screen.screen.game.gameContext.assets.getFont(), text);
		// Text without a minus gets a "+" prefix, so "5" shows as "+5" while "-3" is shown
		// unchanged.
		if(text.indexOf("-") == -1) 
		{
			label.setText("+"+text);
		}
		label.originX = label.width/2;
		label.originY = label.height/2;
		
		originX = width / 2;
		originY = height / 2;
		
		// Icon sits 5 px to the right of the label and 6 px below it; applyColor later lifts it 2
		// px for positive amounts.
		icon.x = label.x + label.width + 5;
		icon.y = label.y - 6;
		this.x = x + width/2;
		this.y = y;
		addActor(label);
		addActor(icon);
		
		//defining scale to 0 for animation of getting bigger back
		scaleY = 0f;
		scaleX = 0f;
		// Parses the original text, not the prefixed label, so "5" and "-3" both work; non-numeric
		// text throws NumberFormatException.
		applyColor(Integer.valueOf(text));
		
		//animation
		startAnimation();
	}
	
	private void applyColor(int amount)
	{
		// Zero and negative amounts are tinted red-pink. Positive amounts are tinted green, and
		// their icon is nudged up, giving a net offset of -4 from the label.
		if(amount <= 0)
		{
			label.color.set(1, 0.3f, 0.5f, 1);
		}
		else 
		{
			label.color.set(0.2f, 0.75f, 0.1f, 1);
			icon.y += 2;
		}
	}

	private void startAnimation()
	{
		// Scale target is 0.925 x 0.875 (0.9 ± 0.05/2). The callback runs finish() when the sealed
		// sequence ends.
		Sequence sequence = Sequence.createParallel()
            .push(Action.to(this, 1, 0.4f).targetRelative(-50f, 0f) // horizontal move, repeated 5 times
              .repeatYoyo(5, 0))
        .push(Action.to(this, 1, 1.5f).targetRelative(0, 150f) // move vertically to 150 away in 1.5f seconds
        .ease(Ease.OUT))
        .push(Action.to(this, 4, 1.5f / 2).delay(1.5f / 2.5f).target(0)
        .ease(Ease.IN))
        .beginParallel()
        .push(Action.to(this, 8, 1.5f / 4).target(0.9f + 0.05f / 2, 0.9f - 0.05f / 2)
        .ease(Ease.SMOOTH))
        .push(Action.to(this, 8, 0.3f).targetRelative(-0.05f, 0.05f) // small pulse, repeated 7 times
        .repeatYoyo(7, 0)).end()
        .setCallback(new RewardPopupListener(this));
        
		// Runs on the app's ticker; finish() kills what is left of it there.
		sequence.start(screen.screen.game.ticker);
	}
	
	/**
	 * Kills this popup's tweens if still on the ticker, then detaches label, icon and the
	 * group itself.
	 */
	final void finish()
	{
		if(screen.screen.game.ticker.contains(this))
            screen.screen.game.ticker.remove(this);
		label.remove();
		icon.remove();
		remove();
	}
}
