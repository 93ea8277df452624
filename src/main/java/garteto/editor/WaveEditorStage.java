/*
 * Lays out a level's waves on a five-row grid and lets the user edit them by touch. The
 * constructor reads the parsed level and builds waveEnds and the grid; createDelimiters then adds
 * one delimiter and the attacker actors for each wave. touchDown picks up an attacker or
 * delimiter, touchDragged moves it or pans the stage, and touchUp commits the change through
 * moveAttackerToColumn or moveDelimiter. These keep level.waves, waveEnds, delimiters and each
 * attacker's tail index (its wave) and body index (its entry position) in step. Holding a touch
 * for two seconds opens an attacker dialog, and addWave and removeWave edit the wave list
 * directly.
 */
package garteto.editor;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

import garteto.model.Defender;
import garteto.model.Node;
import garteto.model.Palette;
import garteto.model.Producer;
import garteto.model.Transform;
import garteto.ability.ChildSpawner;
import garteto.ability.SegmentedEnemy;
import garteto.creature.Creature;
import garteto.skills.BaseSkill;
import garteto.grid.Cell;
import garteto.grid.GridView;
import garteto.ui.HintOverlay;
import garteto.ui.TutorialControls;
import garteto.utils.AppUtils;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;
import garteto.bullet.Bullet;
import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.ui.ButtonActor;

public class WaveEditorStage extends LevelStage {

    /**
     * Wave units are multiplied by this to give pixels at zoom 1 for waveEnds, delimiter x and
     * attacker x; static, so one value is shared by every instance.
     */
    public static int cellScale = 10;
    /**
     * One delimiter actor per wave, in wave order; entry i sits at the end of wave i.
     */
    public Vector delimiters;
    /**
     * True from touchDown until touchUp or showAttackerDialog; update counts idle time only while
     * it is set.
     */
    boolean dragging;
    /**
     * Wave chosen for new attackers: update sets it on a long press and spawnEnemy reads it.
     */
    int currentWaveIndex;
    /**
     * Cell under the last touchDown; touchUp and moveAttackerToColumn use it as the drag's
     * starting cell and row.
     */
    Vector2 touchedCell;
    /**
     * Cumulative end of each wave, in wave units times cellScale and not multiplied by zoom;
     * screen positions multiply these by zoom. Entries stay ascending and parallel to
     * level.waves and delimiters.
     */
    private int[] waveEnds;
    public BaseLevelScreen view;
    /**
     * Seconds held since the last reset. Attacker or delimiter drags, a horizontal move of a
     * quarter cell, and touchUp reset it; above 2 it opens the dialog.
     */
    protected float idleTime;
    private Palette currentWave;
    /**
     * Label that follows a dragged attacker and shows its x in wave units.
     */
    private HintOverlay positionLabel;
    /**
     * Attacker under the current touch, or null; touchDragged moves it in preference to a grabbed
     * delimiter.
     */
    private SegmentedEnemy draggedAttacker;
    private TutorialControls draggedDelimiter;
    private int totalWidth;
    /**
     * Running start of the wave being laid out, in units, advanced by createDelimiters before each
     * addAttackerButtons call.
     */
    private int waveStartX;
    /**
     * Last accepted touch position; -1 means no touch is in progress, which the pan check in
     * touchDragged relies on.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Reused scratch vector that receives toChildCoordinates results.
     */
    private Vector2 tmpVec;

    /**
     * createDelimiters is not called here, so the stage has no delimiters or attackers until a
     * caller runs it.
     */
    public WaveEditorStage(TextureAtlas atlas, BaseLevelScreen view) {
        super();
        this.view = view;
        idleTime = 0;
        delimiters = new Vector(1);
        dragging = false;

        totalWidth = 0;
        waveStartX = 0;
        lastTouchX = -1;
        lastTouchY = -1;
        draggedAttacker = null;
        draggedDelimiter = null;
        tmpVec = new Vector2();
        // level must be set before waveEnds is sized and initLayout reads its waves.
        level = view.screen.game.gameContext.levelParser.getLevel();
        waveEnds = new int[level.waves.size()];
        initLayout(atlas);
    }

    /**
     * Builds waveEnds from the level, sizes and adds the grid, creates one Transform per row in
     * lanes, and adds the position label.
     */
    private void initLayout(TextureAtlas atlas) {

        for (int i = 0; i < level.waves.size(); i++) {
            // Ends are cumulative. Waves (index 2, count 8) and (index 0, count 5) give 10 and 15,
            // which become 100 and 150 after scaling.
            totalWidth += ((Palette) level.waves.get(i)).waitTime + ((Palette) level.waves.get(i)).duration;
            waveEnds[i] = ((Palette) level.waves.get(i)).waitTime + ((Palette) level.waves.get(i)).duration;


            if (i != 0) {
                waveEnds[i] += waveEnds[i - 1];
            }

        }

        for (int i = 0; i < waveEnds.length; i++) {
            waveEnds[i] *= cellScale;
        }

        AtlasRegion cellTexture = atlas.findRegion("cell");
        // Needs at least one wave, because the last end is read without a check. The grid gets at
        // least 9 columns.
        int columns = waveEnds[waveEnds.length - 1] / cellTexture.packedWidth;
        // Integer division: a last end of 150 with 64-pixel cells gives 2 columns, which is raised
        // to 9 here.
        if (columns < 9) {
            columns = 9;
        }
        // Five rows, plus two extra columns beyond the waves' length.
        grid = new GridView(5, columns + 2, cellTexture, view);
        addActor(grid);
        grid.buildLabels((float) cellScale);

        // One queue entry per row, so row numbers index lanes directly.
        for (int i = 0; i < 5; i++) {
            Transform tmp = new Transform();
            // Lanes entry i starts at the position of column 0, row i; touchDown, removeWave and
            // the move methods later scan these lists. The local tmpVec shadows the field of the
            // same name.
            Vector2 tmpVec = grid.cellPosition(0, i);
            tmp.x = tmpVec.x;
            tmp.y = tmpVec.y;
            lanes.add(tmp);
        }

        // Shifts the grid left by one cell, so column 0 starts left of the stage origin.
        grid.x -= grid.cellWidth;

        positionLabel = new HintOverlay(view);
        addActor(positionLabel);
        positionLabel.visible = true;
        // The label stays visible and is parked off to the left instead. The same -100 hides it
        // again after drags.
        positionLabel.x = -100;
    }

