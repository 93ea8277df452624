/*
 * Drives the game from the render loop: each frame first runs tasks queued from other threads,
 * then clears the screen and advances the ticker, the current screen and every Updatable by the
 * same delta. create must run before showScreen or render, since it builds gameContext, transition
 * and ticker. Every screen change reuses one LoadingScreen and hands it a ShowScreenCallback
 * naming the target step. Pausing a GameHost screen posts a pause dialog on the UI thread, and
 * work coming back from that thread re-enters through queueTask. Achievement listeners live in a
 * list guarded by the object lock, and unlock checks read progress from gameContext settings.
 */
package garteto.game;

import com.taldetor.android.fishguard.activity.FishGuardActivity;
import com.taldetor.android.fishguard.activity.ScreenStackController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garteto.tween.Action;
import garteto.action.FrameTicker;
import garteto.ads.ActorAccessor;
import garteto.tracking.AchievementListener;
import garteto.tracking.AchievementTracker;
import garteto.tracking.AnalyticsTracker;
import garteto.au.LoadingScreen;
import garteto.au.GameHost;
import garteto.utils.GameConfig;
import garteto.utils.Updatable;
import garteto.cache.CacheManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import garteto.editor.BaseLevelScreen;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import garteto.scene.Actor;
import garteto.shop.OptionsDialog;

/**
 * Top-level controller. It owns the shared game context, sends every screen change through a
 * loading transition, and passes achievement events to the registered listeners.
 */
public class GameController extends ScreenStackController
{
	/**
	 * Reused for every screen change; showScreen only swaps its showAction.
	 */
	private LoadingScreen transition;
	/**
	 * While true, render returns at once, so queued tasks, the ticker, the screen and updatables
	 * all wait.
	 */
	private boolean paused = false;
	public CacheManager gameContext;
	public int phase = 1;
	/**
	 * Step indexes for showScreen; they are instance fields, so reading them needs a controller.
	 */
	public final int STEP_LEVEL_SELECT = 0;
	public final int STEP_GAME = 1;
	public final int STEP_EDITOR = 2;
	public final int STEP_NONE = 3;
	public final int STEP_PACK_SELECT = 4;
	public final int STEP_MAIN_MENU = 5;
	public final int STEP_COMIC = 6;
	public final int STEP_BLANK = 7;
	public int level;
	/**
	 * Passed by value to the AnalyticsTracker in create, so a later change does not reach that
	 * tracker.
	 */
	public long variant = 1L;
	/**
	 * Raw list; render casts each entry to Updatable, so any other object added here throws
	 * ClassCastException on the next frame.
	 */
	public ArrayList updatables = new ArrayList();
	public FrameTicker ticker;
	/**
	 * Filled by queueTask from any thread and drained by render; both hold this list's lock.
	 */
	private ArrayList pendingTasks = new ArrayList();
	/**
	 * Both filters stay null until setTextureFilter receives 1 or 2.
	 */
	private TextureFilter minFilter = null;
	private TextureFilter magFilter = null;
	public FishGuardActivity activity;
	public OptionsDialog pauseDialog = null;
	/**
	 * Set by showPauseDialog and never cleared in this class; while true, pause skips posting
	 * another dialog.
	 */
	public boolean interrupted = false;
	private List listeners = new ArrayList();
	boolean quickPlay = false;
	
	/**
	 * Publishes itself as GameEngine.controller, so GameEngine.current works once a screen is set.
	 */
	public GameController(FishGuardActivity activity)
	{
		this.activity = activity;
		GameEngine.controller = this;
	}

	@Override
	public void create()
	{
		// gameContext and transition must exist before showScreen runs, because showScreen writes
		// into transition and the load step reads gameContext.
		gameContext = new CacheManager(this);
		transition = new LoadingScreen(this);
		// Starts at STEP_MAIN_MENU (5), which loads levels if needed and then shows the menu screen.
		showScreen(STEP_MAIN_MENU);
		// Registers the accessor Action uses for Actor targets.
		Action.registerAccessor(Actor.class, new ActorAccessor());
		
		Action.setAttributeLimit(5);
		ticker = new FrameTicker();
		// Listeners are added after gameContext is built, because the achievement tracker takes
		// its creatures and imageCache.
		addListener(new AnalyticsTracker(activity, variant));
		addListener(new AchievementTracker(gameContext.creatures, gameContext.imageCache));
		
		gameContext.updateListener = new AdInitListener(this);
	}

	public TextureFilter getMinFilter()
	{
		return minFilter;
	}

	public TextureFilter getMagFilter()
	{
		return magFilter;
	}
	
	public void setQuickPlay(boolean value)
	{
		quickPlay = value;
	}
	
	public boolean isQuickPlay()
	{
		return quickPlay;
	}
	
	/**
	 * Every change goes through the transition. index is one of the STEP_ values, and one without
	 * a case in ScreenLoadTask, such as STEP_NONE, leaves the transition showing.
	 */
	public void showScreen(int index)
	{
		// A second call before the transition finishes overwrites showAction, so only the latest
		// index is kept.
		transition.showAction = new ShowScreenCallback(this, index);
		setScreen(transition);
	}
	
	/**
	 * Coins are added only when the engine reports a collect, and the whole amount is added: 120
	 * coins with amount 5 becomes 125.
	 */
	public boolean tryCollect(int amount, com.badlogic.gdx.math.Vector2 position, float delay)
	{
		// GameEngine.current goes through the current screen's view, so a screen must be showing.
		boolean result = GameEngine.current().collectCoins(amount, position, delay);
		
		if (result)
		{
		 	this.gameContext.settings.setCoins(this.gameContext.settings.getCoins() + amount);
		}
		
		return result;
	}
	
