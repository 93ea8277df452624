/*
 * A group holding one label. Its width and height are copied from the label at creation and after
 * every text change, so the group always matches the label's size.
 */
package garteto.ui;

import garteto.editor.BaseLevelScreen;
import garteto.scene.Group;
import garteto.actors.LabelActor;

public class AutoSizeLabelPanel extends Group{
 private LabelActor label;
 public AutoSizeLabelPanel(final BaseLevelScreen game){
  super("");
  label = new LabelActor("label", game.screen.game.gameContext.assets.getFont(), "0");
  addActor(label);
  width=label.width;
  height=label.height;
 }
 public void setText(String txt){
  label.setText(txt);
  width=label.width;
  height=label.height;
 }
}
