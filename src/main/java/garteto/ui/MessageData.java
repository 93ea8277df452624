/*
 * One queued popup message; the defaults are 2 for duration, center alignment and the simple type.
 */
package garteto.ui;

public class MessageData {
	public String text;
	public String fontName;
	
	public int duration = 2;
	public String align = "center";
	public String type = "simple";
	public boolean wrapText = false;
}
