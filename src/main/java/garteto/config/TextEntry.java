/*
 * Plain holder for one keyed text entry with its label, value and optional hint.
 */
package garteto.config;

public class TextEntry {

	public String key;
	public String label;
	public String value;
	public String hint = null;
	
}
