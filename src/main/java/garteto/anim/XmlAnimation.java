/*
 * A StateAnimation drawn with linear filtering, whose show and hide phases come from XML
 * attributes. parseAttributes reads the name attribute; for show or hide it creates start, loop
 * and end events sharing one do-nothing listener. parseState then fills in their frames. When a
 * loop attribute is present, the end event's listener jumps back to the loop frame.
 */
package garteto.anim;

import java.util.List;

import org.xml.sax.Attributes;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class XmlAnimation extends StateAnimation
{
  public XmlAnimation(String name, List source)
  {
    super(name, source);
    // Applies the filter to the texture of every frame.
    setFilter(TextureFilter.Linear, TextureFilter.Linear);
  }

  public void parseAttributes(Attributes attrs) {
    StateListener listener = new NoOpStateListener(this);
    String name = attrs.getValue("name");
    // Any name other than show or hide leaves the events unchanged. A missing name attribute makes
    // equals throw a NullPointerException.
    if (name.equals("show")) {
      this.showStart = new StateEvent(0, "", listener);
      this.showLoop = new StateEvent(0, "", listener);
      this.showEnd = new StateEvent(0, "", listener);
      parseState(attrs, this.showStart, this.showEnd, this.showLoop, "show");
    }
    else if (name.equals("hide"))
    {
      this.hideStart = new StateEvent(0, "", listener);
      this.hideLoop = new StateEvent(0, "", listener);
      this.hideEnd = new StateEvent(0, "", listener);
      parseState(attrs, this.hideStart, this.hideEnd, this.hideLoop, "hide");
    }
  }

  protected void parseState(Attributes attrs, StateEvent start, StateEvent end, StateEvent loop, String name)
  {
    // Each frame attribute must parse as an integer, or parseInt throws NumberFormatException.
    start.frame = Integer.parseInt(attrs.getValue("start"));
    start.name = (name + "start");

    end.frame = Integer.parseInt(attrs.getValue("end"));
    end.name = (name + "end");

    // Start and end are always registered. If they share a frame, the end event replaces the start
    // event.
    addEvent(start);
    addEvent(end);

    if (attrs.getValue("loop") != null) {
      loop.frame = Integer.parseInt(attrs.getValue("loop"));
      loop.name = (name + "loop");

      // The values are compared as strings. A loop frame equal to start is not registered, so the
      // start event keeps that frame.
      if (!attrs.getValue("loop").equals(attrs.getValue("start")))
      {
        addEvent(loop);
      }

      // reaching the end frame jumps back to the loop frame
      end.listener = new LoopListener(this, loop);
    }
  }
}
