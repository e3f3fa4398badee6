/*
 * Plain holder for a slot's items, labels, icon, index range and selection.
 */
package garteto.config;

import java.util.List;

public class SlotData {

	public List items;
	/**
	 * The -1 start lies outside any list index, which marks that no entry is selected or hovered
	 * yet.
	 */
	public int selectedIndex = -1;
	public int hoverIndex = -1;
	public String title;
	public String subtitle;
	public String iconName;
	public int startIndex;
	public int endIndex;
}
