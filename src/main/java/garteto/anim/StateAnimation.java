/*
 * Plays a list of atlas regions as a looping actor with named StateEvents on chosen frames. Each
 * time more than frameDuration seconds build up, update moves frameIndex forward by one and wraps
 * it at the end. draw renders currentRegion with the atlas trim offsets added back. draw marks an
 * event as pending when the frame it shows has an event with a listener. The next frame step in
 * update calls that listener and then advances, unless the listener jumped, stopped or paused
 * playback. setOffsetX and setOffsetY place the actor so the trimmed image lands at a given point.
 */
package garteto.anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;

public class StateAnimation extends Actor
{
  /**
   * Seconds per frame (0.04 gives 25 frames per second). elapsed must go above it before a step
   * happens.
   */
  protected float frameDuration = 0.04F;
  protected boolean playing = false;
  protected int frameIndex = 0;
  /**
   * Frame index to StateEvent. A second event on the same frame replaces the first.
   */
  protected HashMap frameEvents = new HashMap(5);
  /**
   * The constructor replaces this with the caller's own list, so flip and dispose affect that
   * list.
   */
  protected ArrayList frames = new ArrayList();
  protected boolean flipped = false;
  /**
   * While positive, update counts it down and holds the current frame.
   */
  private float pauseRemaining;
  /**
   * Set in draw and cleared in update after the event's listener has been handled.
   */
  private boolean pendingEvent = false;
  protected StateEvent showStart;
  protected StateEvent showLoop;
  protected StateEvent showEnd;
  protected StateEvent hideStart;
  protected StateEvent hideLoop;
  protected StateEvent hideEnd;
  protected AtlasRegion currentRegion;
  /**
   * Reset to 0 on each step rather than reduced, so leftover time is dropped.
   */
  protected float elapsed;

  /**
   * source must be a non-empty ArrayList of AtlasRegion objects; an empty one makes get(0) throw.
   */
  public StateAnimation(String name, List source)
  {
    super(name);
    this.frames = ((ArrayList)source);
    this.originX = (((AtlasRegion)this.frames.get(0)).packedWidth / 2.0F);
    this.originY = (((AtlasRegion)this.frames.get(0)).packedHeight / 2.0F);
    this.width = ((AtlasRegion)this.frames.get(0)).packedWidth; this.height = ((AtlasRegion)this.frames.get(0)).packedHeight;
    this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
  }

  public void flip() {
    this.flipped = (!this.flipped);
    for (TextureRegion r : (ArrayList<TextureRegion>) this.frames) {
      r.flip(true, false);
    }
  }

  public void setOffsetX(float offsetX) {
    // Example: target 100, region offsetX 10 and scaleX 2 give x = 80, and the scaled draw then
    // starts at 80 + 20 = 100. The offset is taken from the current frame only.
    this.x = (offsetX - ((AtlasRegion)this.frames.get(this.frameIndex)).offsetX * this.scaleX);
  }

  public void setOffsetY(float offsetY) {
    // Example: originalHeight 100, offsetY 10, packedHeight 60 and scaleY 1 give y = offsetY - 30.
    this.y = (offsetY - (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight) * this.scaleY);
  }

  public void addEvent(StateEvent ev) {
    this.frameEvents.put(Integer.valueOf(ev.frame), ev);
  }

  /**
   * frame must be a valid index, or get throws. This also restarts playback.
   */
  public void setFrame(int frame) {
    this.frameIndex = frame;
    this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
    this.playing = true;
  }

  public void stop()
  {
    this.playing = false;
  }

