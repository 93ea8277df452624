// Stand-in for the engine's Pixmap: keeps the fill colour only, no pixels.
package garteto.graphics;

public class PixelBuffer {
	public final int width, height;
	public final Color color = new Color(1, 1, 1, 1);

	public PixelBuffer(int width, int height, PixelFormat format) {
		this.width = width;
		this.height = height;
	}

	/** Sets the fill colour. */
	public void fill(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public void fillRect(int x, int y, int width, int height) {
	}
}
