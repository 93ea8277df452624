// Stand-in for the engine's BitmapFont: parses the AngelCode .fnt text file to measure text; drawing
// is recorded by the batch.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class BitmapFont {
	public static class TextBounds {
		public float width, height;
	}

	private final HashMap<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private float lineHeight, capHeight;
	private final TextureRegion region;
	public float r = 1, g = 1, b = 1, a = 1;

	/**
	 * flip is ignored here, while libGDX flips the glyphs for y-down coordinates.
	 */
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("common ")) {
					lineHeight = value(line, "lineHeight");
				} else if (line.startsWith("char ")) {
					int id = value(line, "id");
					advances.put(id, value(line, "xadvance"));
					if (id == 'M') capHeight = value(line, "height");
				}
			}
			reader.close();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading font file: " + fontFile, ex);
		}
		if (capHeight == 0) capHeight = lineHeight;
		region = new TextureRegion(new Texture(imageFile));
	}

	private static int value(String line, String key) {
		int i = line.indexOf(" " + key + "=");
		if (i < 0) return 0;
		String rest = line.substring(i + key.length() + 2).trim().split("\\s+")[0];
		return Integer.parseInt(rest);
	}

	/**
	 * Sums xadvance only, with no kerning, while libGDX's measuring also applies kerning pairs.
	 */
	private float width(String text) {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer adv = advances.get((int) text.charAt(i));
			if (adv != null) w += adv;
		}
		return w;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public TextBounds getBounds(String text) {
		TextBounds bounds = new TextBounds();
		bounds.width = width(text);
		bounds.height = capHeight;
		return bounds;
	}

	/** Bounds of the text broken at spaces into lines no wider than wrapWidth. */
	public TextBounds getWrappedBounds(String text, float wrapWidth) {
		TextBounds bounds = new TextBounds();
		int lines = 0;
		for (String para : text.split("\n", -1)) {
			String current = "";
			for (String word : para.split(" ")) {
				String next = current.length() == 0 ? word : current + " " + word;
				if (current.length() > 0 && width(next) > wrapWidth) {
					bounds.width = Math.max(bounds.width, width(current));
					lines++;
					current = word;
				} else {
					current = next;
				}
			}
			bounds.width = Math.max(bounds.width, width(current));
			lines++;
		}
		bounds.height = capHeight + (lines - 1) * lineHeight;
		return bounds;
	}

	public TextBounds drawWrapped(SpriteBatch batch, CharSequence text, float x, float y, float wrapWidth, HAlignment alignment) {
		SpriteBatch.record(text.toString(), x, y);
		return getWrappedBounds(text.toString(), wrapWidth);
	}

	/**
	 * The bounds are of the whole text as one line here, while libGDX gives the widest line's
	 * width and a height over all lines.
	 */
	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float alignmentWidth, HAlignment alignment) {
		SpriteBatch.record(text.toString(), x, y);
		return getBounds(text.toString());
	}

	public enum HAlignment {
		CENTER
	}
}
