/*
 * Loads, caches and frees the game's libGDX atlases, textures, fonts and audio from internal
 * files. Each getter checks its field or map, builds the asset on a miss and keeps it until a
 * dispose, unload or release method frees it and drops the reference. Most folders are picked by
 * GameConfig.screenSize[0] being 320, 480 or 600, while creature atlases follow
 * GameConfig.verbose. The level read through levelParser, plus a list of items from the caller,
 * decides which creature, shield and effect atlases stay loaded. loadAll and the pack getters fill
 * these caches, and refreshEffectPacks, releaseUnusedPacks and releaseLevelAssets prune them
 * against the same lists.
 */
package garteto.ads;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Files.FileType;
import garteto.utils.GameConfig;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import garteto.model.Attacker;
import garteto.model.BaseItem;
import garteto.model.Label;

/**
 * Lazily loaded, cached game assets such as atlases, textures, fonts and sounds. Getters load on
 * first use and then return the cached object. The dispose and unload methods release objects and
 * drop them from the caches. Creature atlases in creaturePacks are keyed by Integer.toString(textureId), and
 * every lookup and removal depends on that string form.
 */
public class GameAssets {
	//texture packs and textures
	private Hashtable creaturePacks;
	/**
	 * Keyed by the boxed int rank, not by a string as creaturePacks is.
	 */
	private Hashtable creatureTextures;
	private Hashtable boostTextures;
	/**
	 * Keyed by boxed Label.textureId; releaseLevelAssets casts every key back to Integer.
	 */
	private Hashtable shieldPacks;
	private Texture levelBackground;
	/**
	 * Index of the image held in levelBackground, used to decide whether getLevelBackground must
	 * reload.
	 */
	private int backgroundIndex;
	/**
	 * Only stored and returned here; no dispose method in this class frees it.
	 */
	private Texture background;
	//sounds cache
	private Hashtable sounds;
	private Hashtable extraCache;
	/**
	 * Freed and cleared by disposeRetiredSounds, which disposeAll and releaseLevelAssets call
	 * after disposeSounds.
	 */
	private Hashtable retiredSounds;
	private TextureAtlas comicPack;
	/**
	 * Type whose comic atlas is in comicPack; -1 when none is held.
	 */
	private int comicIndex;
	private TextureAtlas uiPack;
	private TextureAtlas introPack;
	private TextureAtlas particleEffectPack;
	private TextureAtlas commonPack;
	private TextureAtlas starterPack;
	private TextureAtlas bulletPack;
	private BitmapFont smallFont;
	private BitmapFont defaultFont;
	private BitmapFont contourFont;
	private BitmapFont doctorFont;
	private BitmapFont luckyFont;
	private BitmapFont luckyBigContourFont;
	private BitmapFont luckyBlueFont;
	private BitmapFont luckySmallGreenFont;
	private BitmapFont goldFont;
	private BitmapFont blueFont;
	private BitmapFont smallestFont;
	private Sound buttonSound;
	/**
	 * The two view regions are only stored by reference; this class neither loads nor disposes
	 * them.
	 */
	private TextureRegion primaryView;
	private TextureRegion secondaryView;
	private AtlasRegion sparkleRegion;
	private AtlasRegion starRegion;
	/**
	 * Supplies the current level (level.attackers) and the creature catalogue that the pruning
	 * methods test against.
	 */
	private LevelSaver levelParser = null;
	/**
	 * Effect atlases keyed by effect name. loadEffectPack and unloadEffectPack both use this same
	 * map.
	 */
	private HashMap effectPacks;
	
	//effect pack name -> ability code that needs it; -1 means always needed
	private Hashtable abilityIds; 

