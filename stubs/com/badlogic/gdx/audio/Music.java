// Stand-in for the engine's Music: no playback, keeps whether it plays only.
package com.badlogic.gdx.audio;

public class Music {
	public final String path;
	public boolean playing;

	public Music(String path) {
		this.path = path;
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	/**
	 * Looping is ignored here, unlike libGDX.
	 */
	public void setLooping(boolean looping) {
	}

	public boolean isPlaying() {
		return playing;
	}

	public void dispose() {
		playing = false;
	}
}
