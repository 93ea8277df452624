/*
 * Builds a shield animation from the shield-pack atlas and an XML description, then plays its
 * death phase once and hands disposal to a ShieldListener. The constructor loads and filters the
 * regions, creates the CharacterXmlParser and fills it through the shared XML parser.
 * startAnimation attaches the listener and jumps to the death frame. The actor draws nothing
 * itself and never takes touches.
 */
package garteto.shields;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.io.InputStream;
import java.util.ArrayList;

import garteto.anim.CharacterXmlParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.model.Label;
import garteto.xml.CreatureXmlHandler;

// shows an animated shield built from its atlas regions and its XML description

public class ShieldActor extends garteto.scene.Actor
{
    /**
     * Set to null by ShieldListener once the death-done phase completes, so getActor returns null
     * after that.
     */
    protected CharacterXmlParser shieldActor = null;
    protected BaseLevelScreen screen;
    protected Label shieldData;
    protected TextureAtlas atlas;
    protected ArrayList regions;

    public ShieldActor(Label shieldData, BaseLevelScreen screen)
    {
        super(shieldData.name);

        this.screen = screen;
        this.shieldData = shieldData;

        atlas = this.screen.screen.game.gameContext.assets.getShieldPack(this.shieldData);
        // Regions are looked up by the label's textureId, not its name; get(0) below throws if
        // none are found.
        regions = (ArrayList)this.atlas.findRegions(String.valueOf(this.shieldData.textureId));

        applyFilters();

        this.shieldActor = new CharacterXmlParser(shieldData.name, this.regions);
        // Centers the first frame on a 100-unit square; originalWidth is an int, so a width of 161
        // moves x left by 30 after integer division.
        this.shieldActor.x -= (((AtlasRegion)this.regions.get(0)).originalWidth-100)/2;
        this.shieldActor.y -= (((AtlasRegion)this.regions.get(0)).originalHeight-100)/2;
        CreatureXmlHandler xmlHandler = new CreatureXmlHandler(this.shieldActor);

        try
        {
            this.screen.screen.game.gameContext.xmlParser.setHandler(xmlHandler);
            InputStream file = Gdx.files.getFileHandle("gfx/shields_xml/" + this.shieldData.id + ".xml", FileType.Internal).read();
            try
            {
                this.screen.screen.game.gameContext.xmlParser.parse(file);
            }
            finally
            {
                file.close();
            }
        }
        catch (Exception ex)
        {
            // Any failure, including a missing XML file, is only printed; the actor is still built
            // with whatever the handler received.
            ex.printStackTrace();
        }
    }

    public void startAnimation()
    {
        // The listener is attached before playback jumps to the death phase's frame; once
        // shieldActor has been disposed and nulled, another call dereferences null.
        this.shieldActor.getDeathDonePhase().listener = new ShieldListener(this);
        this.shieldActor.setFrame(this.shieldActor.getDeathPhase().frame);
    }

    public void applyFilters()
    {
        for (int x = 0; x < this.regions.size(); x ++)
        {
            ((AtlasRegion)this.regions.get(x)).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }
    }

    public CharacterXmlParser getActor()
    {
        return shieldActor;
    }

    public Label getShieldData()
    {
        return this.shieldData;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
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
    public garteto.scene.Actor hit(float x, float y) {
        return null;
    }
}
