// Stand-in for the engine's Music: no playback, keeps state only.
package garteto.audio;

public class MusicTrack {
	public final String path;
	public boolean playing, looping, disposed;
	public int playCount;

	public MusicTrack(String path) {
		this.path = path;
	}

	public void play() {
		playing = true;
		playCount++;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void dispose() {
		playing = false;
		disposed = true;
	}
}
