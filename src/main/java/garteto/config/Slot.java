/*
 * Indexed container for an arbitrary payload; the payload has no setter and is assigned through
 * the public field.
 */
package garteto.config;

public class Slot {
	public int index;
	public Object payload;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getPayload() {
		return payload;
	}

}
