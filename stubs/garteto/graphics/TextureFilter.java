// Stand-in for the engine's Texture.TextureFilter.
package garteto.graphics;

public enum TextureFilter {
	Nearest, Linear
}
