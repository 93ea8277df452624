// Stand-in for the engine's AndroidApplicationConfiguration (obfuscated names kept); nothing reads it.
package com.badlogic.gdx.backends.android;

public class a {
	/** useGL20 */
	public boolean a;
	/** useAccelerometer */
	public boolean i;
	/** useCompass */
	public boolean j;
	/** useWakelock */
	public boolean l;
}
