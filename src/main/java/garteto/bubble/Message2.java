/*
 * Plain holder for one queued bubble message and its display settings.
 */
package garteto.bubble;

public class Message2 {
	public String value;
	public String style;
	public float scale = 2f;
	public String align = "center";
	public String kind = "simple";
	public boolean flag = false;
}