	public GameAssets(LevelSaver levelParser) {
		// Starts with capacity 1; the table grows as loadAll and getCreaturePack add atlases.
		creaturePacks = new Hashtable(1);		
		creatureTextures = new Hashtable();
		boostTextures = new Hashtable();
		shieldPacks = new Hashtable();
		
		// -1 means no background is loaded, so the first getLevelBackground call always loads one.
		backgroundIndex = -1;
		
		sounds = new Hashtable();
		extraCache = new Hashtable();
		retiredSounds = new Hashtable();
		
		// -1 means no comic atlas is held, so any type passed to getComicPack differs from it.
		comicIndex = -1;
		
		// Must not be null: refreshEffectPacks, loadAll and the release methods read
		// levelParser.level and levelParser.creatures directly.
		this.levelParser = levelParser;
		
		effectPacks = new HashMap();
		
		// Each effect name holds the ability codes put for it. They are matched against Attacker.id
		// and BaseItem.id.
		abilityIds = new AbilityCodes();
		
		// Several effects can share a code, so one unit with code 14 keeps both blaze and bolt
		// loaded.
		abilityIds.put("blaze", 14);
		abilityIds.put("bolt", 14);
		abilityIds.put("bomb", 6);				
		abilityIds.put("burn", 32);
		abilityIds.put("freez", 18);
		abilityIds.put("heal", 19);				
		abilityIds.put("hook", 22);
		abilityIds.put("ironBullet", 39);
		abilityIds.put("axe", 40);
		// With code -1, spell is loaded by every refreshEffectPacks call and is never unloaded by
		// unloadUnusedEffectPacks.
		abilityIds.put("spell", -1);
		abilityIds.put("torpedo", 26);
		// torpedo is put twice, once with 26 and once with 21, and ironBullet four times;
		// refreshEffectPacks reads each entry back as a List of codes.
		abilityIds.put("torpedo", 21);
		abilityIds.put("venom", 36);		
		abilityIds.put("venomBuff", 36);
		abilityIds.put("ironBullet", 38);
		abilityIds.put("ironBullet", 41);
		abilityIds.put("ironBullet", 43);
	}
	
	/**
	 * Loads every effect pack whose codes include -1 or the id of a unit in level.attackers or of
	 * a defender unlocked for pack and level, and unloads every other one. For example, bomb has
	 * code 6: if no unit and no unlocked defender has id 6, a loaded bomb atlas is disposed, and
	 * if one does, it is loaded unless already cached.
	 */
	public synchronized void refreshEffectPacks(int pack, int level) {
		Iterator iterator = abilityIds.keySet().iterator();
		// Unlike unloadUnusedEffectPacks, the item list here comes from the creature catalogue
		// rather than from the caller.
		List items = levelParser.creatures.getUnlockedDefenders(pack, level);
		while (iterator.hasNext()) {
			String effect = (String)iterator.next();
			List codes = (List)abilityIds.get(effect);						
			// contains(-1) relies on autoboxing, so it matches an Integer -1 in the list.
			boolean needed = codes.contains(-1); 
			if (!needed) {
				for (int i=0; i<levelParser.level.attackers.size(); i++) {
					if (codes.contains(((Attacker)levelParser.level.attackers.get(i)).id)) {
						needed = true;
						break;
					}
				}
			}	
			if (!needed) {
				for (int i=0; i<items.size(); i++) {												
					if (codes.contains(((BaseItem)items.get(i)).id)) {
						needed = true;
						break;
					}
				}
			}
			// loadEffectPack and unloadEffectPack both do nothing when the pack is already in the
			// wanted state, so calling this again repeats no work.
			if (needed) {
				loadEffectPack(effect);
			}
			else {
				unloadEffectPack(effect);
			}
		}	
	}

	/**
	 * Plays a sound once from its start when sound is not "none" and sound is enabled in the
	 * preferences; otherwise it does nothing.
	 */
	public void playSound(String sound, BaseLevelScreen screen) {
		// screen must not be null when sound is not "none", because the preference lookup
		// dereferences it.
		if (!sound.equals("none") && screen.screen.game.gameContext.settings.preferences.isSoundEnabled()) {
			Log.d("playSound", sound);
			// getSound loads and caches the track on first use, so the first play also reads the
			// file.
			Music musicTrack = getSound(sound);
			// Stopping first makes a track that is already playing restart from the beginning
			// instead of carrying on.
			musicTrack.stop();
			// A track looped earlier by playMusic is set back to one-shot here.
			musicTrack.setLooping(false);			
			musicTrack.play();
		}		
	}

