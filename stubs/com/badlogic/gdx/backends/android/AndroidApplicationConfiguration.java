// Stand-in for the engine's AndroidApplicationConfiguration; nothing reads it.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20;
	public boolean useAccelerometer;
	public boolean useCompass;
	public boolean useWakelock;
}
