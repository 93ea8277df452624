// Stand-in for the engine's Gdx statics (graphics, app, input, files, audio), filled by
// AndroidApplication when the activity initializes.
package garteto.files;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;

import garteto.audio.Music;
import garteto.audio.MusicTrack;

public class FileLocator {
	public static Graphics Gdx;
	public static App GdxApp;
	public static Input input;
	public static Files GdxFiles;
	public static Audio AudioLoader;

	public interface Graphics {
		GL getGL();

		/** Seconds since the previous frame. */
		float getDeltaTime();

		int getWidth();

		int getHeight();
	}

	public interface GL {
		void glClear(int mask);
	}

	public interface App {
		/** Runs the runnable on the render loop at the start of the next frame. */
		void postRunnable(Runnable runnable);
	}

	public interface Input {
		void setInputProcessor(InputProcessor processor);
	}

	public static class Files {
		public FileHandle getFileHandle(String path, FileType type) {
			return new FileHandle(path, type);
		}

		/** An internal (asset) file. */
		public FileHandle getHandle(String path) {
			return new FileHandle(path, FileType.Internal);
		}

		/** An external-storage file. */
		public FileHandle resolve(String path) {
			return new FileHandle(path, FileType.External);
		}
	}

	public static class Audio {
		public MusicTrack newMusicTrack(FileHandle file) {
			return new MusicTrack(file.path());
		}

		public Music newMusic(FileHandle file) {
			return new Music(file.path());
		}
	}
}
