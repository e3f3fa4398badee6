/*
 * The callback that ViewPager calls from its scroll, touch and setCurrentItem code; a pager keeps
 * a single listener.
 */
package com.calnoria.android.game.egyptgame.view;

/**
 * Told by a ViewPager when its pages scroll, a page is selected, or the scroll state changes
 * (0 idle, 1 dragged, 2 settling).
 */
public interface OnPageChangeListener {

	/**
	 * position is the leftmost visible page, positionOffset is the fraction of a width scrolled
	 * past it (from 0 up to but not including 1), and positionOffsetPixels is the same amount in
	 * pixels.
	 */
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onPageSelected(int position);

	void onPageScrollStateChanged(int state);
}