	/**
	 * Streams audio/<name>.ogg as a Music object and caches it by name, so later calls return the
	 * same instance.
	 */
	public Music getSound(String sound) {
		Music musicTrack = (Music)sounds.get(sound);
		if (musicTrack == null) {
			musicTrack = Gdx.audio.newMusic(Gdx.files.getFileHandle("audio/" + sound + ".ogg", FileType.Internal));
			sounds.put(sound, musicTrack);
		}
		return musicTrack;
	}
	
	/**
	 * Returns only a cached track and loads nothing; null for a name never loaded or since
	 * unloaded.
	 */
	public Music findTrack(String sound) {
		return (Music)sounds.get(sound);		
	}
	
	/**
	 * Disposes every retired track, then clears the map so no disposed object stays reachable.
	 */
	private void disposeRetiredSounds() {
		Iterator iterator = retiredSounds.keySet().iterator();
		while (iterator.hasNext()) {
			Music track = (Music)retiredSounds.get(iterator.next());
			track.dispose();
		}
		retiredSounds.clear();
	}
	
	/**
	 * The entry is removed before disposal, so findTrack cannot hand out the disposed track and
	 * getSound will load a new one.
	 */
	public void unloadSound(String sound) {
		Music track = (Music)sounds.get(sound);
		if (track != null) {			
			sounds.remove(sound);
			track.dispose();
		}
	}

	/**
	 * Every cached track is disposed, and clearing afterwards makes the next getSound reload from
	 * file.
	 */
	public void disposeSounds() {
		Iterator iterator = sounds.keySet().iterator();
		while (iterator.hasNext()) {
			Music track = (Music)sounds.get(iterator.next());
			track.dispose();
		}
		sounds.clear();
	}

	/**
	 * Keeps at most one comic atlas. Asking for a different type disposes the held one first: with
	 * comicIndex 1 loaded, getComicPack(2) frees pack 1 and loads gfx/comics_<size>/2/pack.
	 */
	public TextureAtlas getComicPack(int type) {
		if ((comicIndex != type) && (comicPack != null)) {
			comicPack.dispose();
			comicPack = null;
		}
		if (comicPack == null) {
			// Only widths 320, 480 and 600 have a folder; any other width leaves comicPack null,
			// so the result is null.
			if (GameConfig.screenSize[0] == 320) {
				comicPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/comics_320_480/"+type+"/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 480) {
				comicPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/comics_480_800/"+type+"/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 600) {
				comicPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/comics_600_1024/"+type+"/pack", FileType.Internal));
			}
		}
		// comicIndex is recorded even when no atlas was built, so a repeat call with the same type
		// skips the dispose step.
		comicIndex = type;
		return comicPack;
	}

	public void disposeComicPack() {
		if (comicPack != null) {
			comicPack.dispose();			
			comicPack = null;
			// Resetting the index together with the atlas keeps the two fields in step.
			comicIndex = -1;
		}
	}

	/**
	 * The font getters share one pattern: load the .fnt and .png pair from gfx/font_600_1024 on
	 * first use, with flip set to false, then return the cached font.
	 */
	public BitmapFont getSmallFont() {
		if (smallFont == null) {
			smallFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda_small.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda_small.png"), 
								 false);
			// Linear filtering for minification and magnification smooths the glyphs when text is
			// drawn scaled.
			smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return smallFont;
	}
	
	public BitmapFont getSmallestFont() {
		if (smallestFont == null) {
			smallestFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda_smallest.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda_smallest.png"), 
								 false);
			smallestFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return smallestFont;
	}

