/*
 * An image actor that works as a touch target. touchDown tests the point with hit and, if the
 * button is not pressed, hands itself to the public clickListener and reports the touch as
 * handled. The button also holds an item, a background image, a price selector and an enabled
 * flag, which are only stored and returned here. The touch handling never reads enabled.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.model.BaseItem;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.ui.PriceSelector;
import garteto.actors.ImageActor;

public class ClickButton extends ImageActor
{
  private BaseItem item;
  public ClickListener clickListener;
  private ImageActor background;
  private PriceSelector priceSelector;
  private boolean enabled = false;
  protected boolean pressed = false;

  public ClickButton(String name, TextureRegion texture, BaseItem item) {
    super(name, texture);
    // Linear filtering is set on the whole texture behind the region, so other regions cut from
    // the same texture are also drawn with it.
    texture.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    setItem(item);
  }

  public void setItem(BaseItem item) {
    this.item = item;
  }

  public BaseItem getItem() {
    return this.item;
  }

  @Override
  public boolean touchDown(float x, float y, int pointer) {
    boolean handled = false;

    // hit works in the button's local coordinates. The listener is optional: with none set, the
    // touch still counts as handled.
    if ((hit(x, y) != null) && (!this.pressed)) {
      if (this.clickListener != null)
        this.clickListener.onClick(this);
      handled = true;
    }

    return handled;
  }

  @Override
  public boolean touchUp(float x, float y, int pointer)
  {
    boolean handled = false;

    // Only a pressed button consumes the release; otherwise the touch is passed on.
    if (this.pressed) {
      this.pressed = false;
      handled = true;
    }

    return handled;
  }

  @Override
  public Actor hit(float x, float y)
  {
    // The strict comparisons leave out the edges: with width 100, x = 0 and x = 100 both miss,
    // while x = 50 hits.
    return ((x > 0.0F) && (y > 0.0F) && (x < this.width) && (y < this.height)) ? this : null;
  }

  public void setBackground(ImageActor background) {
    this.background = background;
  }

  public ImageActor getBackground()
  {
    return this.background;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setPriceSelector(PriceSelector priceSelector) {
    this.priceSelector = priceSelector;
  }

  public PriceSelector getPriceSelector() {
    return this.priceSelector;
  }
}
