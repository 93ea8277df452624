/*
 * Plays the real activity under Robolectric. launch builds and sets up the activity, and open
 * picks a pack and level in the settings, shows screen 1 and keeps its game view and battle stage.
 * Time passes only through run, which advances the paused main looper, so every touch, key, drop
 * or cast is followed by a short run for the game to handle it. Stage points have y pointing up
 * while the window's pixels have y pointing down, so touch flips y against the 600-pixel height.
 * Other helpers read game data through GameEngine.controller.gameContext.
 */
package garteto.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import garteto.ability.SegmentedEnemy;
import garteto.anim.ItemBubble;
import garteto.anim.PowerButton;
import garteto.cache.CacheManager;
import garteto.creature.Creature;
import garteto.game.GameEngine;
import garteto.model.Defender;
import garteto.model.Transform;
import garteto.scene.Actor;
import garteto.scene.Group;

/** Plays a level through the activity: touches go through its window in screen pixels (1024x600). */
@RunWith(RobolectricTestRunner.class)
public abstract class LevelPlay {
    protected ActivityController<FishGuardActivity> controller;
    protected FishGuardActivity activity;
    /**
     * game and stage stay null until open has run; tests that skip open must not use them.
     */
    protected GameScreen game;
    protected BattleScreen stage;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(FishGuardActivity.class).setup();
        activity = controller.get();
        // Idling 3 s lets the activity's startup tasks finish before any test touches the game.
        run(3);
    }

    /** Plays the level as the level picker leaves it selected. */
    protected void open(int pack, int level) {
        // Pack and level are selected before showScreen, so the screen being built reads the new
        // selection.
        data().settings.selectPack(pack);
        data().settings.selectLevel(level);
        GameEngine.controller.showScreen(1);
        run(3);
        // The view is read only after the 3 s run, once showScreen's work has run on the looper.
        game = (GameScreen) GameEngine.controller.getCurrentScreen().getView();
        stage = (BattleScreen) game.levelStage;
    }

    protected void run(float seconds) {
        // Seconds are converted to whole milliseconds by truncation: 0.05 becomes 50 ms, and
        // anything under 0.001 becomes 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A touch at a stage point (y up), sent as the screen pixel it is drawn at. */
    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Flips the stage y to pixel rows: stage point y = 100 becomes row 500 of the 600-pixel
        // window.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 600 - y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event is recycled back to MotionEvent's pool once dispatch has returned, and is not
        // used after that.
        event.recycle();
        // A 50 ms run after each event lets handlers posted by the touch run before the next one
        // is sent.
        run(0.05f);
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of an actor. */
    protected void tap(Actor a) {
        // Starts at the actor's local middle and maps the point into each parent's space in turn.
        // Each step scales around the actor's origin, then offsets by the actor's x and y.
        // Example: a 40x20 actor at (100, 50) with origin (0, 0) and scale 2 maps (20, 10) to
        // (140, 70). The loop stops below the parentless root, so the result is in root
        // coordinates.
        float x = a.width / 2, y = a.height / 2;
        for (; a.parent != null; a = a.parent) {
            x = a.x + a.originX + (x - a.originX) * a.scaleX;
            y = a.y + a.originY + (y - a.originY) * a.scaleY;
        }
        tap(x, y);
    }

    protected void menuKey() {
        // The key goes straight to the activity's onKeyDown rather than through the window, and
        // one second is idled for what it opens.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        run(1);
    }

    /** Presses shop bubble n (defenders first, then producers). */
    protected Vector2 press(int n) {
        ItemBubble b = (ItemBubble) game.slotBubbles.get(n);
        Vector2 from = new Vector2(b.x + b.width / 2, b.y + b.height / 2);
        // Only ACTION_DOWN is sent: the press stays held until dropOn moves and releases it.
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        return from;
    }

    /** The middle of a board cell, in stage points. */
    protected Vector2 cellMiddle(int column, int row) {
        Vector2 cell = stage.grid.cellPosition(column, row);
        return new Vector2(cell.x + stage.grid.cellWidth / 2, cell.y + stage.grid.cellHeight / 2);
    }

    /** Drags the pressed bubble onto the cell and lets go; returns the unit placed last. */
    protected Creature dropOn(Vector2 from, int column, int row) {
        Vector2 to = cellMiddle(column, row);
        // Five moves at 1/5 to 5/5 of the way, so the drag passes through intermediate points and
        // its last move lands on the cell's middle.
        for (int i = 1; i <= 5; i++)
            touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        // Returns the newest creature on the stage, which can be an earlier unit when the drop
        // placed nothing; it is null only when the stage has no creatures at all.
        return stage.creatures.isEmpty() ? null : stage.creatures.lastElement();
    }

    protected Creature drop(int n, int column, int row) {
        return dropOn(press(n), column, row);
    }

    /** Places a defender on a cell as a drop from the shop does. */
    protected void place(Defender data, int column, int row) {
        Vector2 at = cellMiddle(column, row);
        // placeDefender reports success; the assertion fails the test when the cell takes nothing.
        assertTrue(stage.placeDefender(data, at.x, at.y));
    }

    /** Opens the spell menu by its bar and taps spell slot n (0 is the bottom row). */
    protected void cast(int n) {
        PowerButton power = shown(PowerButton.class);
        Actor bar = power.getActors().get(1);
        // The tap lands 10 points above the bottom of the bar, child 1 of the power button, at its
        // horizontal middle. The run afterwards lets the slot group, child 2, open.
        tap(power.x + bar.x + bar.width / 2, power.y + bar.y + 10);
        run(1);
        Group slots = (Group) power.getActors().get(2);
        Actor slot = slots.getActors().get(n);
        // Slot coordinates add the power button's, the slot group's and the slot's x and y, with
        // no scaling applied.
        tap(power.x + slots.x + slot.x + slot.width / 2, power.y + slots.y + slot.y + slot.height / 2);
    }

    /** The topmost actor of the given type on the game screen, or null. */
    protected <T> T shown(Class<T> type) {
        // Only direct children of the root are searched, from the last one (drawn on top) back to
        // the first.
        for (int i = game.getRoot().getActors().size() - 1; i >= 0; i--)
            if (type.isInstance(game.getRoot().getActors().get(i)))
                return type.cast(game.getRoot().getActors().get(i));
        return null;
    }

    /** The attackers on the board, lane by lane. */
    protected List<SegmentedEnemy> attackers() {
        List<SegmentedEnemy> all = new ArrayList<SegmentedEnemy>();
        for (Transform lane : stage.lanes)
            for (Object enemy : lane.attackers)
                all.add((SegmentedEnemy) enemy);
        return all;
    }

    /** The open dialog, or null. */
    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ShadowDialog gives the most recent dialog even after it closed; one that is no longer
        // showing counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    protected static CacheManager data() {
        return GameEngine.controller.gameContext;
    }

    protected int pearls() {
        // The profile's pearls value is cast to int, which drops any fraction.
        return (int) data().settings.getProfile().pearls;
    }

    protected int coins() {
        return data().settings.getCoins();
    }
}
