/*
 * A text actor drawing centred text in a BitmapFont, either wrapped at wrapWidth or unwrapped
 * within alignWidth. It never takes touches.
 */
package garteto.anim;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import garteto.scene.Actor;

public class TextLabel extends Actor {

		public String text;
		public boolean wrapped = false;
		public float wrapWidth;
		private float alignWidth;
		
		private BitmapFont font;
		
		/**
		 * Width and height are measured once here; setText() does not re-measure them, so layout
		 * that depends on them keeps the constructor text's size.
		 */
		public TextLabel(String name, BitmapFont font, String text, float alignWidth, boolean wrapped, float wrapWidth) {
			super(name);
			
			this.wrapWidth = wrapWidth;
			this.wrapped = wrapped;
			this.font = font;
			this.text = text;
			
			if (wrapped){
				width = this.font.getWrappedBounds(this.text, wrapWidth).width;
				height = this.font.getWrappedBounds(this.text, wrapWidth).height;
			} else {
				width = this.font.getBounds(this.text).width;
				height = this.font.getBounds(this.text).height;
			}
			
			// alignWidth is only used by the unwrapped path; a value of 0 leaves nothing to centre
			// within.
			this.alignWidth = alignWidth;
		}

		@Override
		public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha) {
			// The font's colour is shared, so it is reset on every draw; the actor's alpha is
			// multiplied by the parent's alpha.
			font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			
			if (wrapped){
				// Raising the top by half the text height centres the block vertically on y; for
				// 40-unit-tall text the top is drawn at y + 20.
				font.drawWrapped(batch, text, x, (font.getWrappedBounds(this.text, wrapWidth).height * 0.5f) + y, wrapWidth, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
			} else {
				font.drawMultiLine(batch, text, x, (font.getBounds(this.text).height * 0.5f) + y, alignWidth, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
			}
		}
		
		public void setText(String text){
			this.text = text;
		}
		
		/**
		 * A null hit keeps the label out of touch handling, so taps reach the actors under it,
		 * such as the quick tile's caption.
		 */
		@Override
		public Actor hit(float x, float y) {
			return null;
		}

		@Override
		public boolean touchDown(float x, float y, int pointer) {
			return false;
		}

		@Override
		public boolean touchUp(float x, float y, int pointer) {
			return false;
		}

		@Override
		public boolean touchDragged(float x, float y, int pointer) {
			return false;
		}
}
