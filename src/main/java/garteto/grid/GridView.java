/*
 * Lays out a rows-by-columns board of Cell actors, each with its own IntBox flag where 0 means
 * free and 1 means taken, plus one number label per column below the bottom row. cellAt turns a
 * point into (column, row), and occupyCell, freeCell and blockCell read or set the flag at that
 * index. addColumns and removeColumns change the cells, columnCount, width and labels together, so
 * all of them stay in step. update runs the group's actions and its children each frame, removes
 * marked children and hides children outside the visible strip.
 */
package garteto.grid;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

import garteto.editor.BaseLevelScreen;
import garteto.editor.WaveEditorStage;
import garteto.model.IntBox;
import garteto.scene.Actor;
import garteto.scene.Group;
import garteto.scene.Action;
import garteto.ui.AutoSizeLabelPanel;
import garteto.utils.GameConfig;
import garteto.utils.LayoutUtils;

/**
 * Cells are stored row-major as cells.get(row).get(column). Columns run right, rows run down with
 * negative y, and row 0 is on top.
 */
public class GridView extends Group {

    /**
     * The outer Vector holds rows and each inner Vector holds one row's cells; every row holds
     * columnCount cells, and addColumns and removeColumns keep it so.
     */
    public Vector<Vector<Cell>> cells = new Vector(1);

    /**
     * Shared by every cell; its packed size fixes cellWidth and cellHeight for the grid's whole
     * life.
     */
    public AtlasRegion cellTexture;

    /**
     * Reused by cellAt so a lookup allocates only its result.
     */
    private Vector2 tmpVector = new Vector2();

    /**
     * No method here changes rowCount after construction, while columnCount moves with addColumns
     * and removeColumns.
     */
    public int rowCount;
    public int columnCount;
    public int cellWidth;
    public int cellHeight;

    /**
     * Holds AutoSizeLabelPanel items, index i labelling column i, once buildLabels has run.
     */
    private Vector labels = new Vector(1);

    /**
     * Used to build labels, and read for zoom and levelStage.x in addColumns, removeColumns and
     * update.
     */
    private BaseLevelScreen screen;

    public GridView(int rowCount, int columnCount, AtlasRegion cellTexture,
                    BaseLevelScreen screen) {
        super("gridView");
        this.screen = screen;
        this.cellTexture = cellTexture;

        this.originX = 0;
        this.originY = 0;
        this.rotation = 0;

        this.rowCount = rowCount;
        this.columnCount = columnCount;

        // Cell size comes from the texture region, so the grid's size follows the texture.
        this.cellWidth = cellTexture.packedWidth;
        this.cellHeight = cellTexture.packedHeight;

        // For example, 10 columns of 96 give a width of 960.
        this.width = this.columnCount * this.cellWidth;
        this.height = this.rowCount * this.cellHeight;

        LayoutUtils.alignToRegion(this, this.cellTexture);
        // buildCells reads cellWidth, cellHeight, rowCount and columnCount, so it has to run after
        // all four are assigned above.
        buildCells();
    }

    /**
     * Each cell is added both as a child actor, so update reaches it, and to its row Vector, so
     * index lookups find it.
     */
    private void buildCells() {
        for (int i = 0; i < this.rowCount; i++) {

            Vector rows = new Vector(1);
            for (int j = 0; j < this.columnCount; j++) {
                // Every cell gets its own IntBox, so marking one cell never changes another.
                IntBox data = new IntBox();
                data.value = 0;
                Cell cell = new Cell(data, this.cellTexture);
                cell.x = cellWidth * j;
                // Row i sits at -i*cellHeight, so row 2 of 96-high cells is at -192.
                cell.y = cellHeight * i * -1;
                this.addActor(cell);
                rows.add(cell);
            }
            this.cells.add(rows);
        }
    }

    /**
     * Appends one label per column without clearing labels; refreshLabels is the method that
     * rewrites an existing set in place.
     */
    public void buildLabels(float scale) {
        for (int i = 0; i < this.columnCount; i++) {
            AutoSizeLabelPanel label = new AutoSizeLabelPanel(screen);
            // Shows the column's offset divided by scale and truncated: cellWidth 96, column 3 and
            // scale 2 give "144".
            label.setText("" + (int) (this.cellWidth * i / scale));

            // Centred on its column's left edge and placed just below the bottom row.
            label.x = this.cellWidth * i - label.width / 2;
            // With 5 rows of 96 the height is 480, so a label 20 high gets y -404 and its top edge
            // meets the bottom row's y of -384.
            label.y = (this.height - this.cellHeight + label.height) * -1;
            this.addActor(label);
            this.labels.add(label);

        }

    }