    /**
     * Walks the waves in order, lays out each wave's attackers from waveStartX, and adds a
     * delimiter at its cumulative end. Call it once, because waveStartX and delimiters keep
     * growing.
     */
    public void createDelimiters() {
        // dist is the cumulative end in units, equal to waveEnds[i] / cellScale.
        int dist = 0;
        for (int i = 0; i < level.waves.size(); i++) {
            // currentWave must be set before addAttackerButtons, which reads it.
            currentWave = (Palette) level.waves.get(i);
            dist += currentWave.waitTime + currentWave.duration;
            if (i != 0) {
                // waveStartX is where wave i's entries start, in units. Waves (2, 8) and (3, 5)
                // give 2, then 2 + 3 + 8 = 13.
                waveStartX += currentWave.waitTime + ((Palette) level.waves.get(i - 1)).duration;
            } else {
                waveStartX += currentWave.waitTime;
            }
            addAttackerButtons(i);
            TutorialControls delimit = new TutorialControls(view);
            // selectedIndex holds this delimiter's wave index.
            delimit.selectedIndex = i;
            // Delimiter x here is not multiplied by zoom.
            delimit.x = cellScale * dist;
            delimit.y = 0;
            // The stored position equals x here; moveDelimiter later multiplies it by zoom to get
            // the delimiter's resting x.
            delimit.setPosition(delimit.x, delimit.y);
            addActor(delimit);
            delimiters.add(delimit);
        }
    }

    /**
     * Empty override: projectiles added to this stage are discarded.
     */
    @Override
    public void addProjectile(Bullet bullet, int action) {

    }

    @Override
    public void highlightLane(float x, float y, boolean doubleWidth) {
        // Highlights a cross: the whole row under the point, and the column under it in every
        // other row. Other cells get their normal tint back.
        Vector2 vec = grid.cellAt(x, y);
        Log.i("asd", "vec.x=" + vec.x + " vec.y" + vec.y);

        for (int j = 0; j < grid.cells.size(); j++) {
            if (j == (int) vec.y) {
                for (int k = 0; k < ((Vector) grid.cells.get((int) vec.y)).size(); k++) {

                    ((Cell) ((Vector) grid.cells.get(j)).get(k)).tintGreen();

                }
            } else {
                for (int k = 0; k < ((Vector) grid.cells.get(j)).size(); k++) {
                    // In this branch j never equals vec.y, so the test reduces to k == vec.x.
                    if (j == vec.y || k == vec.x) {
                        if (k == vec.x) {
                            ((Cell) ((Vector) grid.cells.get(j)).get(k)).tintGreen();
                        }
                    } else {
                        ((Cell) ((Vector) grid.cells.get(j)).get(k)).resetTint();
                    }
                }
            }
        }

    }

    /**
     * Resets every cell's tint; touchUp calls it to drop the cross left by highlightLane.
     */
    @Override
    public void clearHighlights() {
        for (int j = 0; j < grid.cells.size(); j++) {
            for (int k = 0; k < ((Vector) grid.cells.get(j)).size(); k++) {
                ((Cell) ((Vector) grid.cells.get(j)).get(k)).resetTint();
            }
        }
    }

    /**
     * Returns true only for a touch inside the grid; the new BaseSkill actor is added to the stage
     * and to the defenders list of the touched row.
     */
    @Override
    public boolean placeDefender(Defender node, float touchedX, float touchedY) {
        // Touches outside the grid are rejected and nothing is added.
        Vector2 vec = grid.cellAt(touchedX, touchedY);
        if (vec.y < 0 || vec.x < 0) {
            return false;
        } else {
            // The lane and row are set on the object returned by copy(), not on the argument.
            node = node.copy();
            node.lane = (int) vec.y;
            Vector2 spawn = grid.cellPosition((int) vec.x, (int) vec.y);
            BaseSkill tmp = new BaseSkill(node, view);
            // x follows the touch in stage coordinates, while y snaps to the row.
            toChildCoordinates(this, touchedX, touchedY, tmpVec);
            tmp.x = tmpVec.x;
            tmp.y = spawn.y;
            addActor(tmp);
            ((Transform) lanes.get(node.lane)).defenders.add(tmp);
            return true;
        }
    }

    /**
     * Always returns false, so no support can be placed on this stage.
     */
    @Override
    public boolean placeSupport(Producer node, float touchX, float touchY) {
        return false;
    }

