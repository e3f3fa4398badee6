/*
 * Keeps at most three pages alive in items: the current one and its two neighbours, each paired
 * with its position. populate makes and drops pages, and onLayout places each page at its position
 * times the width, so page n shows when scrollX equals n times the width. A drag scrolls directly;
 * on release a target is chosen, and setCurrentItem animates there with a Scroller. computeScroll
 * steps that animation and returns the state to idle when it ends. Adapter changes arrive through
 * dataSetChanged, which notifyDataSetChanged calls.
 */
package com.calnoria.android.game.egyptgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Shows one page of a PagerAdapter at a time, with the pages next to it made ready. A horizontal
 * drag or fling moves to the neighbouring page; the listener hears about scrolling and about the
 * selected page.
 */
public class ViewPager extends ViewGroup {

	/**
	 * Values passed to onPageScrollStateChanged.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;
	private static final int SNAP_VELOCITY = 1000;

	/**
	 * Pairs an adapter's page object with the position it stands for; dataSetChanged may move that
	 * position.
	 */
	private static class ItemInfo {
		Object object;
		int position;
	}

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final Scroller scroller;
	private final int touchSlop;
	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private VelocityTracker velocityTracker;
	private int currentItem;
	private int scrollState = SCROLL_STATE_IDLE;
	private float lastMotionX;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * First unlinks the old adapter so its notifications no longer reach this pager, then destroys
	 * its pages inside one start/finish update. Resets to page 0 and builds the new adapter's
	 * pages; null leaves the pager empty.
	 */
	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.setPager(null);
			adapter.startUpdate(this);
			for (ItemInfo info : items) {
				adapter.destroyItem(this, info.position, info.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
		}
		adapter = newAdapter;
		currentItem = 0;
		scrollTo(0, 0);
		if (adapter != null) {
			adapter.setPager(this);
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		// With no adapter or no pages, nothing changes.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Out-of-range items are clamped: 7 with 5 pages becomes 4.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;
		// Pages are made before scrolling, so the target page exists by the time it comes into
		// view.
		populate();
		int dx = item * getWidth() - getScrollX();
		if (smoothScroll && dx != 0) {
			setScrollState(SCROLL_STATE_SETTLING);
			// One millisecond per pixel, capped at 600: 480 px takes 480 ms, 1440 px takes 600 ms.
			scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx)));
			invalidate();
		} else {
			// Stops any running animation so it cannot carry the view away from the page just
			// jumped to.
			scroller.abortAnimation();
			scrollTo(item * getWidth(), 0);
			setScrollState(SCROLL_STATE_IDLE);
		}
		// Only a real change is reported, so a drag that settles back on the same page fires no
		// onPageSelected.
		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	/** Called by the adapter: drops pages it reports gone, moves the others, and fills in again. */
	void dataSetChanged() {
		adapter.startUpdate(this);
		// Walks backwards so that removing an entry does not skip the one after it.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo info = items.get(i);
			int position = adapter.getItemPosition(info.object);
			if (position == PagerAdapter.POSITION_NONE) {
				items.remove(i);
				adapter.destroyItem(this, info.position, info.object);
			} else if (position != PagerAdapter.POSITION_UNCHANGED) {
				info.position = position;
			}
		}
		adapter.finishUpdate(this);
		int count = adapter.getCount();
		// Pulls currentItem back into range when the data shrank; with no pages it becomes 0.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		populate();
		scrollTo(currentItem * getWidth(), 0);
	}

	/** Keeps the pages next to the current one made and drops the others. */
	private void populate() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// The window around the current item: item 0 of 5 gives 0..1, item 2 gives 1..3.
		int first = Math.max(0, currentItem - 1);
		int last = Math.min(count - 1, currentItem + 1);
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo info = items.get(i);
			if (info.position < first || info.position > last) {
				items.remove(i);
				adapter.destroyItem(this, info.position, info.object);
			}
		}
		for (int position = first; position <= last; position++) {
			// Only missing positions are instantiated, so a page that is already alive keeps its
			// object.
			if (find(position) == null) {
				ItemInfo info = new ItemInfo();
				info.position = position;
				info.object = adapter.instantiateItem(this, position);
				items.add(info);
			}
		}
		adapter.finishUpdate(this);
		// Layout is requested because pages may have been added, removed or moved.
		requestLayout();
	}

	private ItemInfo find(int position) {
		for (ItemInfo info : items) {
			if (info.position == position) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Returns the first entry whose object the adapter matches to this child, or null when the
	 * child is not a page.
	 */
	private ItemInfo infoForChild(View child) {
		for (ItemInfo info : items) {
			if (adapter.isViewFromObject(child, info.object)) {
				return info;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child gets the pager's size minus its padding, so each page fills exactly one
		// screen.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scroller.abortAnimation();
		// The scroll offset depends on the width, so it is recomputed for the new size, and any
		// animation toward the old offset is dropped.
		scrollTo(currentItem * w, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo info = adapter == null ? null : infoForChild(child);
			if (info != null && child.getVisibility() != View.GONE) {
				// A page's left edge is its position times the width plus the left padding: width
				// 480, padding 0, page 2 starts at 960.
				int left = info.position * width + getPaddingLeft();
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (scrollState == SCROLL_STATE_SETTLING) {
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (listener != null && width > 0) {
			// Splits the offset into a page and a remainder: l 700 at width 480 gives page 1, 220
			// px, a fraction of about 0.46.
			int position = l / width;
			int offsetPixels = l - position * width;
			listener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
		}
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				// Resetting here makes scrolling start from this point instead of jumping by the
				// slop distance.
				lastMotionX = ev.getX();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false when there are no pages leaves the gesture to other views.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			setScrollState(SCROLL_STATE_DRAGGING);
			// Upper bound is the last page's offset; scrolling is clamped between 0 and that.
			int max = (adapter.getCount() - 1) * getWidth();
			scrollTo((int) Math.max(0, Math.min(max, getScrollX() + lastMotionX - x)), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			int target;
			// A positive velocity is a rightward fling toward the previous page. setCurrentItem
			// clamps a target of -1, or one past the end, back into range.
			if (velocity > SNAP_VELOCITY) {
				target = currentItem - 1;
			} else if (velocity < -SNAP_VELOCITY) {
				target = currentItem + 1;
			} else {
				// Nearest page by rounding: width 480 and scroll 700 give (700+240)/480 = 1. With
				// zero width the current page stays.
				target = getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : currentItem;
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			// setCurrentItem sets the state to settling or idle and reports a page change.
			setCurrentItem(target, true);
			break;
		}
		return true;
	}
}
