/*
 * Shows a tutorial bubble and pulses a target actor's alpha to draw the eye to it. show() queues a
 * label and a pending hint. After 1.5 seconds a ticker action either makes the pending hint
 * current or marks the current one hidden. act() fades the bubble, pulses the current target,
 * restores that target's alpha once the hint is hidden and then swaps in the pending hint. A
 * separate 5-second action dismisses any hint that is not endless.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.utils.LayoutUtils;
import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Action;
import garteto.scene.ActionListener;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.actions.Actions;
import garteto.actors.ImageActor;
import garteto.actors.LabelActor;

public class TutorialBubble extends Group {
 private BaseLevelScreen screen;
    private LabelActor titleLabel;
    private ImageActor background;
    ImageActor pointer;
    private Group container;
    private float hintThreshold=0.7f;
    private float fadeSpeed=4;
    /**
     * act() pulses currentHint, and pendingHint waits to replace it once the current hint is
     * hidden.
     */
    ButtonOptions currentHint, pendingHint;
    /**
     * pendingHide makes act() fade the bubble fully out and then set shown again, so a new label
     * fades back in.
     */
    private boolean shown=false, pendingHide=false;
 /** Set by TutorialTracker; the tracker dismisses hints itself. */
 public boolean autoDismiss = true;
    /**
     * act() applies a queued label only while shown, so a label set during a fade-out appears when
     * the bubble fades in.
     */
    private String pendingLabel="";
    
    private PeriodicTimer animation;
    
 public TutorialBubble(BaseLevelScreen screen){
  super();
  this.screen=screen;
  build();
 }
 private TimerCallback animationListener = new TimerCallback() {
  
  
  @Override
  public void onFinished(PeriodicTimer timer) {
   
  }
 };
 
 /**
  * The background and title share one container, which act() fades as a unit. The container takes
  * the background region's packed size and is centred on its origin.
  */
 private void build(){
  
  container=new Group();
  BitmapFont smallFont=screen.screen.game.gameContext.assets.getSmallFont();
  titleLabel =new LabelActor("label", smallFont, "");
  titleLabel.color.set(.6f, .8f, 1, 1);
  this.addActor(container);
  screen.addUpdatable(this);
  
  AtlasRegion backgroundRegion = (screen.screen.game.gameContext.assets.getAtlas().findRegion("tutBg"));
  backgroundRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
  background=new ImageActor("", backgroundRegion);
  
  LayoutUtils.positionInSlot(background, backgroundRegion, 0);
  
  
  background.color.a=0.7f;
  
  container.addActor(background);
  
  container.addActor(titleLabel);
  container.width=backgroundRegion.packedWidth;
  container.height=backgroundRegion.packedHeight;
  container.originX=container.width/2;
  container.originY=container.height/2;

 }
 private void setLabelText(String txt){
  titleLabel.setText(txt);
   // Centres the title over the container, measured from the background's position, and raises it
   // by 2.
   titleLabel.x=
   this.background.x+this.container.width/2-titleLabel.width/2;
   titleLabel.y=
    this.background.y+this.container.height/2-titleLabel.height/2+2;  

 }
 /**
  * Starts fading out the bubble and the pointer, drops any pending hint and marks the current hint
  * hidden, so the next act() restores its target and clears it. The pointer is removed only when
  * its fade completes. The listener checks for null again because show() may already have removed
  * the pointer.
  */
 public void dismiss(){
  if(pointer!=null){
   pointer.addAction(Actions.fadeOut(0.3f).setListener(new ActionListener() {
    
    @Override
    public void onComplete(Action action) {
     if(pointer!=null)
     {
      pointer.remove();
      pointer=null;
     }
     
    }
   }));
   
  }
  shown=false; 
  pendingHint=null;
  if(animation!=null){
   animation.reset();
   animation.pause();
  }
  
  if(currentHint!=null){
   currentHint.hidden=true;
  }
 }
 public void show(String label, Actor target, int pulses, String pointer){
   
  // After 5 seconds, a current hint that is not endless is dismissed.
  garteto.tween.Action timeoutAction = garteto.tween.Action.call(new ActionCallback(){
   
    @Override
    public void onEvent(int type, ActionEvent event) {
     if(currentHint!=null && !currentHint.endless)dismiss();
    }});
  timeoutAction.delay(5);
  timeoutAction.start(screen.screen.game.ticker);
  
  if(this.pointer!=null){
   this.pointer.remove();
   this.pointer=null;
  }
  
  if(pointer!=""){
   AtlasRegion pointerRegion = (screen.screen.game.gameContext.assets.getAtlas().findRegion(pointer));
   this.pointer=new ImageActor("", pointerRegion);
   screen.addActor(this.pointer);
   LayoutUtils.positionInSlot(this.pointer, pointerRegion, 0);
   this.pointer.color.a=0;
   this.pointer.addAction(Actions.fadeIn(0.3f));
   this.pointer.visible=false;
  }
  
  // If a bubble is already up, it first fades out and pendingHide brings it back with the new
  // label.
  if(shown)
  {
   shown=false;
   pendingHide=true;
  }else{
   shown=true;
  }
  
  if(label.equals(""))container.touchable=false;
  
  pendingLabel=label;
  
  if(target!=null){
   pendingHint=new ButtonOptions();
   pendingHint.pulsesLeft=pulses;
   
   // Any pulse count other than -1 limits pulsing. For example, 2 hides the hint after the third
   // return to full alpha.
   if(pulses!=-1)pendingHint.endless=false;
   
   pendingHint.actor = target;
   // The target's current alpha is kept so it can be restored when the hint ends.
   pendingHint.baseAlpha=target.color.a;
   pendingHint.pulsing=true;
   
   garteto.tween.Action advance = garteto.tween.Action.call(new ActionCallback() {
    
    @Override
    public void onEvent(int type, ActionEvent event) {
     if(currentHint!=null){
      currentHint.hidden=true;    
                   }
                   else {
                     currentHint = pendingHint;
                     pendingHint = null;
                   }
    } 
   });
   // If no hint is running, the pending hint becomes current directly. Otherwise the current hint
   // is hidden, and act() restores its target before promoting the pending one.
   advance.delay(1.5f);
   advance.start(screen.screen.game.ticker);
   
  }else{
   // Without a target, a running hint is ended and nothing replaces it.
   if(currentHint!=null){
    pendingHint=null;
    currentHint.hidden=true;
   }
  }
 }
 @Override
 public void act (float delta) {
  super.act(delta);
  // The bubble's alpha changes by fadeSpeed/2 per second, so at 4 it goes from 0 to 1 in 0.5
  // seconds.
  if(!shown){
   if((container.color.a-fadeSpeed*delta/2)>0){
    container.color.a-=fadeSpeed*delta/2;
   }else{
    container.color.a=0;
    if(pendingHide){
     pendingHide=false;
     shown=true;
    }
   }
  }else{

   if(pendingLabel!=""){
    setLabelText(pendingLabel);
    pendingLabel="";
   }
   if(container.color.a+fadeSpeed*delta/2<1){
    container.color.a+=fadeSpeed*delta/2;  
   }else{
    container.color.a=1;
   }
  }
  // The level label fades opposite to the bubble, so a bubble alpha of 0.3 gives the level label
  // 0.7.
  screen.levelLabel.color.a=1-container.color.a;
  
  if(currentHint!=null){
   
   // the pointed actor's alpha pulses between minAlpha and maxAlpha
   float maxAlpha=currentHint.baseAlpha;
   // Example with a threshold of 0.7: baseAlpha 1 pulses between 0.3 and 1, baseAlpha 0.5 between
   // 0 and 0.5, and an invisible target between 0 and 0.7.
   if(maxAlpha==0)maxAlpha=hintThreshold;
   float minAlpha=maxAlpha-hintThreshold>0?
     (maxAlpha-hintThreshold):0;
    
   if(!currentHint.hidden){
    if(currentHint.pulsing){
     //decriese alpha
        if((currentHint.actor.color.a-
                       currentHint.direction*delta*fadeSpeed)>=0)
        {
          // A positive direction lowers alpha and a negative one raises it. The result is clamped to
          // between 0 and maxAlpha.
          currentHint.actor.color.a=
           (currentHint.actor.color.a-currentHint.direction*delta*fadeSpeed <maxAlpha)?
            currentHint.actor.color.a-currentHint.direction*delta*fadeSpeed:maxAlpha;
        }else{
         currentHint.actor.color.a=0;
        }
    
    // Direction flips at each end, and a pulse is counted each time alpha climbs back to maxAlpha.
    if(currentHint.direction>0 && currentHint.actor.color.a<=minAlpha){
         currentHint.direction=-1;
       }
       if(currentHint.direction<0 && currentHint.actor.color.a>=maxAlpha){
         currentHint.direction=1;
         currentHint.pulsesLeft-=1;
       }
       if(!currentHint.endless && currentHint.pulsesLeft<0){
         currentHint.hidden=true;
       }
       
    }   
     
   }else{
    
    // A hidden hint's target fades back to its recorded alpha over 0.2 seconds. With no pending
    // hint, the pointer is removed too.
    currentHint.actor.addAction(Actions.fadeTo(currentHint.baseAlpha, 0.2f));
    
    if(pendingHint!=null){
     currentHint=pendingHint;
     pendingHint=null;
    }else{
     currentHint=null;
     if(this.pointer!=null){
      this.pointer.remove();
      this.pointer=null;
     }
     
    }
   }
  }
  
 }
}
