// Stand-in for the engine's Texture.TextureWrap.
package garteto.graphics;

public enum TextureWrap {
	ClampToEdge, Repeat
}
