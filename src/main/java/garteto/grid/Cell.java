/*
 * Holds an IntBox payload and draws a texture region as a 96-by-96 actor offset by 2 on each axis.
 * It has three color presets: red or green at alpha 0.2, or white at alpha 0. Each preset does
 * nothing while disabled is true.
 */
package garteto.grid;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import garteto.actors.ImageActor;
import garteto.model.IntBox;

public class Cell extends ImageActor {
    private int defaultWidth = 100;
    private int defaultHeight = 100;
    private int stateCount = 2;
    private boolean disabled = false;
    public IntBox data;

    public Cell(IntBox data, TextureRegion region) {
        super("cell",
                region);

        this.data = data;
        this.width = 96.0f;
        this.height = 96.0f;
        this.x = 2.0f;
        this.y = 2.0f;
        this.visible = true;
        // The constructor ends on the white, alpha-0 preset.
        this.resetTint();
    }

    public void tintRed() {
        if (!disabled) {
            this.color.a = 0.2f;
            this.color.r = 1;
            this.color.g = 0;
            this.color.b = 0;
        }
    }

    public void resetTint() {
        if (!disabled) {
            this.color.a = 0;
            this.color.r = 1;
            this.color.g = 1;
            this.color.b = 1;
        }
    }

    public void tintGreen() {
        if (!disabled) {
            this.color.a = 0.2f;
            this.color.r = 0;
            this.color.g = 1;
            this.color.b = 0;
        }
    }
}