    /**
     * Creates an actor for each entry of currentWave and gives it an edit button handled by
     * EditAttackerListener. It scales the actor by its config, places it at its wait time after
     * waveStartX, and records it in its row's lanes list. index is the wave index, stored as the
     * tail index.
     */
    private void addAttackerButtons(int index) {
        for (int i = 0; i < currentWave.entries.size(); i++) {
            Node item = (Node) currentWave.entries.get(i);
            SegmentedEnemy attacker = createEnemy(item, view);
            // Body index is the node's position in the wave's entries; tail index is the wave
            // index.
            attacker.setBodyIndex(i);
            attacker.setTailIndex(index);
            attacker.active = true;
            AtlasRegion editButton = view.screen.game.gameContext.assets.getAtlas().findRegion("editAttackerBtn");
            ButtonActor actor = new ButtonActor("editAttacker", editButton, view.screen.game.gameContext.assets.getAtlas().findRegion("editAttackerBtnPressed"));
            attacker.setEditButton(actor);
            LayoutUtils.positionInSlot(attacker.getEditButton(), editButton, 0);
            attacker.addActor(attacker.getEditButton());
            attacker.getEditButton().listener = new EditAttackerListener(this, attacker);
            // Origin at the centre, so scaling pivots on the middle; ChildSpawner instances pivot
            // on the bottom edge instead.
            attacker.originX = attacker.width / 2;
            attacker.originY = attacker.height / 2;
            attacker.scaleX = attacker.scaleY = attacker.getConfig().scale;
            // width is multiplied after the scale is set, so width reflects the scaled size while
            // height does not.
            attacker.width *= attacker.getConfig().scale;
            if (attacker instanceof ChildSpawner) {
                attacker.originY = 0;
            }

            addActor(attacker);
            // Column 1 is used only for its y.
            Vector2 vec = grid.cellPosition(1, item.row);
            // Entry x is relative to its wave's start. It is converted to pixels here, and y is
            // snapped to the entry's row.
            attacker.x = (waveStartX + item.waitTime) * cellScale;
            attacker.y = vec.y;
            attacker.setAnchor(new Vector2(attacker.x, attacker.y));
            ((Transform) lanes.get(item.row)).attackers.add(attacker);
        }
    }

    /**
     * Adds an attacker created elsewhere at cell vec (column in x, row in y) to wave
     * currentWaveIndex. It appends a new Node to that wave's entries and converts the pixel x back
     * into a wait time relative to the wave's start. It then records the attacker in its row with
     * tail and body indices.
     */
    @Override
    public void spawnEnemy(final SegmentedEnemy attacker, Vector2 vec, boolean add) {
        Vector2 tmp = grid.cellPosition((int) vec.x, (int) vec.y);
        attacker.active = true;

        AtlasRegion editButton = view.screen.game.gameContext.assets.getAtlas().findRegion("editAttackerBtn");
        ButtonActor actor = new ButtonActor("editAttacker", editButton, view.screen.game.gameContext.assets.getAtlas().findRegion("editAttackerBtnPressed"));
        attacker.setEditButton(actor);
        LayoutUtils.positionInSlot(attacker.getEditButton(), editButton, 0);
        attacker.addActor(attacker.getEditButton());

        // A fresh Node is built from the attacker's config, so the level data gains an entry for
        // the new actor.
        Node item = new Node();
        item.row = (int) vec.y;
        item.attacker = attacker.getConfig();
        ((Palette) level.waves.get(currentWaveIndex)).entries.add(item);

        attacker.getEditButton().listener = new EditNewAttackerListener(this, attacker);
        attacker.scaleX = attacker.scaleY = attacker.getConfig().scale;
        addActor(attacker);
        attacker.x = tmp.x;
        attacker.y = tmp.y;
        if (currentWaveIndex == 0) {
            // Pixel x is converted to units relative to the wave's start. With cellScale 10,
            // zoom 2, x 300, a previous end of 100 and index 3, this gives 15 - 10 - 3 = 2.
            item.waitTime = (int) (attacker.x / (cellScale * view.zoom) - ((Palette) level.waves.get(currentWaveIndex)).waitTime);
        } else {
            // waveEnds holds pixels at zoom 1, so dividing by cellScale gives the previous end in
            // units.
            item.waitTime = (int) (attacker.x / (cellScale * view.zoom) - (waveEnds[currentWaveIndex - 1] / cellScale) - ((Palette) level.waves.get(currentWaveIndex)).waitTime);
        }

        ((Transform) lanes.get(item.row)).attackers.add(attacker);
        attacker.setTailIndex(currentWaveIndex);
        // Must follow the add above, because the new node is the last one in entries.
        attacker.setBodyIndex(((Palette) level.waves.get(currentWaveIndex)).entries.size() - 1);
    }

