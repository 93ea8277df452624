/*
 * Holds one visual effect for a level screen, either a frame animation read from an XML keyframe
 * file or a particle effect, plus combat settings such as damage, stun, pause and priority. The
 * constructor loads visuals by type, configure sets the settings, copy rebuilds a fresh instance
 * from the same type and name, and dispose releases the visuals and kills any expiry or drain
 * actions. Particles are created only when the owner's screen is a GameHost.
 */
package garteto.model;

import java.io.InputStream;
import java.util.ArrayList;

import garteto.tween.Action;
import garteto.anim.XmlAnimation;
import garteto.xml.KeyframeXmlHandler;
import garteto.au.GameHost;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.editor.BaseLevelScreen;

public class ActorEffect extends Object
{
	public XmlAnimation actor = null;
	public com.badlogic.gdx.graphics.g2d.ParticleEffect particle = null;
	public String type = "";
	public String sound = "none";
	public int duration = 1;
	public int priority = 0;
	public float damagePerSecond = 0.0F;
	public boolean stuns = false;
	public boolean retireAtOnce = false;
	public boolean pauses = false;
	public Action expiryAction;
	public Action drainAction;
	private BaseLevelScreen owner;
	public String name;

	public ActorEffect(String type, String name, BaseLevelScreen owner)
	{
		this.owner = owner;
		this.name = name;
		this.type = type;

		// Any type other than actor or particle builds no visuals, leaving actor and particle
		// null.
		if (type.equals("actor"))
		{
			ArrayList frames = (ArrayList) this.owner.screen.game.gameContext.assets.loadEffectPack(name).getRegions();
			actor = new XmlAnimation(name, frames);
			KeyframeXmlHandler animationsReader = new KeyframeXmlHandler(actor);

			try
			{
				// The parser lives on the shared game context, so its handler must be set before
				// each parse or the events reach a previous reader.
				this.owner.screen.game.gameContext.xmlParser.setHandler(animationsReader);
				InputStream stream = Gdx.files.getFileHandle("gfx/effects_xml/" + name + ".xml", FileType.Internal).read();
				this.owner.screen.game.gameContext.xmlParser.parse(stream);
			}
			catch (Exception e)
			{
				// A missing or malformed XML file is only printed; the actor remains with its
				// frames but without the keyframes.
				e.printStackTrace();
			}
		}
		else if (type.equals("particle") && this.owner.screen instanceof GameHost)
		{
			particle = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
			// Reads gfx/particleEffect/name with images from the particle directory. owner.game
			// is a GameHost here (the editor's is not), as this cast and the one in dispose need.
			particle.load(Gdx.files.getFileHandle("gfx/particleEffect/" + name, FileType.Internal), this.owner.screen.game.gameContext.assets.getParticleImagesDir());
			((GameHost) this.owner.screen).addRenderable(particle);
		}
	}

	public void configure(int duration, float damagePerSecond, boolean stuns, boolean retireAtOnce, boolean pauses, String sound, int priority)
	{
		this.duration = duration;
		this.damagePerSecond = damagePerSecond;
		this.stuns = stuns;
		this.retireAtOnce = retireAtOnce;
		this.pauses = pauses;
		this.sound = sound;
		this.priority = priority;
	}

	public void dispose()
	{
		if (type.equals("actor") && actor != null)
		{
			actor.dispose();
		}
		else if (type.equals("particle") && particle != null)
		{
			// allowCompletion lets the emitters finish their live particles instead of cutting
			// them off; the effect is then dropped from rendering.
			particle.allowCompletion();
			((GameHost) owner.screen).removeRenderable(particle);
			particle = null;
		}

		if (expiryAction != null) expiryAction.kill();
		if (drainAction != null) drainAction.kill();
	}

	/**
	 * The copy builds its own actor or particle, so disposing it leaves the template usable. Start
	 * and end actions are not copied.
	 */
	public ActorEffect copy()
	{
		ActorEffect ae = new ActorEffect(type, name, owner);
		ae.configure(duration, damagePerSecond, stuns, retireAtOnce, pauses, sound, priority);
		return ae;
	}
}