    /**
     * Rewrites existing labels for the new scale, then trims or adds so there is one label per
     * column.
     */
    public void refreshLabels(float scale) {
        // Texts are rewritten before the count is adjusted, so surviving labels show the new scale
        // and new ones get it as they are made.
        for (int i = 0; i < this.labels.size(); i++) {
            ((AutoSizeLabelPanel) this.labels.get(i)).setText("" + (int) (this.cellWidth * i / scale));

        }
        if (this.columnCount < this.labels.size()) {
            // dispose and remove labels
            for (int i = this.labels.size() - 1; i >= this.columnCount; i--) {
                ((AutoSizeLabelPanel) this.labels.get(i)).dispose();
                // Walking down from the end keeps the lower indices valid while removing.
                this.labels.remove(i);
            }

        } else if (this.columnCount > this.labels.size()) {
            // create new labels
            for (int i = this.labels.size(); i < this.columnCount; i++) {
                AutoSizeLabelPanel label = new AutoSizeLabelPanel(screen);
                label.setText("" + (int) (this.cellWidth * i / scale));
                // Placed the same way as in buildLabels, so labels added later line up with the
                // first set.
                label.x = this.cellWidth * i - label.width / 2;
                label.y = (this.height - this.cellHeight + label.height) * -1;
                this.addActor(label);
                this.labels.add(label);
            }

        }
    }

    /**
     * Takes (column, row) but reads cells[row][column]. Returns (-1,-1) outside the grid.
     */
    public Vector2 cellPosition(int column, int row) {
        Vector2 position = new Vector2(-1, -1);
        if (row < 0 || row > rowCount - 1 || column < 0 || column > columnCount - 1) {
            return position;
        }

        Cell cell = this.cells.get(row).get(column);

        // Example: a grid at (10, 500) with 96-pixel cells puts row 2, column 3 at (298, 308).
        position.x = this.x + cell.x;
        // The height terms cancel, leaving this.y + cell.y.
        position.y = this.height
                - (cell.y * -1)
                - (this.height - this.y);

        return position;
    }

    /*
     * calculates cell clicked based on the target x y
     */
    public Vector2 cellAt(float x, float y) {
        Vector2 position = new Vector2(-1, -1);

        // Group.toChildCoordinates writes the converted point into tmpVector, and the row and
        // column below are read from it, not from x and y.
        Group.toChildCoordinates(this, x, y, this.tmpVector);

        // Local y is negative below the top row. With cellHeight 96, y -100 gives (-196/96)
        // truncated to -2, so row 2; y 50 gives row 0.
        int row = (int) Math.ceil((this.tmpVector.y - cellHeight) / cellHeight) * -1;
        // floor, not a cast, keeps points left of the grid negative: x -10 gives column -1 and is
        // rejected, where a cast would give 0. x 200 with 96-wide cells gives column 2.
        int column = (int) Math.floor(this.tmpVector.x / cellWidth);

        // Out-of-range positions return (-1,-1), which is never a valid cell index.
        if (row < 0 || row > this.rowCount - 1 || column < 0
                || column > this.columnCount - 1) {
            return position; 
        }

        position.x = column;
        position.y = row;

        return position;
    }

    /* returns whether available for building or not */

    public boolean occupyCell(int column, int row, boolean occupy) {
        // Returns whether the cell was free before the call, and occupy marks it taken either way.
        // Out of range returns false and changes nothing.
        boolean isEmpty = false;

        if (row < 0 || row > this.rowCount - 1 || column < 0
                || column > this.columnCount - 1) {
            return isEmpty;
        }

        // With occupy false only this read happens, so the call is a pure test of the flag.
        if (this.cells.get(row).get(column).data.value == 0) {
            isEmpty = true;
        }
        if (occupy)
            this.cells.get(row).get(column).data.value = 1;

        return isEmpty;
    }

    /**
     * The caller must pass an in-range cell; Vector.get throws ArrayIndexOutOfBoundsException
     * otherwise.
     */
    public void freeCell(int column, int row) {
        this.cells.get(row).get(column).data.value = 0;
    }

    /**
     * Same precondition as freeCell: no bounds check.
     */
    public void blockCell(int column, int row) {
        this.cells.get(row).get(column).data.value = 1;
    }

