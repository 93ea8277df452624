/*
 * Builds an editor control strip with three parts. The first is a 4-wide region of a 16x16
 * translucent white texture, GameConfig.screenSize[0] tall. The others are a horizontally flipped
 * skip image and a minus button placed just left of the group's origin. Clicking minus asks the
 * level stage to schedule removal of the wave at selectedIndex, which starts at -1.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import garteto.utils.GameConfig;
import garteto.editor.BaseLevelScreen;
import garteto.editor.WaveEditorStage;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import garteto.scene.Group;
import garteto.ui.ButtonActor;
import garteto.ui.ButtonListener;
import garteto.actors.ImageActor;

public class TutorialControls extends Group {
 public BaseLevelScreen screen;
 public ButtonActor minusButton;
 public ImageActor skipButton;
 public int selectedIndex=-1;
 
 /**
  * This is kept apart from the group's own x and y, and setPosition changes only this vector.
  */
 protected Vector2 position = new Vector2();

 public TutorialControls(BaseLevelScreen screen){
  this.screen=screen;
  this.width=16;
  this.height=16;
  Pixmap buf = new Pixmap((int)width, (int)height, Format.RGBA8888);
  Texture texture =new Texture(16,16,Format.RGBA8888);
  buf.setColor(1, 1, 1, .8f);
  buf.fillRectangle(0, 0, (int)width, (int)height);
  texture.draw(buf, 0, 0);
  
  final TextureRegion region=new TextureRegion(texture, 0,0,4,GameConfig.screenSize[0]);
  ImageActor controlsImage=new ImageActor("asd", region);
  this.addActor(controlsImage); 
  

  skipButton=new ImageActor("asd",screen.screen.game.gameContext.assets.getAtlas().findRegion("skipBtn"));
  skipButton.region.flip(true, false);
  addActor(skipButton);
  
  
  minusButton=new ButtonActor("asd",screen.screen.game.gameContext.assets.getAtlas().findRegion("minusBtn" )); 
  // Shifting left by its own width puts the button's right edge at the group's origin.
  minusButton.x-=minusButton.width;
  addActor(minusButton);
  
  minusButton.listener=new ButtonListener() {
   
   @Override
   public void onClick(ButtonActor button){
    ((WaveEditorStage)TutorialControls.this.screen.levelStage).scheduleWaveRemoval(selectedIndex);
   }
   
  };
  
 }
 public Vector2 getPosition() {
  return position;
 }
 public void setPosition(float x, float y) {
  position.x = x;
  position.y = y;
 }
 public boolean containsPoint(float x, float y) {
  return (x>skipButton.x && x<skipButton.width && y>skipButton.y && y<skipButton.height);
 }
}
