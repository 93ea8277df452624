// Stand-in for the engine's Sound: no playback.
package com.badlogic.gdx.audio;

public class Sound {
	public final String path;

	public Sound(String path) {
		this.path = path;
	}

	public void play(float volume) {
	}

	public void play() {
		play(1f);
	}
}
