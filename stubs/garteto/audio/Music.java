// Stand-in for the engine's Sound: no playback, keeps state only.
package garteto.audio;

public class Music {
	public final String path;
	public int playCount;
	public float lastVolume;

	public Music(String path) {
		this.path = path;
	}

	public void play(float volume) {
		playCount++;
		lastVolume = volume;
	}

	public void play() {
		play(1f);
	}
}
