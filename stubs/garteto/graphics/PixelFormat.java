// Stand-in for the engine's Pixmap.Format.
package garteto.graphics;

public enum PixelFormat {
	RGBA8888
}