    /**
     * Records the touched cell, looks for an attacker hit in that row and a delimiter containing
     * the point, and starts the drag and idle timer by setting dragging. The touch is always
     * passed on to the superclass.
     */
    @Override
    public boolean touchDown(float touchX, float touchY, int pointer) {
        Vector2 vec = grid.cellAt(touchX, touchY);
        // touchedCell holds the grid cell (column, row), not the touch position.
        touchedCell = vec;
        Log.i("asd", "DOWN=" + (int) vec.y);
        // A negative row, meaning the touch is off the grid, skips the attacker search but still
        // allows a delimiter grab.
        if ((int) touchedCell.y >= 0) {
            Vector column = ((Transform) lanes.get((int) vec.y)).attackers;       //get the list of attackers from needed cell
            // The loop does not break, so when several attackers in the row are hit, the last one
            // wins.
            for (int j = 0; j < column.size(); j++) {
                SegmentedEnemy attacker = (SegmentedEnemy) column.get(j);
                // Hit tests run in each actor's own coordinates.
                toChildCoordinates(attacker, touchX, touchY, tmpVec);
                Actor actor = attacker.hit(tmpVec.x, tmpVec.y);   //check if we touched the attacker
                if (actor != null) {    //if yes we will move it
                    draggedAttacker = attacker;
                    positionLabel.visible = true;
                    positionLabel.x = draggedAttacker.x;
                    positionLabel.y = draggedAttacker.y;
                    // The label shows the attacker's x in wave units.
                    int position = (int) (draggedAttacker.x / (cellScale * view.zoom));
                    positionLabel.setText("" + position);
                }
            }
        }
        // A delimiter can be grabbed in the same touch; dragging then moves the attacker first.
        for (int i = 0; i < delimiters.size(); i++) {
            TutorialControls control = (TutorialControls) delimiters.get(i);
            toChildCoordinates(control, touchX, touchY, tmpVec);
            if (control.containsPoint(tmpVec.x, tmpVec.y)) {
                draggedDelimiter = control;
            }

        }
        // Stored here so the first touchDragged delta is measured from the touch-down point.
        lastTouchX = touchX;
        lastTouchY = touchY;
        dragging = true;
        return super.touchDown(touchX, touchY, pointer);

    }

    /**
     * Moves the dragged attacker, or else a dragged delimiter, or else pans the stage, using the
     * change since the last touch. The attacker's y is kept against the row bounds and the cross
     * under it is highlighted.
     */
    @Override
    public boolean touchDragged(float touchX, float touchY, int pointer) {
        Log.i("asd", "asdasdasdasdasd");
        // Horizontal movement of at least a quarter cell restarts the long-press timer.
        if (Math.abs(touchX - lastTouchX) >= grid.cellWidth / 4) {
            idleTime = 0;
        }

        if (draggedAttacker != null) {
            draggedAttacker.x = draggedAttacker.x + touchX - lastTouchX;
            draggedAttacker.y = draggedAttacker.y + touchY - lastTouchY;

            // The comparisons below treat lastRowY as the lower bound and firstRowY as the upper;
            // a y of 40 with lastRowY 50 becomes 60.
            float lastRowY = grid.cellPosition(0, grid.rowCount - 1).y;
            float firstRowY = grid.cellPosition(0, 0).y;
            Log.d("attacker_width", "lastRowY:" + lastRowY + " attackerY:" + draggedAttacker.y);
            if (draggedAttacker.y <= lastRowY) {
                draggedAttacker.y = lastRowY + 10;
            }
            if (draggedAttacker.y >= firstRowY) {
                draggedAttacker.y = firstRowY + 10;
            }
            // lastTouch is updated on every attacker move, so each delta is incremental.
            lastTouchX = touchX;
            lastTouchY = touchY;
            int position = (int) (draggedAttacker.x / (cellScale * view.zoom));
            positionLabel.x = draggedAttacker.x;
            positionLabel.y = draggedAttacker.y;
            positionLabel.setText("" + position);
            idleTime = 0;
            highlightLane(draggedAttacker.x, draggedAttacker.y, false);
        } else if (draggedDelimiter != null) {
            SegmentedEnemy tmp;
            idleTime = 0;
            // Only leftward moves are limited; rightward moves apply in full with no right-hand
            // limit.
            if (touchX - lastTouchX < 0) {
                tmp = findAttackerForDelimiter(draggedDelimiter);     //find attacker, that is the last before delimiter.
                // With no attacker found for the wave, leftward drags are ignored.
                if (tmp == null) {
                    Log.i("asd", "drag nuuuuuuuuuuuuulll");
                } else {
                    // Left drags stop at that attacker. When clamped, lastTouchX is not updated,
                    // so the next delta is measured from the last accepted point.
                    if (draggedDelimiter.x + (touchX - lastTouchX) < tmp.x) {
                        Log.i("asd", "*************attacker x = " + tmp.x + "delimiter x = " + draggedDelimiter.x + "*****************");
                        draggedDelimiter.x = tmp.x;       //and limit delimiter movement coordinates
                    } else {
                        draggedDelimiter.x += (touchX - lastTouchX);
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                    }
                }
            } else {
                draggedDelimiter.x = draggedDelimiter.x + touchX - lastTouchX;
                lastTouchX = touchX;
                lastTouchY = touchY;
            }
        } else {
            // Pans the stage. x never goes above 0, and the grid's right edge is kept at or past
            // the screen width. The -1 check skips the move before a touch has been recorded.
            if (x + (touchX - lastTouchX) > 0) {
                x = 0;
            } else if ((x + grid.x + grid.width + (touchX - lastTouchX) > view.getWidth()) && (lastTouchX != -1)) {
                // Example: with view width 800, grid.x -64 and grid width 1600, panning stops once
                // x reaches 800 - 1536 = -736.
                x += (touchX - lastTouchX);
            } else {
                x = view.getWidth() - (grid.x + grid.width);
            }
        }

        return super.touchDragged(touchX, touchY, pointer);
    }

