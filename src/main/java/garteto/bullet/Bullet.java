/*
 * Base projectile. The constructor loads frames and animation phases, and place() sets the spawn
 * point and starts the launch phase, whose end switches to flight frames. act() moves the bullet
 * each frame until finish or finishEffect stops it, and a critical finish plays the hit phase
 * before removal. Subclasses override act or finish to change the movement or what happens at the
 * end of the hit phase.
 */
package garteto.bullet;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.io.InputStream;
import java.util.ArrayList;

import garteto.model.ActorEffect;
import garteto.model.Stats;
import garteto.ability.SegmentedEnemy;
import garteto.anim.CharacterXmlParser;
import garteto.xml.CreatureXmlHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Frame-animated projectile using the "bullet" + textureId animation, with launch, flight and hit
 * phases read from gfx/bullets_xml/<textureId>.xml. In flight it moves by speedX on x and speedY on y,
 * per second.
 */
public class Bullet extends CharacterXmlParser {
	protected float spawnX;
	protected float spawnY;
	protected SegmentedEnemy target;
	protected TextureAtlas sprite = null;
	protected boolean stopped = false;
	protected Boolean moving = true;
	private float speedScale = 1.f;
	protected ActorEffect attachment;
	protected BaseLevelScreen game;
	protected Stats bulletType;
	protected ArrayList bulletRegions;

	public Bullet(String regionName, Stats st, BaseLevelScreen game, ActorEffect attachment) {
		// The region name is "bullet" followed by textureId, so textureId 3 looks up "bullet3";
		// the same lookup fills bulletRegions for filtering.
		super(regionName, (ArrayList<AtlasRegion>) game.screen.game.gameContext.assets.getBulletPack().findRegions("bullet" + st.textureId));
		this.attachment = attachment;
		this.game = game;
		this.bulletType = st;
		this.bulletRegions = (ArrayList<AtlasRegion>) this.game.screen.game.gameContext.assets.getBulletPack().findRegions("bullet" + st.textureId);
		
		applyLinearFilter();
		
		// The shared xmlParser is pointed at a handler for this bullet before parsing; any failure
		// to open or parse the file is printed and swallowed, so construction still completes.
		CreatureXmlHandler handler = new CreatureXmlHandler(this);
		try {
			this.game.screen.game.gameContext.xmlParser.setHandler(handler);
			InputStream is =  Gdx.files.getFileHandle("gfx/bullets_xml/"+ bulletType.textureId +".xml", FileType.Internal).read();
			try {
				this.game.screen.game.gameContext.xmlParser.parse(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	public void applyLinearFilter() {


		for(int i = 0; i < this.bulletRegions.size(); ++i)
			 ((AtlasRegion) this.bulletRegions.get(i)).getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public void place(float x, float y) {
		this.spawnX = x;
		this.spawnY = y;

		// Offsets for atlas whitespace trimming: offsetX is the trimmed left margin and
		// originalHeight - packedHeight - offsetY the trimmed top; 64, 40 and 10 put y 14 below
		// spawnY.
		AtlasRegion txr = (AtlasRegion) frames.get(0);

		this.x = this.spawnX - txr.offsetX;
		this.y = this.spawnY - (txr.originalHeight - txr.packedHeight - txr.offsetY);

		// Origin at the left edge, vertically centered.
		this.originX = 0.0F;
		this.originY = (this.height / 2.0F);

		// The bullet starts in the launch phase, and BulletResumeCallback on its end switches it
		// to flight frames.
		this.setFrame(this.getLaunch().frame);
		this.getLaunchEnd().listener = new BulletResumeCallback(this);
	}

	public void finish(boolean critical) {
		this.finishEffect(critical, "none");
	}

	/**
	 * stopped halts movement in act. A critical hit plays the named sound and the hit phase, and
	 * BulletRemoveCallback removes the bullet when that phase ends; a non-critical finish removes
	 * it at once.
	 */
	public void finishEffect(boolean critical, String effect) {
		this.stopped = true;

		if (critical) {
			this.getHitEnd().listener = new BulletRemoveCallback(this);
			this.game.screen.game.gameContext.assets.playSound(effect, this.game);
			this.setFrame(this.getHit().frame);
		} else {
			this.remove();
		}
	}

	/**
	 * Advances frames only, for subclasses that replace act's movement.
	 */
	public void playAnimation(float dt) {
		super.act(dt);
	}

	@Override
	public void act(float dt) {
		super.act(dt);

		if ((!this.stopped) && (this.moving.booleanValue())) {
			// speedScale grows 0.05 per frame while below 1.
			if (this.speedScale < 1.f) {
				this.speedScale += 0.05;
			}

			// Values are per second: a speedX of 100 with dt of 0.016 moves 1.6 on x.
			this.x += this.bulletType.speedX * dt * this.speedScale;
			this.y += this.bulletType.speedY * dt * this.speedScale;
		}
	}

	public Stats getBulletType() {
		return this.bulletType;
	}

	public void setTarget(SegmentedEnemy target) {
		this.target = target;
	}

	/**
	 * Runs the onRemove hook before detaching; it is empty here, for subclasses to override.
	 */
	@Override
	public void remove() {
		this.onRemove();
		super.remove();
	}

	@Override
	public void onRemove() {
	}
}
