// Stand-in for the engine's TextureAtlas: parses the pack text file (page images are not decoded,
// only their PNG header is read for the size).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextureAtlas {
	private final ArrayList<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read()), 1024);
		try {
			Texture page = null;
			AtlasRegion region = null;
			boolean newPage = true;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					newPage = true;
				} else if (newPage) {
					page = new Texture(packFile.parent().child(line));
					region = null;
					newPage = false;
				} else if (line.indexOf(':') < 0) {
					region = new AtlasRegion();
					region.name = line;
					region.texture = page;
					region.index = -1;
					regions.add(region);
				} else if (region != null) {
					String key = line.substring(0, line.indexOf(':')).trim();
					String[] v = line.substring(line.indexOf(':') + 1).split(",");
					if (key.equals("index")) {
						region.index = Integer.parseInt(v[0].trim());
					} else if (!key.equals("rotate")) {
						int a = Integer.parseInt(v[0].trim()), b = Integer.parseInt(v[1].trim());
						if (key.equals("xy")) {
							region.regionX = a;
							region.regionY = b;
						} else if (key.equals("size")) {
							region.regionWidth = region.packedWidth = region.originalWidth = a;
							region.regionHeight = region.packedHeight = region.originalHeight = b;
						} else if (key.equals("orig")) {
							region.originalWidth = a;
							region.originalHeight = b;
						} else if (key.equals("offset")) {
							region.offsetX = a;
							region.offsetY = b;
						}
					}
				}
			}
			reader.close();
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading pack file: " + packFile, ex);
		}
	}

	/** The first region with the name, or null. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	/** The regions with the name in index order, empty when none. */
	public List findRegions(String name) {
		// Returns the stored regions themselves, while libGDX returns new copies of them.
		ArrayList<AtlasRegion> matched = new ArrayList<AtlasRegion>();
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) matched.add(region);
		Collections.sort(matched, new Comparator<AtlasRegion>() {
			public int compare(AtlasRegion r1, AtlasRegion r2) {
				return r1.index - r2.index;
			}
		});
		return matched;
	}

	public List getRegions() {
		return new ArrayList<AtlasRegion>(regions);
	}

	public void dispose() {
		for (AtlasRegion region : regions)
			if (region.texture != null) region.texture.dispose();
	}

	/** A named region of an atlas page. */
	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index;
		public float offsetX, offsetY;
		public int packedWidth, packedHeight, originalWidth, originalHeight;

		@Override
		String drawName() {
			return name;
		}
	}
}
