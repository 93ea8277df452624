package com.badlogic.gdx.graphics.g2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;

import garteto.anim.FrameAnimation;
import garteto.files.FileLocator;
import garteto.files.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureAtlasTest {

    @Test
    public void animationDrawsPackedFramesInIndexOrderAtTheirOffsets() {
        FileHandle.assets = RuntimeEnvironment.getApplication().getAssets();
        TextureAtlas atlas = new TextureAtlas(new FileLocator.Files().getFileHandle("gfx/creatures_600_1024/3/pack", FileType.Internal));
        assertNull(atlas.a("noSuchRegion"));
        assertTrue(atlas.b("noSuchRegion").isEmpty());
        FrameAnimation fish = new FrameAnimation("fish", atlas.b("layer0"));
        fish.setFrame(1);
        p batch = new p();
        fish.draw(batch, 1);
        p.endFrame();
        assertEquals("[layer0 18 18]", p.lastFrame.toString());
        assertEquals(64, ((s) atlas.b("layer0").get(1)).regionX);
    }
}
