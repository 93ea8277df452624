// Stand-in for the engine's Base64Coder.
package com.badlogic.gdx.utils;

public class Base64Coder {
	public static byte[] decode(char[] in) {
		return java.util.Base64.getDecoder().decode(new String(in));
	}
}