	/**
	 * Backed by the contourFont field, which is loaded from the janda_contur files.
	 */
	public BitmapFont getLabelFont() {
		if (contourFont == null) {
			contourFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda_contur.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda_contur.png"), 
								 false);
			contourFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			contourFont.getRegion().getTexture().bind();
			// Repeat wrap makes texture coordinates outside 0..1 tile the glyph sheet rather than
			// clamp at its edge.
			contourFont.getRegion().getTexture().setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		}
		return contourFont;
	}
	
	public BitmapFont getFont() {
		if (defaultFont == null) {
			defaultFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda.png"), 
								 false);
			defaultFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return defaultFont;
	}
	
	public BitmapFont getBlueFont() {
		if (blueFont == null) {
			blueFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda_blue.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda_blue.png"),
								 false);
			blueFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return blueFont;
	}
	
	public BitmapFont getPriceFont() {
		if (goldFont == null) {
			goldFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/janda_gold.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/janda_gold.png"), 
								 false);
			goldFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return goldFont;
	}
	
	public BitmapFont getDoctorFont() {
		if (doctorFont == null) {
			doctorFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/doctor.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/doctor.png"), 
								 false);
			doctorFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return doctorFont;
	}
	
	public BitmapFont getLuckyFont() {
		if (luckyFont == null) {
			luckyFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/lucky.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/lucky.png"), 
								 false);
			luckyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return luckyFont;
	}
		
	public BitmapFont getTitleFont() {
		if (luckyBigContourFont == null) {
			luckyBigContourFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/lucky_big_contur.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/lucky_big_contur.png"), 
								 false);			
			luckyBigContourFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return luckyBigContourFont;
	}
			
	public BitmapFont getPearlFont() {
		if (luckyBlueFont == null) {
			luckyBlueFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/lucky_blue.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/lucky_blue.png"), 
								 false);			
			luckyBlueFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);			
		}
		return luckyBlueFont;
	}
			
	public BitmapFont getLuckySmallGreenFont() {
		if (luckySmallGreenFont == null) {
			luckySmallGreenFont = new BitmapFont(Gdx.files.internal("gfx/font_600_1024/lucky_small_green.fnt"),
								 Gdx.files.internal("gfx/font_600_1024/lucky_small_green.png"), 
								 false);			
			luckySmallGreenFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);			
		}
		return luckySmallGreenFont;
	}			

	/**
	 * Loads the UI atlas for the current screen width; any width other than 320, 480 or 600 leaves
	 * it null.
	 */
	public TextureAtlas getAtlas() {
		if (uiPack == null) {
			if (GameConfig.screenSize[0] == 320) {
				uiPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/ui_pack_320_480/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 480) {			
				uiPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/ui_pack_480_800/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 600) {
				uiPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/ui_pack_600_1024/pack", FileType.Internal));
			}
		}
		return uiPack;
	}

	/**
	 * All three widths read the same 600_1024 intro folder; other widths leave introPack null.
	 */
	public TextureAtlas getIntroPack() {
		if (introPack == null) {
			if (GameConfig.screenSize[0] == 320) {
				introPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/intro_pack_600_1024/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 480) {
				introPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/intro_pack_600_1024/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 600) {
				introPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/intro_pack_600_1024/pack", FileType.Internal));
			}
		}
		return introPack;
	}
	
	public void disposeIntroPack() {
		if (introPack != null) {
			introPack.dispose();
			introPack = null;
		}
	}
	
	/**
	 * Only width 600 has a common atlas; any other width returns null on every call.
	 */
	public TextureAtlas getCommonAtlas() {
		if (commonPack == null) {
			if (GameConfig.screenSize[0] == 600) {
				commonPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/common_600_1024/pack", FileType.Internal));
			}
		}
		return commonPack;
	}

	/**
	 * Backed by starterPack and freed by disposeStarterPack; like getCommonAtlas, only width 600
	 * loads it.
	 */
	public TextureAtlas getLevelAtlas() {
		if (starterPack == null) {
			if (GameConfig.screenSize[0] == 600) {
				starterPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/starter_pack_600_1024/pack", FileType.Internal));
			}
		}
		return starterPack;
	}

	public void disposeStarterPack() {
		if (starterPack != null) {
			starterPack.dispose();
			starterPack = null;
		}
	}
	

	/**
	 * Caches shop/creatures/<rank>.png by rank; no method here disposes these textures.
	 */
	public Texture getCreatureTexture(int rank) {
		Texture creatureTexture = (Texture)creatureTextures.get(rank);
		if (creatureTexture == null) {			
			creatureTexture = new Texture(Gdx.files.internal("shop/creatures/"+rank+".png"));
			creatureTextures.put(rank, creatureTexture);
		}
		return creatureTexture;
	}
	
	/**
	 * Same as getCreatureTexture but for shop/boost, with linear filtering set once when the
	 * texture is created.
	 */
	public Texture getBoostTexture(int rank) {
		Texture boostTexture = (Texture)boostTextures.get(rank);
		if (boostTexture == null) {			
			boostTexture = new Texture(Gdx.files.internal("shop/boost/"+rank+".png"));
			boostTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			boostTextures.put(rank, boostTexture);
		}
		return boostTexture;
	}
	
	public void setPrimaryView(TextureRegion view) {
		primaryView = view;	
	}
	
	public TextureRegion getPrimaryView() {
		return primaryView;
	}
	
	public void setSecondaryView(TextureRegion view) {
		secondaryView = view;
	}
	
	public TextureRegion getSecondaryView() {
		return secondaryView;		
	}
	
	/**
	 * Holds one background at a time. getLevelBackground(2) twice returns the same texture, and a
	 * following getLevelBackground(3) disposes image 2 and loads gfx/backgrounds/3.png.
	 */
	public Texture getLevelBackground(int index) {
		// The null check comes first, so after disposeBackground the image is loaded whatever
		// index was recorded.
		if (levelBackground == null) {
			levelBackground = new Texture(Gdx.files.getFileHandle("gfx/backgrounds/"+index+".png", FileType.Internal));
		}
		else if (index != backgroundIndex) {
			levelBackground.dispose();
			levelBackground = new Texture(Gdx.files.getFileHandle("gfx/backgrounds/"+index+".png", FileType.Internal));
		}	
		backgroundIndex = index;
		return levelBackground;
	}
	
	/**
	 * Resetting the index makes the next getLevelBackground load even for the same index.
	 */
	public void disposeBackground() {
		backgroundIndex = -1;
		if (levelBackground != null) {
			levelBackground.dispose();
			levelBackground = null;
		}
	}
	
	/**
	 * Only a stored reference, separate from levelBackground; this class never disposes it.
	 */
	public void setBackground(Texture background) {
		this.background = background;
	}
	
	public Texture getBackground() {
		return background;
	}

	/**
	 * Loads any missing creature atlas for the player's attackers and for the level's items, plus
	 * the shield packs of attacker shields. Ranks already in creaturePacks are skipped, so repeated calls
	 * load nothing twice.
	 */
	public void loadAll(List shopItems) {
		synchronized (this) {
			List items;
			int i;
			// Each pass checks the key first, so two units sharing textureId 5 load
			// gfx/creatures_<size>/5/pack only once.
			for (i=0; i<levelParser.level.attackers.size(); i++) {
				Attacker attacker = (Attacker)levelParser.level.attackers.get(i);			
				String rank = Integer.toString(attacker.textureId);
				if (!creaturePacks.containsKey(rank)) {					
					int index = attacker.textureId;
					TextureAtlas atlas = null;									
					// This pack picks its folder from GameConfig.verbose, not from the screen
					// width.
					if (GameConfig.verbose) {
						atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_320_480/"+index+"/pack", FileType.Internal));
					}
					else {
						atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_600_1024/"+index+"/pack", FileType.Internal));
					}
					putCreaturePack(attacker.textureId, atlas);
				}
				// getShieldPack caches per label.textureId, so shields repeated across units load
				// once; the nested lock on this is reentrant.
				if (attacker.shields != null && attacker.shields.size() > 0) {
					for (int j=0; j<attacker.shields.size(); j++) {
						getShieldPack((Label)attacker.shields.get(j));	
					}
				}				
			}
			// shopItems must not be null; every entry is cast to BaseItem.
			items = shopItems;
			for (i=0; i<items.size(); i++) {
				BaseItem item = (BaseItem)items.get(i);
				String rank = Integer.toString(item.textureId);
				if (!creaturePacks.containsKey(rank)) {					
					int index = item.textureId;
					TextureAtlas atlas = null;
					if (GameConfig.verbose) {
						atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_320_480/"+index+"/pack", FileType.Internal));
					}
					else {
						atlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_600_1024/"+index+"/pack", FileType.Internal));
					}
					putCreaturePack(item.textureId, atlas);
				}
			}
		}
	}
		
	/**
	 * Loads and caches the atlas for the item's rank when it is missing. The result is the same as
	 * loadAll would have stored.
	 */
	public synchronized TextureAtlas getCreaturePack(BaseItem item) {
		TextureAtlas result = findCreaturePack(item);
		if (result == null) {
			int index = item.textureId;					
			if (GameConfig.verbose) {
				result = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_320_480/"+index+"/pack", FileType.Internal));						
			}
			else {
				result = new TextureAtlas(Gdx.files.getFileHandle("gfx/creatures_600_1024/"+index+"/pack", FileType.Internal));						
			}			
			putCreaturePack(index, result);			
		}
		return result;
	}

	private synchronized TextureAtlas findCreaturePack(BaseItem item) {
		return (TextureAtlas)creaturePacks.get(Integer.toString(item.textureId));
	}
	
	/**
	 * Disposes every effect atlas and then clears the map, so later loadEffectPack calls reload
	 * from file.
	 */
	private synchronized void disposeEffectPacks() {
		String name = null;
		Set set = null;
		Iterator iterator;				
		set = getEffectPacks().keySet();
		iterator = set.iterator();
		while (iterator.hasNext()) {
			name = (String)iterator.next();
			TextureAtlas textureAtlas = (TextureAtlas)getEffectPacks().get(name);
			textureAtlas.dispose();
		}
		getEffectPacks().clear();
		
	}

	/**
	 * Unloads effect packs whose code is neither -1 nor used by any given item or player attacker.
	 * This is the same test as refreshEffectPacks, minus the loading.
	 */
	private synchronized void unloadUnusedEffectPacks(List items) {
		Enumeration keys = abilityIds.keys();
		while (keys.hasMoreElements()) {
			boolean found = false;
			String effect = (String)keys.nextElement();
			List codes = (List)abilityIds.get(effect);			
			found = codes.contains(-1); 
			if (!found) {
				for (int i=0; i<items.size(); i++) {					
					// Each loop overwrites found and breaks on the first match, so found stays
					// true only when a match ends the loop.
					found = codes.contains(((BaseItem)items.get(i)).id);
					if (found) {
						break;
					}
				}
			}
			if (!found) {
				for (int i=0; i<levelParser.level.attackers.size(); i++) {
					found = codes.contains(((Attacker)levelParser.level.attackers.get(i)).id);
					if (found) {
						break;
					}
				}
			}
			if (!found) {
				unloadEffectPack(effect);
			}			
		}
	}

	/**
	 * Frees every creature atlas whose key matches neither a textureId in items nor one in
	 * level.attackers, then prunes effect packs against the same lists. For example, with packs
	 * "3" and "7", items using textureId 3 and no units, pack "7" is disposed and removed while
	 * "3" stays.
	 */
	public synchronized void releaseUnusedPacks(List items) {
		Object key = null;
				
		Enumeration keys = creaturePacks.keys();
		while (keys.hasMoreElements()) {
			boolean found = false;
			key = keys.nextElement();
			for (int i=0; i<items.size(); i++) {					
				// Keys are strings, so the textureId is converted with Integer.toString before
				// comparing; comparing the int itself would never match.
				found = key.equals(Integer.toString(((BaseItem)items.get(i)).textureId));
				if (found) {
					break;
				}
			}
			if (!found) {
				for (int i=0; i<levelParser.level.attackers.size(); i++) {
					found = key.equals(Integer.toString(((Attacker)levelParser.level.attackers.get(i)).textureId));
					if (found) {
						break;
					}
				}
			}
			if (!found) {
				((TextureAtlas)creaturePacks.get(key)).dispose();
				creaturePacks.remove(key);
			}
		}
		
		// Effect pruning follows the creature pruning and uses the same items list.
		unloadUnusedEffectPacks(items);
	}		
				
	/**
	 * Frees creature, effect and shield atlases and all sounds; fonts, the UI, bullet, intro,
	 * comic and background assets are left alone.
	 */
	public synchronized void disposeAll() {
		if (creaturePacks.size() > 0) {
			Enumeration keys = creaturePacks.keys();				
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				((TextureAtlas)creaturePacks.get(key)).dispose();
			}		
			creaturePacks.clear();
		}
		disposeEffectPacks();
		disposeSounds();
		disposeRetiredSounds();
		disposeShieldPacks();
	}		
	
	/**
	 * Disposes all sounds, then keeps only the creature atlases used by level.attackers and the
	 * shield atlases named by those units' shields; shop items do not keep a creature atlas alive
	 * here, unlike releaseUnusedPacks.
	 */
	public void releaseLevelAssets() {
		synchronized (this) {
			disposeSounds();
			disposeRetiredSounds();
			Enumeration keys = creaturePacks.keys();				
			while (keys.hasMoreElements()) {
				boolean found = false;
				String key = (String)keys.nextElement();
				for (int i=0; i<levelParser.level.attackers.size(); i++) {
					if (key.equals(Integer.toString(((Attacker)levelParser.level.attackers.get(i)).textureId))) {
						found = true;
						break;
					}
				}
				if (!found) {
					((TextureAtlas)creaturePacks.get(key)).dispose();
					creaturePacks.remove(key);					
				}
			}		
			Enumeration shieldKeys = shieldPacks.keys();
			while (shieldKeys.hasMoreElements()) {
				boolean found = false;
				// Shield keys are boxed label.textureId values, as stored by getShieldPack.
				Integer key = (Integer)shieldKeys.nextElement();
				for (int i=0; i<levelParser.level.attackers.size(); i++) {
					List tags = ((Attacker)levelParser.level.attackers.get(i)).shields;
					// A unit with a null shields list matches no shield key and is skipped.
					if (tags != null) {
						for (int j=0; j<tags.size(); j++) {
							Label label = (Label)tags.get(j);
							// key is unboxed for the comparison, so equal values match even when
							// the Integer objects differ.
							if (label.textureId == Integer.valueOf(key)) {
								found = true;
								break;
							}
						}
					}
					if (found) {
						break;
					}
				}
				if (!found) {
					((TextureAtlas)shieldPacks.get(key)).dispose();
					shieldPacks.remove(key);					
				}
			}
		}
	}
	
	/**
	 * The textureId is stored as a string key, and the lookups above compare against
	 * Integer.toString(textureId).
	 */
	public synchronized void putCreaturePack(int rank, TextureAtlas pack) {		
		// Replaces any atlas already stored for the rank without disposing it.
		creaturePacks.put(Integer.toString(rank), pack);
	}
	
	/**
	 * Shield packs are cached per label.textureId. The screen width picks the folder.
	 */
	public synchronized TextureAtlas getShieldPack(Label label) {		
		// label.textureId is boxed for the lookup, matching the boxed key put below.
		TextureAtlas result = (TextureAtlas)shieldPacks.get(label.textureId);
		if (result == null) {			
			// For a width other than 320, 480 or 600, null is put and the later get misses, so
			// each call retries the width checks.
			if (GameConfig.screenSize[0] == 320) {
				result = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/shield_pack_320_480/" + label.textureId + "/pack", FileType.Internal));				
			}
			else if (GameConfig.screenSize[0] == 480) {
				result = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/shield_pack_480_800/" + label.textureId + "/pack", FileType.Internal));				
			}
			else if (GameConfig.screenSize[0] == 600) {
				result = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/shield_pack_600_1024/" + label.textureId + "/pack", FileType.Internal));				
			}
			shieldPacks.put(label.textureId, result);
		}
		return result;
	}
	
	public synchronized void disposeShieldPacks() {		
		Iterator keys = shieldPacks.keySet().iterator();
		while (keys.hasNext()) {
			Integer key = (Integer)keys.next();						
			((TextureAtlas)shieldPacks.get(key)).dispose();			
		}
		shieldPacks.clear();
	}
	
	/**
	 * Loaded for the current screen width on first call and cached; no method here disposes it.
	 */
	public TextureAtlas getBulletPack() {
		if (bulletPack == null) {
			if (GameConfig.screenSize[0] == 320) {
				bulletPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/bullet_pack_320_480/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 480) {			
				bulletPack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/bullet_pack_480_800/pack", FileType.Internal));
			}
			else if (GameConfig.screenSize[0] == 600) {
				bulletPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/bullet_pack_600_1024/pack", FileType.Internal));
			}
		}
		return bulletPack;
	}
	
	/**
	 * Loaded as a Sound, which libGDX keeps fully in memory, rather than the streamed Music used
	 * by getSound.
	 */
	public Sound getClickSound() {
		if (buttonSound == null) {
			buttonSound = Gdx.audio.newSound(Gdx.files.getFileHandle("audio/buttonSound.ogg", FileType.Internal));
		}
		return buttonSound;
	}
	
	/**
	 * Loads gfx/effects_pack_600_1024/<name>/pack on first request regardless of screen width, and
	 * caches it by name.
	 */
	public TextureAtlas loadEffectPack(String name) {
		TextureAtlas pack = (TextureAtlas)getEffectPacks().get(name);		
		if (pack == null) {			
				pack = new TextureAtlas(
					Gdx.files.getFileHandle("gfx/effects_pack_600_1024/"+name+"/pack", FileType.Internal));
			getEffectPacks().put(name, pack);
		}
		return pack;
	}	
	
	/**
	 * Disposes before removal; a name not in the map is ignored, so unloading twice is harmless.
	 */
	public void unloadEffectPack(String name) {
		TextureAtlas atlas = (TextureAtlas)effectPacks.get(name);
		if (atlas != null) {
			atlas.dispose();				
			effectPacks.remove(name);
		}
	}
	
	/**
	 * Only width 600 loads this atlas; other widths return null.
	 */
	public TextureAtlas getParticleEffectPack() {
		if (particleEffectPack == null) {
			if (GameConfig.screenSize[0] == 600) {
				particleEffectPack = new TextureAtlas(
						Gdx.files.getFileHandle("gfx/particleEffect/particleEffect/pack", FileType.Internal));
			}
		}
		return particleEffectPack;
	}
	
	/**
	 * Returns the live map itself, so changes made by a caller alter the cache the load and unload
	 * methods use.
	 */
	public HashMap getEffectPacks() {
		return effectPacks;
	}	

	/**
	 * Loops a track that is already loaded; a name never loaded stays silent.
	 */
	public void playMusic(String sound) {
		Music track = findTrack(sound);
		if (track != null) {
			// Looping is turned on each call; playSound turns it back off when it replays the same
			// track.
			track.setLooping(true);
			track.play();
		}
	}

	/**
	 * The folder particle effects read their images from.
	 */
	public FileHandle getParticleImagesDir() {
		return Gdx.files.getFileHandle("gfx/particleEffect", FileType.Internal);
	}

	/**
	 * Both regions are only stored here; nothing in this class reads or frees them.
	 */
	public void setSparkleRegion(AtlasRegion region) {
		sparkleRegion = region;
	}

	public void setStarRegion(AtlasRegion region) {
		starRegion = region;
	}
}