    /**
     * Finds the first wave whose end is at or right of the delimiter's stored position. It returns
     * that wave's attacker whose body index is the last entry, or null when no wave qualifies or
     * no such attacker is in the lanes.
     */
    private SegmentedEnemy findAttackerForDelimiter(TutorialControls control) {
        int i = 0;
        for (i = 0; i < waveEnds.length; i++) {
            // zoom is on both sides, so for a positive zoom this compares the stored position
            // with the wave end directly.
            if (control.getPosition().x * view.zoom <= waveEnds[i] * view.zoom) {
                Log.i("asd", "delimiter.x=" + control.x + "<=" + waveEnds[i] * view.zoom + "  i=" + i);
                break;
            }
        }
        if (i == waveEnds.length) {
            i = -1;
        }
        if (i != -1) {
            Palette wave = (Palette) level.waves.get(i); //get the current wave
            for (int j = 0; j < lanes.size(); j++) {
                Vector column = ((Transform) lanes.get(j)).attackers;
                for (int k = 0; k < column.size(); k++) {
                    SegmentedEnemy tmpAt = (SegmentedEnemy) column.get(k);
                    if (tmpAt.getTailIndex() == i) {
                        // Picks the attacker whose getBodyIndex() value equals the last
                        // position in the wave's entries.
                        if (tmpAt.getBodyIndex() == wave.entries.size() - 1) {
                            Log.i("asd", "AttackerWaveIndex=" + tmpAt.getTailIndex() + "curWaveIndex=" + i);
                            Log.i("asd", "attacker.x=" + tmpAt.x);
                            return tmpAt;
                        }
                    }
                }

            }

            return null;
        } else {
            return null;       //if there is no such attacker we just return null
        }

    }

    /**
     * Commits any drag: a dragged attacker is snapped to a row and handed to moveAttackerToColumn,
     * and a dragged delimiter goes to moveDelimiter. All drag state and highlights are then reset.
     */
    @Override
    public boolean touchUp(float touchX, float touchY, int pointer) {
        if (draggedAttacker != null) {
            // Read at mid-row: y sits on its row's bottom edge, which cellAt counts as the row below.
            Vector2 cell = grid.cellAt(draggedAttacker.x, draggedAttacker.y + grid.cellHeight / 2);
            // When dropped outside the grid, the attacker goes back to the row where the drag
            // began.
            if (cell.x < 0 || cell.y < 0) {
                // Both x and y return to the cell under the original touch, and
                // moveAttackerToColumn gets that cell, so no row change happens.
                Vector2 startCell = grid.cellPosition((int) touchedCell.x, (int) touchedCell.y);
                draggedAttacker.x = startCell.x;
                draggedAttacker.y = startCell.y;
                moveAttackerToColumn(draggedAttacker, touchedCell);

            } else {
                // Inside the grid only y snaps to the row; x keeps the dropped position, so the
                // wait time follows the drag.
                Vector2 newCell = grid.cellPosition((int) cell.x, (int) cell.y);
                draggedAttacker.y = newCell.y;
                moveAttackerToColumn(draggedAttacker, cell);
            }
            positionLabel.x = -100;
        }
        if (draggedDelimiter != null) {
            // The delimiter is committed before the reference is cleared.
            moveDelimiter(draggedDelimiter);
            draggedDelimiter = null;
        }
        lastTouchX = -1;
        lastTouchY = -1;
        draggedAttacker = null;
        dragging = false;
        idleTime = 0;
        // Clears the highlight left by dragging.
        clearHighlights();

        return super.touchUp(touchX, touchY, pointer);
    }

    /**
     * Applies a delimiter drag to the model. It finds the wave the delimiter belonged to, sets
     * that wave's end from the new x, and shifts later ends, attackers and delimiters by the same
     * distance. It changes the wave's duration by the distance in units and passes the drag, in
     * whole cells, to addColumns or removeColumns.
     */
    private void moveDelimiter(TutorialControls delimiter) {
        // Drag distance in zoomed pixels: the delimiter's current x minus its stored position
        // scaled by zoom.
        float xDif = delimiter.x - delimiter.getPosition().x * view.zoom;
        int i;

        // The search uses the stored position, not the dragged x, so it finds the wave the
        // delimiter belonged to before the drag.
        for (i = 0; i < waveEnds.length; i++) {
            if (delimiter.getPosition().x * view.zoom <= waveEnds[i] * view.zoom) {
                break;
            }
        }
        if (i == waveEnds.length) {
            i = -1;
        }
        if (i != -1) {
            // Only the dragged wave's end is set from the new x; later ends shift by the same
            // distance, so the spacing between later waves is kept.
            waveEnds[i] = com.badlogic.gdx.math.MathUtils.floor(delimiter.x / view.zoom);
            // Example: with zoom 2, a 60-pixel drag from stored position 100 (x 200 to 260) sets
            // waveEnds[i] to 130 and adds 30 to every later end.
            for (int j = i + 1; j < waveEnds.length; j++) {
                waveEnds[j] += com.badlogic.gdx.math.MathUtils.floor(xDif / view.zoom);           //update every wave delimiter coordinates
            }
            Palette wave = (Palette) level.waves.get(i);
            Log.i("asd", "WAVE DURATION = " + wave.duration);
            // Duration changes in wave units. With cellScale 10, zoom 2 and a 60 px drag, later
            // ends shift by b.d of 30 and the count by b.d of 3.
            wave.duration += com.badlogic.gdx.math.MathUtils.floor(xDif / (cellScale * view.zoom));
            Log.i("asd", "###CHANGED WAVE DURATION = " + wave.duration);
            for (int l = 0; l < lanes.size(); l++) {
                Vector column = ((Transform) lanes.get(l)).attackers;
                for (int j = 0; j < column.size(); j++) {
                    SegmentedEnemy attacker = (SegmentedEnemy) column.get(j);
                    // Only attackers of later waves move; attackers in the resized wave keep their
                    // x.
                    if (attacker.getTailIndex() > i) {
                        // Screen x shifts by the zoomed distance, while the anchor stores x /
                        // zoom.
                        attacker.x += xDif;
                        attacker.setAnchor(new Vector2(attacker.x / view.zoom, attacker.y));
                    }
                }
            }

            // This keeps the stored position just below the new waveEnds[i], so the next lookup
            // still finds wave i: x 260 at zoom 2 stores 129 against an end of 130.
            delimiter.setPosition(delimiter.x / view.zoom - 1, delimiter.y);
            for (int j = i + 1; j < delimiters.size(); j++) {
                TutorialControls tmpDel = (TutorialControls) delimiters.get(j);
                tmpDel.x += xDif;
                tmpDel.setPosition(tmpDel.x / view.zoom, tmpDel.y);
            }
            // floor rounds toward negative infinity, so with 64-pixel cells a -10 pixel drag
            // passes -1, while a +10 drag passes 0.
            if (xDif < 0) {
                grid.removeColumns(com.badlogic.gdx.math.MathUtils.floor(xDif / grid.cellWidth));
            } else {
                grid.addColumns(com.badlogic.gdx.math.MathUtils.floor(xDif / grid.cellWidth));
            }
        } else {
            // The stored position lies past every wave end, so the delimiter snaps back to it.
            delimiter.x = delimiter.getPosition().x * view.zoom;
        }
    }

