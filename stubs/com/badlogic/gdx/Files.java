// Stand-in for the engine's Files: internal files are assets, external ones lie on external storage.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public class Files {
	public enum FileType {
		Internal, External
	}

	public FileHandle getFileHandle(String path, FileType type) {
		return new FileHandle(path, type);
	}

	public FileHandle internal(String path) {
		return new FileHandle(path, FileType.Internal);
	}

	public FileHandle external(String path) {
		return new FileHandle(path, FileType.External);
	}
}
