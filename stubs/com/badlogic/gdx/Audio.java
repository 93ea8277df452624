// Stand-in for the engine's Audio.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.audio.Music;

public class Audio {
	/**
	 * A missing file still gives a Music here, while libGDX throws GdxRuntimeException.
	 */
	public Music newMusic(FileHandle file) {
		return new Music(file.path());
	}

	public Sound newSound(FileHandle file) {
		return new Sound(file.path());
	}
}
