// Stand-in for the engine's BitmapFont.HAlignment (obfuscated name kept).
package com.badlogic.gdx.graphics.g2d;

public enum c {
	CENTER
}
