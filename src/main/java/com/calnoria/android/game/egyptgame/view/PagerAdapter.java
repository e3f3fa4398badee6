/*
 * The pager calls startUpdate, then any instantiateItem and destroyItem calls, then finishUpdate.
 * It keeps the objects returned and matches them to its child views through isViewFromObject.
 * setPager ties the adapter to one pager at a time.
 */
package com.calnoria.android.game.egyptgame.view;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies the pages of a ViewPager: it makes and drops the page for a position, and tells the
 * pager when its data changed.
 */
public abstract class PagerAdapter {

	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	private ViewPager pager;

	public abstract int getCount();

	public abstract void startUpdate(View container);

	public abstract Object instantiateItem(View container, int position);

	public abstract void destroyItem(View container, int position, Object object);

	public abstract void finishUpdate(View container);

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract Parcelable saveState();

	public abstract void restoreState(Parcelable state, ClassLoader loader);

	/** Where a page now is; POSITION_NONE drops it, POSITION_UNCHANGED keeps it. */
	public int getItemPosition(Object object) {
		return POSITION_UNCHANGED;
	}

	/**
	 * Does nothing while no pager is attached.
	 */
	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.dataSetChanged();
		}
	}

	/**
	 * Set by ViewPager.setAdapter and cleared to null when that pager switches to another adapter.
	 */
	void setPager(ViewPager pager) {
		this.pager = pager;
	}
}