    /**
     * Updates the model after an attacker drop. It finds the wave the new x falls in, moves the
     * attacker between row lists if its row changed, and resets its anchor. It then keeps the
     * attacker in its wave, moves its Node to another wave, or creates a new wave for it,
     * recomputing the Node's waitTime and row each time.
     */
    private void moveAttackerToColumn(SegmentedEnemy attacker, Vector2 cell) {
        int i;
        Node colorNode;
        for (i = 0; i < waveEnds.length; i++) {
            // i becomes the first wave whose zoomed end lies right of the attacker. -1 means it
            // was dropped past the last wave, which creates a new wave.
            if (attacker.x < waveEnds[i] * view.zoom) {
                break;
            }
        }
        if (i == waveEnds.length) {
            i = -1;
        }

        // Row lists are matched by wave and position index, not by identity, so both must be
        // current before this runs.
        if (touchedCell.y != cell.y) {
            Transform oldColumn = (Transform) lanes.get((int) touchedCell.y);
            Transform newColumn = (Transform) lanes.get((int) cell.y);
            for (int j = 0; j < oldColumn.attackers.size(); j++) {
                SegmentedEnemy tmp = (SegmentedEnemy) oldColumn.attackers.get(j);
                if ((tmp.getTailIndex() == attacker.getTailIndex()) && (tmp.getBodyIndex() == attacker.getBodyIndex())) {
                    oldColumn.attackers.remove(j);
                    // The moved attacker is appended to the end of its new row list.
                    newColumn.attackers.add(attacker);
                }
            }

        }


        // Anchors hold the unzoomed x.
        attacker.setAnchor(new Vector2(attacker.x / view.zoom, attacker.y));

        if (i == -1) {                    //need to create new wave
            // Uses the old tail index, because the attacker still belongs to its previous wave at
            // this point.
            Palette tmpWave = (Palette) level.waves.get(attacker.getTailIndex());
            colorNode = (Node) tmpWave.entries.get(attacker.getBodyIndex());
            // Later attackers of the old wave drop their body index by one before the node is
            // removed, so each index still points at its node in entries.
            if ((attacker.getBodyIndex() + 1) < tmpWave.entries.size()) {
                for (int j = (attacker.getBodyIndex() + 1); j < tmpWave.entries.size(); j++) {     //reset indexes for following units
                    for (int l = 0; l < lanes.size(); l++) {
                        Transform curColumn = (Transform) lanes.get(l);
                        for (int m = 0; m < curColumn.attackers.size(); m++) {
                            SegmentedEnemy tmpEnemy = (SegmentedEnemy) curColumn.attackers.get(m);
                            if ((tmpEnemy.getTailIndex() == attacker.getTailIndex()) && (tmpEnemy.getBodyIndex() == j)) {
                                tmpEnemy.setBodyIndex(j - 1);
                            }
                        }
                    }
                }
            }
            // The body index read here is still the attacker's own, because only later attackers
            // were renumbered.
            tmpWave.entries.remove(attacker.getBodyIndex()); //remove node from wave

            Palette wave = new Palette();
            wave.waitTime = 0;
            if (level.waves.size() == 0) {
                colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - wave.waitTime);
            } else {
                // waitTime is measured from the last existing wave end, converted to units; with
                // zoom 2, x 400 and a last end of 150 it is 20 - 15 = 5, so duration becomes 10.
                colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - (waveEnds[waveEnds.length - 1] / cellScale) - wave.waitTime);
            }

            // The new wave ends 5 units past the moved attacker.
            wave.duration = colorNode.waitTime + 5;
            wave.entries.add(colorNode);

            level.waves.add(wave);
            // The new wave is appended, so its index is the last one and the attacker is its only
            // entry.
            attacker.setTailIndex(level.waves.size() - 1);
            attacker.setBodyIndex(0);
            // The new end is the last end plus the new wave's length in pixels at zoom 1: 150 + (0
            // + 10) * 10 = 250 in the example above.
            int waveEnd = waveEnds[waveEnds.length - 1] + (wave.waitTime + wave.duration) * cellScale;
            waveEnds = AppUtils.appendElement(waveEnds, waveEnd);

