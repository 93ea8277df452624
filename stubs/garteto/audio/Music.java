// Stand-in for the engine's Sound: no playback.
package garteto.audio;

public class Music {
	public final String path;

	public Music(String path) {
		this.path = path;
	}

	public void play(float volume) {
	}

	public void play() {
		play(1f);
	}
}
