/*
 * Draws a string with a bitmap font. setText recomputes the label's size from the font's bounds on
 * every call, so the constructor must assign font before it calls setText.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import garteto.scene.Actor;

/** A line of text whose width and height follow the text's bounds. */
public class LabelActor extends Actor {
	public BitmapFont font;
	public String text;
	/** 1 or 2 as set by callers; the label is as wide as its text, so nothing is shifted by it. */
	public int alignment;

	public LabelActor(String name, BitmapFont font, String text) {
		super(name);
		this.font = font;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		BitmapFont.TextBounds bounds = font.getBounds(text);
		width = bounds.width;
		height = bounds.height;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// BitmapFont draws down from the y it is given, so height is added to place the text's top
		// at y plus height and its bottom at y.
		font.drawMultiLine(batch, text, x, y + height, width, HAlignment.CENTER);
	}
}
