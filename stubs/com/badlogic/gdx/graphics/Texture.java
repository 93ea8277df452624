// Stand-in for the engine's Texture: no GL and no decoding; the size comes from the PNG header.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
	public final String name;
	private final int width, height;

	/**
	 * Only the PNG header is read for the size, so a JPEG gives a wrong size here, while libGDX
	 * decodes the image.
	 */
	public Texture(FileHandle file) {
		name = file.path();
		InputStream in = file.read();
		try {
			// PNG signature (8), IHDR length and type (8), then width and height.
			byte[] header = new byte[24];
			new DataInputStream(in).readFully(header);
			java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(header);
			width = data.getInt(16);
			height = data.getInt(20);
			in.close();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Couldn't read PNG header: " + file, ex);
		}
	}

	public Texture(int width, int height, Pixmap.Format format) {
		name = "pixmap";
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	public void bind() {
	}

	/** Draws the pixmap into the texture at x, y. */
	public void draw(Pixmap pixels, int x, int y) {
	}

	public void dispose() {
	}

	public enum TextureFilter {
		Nearest, Linear
	}

	public enum TextureWrap {
		ClampToEdge, Repeat
	}
}