  @Override
  public void update(float delta)
  {
    if (this.playing) {
      if (this.pauseRemaining > 0.0F) {
        this.pauseRemaining -= delta;
      }
      // A pause counted below zero is clamped to 0, and the same call adds the whole delta.
      if (this.pauseRemaining <= 0.0F) {
        this.pauseRemaining = 0.0F;
        this.elapsed += delta;
        // At most one frame is stepped per call: with delta 0.1 and frameDuration 0.04, the
        // animation still moves only one frame.
        if (this.elapsed > this.frameDuration) {
          this.elapsed = 0.0F;

          if (this.pendingEvent) {
            int frame = this.frameIndex;

            // An entry for frameIndex must exist here; draw sets pendingEvent only when the drawn
            // frame has one.
            if (((StateEvent)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener != null) {
              ((StateEvent)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener.onEvent(this, (StateEvent)this.frameEvents.get(Integer.valueOf(this.frameIndex)));
            }

            // advance only if the listener did not jump, stop or pause the animation
            if ((this.frameIndex == frame) && (this.playing) && (this.pauseRemaining == 0.0F)) {
              // With 8 frames, index 7 wraps to 0.
              this.frameIndex = ((this.frameIndex + 1) % this.frames.size());
              this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
            }

            this.pendingEvent = false;
          } else {
            this.frameIndex = ((this.frameIndex + 1) % this.frames.size());
            this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
          }
        }
      }
    }
    // The base update runs even while playback is stopped.
    super.update(delta);
  }

  @Override
  public void draw(SpriteBatch spriteBatch, float parentAlpha) {
    if (this.frames != null) {
      spriteBatch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);

      if ((this.scaleX == 1.0F) && (this.scaleY == 1.0F) && (this.rotation == 0.0F))
      {
        // Both draw paths add the trim offsets. The longer call also scales them and rotates about
        // the origin.
        spriteBatch.draw(this.currentRegion, this.x + this.currentRegion.offsetX, this.y + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight), this.currentRegion.packedWidth, this.currentRegion.packedHeight);
      }
      else
      {
        spriteBatch.draw(this.currentRegion, this.x + this.currentRegion.offsetX * this.scaleX, this.y + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight) * this.scaleY, this.originX, this.originY, this.currentRegion.packedWidth, this.currentRegion.packedHeight, this.scaleX, this.scaleY, this.rotation);
      }

      // Checked after drawing, so an event fires only once its frame has been shown.
      if ((this.frameEvents.containsKey(Integer.valueOf(this.frameIndex))) && (((StateEvent)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener != null))
        this.pendingEvent = true;
    }
  }

  @Override
  public boolean touchDown(float x, float y, int pointer)
  {
    // Touch input is never consumed.
    return false;
  }

  @Override
  public boolean touchUp(float x, float y, int pointer) {
    return false;
  }

  @Override
  public boolean touchDragged(float x, float y, int pointer) {
    return false;
  }

  @Override
  public Actor hit(float x, float y)
  {
    int width = this.currentRegion.packedWidth;
    int height = this.currentRegion.packedHeight;
    float minx = this.currentRegion.offsetX;
    float maxx = this.currentRegion.offsetX + width;
    float miny = this.currentRegion.originalHeight - this.currentRegion.offsetY - height;
    float maxy = this.currentRegion.originalHeight - this.currentRegion.offsetY;

    // small regions get an extra margin so they stay easy to touch
    if (width < 25) {
      minx -= 15.0F;
      maxx += 15.0F;
    }
    if (height < 25) {
      miny -= 15.0F;
      maxy += 15.0F;
    }

    return ((x > minx) && (x < maxx) && (y > miny) && (y < maxy)) ? this : null;
  }

  public StateEvent getShowStart()
  {
    return this.showStart;
  }

  public StateEvent getShowEnd()
  {
    return this.showEnd;
  }

  public StateEvent getHideStart()
  {
    return this.hideStart;
  }

  public StateEvent getHideEnd()
  {
    return this.hideEnd;
  }

  public void setFrameDuration(float duration) {
    this.frameDuration = duration;
  }

  /**
   * Also empties the caller's list, since frames is that same object.
   */
  public void dispose() {
    stop();
    this.frameEvents.clear();
    this.frameEvents = null;
    this.frames.clear();
    this.frames = null;
  }

  public void setFilter(TextureFilter min, TextureFilter mag) {
    for (int i = 0; i < this.frames.size(); i++) {
      TextureRegion r = (TextureRegion)this.frames.get(i);
      r.getTexture().bind();
      r.getTexture().setFilter(min, mag);
    }
  }
}