            TutorialControls newDelimiter = new TutorialControls(view);
            newDelimiter.selectedIndex = waveEnds.length - 1;
            // Screen x is the end times zoom, while the stored position keeps the unzoomed end
            // that moveDelimiter expects.
            newDelimiter.x = waveEnd;
            newDelimiter.x *= view.zoom;
            newDelimiter.y = 305 - 5;
            newDelimiter.setPosition(waveEnd, newDelimiter.y);
            addActor(newDelimiter);
            delimiters.add(newDelimiter);
            colorNode.row = (int) cell.y;
            // Adds enough columns for the grid's right edge to reach the new delimiter, plus one.
            grid.addColumns((int) ((newDelimiter.x - (grid.x + grid.width)) / grid.cellWidth + 1));

        } else {                        //we are on the same wave or another wave
            if (attacker.getTailIndex() == i) {        //we are on the same wave
                Log.i("asd", "SAME WAVE");
                Palette tmpWave = ((Palette) level.waves.get(attacker.getTailIndex()));
                colorNode = ((Node) tmpWave.entries.get(attacker.getBodyIndex()));
                // Wave 0 has no previous end; later waves subtract waveEnds[i - 1] in units, as
                // spawnEnemy does.
                if (i == 0) {
                    colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - tmpWave.waitTime);
                } else {
                    colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - (waveEnds[i - 1] / cellScale) - tmpWave.waitTime);
                }

                colorNode.row = (int) cell.y;
            } else {                              //we are on another wave
                Log.i("asd", "WAVE CHANGE");
                Palette oldWave = (Palette) level.waves.get(attacker.getTailIndex());
                colorNode = (Node) oldWave.entries.get(attacker.getBodyIndex());

                // Later entries of the old wave are renumbered before the removal, the same way as
                // in the new-wave branch.
                if ((attacker.getBodyIndex() + 1) < oldWave.entries.size()) {
                    for (int j = (attacker.getBodyIndex() + 1); j < oldWave.entries.size(); j++) {     //reset indexes for following units
                        for (int l = 0; l < lanes.size(); l++) {
                            Transform curColumn = (Transform) lanes.get(l);
                            for (int m = 0; m < curColumn.attackers.size(); m++) {
                                SegmentedEnemy tmpEnemy = (SegmentedEnemy) curColumn.attackers.get(m);
                                if ((tmpEnemy.getTailIndex() == attacker.getTailIndex()) && (tmpEnemy.getBodyIndex() == j)) {
                                    tmpEnemy.setBodyIndex(j - 1);
                                }
                            }
                        }
                    }
                }

                oldWave.entries.remove(attacker.getBodyIndex());
                Palette targetWave = (Palette) level.waves.get(i);

                // Set before the add, so the index equals the node's position once appended.
                attacker.setBodyIndex(targetWave.entries.size());
                attacker.setTailIndex(i);
                targetWave.entries.add(colorNode);
                if (i == 0) {
                    colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - targetWave.waitTime);
                } else {
                    colorNode.waitTime = (int) (attacker.x / (cellScale * view.zoom) - (waveEnds[i - 1] / cellScale) - targetWave.waitTime);
                }
                colorNode.row = (int) cell.y;
            }
        }
    }

    /**
     * Empty override: removing a unit does nothing on this stage.
     */
    @Override
    public void removeUnit(Actor node, int row, int column) {
    }

    /**
     * Appends an empty wave of count units after the last one, with a delimiter at its end and
     * extra grid columns. It needs at least one existing wave, because the last end is read by
     * index.
     */
    public void addWave(int count) {
        Palette wave = new Palette();
        wave.waitTime = 0;
        wave.duration = count;
        // The new wave starts after the current last end. With a last end of 150 and count 6, dist
        // is 210.
        int dist = waveEnds[level.waves.size() - 1] + (wave.waitTime + wave.duration) * cellScale;
        level.waves.add(wave);
        waveEnds = AppUtils.appendElement(waveEnds, dist);

        TutorialControls newDelimiter = new TutorialControls(view);
        newDelimiter.selectedIndex = waveEnds.length - 1;
        // As in moveAttackerToColumn, screen x is zoomed while the stored position is not.
        newDelimiter.x = dist;
        newDelimiter.x *= view.zoom;
        newDelimiter.y = 305 - 305;
        newDelimiter.setPosition(dist, newDelimiter.y);
        addActor(newDelimiter);
        delimiters.add(newDelimiter);
        // Grows the grid to cover the new end, plus 3 spare columns.
        grid.addColumns(((dist - grid.cellWidth * grid.columnCount) / grid.cellWidth) + 3);
    }


    /**
     * These three lifecycle overrides are empty on this stage.
     */
    @Override
    public void clearBoard() {
    }

    @Override
    public void restartWave() {

    }

    @Override
    public void onWaveFinished() {
    }

    public void scheduleWaveRemoval(int index) {
        if (index != -1) {
            Activity act = view.screen.game.activity;
            // The confirmation is posted to the Android UI thread. An index of -1 does nothing.
            act.runOnUiThread(new ConfirmDeleteRunnable(this, index));
        }
    }

    /**
     * Deletes wave index and its attackers, then shifts every later attacker, delimiter and wave
     * end left by the wave's length. It also renumbers their wave indices, so all structures stay
     * aligned with level.waves.
     */
    public void removeWave(int index) {
        TutorialControls someDelimiter;        //if index=-1 do not remove any wave
        if (index != -1) {
            int waveLength = 0;
            Vector curColumn;
            SegmentedEnemy tmpAttacker;
            if (index == 0) {
                // Length in waveEnds units. With ends 100, 150, 210, removing wave 1 gives 50 and
                // leaves ends 100, 160.
                waveLength = waveEnds[index];
            } else {
                waveLength = waveEnds[index] - waveEnds[index - 1];
            }

            for (int i = 0; i < lanes.size(); i++) {
                curColumn = ((Transform) lanes.get(i)).attackers;
                for (int j = 0; j < curColumn.size(); j++) {
                    tmpAttacker = (SegmentedEnemy) curColumn.get(j);
                    if (tmpAttacker.getTailIndex() == index) {
                        tmpAttacker.releaseResources();
                        curColumn.remove(j);
                        // Steps back after removal so the next attacker is not skipped.
                        j--;
                    } else {
                        if (tmpAttacker.getTailIndex() > index) {
                            // Screen x shifts by the zoomed length; the anchor shifts by the
                            // unzoomed length, matching anchors stored as x / zoom.
                            tmpAttacker.x -= waveLength * view.zoom;                       //shift all following wave attackers' X coordinates
                            Vector2 tmpVec = tmpAttacker.getAnchor();
                            tmpVec.x -= waveLength;
                            tmpAttacker.setAnchor(tmpVec);
                            // Tail indices drop by one to match the wave list after the removal.
                            tmpAttacker.setTailIndex(tmpAttacker.getTailIndex() - 1);
                        }
                    }
                }
            }

            // Runs before the removal below, so the indices still refer to the old list.
            // selectedIndex is decremented so it keeps matching list position.
            for (int i = index + 1; i < delimiters.size(); i++) {        //move all following delimiters
                someDelimiter = (TutorialControls) delimiters.get(i);
                someDelimiter.x -= waveLength * view.zoom;
                someDelimiter.setPosition(someDelimiter.x / view.zoom, someDelimiter.y);
                someDelimiter.selectedIndex--;
            }

            // Looked up by index after the later delimiters were shifted; the list order does not
            // change until this removal.
            someDelimiter = (TutorialControls) delimiters.get(index);      //remove delimiter corresponding to the removing wave
            someDelimiter.remove();
            delimiters.remove(index);

            // Only ends after the removed wave shift; the removed entry is dropped afterwards.
            for (int i = index + 1; i < waveEnds.length; i++) {               //recalculate wave ends
                waveEnds[i] -= waveLength;
            }
            waveEnds = AppUtils.removeElement(waveEnds, index);
            level.waves.remove(index);
            // With waveLength 50, zoom 2 and 64-pixel cells, this passes (int)(100 / 64) = 1
            // column.
            grid.removeColumns((int) (waveLength * view.zoom / grid.cellWidth));
        }

    }

    @Override
    public void spawnUnits() {

    }


    /**
     * Hides the position label and ends the drag before posting AttackerDialogRunnable with the
     * attacker to the Android UI thread; update passes null.
     */
    public void showAttackerDialog(SegmentedEnemy attacker) {
        positionLabel.x = -100;
        idleTime = 0;
        dragging = false;
        Activity act = view.screen.game.activity;
        // Drag state and idle time are reset first, so update does not schedule this again.
        act.runOnUiThread(new AttackerDialogRunnable(this, attacker));
    }


    /**
     * Runs the long-press check, advances and retires the stage's actions, and then updates each
     * child. It removes children marked for removal and hides those outside the horizontal screen
     * range.
     */
    @Override
    public void update(float delta) {
        if (dragging) {
            idleTime += delta;
            // holding the touch for more than two seconds opens the dialog for the touched wave
            if (idleTime > 2) {
                // showAttackerDialog clears dragging, so this fires once per press. If no wave
                // end lies past the touched column, currentWaveIndex keeps its previous value.
                for (int i = 0; i < waveEnds.length; i++) {
                    // The touched column times cellWidth is compared with the zoomed ends; column
                    // 3 with 64-pixel cells gives 192, which falls in wave 0 when its end is 100
                    // at zoom 2 (200).
                    if (touchedCell.x * grid.cellWidth < waveEnds[i] * view.zoom) {
                        currentWaveIndex = i;
                        break;
                    }
                }
                showAttackerDialog(null);
            }
        }

        // actions is walked through its own cursor; each finished action gets finish() before it
        // is removed from the list.
        actions.iter();
        while (true) {
            Action tmpAction = (Action) actions.next();
            if (tmpAction == null) break;
            tmpAction.act(delta);
            if (tmpAction.isDone()) {
                tmpAction.finish();
                actions.remove();
            }
        }

        for (int i = 0; i < children.size(); i++) {
            Actor child = (Actor) children.get(i);
            // update
            child.update(delta);

            // remove dead actors

            if (child.isMarkedToRemove()) {
                child.markToRemove(false);
                removeActor(child);
                // Steps back after removal so the next child is not skipped.
                i--;
            }

            // visibility
            if (((child.x + child.width + x < 0)
                    || (((child.x + x) > GameConfig.screenSize[1])))) {
                // Hidden when entirely left of the screen or starting right of
                // GameConfig.screenSize[1].
                child.visible = false;
            } else {
                // Example: with stage x -200, a child at x 900 starts at 700 on screen and is
                // shown as long as 700 does not exceed GameConfig.screenSize[1].
                child.visible = true;
            }
        }
    }
}
