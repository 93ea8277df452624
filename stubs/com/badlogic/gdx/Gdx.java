// Stand-in for the engine's Gdx statics (graphics, app, input, files, audio), filled by
// AndroidApplication when the activity initializes.
package com.badlogic.gdx;

public class Gdx {
	public static Graphics graphics;
	public static Application app;
	public static Input input;
	public static Files files;
	public static Audio audio;
}