    /*
     * adds the given number of columns every time it is called, does not
     * check for a maximum columnCount.
     */
    public void addColumns(int start) {
        // Example: 3 rows, 10 columns of 96 and start 2 add cells at x 960 and 1056 to each row,
        // then columnCount is 12 and width 1152.
        for (int i = 0; i < this.rowCount; i++) {
            Vector<Cell> row = this.cells.get(i);

            for (int j = 0; j < start; j++) {
                IntBox data = new IntBox();
                data.value = 0;
                Cell cell = new Cell(data, this.cellTexture);
                // New cells continue after the current last column. columnCount is raised only
                // after every row is filled, so all rows use the same offset.
                cell.x = (this.columnCount + j) * cellWidth;
                cell.y = cellHeight * i * -1;
                this.addActor(cell);
                row.add(cell);
            }
        }

        this.columnCount += start;
        // Labels are then reconciled: after adding, labels usually number fewer than columns, so
        // the second branch fills the gap; the first only trims labels that already outnumber the
        // columns.
        this.width = this.columnCount * cellWidth;
        // adjust labels
        if (this.columnCount < this.labels.size()) {
            // dispose and remove labels
            for (int i = this.labels.size() - 1; i >= this.columnCount; i--) {
                ((AutoSizeLabelPanel) this.labels.get(i)).dispose();
                this.labels.remove(i);
            }

        } else if (this.columnCount > this.labels.size()) {
            for (int i = this.labels.size(); i < this.columnCount; i++) {
                AutoSizeLabelPanel label = new AutoSizeLabelPanel(screen);
                // Labels added here always use cellScale times zoom as their scale.
                label.setText("" + (int) (this.cellWidth * i / (WaveEditorStage.cellScale * screen.zoom)));
                label.x = this.cellWidth * i - label.width / 2;
                label.y = (this.height - this.cellHeight + label.height) * -1;

                this.addActor(label);
                this.labels.add(label);
            }

        }

    }

    /*
     * remove x number of columns on the grid.
     */
    public void removeColumns(int amount) {
        // keep at least 9 columns
        if (this.columnCount - amount < 9) {
            // Clamps removal at 9 columns, so 12 columns minus 5 removes only 3.
            amount = this.columnCount - 9;
        }

        for (int i = 0; i < this.rowCount; i++) {
            Vector<Cell> row = this.cells.get(i);
            // index of the last column
            int last = this.columnCount - 1;
            // remove columns from the end
            for (int j = last; j >= this.columnCount - amount; j--) {
                // Example: 12 columns and amount 3 remove indices 11, 10 and 9 from every row,
                // each cell disposed before it leaves the row.
                row.get(j).dispose();
                row.remove(j);
            }
        }

        // Lowered only after every row is trimmed, so each row removes the same index range.
        this.columnCount -= amount;
        // width follows the new count, as in addColumns, so the grid's size matches its remaining
        // cells.
        this.width = this.columnCount * cellWidth;

        // Labels past the new count are disposed and dropped from the end, the same walk
        // refreshLabels uses.
        if (this.columnCount < this.labels.size()) {
            // dispose and remove labels
            for (int i = this.labels.size() - 1; i >= this.columnCount; i--) {
                ((AutoSizeLabelPanel) this.labels.get(i)).dispose();
                this.labels.remove(i);
            }

        } else if (this.columnCount > this.labels.size()) {
            for (int i = this.labels.size(); i < this.columnCount; i++) {
                AutoSizeLabelPanel label = new AutoSizeLabelPanel(
                        screen);
                
                label.setText("" + (int)(this.cellWidth * i / (WaveEditorStage.cellScale * screen.zoom)));
                label.x = this.cellWidth * i - label.width / 2;
                label.y = (this.height - this.cellHeight + label.height) * -1;

                this.addActor(label);
                this.labels.add(label);
            }

        }
    }

    @Override
    public void update(float act) {
        // Runs pending group actions first; a completed action is finished and released before the
        // next is fetched.
        actions.iter(); 
        for (;;) {
            Action action = (Action) actions.next();
            if (action == null) {
                break;
            }

            // The frame delta arrives as act and is passed on to each action unchanged.
            action.act(act);
            if (action.isDone()) {
                action.finish();
                actions.remove();
            }

        }

        /* update data */
        for (int i = 0; i < children.size(); i++) {
            // size() is read every pass, so a child added during this loop is reached in the same
            // frame.
            Actor actor = children.get(i);
            actor.update(act);
            // i-- revisits the slot that the following child shifted into after removal.
            if (actor.isMarkedToRemove()) {
                actor.markToRemove(false);
                removeActor(actor);
                i--;
            }

            // hide children that are outside the visible area
            if (actor.x + x + actor.width + screen.levelStage.x < 0 || actor.x + x+screen.levelStage.x > GameConfig.screenSize[1]) {
                // Hides children lying fully left of the screen or starting past screenSize[1],
                // after adding the group and levelStage offsets.
                actor.visible = false;
            } else {
                // Everything else is shown again, so a child that scrolls back in reappears; with
                // grid x -500 and levelStage.x 0, a child at x 300 and width 96 ends at -104 and
                // stays hidden.
                actor.visible = true;
            }
        }

    }

}
