/*
 * Shop button whose touch handlers always return false and use the screen's flinging flag to tell
 * a scroll from a tap. An accepted release calls the optional listener and starts a press tween on
 * panel, then clears animateScale and sets locked. The screen and panel fields must be set before
 * any touch arrives.
 */
package garteto.anim;

import garteto.tween.Action;
import garteto.easing.PressEase;
import garteto.editor.PackageShopScreen;
import garteto.ui.ButtonActor;

public class ClickableButton extends ButtonActor
{
    public PackageShopScreen screen;
    public PackPanel panel;
    public ButtonListener listener;
    
	public ClickableButton(String name, com.badlogic.gdx.graphics.g2d.TextureRegion upRegion, com.badlogic.gdx.graphics.g2d.TextureRegion downRegion) {
        super(name, upRegion, downRegion);
    }
	
    @Override
	public boolean touchDown (float localX, float localY, int pointer){ 
    	// A touch that lands while flinging but not dragging clears the flag, so the matching
    	// release counts as a tap.
    	if(hit(localX, localY) != null)
            if(screen.flinging)
                if(!screen.isDragging())
                {
                    screen.flinging = false;
                }
        return false;
    }
	@Override
	public boolean touchUp (float localX, float localY, int pointer){
		if(hit(localX, localY) != null)
			if(!screen.screen.game.isQuickPlay()) {
                if (!screen.flinging) {
                    if(listener != null) listener.onClicked(this);
            		Action.to(panel, 8, 0.7f).targetRelative(-0.1f, -0.1f).ease(PressEase.INOUT).start(screen.screen.game.ticker);
            		
            		screen.animateScale = false;
            		screen.locked = true;
                }
                return false;
            }
			else {
                if(!screen.flinging)
				{
                    if(!panel.isHighlighted())
					{
	            		Action.to(panel, 8, 0.7f).targetRelative(-0.1f, -0.1f).ease(PressEase.INOUT).start(screen.screen.game.ticker);
	            		screen.animateScale = false;
	            		screen.locked = true;
					}
                    screen.flinging = false;
                    if(listener != null) listener.onClicked(this);
                }
            }
		return false;
	}
}
