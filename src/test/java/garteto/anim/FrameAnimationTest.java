/*
 * Draws FrameAnimation and StateAnimation frames from the layer0 regions of a packed TextureAtlas
 * and checks what SpriteBatch recorded. endFrame closes the batch's frame, and lastFrame lists
 * each draw as the region name followed by its offsets. The second test parses a show state
 * through XmlAnimation.parseAttributes and checks the frame events it creates.
 */
package garteto.anim;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.AttributesImpl;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimationTest {

    @Test
    public void animationDrawsPackedFramesInIndexOrderAtTheirOffsets() {
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        TextureAtlas atlas = new TextureAtlas(new Files().getFileHandle("gfx/creatures_600_1024/3/pack", FileType.Internal));
        FrameAnimation fish = new FrameAnimation("fish", atlas.findRegions("layer0"));
        // Frame 1 selects a region by its index in the atlas, and at unit scale it is drawn at
        // offsets 18 and 18.
        fish.setFrame(1);
        SpriteBatch batch = new SpriteBatch();
        fish.draw(batch, 1);
        SpriteBatch.endFrame();
        assertEquals("[layer0 18 18]", SpriteBatch.lastFrame.toString());

        // Scaled to nothing, as a grow-in starts: the offsets shrink with the frame.
        fish.scaleX = fish.scaleY = 0;
        // With both scales at 0 the offsets are multiplied down to 0, so each draw records 0 0 for
        // both animation types.
        fish.draw(batch, 1);
        StateAnimation effect = new StateAnimation("effect", atlas.findRegions("layer0"));
        effect.setFrame(1);
        effect.scaleX = effect.scaleY = 0;
        effect.draw(batch, 1);
        SpriteBatch.endFrame();
        assertEquals("[layer0 0 0, layer0 0 0]", SpriteBatch.lastFrame.toString());
    }

    @Test
    public void aLoopFrameOtherThanStartKeepsBothEvents() {
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        TextureAtlas atlas = new TextureAtlas(new Files().getFileHandle("gfx/creatures_600_1024/3/pack", FileType.Internal));
        XmlAnimation effect = new XmlAnimation("effect", atlas.findRegions("layer0"));
        AttributesImpl show = new AttributesImpl();
        show.addAttribute("", "", "name", "CDATA", "show");
        show.addAttribute("", "", "start", "CDATA", "0");
        show.addAttribute("", "", "end", "CDATA", "1");
        show.addAttribute("", "", "loop", "CDATA", "2");
        // start 0, end 1 and loop 2 describe a show state whose loop frame differs from its start
        // frame.
        effect.parseAttributes(show);
        // frameEvents is indexed by frame: the start event sits at frame 0 and the loop event at
        // frame 2, so neither event overwrites the other.
        assertEquals("showstart", ((StateEvent) effect.frameEvents.get(0)).name);
        assertEquals("showloop", ((StateEvent) effect.frameEvents.get(2)).name);
    }
}
