// Stand-in for the engine's FileHandle: internal files are the app's assets (read only), external
// files resolve under Environment.getExternalStorageDirectory(). A missing file throws GdxRuntimeException.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.Files.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandle {
	/** Set by the engine when the activity initializes. */
	public static AssetManager assets;

	final String path;
	final FileType type;

	public FileHandle(String path, FileType type) {
		this.path = path.replace('\\', '/');
		this.type = type;
	}

	public String path() {
		return path;
	}

	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public FileHandle parent() {
		int i = path.lastIndexOf('/');
		return new FileHandle(i < 0 ? "" : path.substring(0, i), type);
	}

	public FileHandle child(String name) {
		return new FileHandle(path.length() == 0 ? name : path + "/" + name, type);
	}

	/**
	 * Every file type resolves under external storage here, while libGDX does so only for External
	 * files.
	 */
	public File file() {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	public InputStream read() {
		try {
			if (type == FileType.External) return new FileInputStream(file());
			String p = path.startsWith("/") ? path.substring(1) : path;
			return assets.open(p);
		} catch (IOException ex) {
			throw new GdxRuntimeException("File not found: " + path + " (" + type + ")", ex);
		}
	}

	/** Opens the file for writing (overwriting unless append), creating its parent directories. */
	public OutputStream openOutput(boolean append) {
		if (type == FileType.Internal) throw new GdxRuntimeException("Cannot write to an internal file: " + path);
		try {
			file().getParentFile().mkdirs();
			return new FileOutputStream(file(), append);
		} catch (IOException ex) {
			throw new GdxRuntimeException("Cannot write to " + path, ex);
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
