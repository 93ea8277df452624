/*
 * Plays a list of atlas regions as a looping frame animation actor. Each time more than
 * frameDuration seconds build up, update moves frameIndex forward by one and wraps it to 0 at the
 * end. draw renders currentRegion with the atlas trim offsets added back. Events from addEvent are
 * keyed by frame: draw marks one as pending when the shown frame has an event with a listener, and
 * the next frame step in update calls that listener before advancing. So a listener runs only
 * after its frame has been drawn, and it can call setFrame or stop to redirect playback.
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

public class FrameAnimation extends Actor
{
  /**
   * Seconds per frame, so 0.04 gives 25 frames per second. The check is strictly greater, so a
   * step needs elapsed to go above this value.
   */
  protected float frameDuration = 0.04F;
  protected boolean playing = false;
  protected int frameIndex = 0;
  /**
   * Maps a frame index to the AnimationPhase fired there. Each frame holds only one event, because
   * addEvent replaces any earlier event for the same frame.
   */
  protected HashMap frameEvents = new HashMap(5);
  /**
   * The constructor replaces this with the caller's own list, so flip and dispose change that list
   * and its regions.
   */
  protected ArrayList frames = new ArrayList();
  protected float swimSpeed = AnimationPhase.defaultSpeed;
  protected float dieSpeed = AnimationPhase.defaultSpeed;
  protected float attackSpeed = AnimationPhase.defaultSpeed;
  protected float specialSpeed = AnimationPhase.defaultSpeed;
  protected float specialToSwimSpeed = AnimationPhase.defaultSpeed;
  public boolean flipped = false;
  /**
   * Seconds to hold the current frame. While it is positive, update counts it down instead of
   * adding to elapsed.
   */
  private float pauseRemaining;
  /**
   * Set by draw when the drawn frame has an event with a listener, and cleared by update after the
   * listener has been handled.
   */
  private boolean pendingEvent = false;
  public AtlasRegion firstRegion;
  public float anchorX;
  public float anchorY;
  protected AnimationPhase showStart;
  protected AnimationPhase showLoop;
  protected AnimationPhase showEnd;
  protected AnimationPhase hideStart;
  protected AnimationPhase hideLoop;
  protected AnimationPhase hideEnd;
  protected AnimationPhase idleStart;
  protected AnimationPhase idleEnd;
  protected AnimationPhase idleLoop;
  protected AnimationPhase pauseStart;
  protected AnimationPhase pauseEnd;
  protected AnimationPhase pauseLoop;
  protected AnimationPhase resetStart;
  protected AnimationPhase resetEnd;
  protected AtlasRegion currentRegion;
  /**
   * Seconds built up toward the next frame step. It is reset to 0, not reduced by frameDuration,
   * so any leftover time is dropped.
   */
  protected float elapsed;

  /**
   * source must be an ArrayList of AtlasRegion objects. Its first region sets the actor's size and
   * its centred origin.
   */
  public FrameAnimation(String name, List source)
  {
    super(name);
    this.frames = ((ArrayList)source);
    // An empty source fails here with an IndexOutOfBoundsException.
    this.firstRegion = ((AtlasRegion)this.frames.get(0));

    this.originX = this.firstRegion.packedWidth / 2.0F;
    this.originY = this.firstRegion.packedHeight / 2.0F;
    this.width = this.firstRegion.packedWidth; this.height = this.firstRegion.packedHeight;

    this.anchorX = this.firstRegion.offsetX;
    // Example: with originalHeight 100, packedHeight 60 and offsetY 10, anchorY is 30.
    this.anchorY = (this.firstRegion.originalHeight - this.firstRegion.packedHeight - this.firstRegion.offsetY);
    this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
  }

  /**
   * Flips every region horizontally in place. Calling it twice restores them, and regions shared
   * with other users of the list are flipped too.
   */
  public void flip() {
    this.flipped = (!this.flipped);
    for (TextureRegion r : (ArrayList<TextureRegion>) this.frames) {
      r.flip(true, false);
    }
  }

  public void addEvent(AnimationPhase ev) {
    this.frameEvents.put(Integer.valueOf(ev.frame), ev);
  }

  /**
   * frame must lie in 0..frames.size()-1, or get throws. elapsed is kept, so the next step may
   * come before a full frameDuration has passed.
   */
  public void setFrame(int frame) {
    this.frameIndex = frame;
    this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
    this.playing = true;
  }

  public void play() {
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
      // If a pause is counted below zero here, it is clamped to 0 and the same call also adds the
      // whole delta to elapsed.
      if (this.pauseRemaining > 0.0F) {
        this.pauseRemaining -= delta;
      }
      if (this.pauseRemaining <= 0.0F) {
        this.pauseRemaining = 0.0F;
        this.elapsed += delta;
        // Only one frame is stepped per call, however large delta is. With frameDuration 0.04 and
        // delta 0.1, the animation still moves one frame and elapsed restarts at 0.
        if (this.elapsed > this.frameDuration) {
          this.elapsed = 0.0F;

          if (this.pendingEvent) {
            // Saved so that a listener calling setFrame can be detected below; in that case the
            // jump is kept rather than moving one more frame.
            int frame = this.frameIndex;

            // Looked up again here, so an event removed or cleared since draw is skipped.
            if ((this.frameEvents.containsKey(Integer.valueOf(this.frameIndex))) && (((AnimationPhase)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener != null)) {
              ((AnimationPhase)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener.onComplete(this, (AnimationPhase)this.frameEvents.get(Integer.valueOf(this.frameIndex)));
            }

            // advance only if the listener did not jump, stop or pause the animation
            if ((this.frameIndex == frame) && (this.playing) && (this.pauseRemaining == 0.0F)) {
              // The modulo wraps playback: with 8 frames, index 7 goes to 0.
              this.frameIndex = ((this.frameIndex + 1) % this.frames.size());
              this.currentRegion = ((AtlasRegion)this.frames.get(this.frameIndex));
            }

            // Cleared whether or not the frame advanced, so each drawn event frame fires once per
            // step.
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
    // frames is null only after dispose, and then nothing is drawn.
    if (this.frames != null) {
      spriteBatch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);

      // The unscaled, unrotated case uses the shorter draw call. Both calls add the region's trim
      // offsets to x and y so the trimmed image sits where it was in its original frame.
      if ((this.scaleX == 1.0F) && (this.scaleY == 1.0F) && (this.rotation == 0.0F))
      {
        spriteBatch.draw(this.currentRegion, this.x + this.currentRegion.offsetX, this.y + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight), this.currentRegion.packedWidth, this.currentRegion.packedHeight);
      }
      else
      {
        // The offsets are scaled with the sprite so the trimmed region stays aligned when scaled.
        // Scaling and rotation are applied about originX and originY.
        spriteBatch.draw(this.currentRegion, this.x + this.currentRegion.offsetX * this.scaleX, this.y + (this.currentRegion.originalHeight - this.currentRegion.offsetY - this.currentRegion.packedHeight) * this.scaleY, this.originX, this.originY, this.currentRegion.packedWidth, this.currentRegion.packedHeight, this.scaleX, this.scaleY, this.rotation);
      }

      // This check comes after drawing, so the event fires only once its frame has been on screen
      // for at least one draw.
      if ((this.frameEvents.containsKey(Integer.valueOf(this.frameIndex))) && (((AnimationPhase)this.frameEvents.get(Integer.valueOf(this.frameIndex))).listener != null))
        this.pendingEvent = true;
    }
  }

  @Override
  public boolean touchDown(float x, float y, int pointer)
  {
    // The touch handlers return false, so input passes through to other actors.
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
    // The test box is the current region's trimmed area within its original frame, in local
    // coordinates.
    int width = this.currentRegion.packedWidth;
    int height = this.currentRegion.packedHeight;
    float minx = this.currentRegion.offsetX;
    float maxx = this.currentRegion.offsetX + width;
    float miny = this.currentRegion.originalHeight - this.currentRegion.offsetY - height;
    float maxy = this.currentRegion.originalHeight - this.currentRegion.offsetY;

    // small regions get an extra margin so they stay easy to touch
    if (width < 25) {
      // Example: a region 20 wide at offsetX 5 covers x from 5 to 25, which widens to -10 to 40.
      minx -= 15.0F;
      maxx += 15.0F;
    }
    if (height < 25) {
      miny -= 15.0F;
      maxy += 15.0F;
    }

    return ((x > minx) && (x < maxx) && (y > miny) && (y < maxy)) ? this : null;
  }

  public AnimationPhase getShowStart()
  {
    return this.showStart;
  }

  public AnimationPhase getShowLoop()
  {
    return this.showLoop;
  }

  public AnimationPhase getHideStart()
  {
    return this.hideStart;
  }

  public AnimationPhase getHideLoop()
  {
    return this.hideLoop;
  }

  public AnimationPhase getHideEnd()
  {
    return this.hideEnd;
  }

  public AnimationPhase getIdleStart() {
    return this.idleStart;
  }

  public AnimationPhase getIdleEnd()
  {
    return this.idleEnd;
  }

  public AnimationPhase getPauseStart()
  {
    return this.pauseStart;
  }

  public AnimationPhase getIdleLoop()
  {
    return this.idleLoop;
  }

  public AnimationPhase getPauseEnd()
  {
    return this.pauseEnd;
  }

  public AnimationPhase getPauseLoop()
  {
    return this.pauseLoop;
  }

  public AnimationPhase getResetStart()
  {
    return this.resetStart;
  }

  public AnimationPhase getResetEnd()
  {
    return this.resetEnd;
  }

  public void setFrameDuration(float duration) {
    this.frameDuration = duration;
  }

  /**
   * Stops playback, then clears and drops both collections. Because frames is the list passed to
   * the constructor, the caller's list is emptied too.
   */
  public void dispose() {
    stop();
    this.frameEvents.clear();
    this.frameEvents = null;
    this.frames.clear();
    this.frames = null;
  }

  public void setFilter(TextureFilter min, TextureFilter mag) {
    // Each frame gets the call even when several frames share what getTexture() returns.
    for (int i = 0; i < this.frames.size(); i++) {
      TextureRegion r = (TextureRegion)this.frames.get(i);
      r.getTexture().bind();
      r.getTexture().setFilter(min, mag);
    }
  }

  public int getFrameCount() {
    return this.frames.size();
  }
}
