/*
 * A translucent white backdrop with a label on top. The backdrop is a one-pixel-wide region of a
 * 4x4 texture filled at 0.8 alpha, with a height of GameConfig.screenSize[0] minus the group's y,
 * and it hangs below the group's origin. setText rebuilds the backdrop for the current y and
 * places the label again.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import garteto.utils.GameConfig;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import garteto.scene.Group;
import garteto.actors.ImageActor;
import garteto.actors.LabelActor;

public class HintOverlay extends Group {
 public BaseLevelScreen screen;
 private Texture texture;
 public ImageActor backgroundImage;
 public LabelActor label;
 public HintOverlay(BaseLevelScreen screen){
  this.screen=screen;
  this.width=4;
  this.height=4;
  Pixmap buf = new Pixmap((int)width, (int)height, Format.RGBA8888);
  texture =new Texture(4,4,Format.RGBA8888);
  buf.setColor(1, 1, 1, .8f);
  buf.fillRectangle(0, 0, (int)width, (int)height);
  texture.draw(buf, 0, 0);
  
  final TextureRegion region=new TextureRegion(texture, 0,0,1,GameConfig.screenSize[0]-this.y);
  backgroundImage =new ImageActor("asd", region);
  // A negative y puts the backdrop's top edge at the group's origin, so the backdrop extends
  // downward.
  backgroundImage.y=backgroundImage.height*-1;
  this.addActor(backgroundImage);
  label = new LabelActor("label", screen.screen.game.gameContext.assets.getFont(), "0");
  addActor(label);
  label.y=this.y*-1+30;
 }
 public void setText(String txt){
  label.setText(txt);
  
  backgroundImage.remove();
  final TextureRegion region=new TextureRegion(texture, 0,0,1,GameConfig.screenSize[0]-this.y);
  backgroundImage =new ImageActor("asd", region);
  backgroundImage.y=backgroundImage.height*-1;
  // Inserting at index 0 keeps the new backdrop drawn beneath the label.
  addActorAt(0, backgroundImage);
  
  // When y is under 100 the label is pinned at 50 rather than offset from y.
  if((this.y-100)<0)label.y=50;
  else label.y=this.y*-1+30;
  
 }
 
}