	@Override
	public void pause()
	{
		paused = false;
		// With a GameHost current and no progress dialog already posted, pausing opens the
		// progress dialog instead of pausing the screen directly.
		if (getCurrentScreen() instanceof GameHost && !interrupted) {
			showPauseDialog();
		} else {
			getCurrentScreen().setPaused(false);
		}
	}

	@Override
	public void resume()
	{
		paused = true; // suppress render() calls
		super.resume();
	}
	
	@Override
	public void render()
	{
		if (paused)
		{
			// don't render while suppressed
			return;
		}
	    
		// Queued tasks run here first, under the lock queueTask uses. Each task is removed before
		// it runs, and a task queued by a running task is drained in the same pass.
		synchronized (pendingTasks) {
			while (pendingTasks.size() != 0) {
				Runnable task = (Runnable) pendingTasks.remove(0);
				if (task != null) task.run();
			}
	    }
		
		// Only the colour buffer is cleared each frame.
		Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
		float delta = Gdx.graphics.getDeltaTime();
		// The ticker advances before the screen, so its work for this frame is applied first.
		ticker.update(delta);
		getCurrentScreen().update(delta);
		// An index loop, so a child that removes itself during update raises no
		// ConcurrentModificationException, but the next child is skipped for that frame.
		for (int i = 0; i < updatables.size(); i++) {
			Updatable child = (Updatable) updatables.get(i);
			child.update(delta);
		}
	}

	/**
	 * Index 1 selects linear filtering and 2 selects nearest. Any other value is still saved to
	 * preferences but leaves both filters as they were, which is null until set.
	 */
	public void setTextureFilter(int index)
	{
		// Uses GameEngine.controller instead of this; they are the same object once the
		// constructor has run.
		GameEngine.controller.gameContext.settings.preferences.setImgQuality(index);

		if (index == 1)
		{
			minFilter = (TextureFilter.Linear);
			magFilter = (TextureFilter.Linear);
		}
		else if (index == 2)
		{
			minFilter = (TextureFilter.Nearest);
			magFilter = (TextureFilter.Nearest);
		}
	}
	
	public void showPauseDialog()
	{
		// interrupted is set before the dialog is posted, so a later pause does not post a second
		// one.
		interrupted = true;
		// The screen is paused here on the calling thread, because the dialog itself may appear
		// later on the UI thread.
		getCurrentScreen().pause();
		PauseDialogTask task = new PauseDialogTask(this);
		// The dialog is built and shown on the Android UI thread, not the render thread.
		runOnUi(task);
	}

	/**
	 * May be called from any thread. The task runs at the start of the next update that paused
	 * does not suppress.
	 */
	public void queueTask(Runnable task)
	{
		synchronized (pendingTasks) {
			pendingTasks.add(task);
	    }		
	}

	/**
	 * Android's runOnUiThread runs the task at once when already on the UI thread and otherwise
	 * posts it.
	 */
	public void runOnUi(Runnable task)
	{
		activity.runOnUiThread(task);
	}

	/**
	 * Returns false if child was not in the list. Unlike pendingTasks this list has no lock, and
	 * render reads it without one.
	 */
	public boolean removeUpdatable(Updatable child)
	{
		return updatables.remove(child);
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	/**
	 * All listener methods share the object lock, so adding or removing cannot interleave with a
	 * dispatch in progress.
	 */
	public synchronized void addListener(AchievementListener listener) {
	    listeners.add(listener);
	}

	public synchronized void removeListener(AchievementListener listener) {
	    listeners.remove(listener);
	}

	/**
	 * Calls onAction in the order listeners were added; an exception from one listener stops the
	 * rest from hearing the event.
	 */
	public synchronized void dispatchEvent(String type, BaseLevelScreen screen, Actor target) {

		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			AchievementListener listener = (AchievementListener) iter.next();
			listener.onAction(type, screen, target);
		}
	}

	/**
	 * Every listener gets onFinish before the list is emptied.
	 */
	public synchronized void clearListeners() {
		// A listener that adds or removes listeners from onFinish holds the same lock, so the
		// ArrayList iterator throws ConcurrentModificationException.
		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			AchievementListener listener = (AchievementListener) iter.next();
			listener.onFinish();
		}
		// Reached only after every onFinish returns; if one throws, the list is left as it was.
		listeners.clear();

	}

	public synchronized void notifyError(Throwable e) {

		Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			AchievementListener listener = (AchievementListener) iter.next();
			listener.onError(e);
		}
	}
	/**
	 * Tier checks read progress slot 1: tier two needs 4 or more and tier three needs 5 or more.
	 * debugMode unlocks both.
	 */
	public boolean isTierTwoUnlocked() {
		// With progress 4 this is true while isTierThreeUnlocked is false; with 5 both are true.
		return (gameContext.settings.preferences.getProgress(1) >= 4) || GameConfig.debugMode;
	}
	public boolean isTierThreeUnlocked() {
		return (gameContext.settings.preferences.getProgress(1) >= 5) || GameConfig.debugMode;
	}
	public boolean canUseSocial() {
		// Requires both tier two and the shopEnabled config flag.
		return isTierTwoUnlocked() && gameContext.creatures.config.shopEnabled;
	}
	/**
	 * Same test as isTierTwoUnlocked.
	 */
	public boolean isTierTwoReady() {
		return (gameContext.settings.preferences.getProgress(1) >= 4) || GameConfig.debugMode;
	}
	
}
