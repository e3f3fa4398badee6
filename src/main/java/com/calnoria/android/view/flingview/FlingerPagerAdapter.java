/*
 * Supplies FlingerController's pages to the ViewPager and caches each built page by position in
 * pageViews, so returning to a page reuses its view. Showing a page restores item bitmaps or
 * queues loads on the controller's loadHandler. Removing a page frees its bitmaps and cancels any
 * loads still queued for it.
 */
package com.calnoria.android.view.flingview;

import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.calnoria.android.game.egyptgame.view.PagerAdapter;
import com.calnoria.android.game.egyptgame.view.ViewPager;
import com.socialin.android.Logger;

import java.util.ArrayList;

class FlingerPagerAdapter extends PagerAdapter
{
	final FlingerController owner;
	
	ArrayList pageViews = new ArrayList();

	FlingerPagerAdapter( FlingerController _owner )
	{
		owner = _owner;
	}
	
	@Override
	public void startUpdate(View container) {}
	
	@Override
	public int getCount() {
		return owner.getPageCount();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		Logger.log("MyAdapter instantiateItem position: "+position);

		
		ViewGroup pageViewGroup;
		View page;
		
		// Positions past the end of the list are padded with null so that indices always match
		// positions. For example, with size 1 and position 3, nulls are added at 1 and 2 before
		// the page is stored at 3.
		if( pageViews.size() <= position )
		{
			while( pageViews.size() < position )
				pageViews.add(null);
			
			page = owner.createPageView( (ViewGroup)container, position );
			pageViews.add(page);
		}
		else
		{
			page = (View) pageViews.get( position );
			if( page == null )
			{

				page = owner.createPageView( (ViewGroup)container, position );
				pageViews.set( position, page );
			}
		}

		((ViewPager)container).addView(page);
		
		pageViewGroup = (ViewGroup)page;
		// Every child of a page must be a FlingerItem. Items whose cached bitmap cannot be
		// restored get a message with what=1 and the item as obj.
		for( int i = 0; i < pageViewGroup.getChildCount(); i++ )
		{
			FlingerItem item = (FlingerItem) pageViewGroup.getChildAt(i);
			
			if( !item.restoreBitmap() )
			{
				final Message msg = owner.loadHandler.obtainMessage();
		        msg.obj = item;
		        msg.what = 1;
		        owner.loadHandler.sendMessage(msg);
			}
		}

		return page;
	}

	
	@Override
	public void destroyItem(View container, int position, Object object) {

		Logger.log("MyAdapter destroyItem");

		((ViewPager)container).removeView((View) object);
		
		ViewGroup pageViewGroup = (ViewGroup)object;
		
		if( pageViewGroup == null )
			return;
		
		for( int i = 0; i < pageViewGroup.getChildCount(); i++ )
		{
			FlingerItem item = (FlingerItem) pageViewGroup.getChildAt(i);
			item.clearBitmap();

			// Drops any queued load for this item, so the loader thread does not decode images for
			// a page that is no longer shown.
			owner.loadHandler.removeMessages( 1 , item );
		}
	}

	@Override
	public int getItemPosition(Object object) {
		
		// -1: position unchanged, -2: position none
		if( pageViews.contains( object ) )
		    return( -1 ); 
		else
			return( -2 ); 
	}
	
	@Override
	public void finishUpdate(View container) {}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page view itself.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	/**
	 * No state is saved; pages are rebuilt from the controller's items instead.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

}
