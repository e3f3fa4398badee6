/*
 * Splits a list of data objects into pages shown in a ViewPager, inflating one FlingerItem view
 * for each object. FlingerPagerAdapter asks createPageView for each page on demand, then queues
 * items that have no restorable bitmap to an ImageLoadHandler on the shared background looper.
 * That handler posts decoded bitmaps back to the UI thread. Every item created is kept in
 * itemViews, which the click, recycle and lookup methods walk. Clicks come back through onClick
 * and go to the registered FlingerItemListener, and each page change posts a notification to
 * GameStage.
 */
package com.calnoria.android.view.flingview;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.view.OnPageChangeListener;
import com.calnoria.android.game.egyptgame.view.ViewPager;

import java.util.ArrayList;

import garteto.items.ItemActor2;
import garteto.config.Creature;
import garteto.config.ShopItem;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

/**
 * Controller class to setup and display flinger
 */

public class FlingerController implements View.OnClickListener, OnPageChangeListener, GameConstants {

	Activity activity;
	private ViewPager pager;
	private ViewGroup container;
	
	private FlingerItemListener itemListener;
	
	private int columns;

	private int itemsPerPage;
	private int selectedPage = 0;
	private ArrayList items = new ArrayList();//data

	private ArrayList itemViews = new ArrayList();
	
	private FlingerItem selectedItem;
	
	private FlingerPagerAdapter pagerAdapter;

	Handler loadHandler;
	private static HandlerThread loadThread;

	/**
	 * The container must hold the view with id flingviewPager; the adapter is attached here, so
	 * the pager can ask for pages as soon as it lays out.
	 */
	public FlingerController(Activity activity, ArrayList items, int columns, int itemsPerPage, ViewGroup container) {

		this.activity = activity;
		this.items = items;
		this.columns = columns;
		this.itemsPerPage = itemsPerPage;
		this.container = container;

		// Images are decoded on a looper thread of their own so paging never waits on downloads;
		// every controller shares that one thread.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new HandlerThread( "imgLoadThread", 9 );
			loadThread.start();
		}
	    // Each controller gets its own handler on the shared looper, bound to this controller, so
	    // decoded images are posted through this controller's activity.
	    loadHandler = new ImageLoadHandler( this, loadThread.getLooper() );
		
		// Clamped to at least 1 so that getPageCount never divides by zero.
		if (itemsPerPage <= 0) {
			this.itemsPerPage = 1;
		}

		if (columns <= 0) {
			this.columns = 1;
		}

		pager = (ViewPager)this.container.findViewById(R.id.flingviewPager);
		pagerAdapter = new FlingerPagerAdapter( this );
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		getPageCount();
	}
	
	
	/**
	 * Swaps in the new data list and drops every cached page and item view, so the pager rebuilds
	 * its pages from the new list.
	 */
	public void setItems(ArrayList items){
		
		int oldPageCount = getPageCount();
		
		this.items = items;
		
		int removedPageCount = Math.abs( getPageCount() - oldPageCount );
		
		// The page listener is detached while the adapter is notified, so page switches caused by
		// the rebuild do not post the GameStage notification.
		pager.setOnPageChangeListener(null);
	
		itemViews.clear();
		// Emptying pageViews makes getItemPosition report every old page as gone, so the pager
		// destroys and re-creates all pages on notifyDataSetChanged.
		pagerAdapter.pageViews.clear();
		pagerAdapter.notifyDataSetChanged();
		
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Rounds up. With 10 items, 1 column and 4 per page, 10 / 4 = 2 with remainder 2, which gives
	 * 3 pages; an empty list gives 0 pages.
	 */
	public int getPageCount() {

		int count = items.size() / (columns * itemsPerPage);
		if (items.size() % (columns * itemsPerPage) != 0) {
			count++;
		}
		return count;
	}

	/**
	 * A page at or past the adapter count is ignored instead of being passed to the pager.
	 */
	public void setCurrentPage( int page, boolean isAnimated )
	{
		if( pagerAdapter != null && page < pagerAdapter.getCount() )
			pager.setCurrentItem(page, isAnimated);
	}
	
	public void setItemListener(FlingerItemListener listener) {
	
		this.itemListener = listener;
	}

	/**
	 * The clicked item is recorded as selected even when no listener is set; views that are not
	 * FlingerItems are ignored.
	 */
	@Override
	public void onClick(View v) {

		if (v != null && v instanceof FlingerItem) {

			FlingerItem item = (FlingerItem) v;
			selectedItem = item;
			if (itemListener != null && item != null) {
				itemListener.onItemSelected(item);
			}
		}
	}

	public FlingerItem getSelectedItem() {
		return selectedItem;
	}

	public int getSelectedPage() {
		return selectedPage;
	}
	
	public void recycleItems() {
		
		for( int i=0; i<itemViews.size(); i++ )
		{
			// Each item is cleared in its own try block, so one failing item does not stop the
			// rest from being cleared.
			try
			{
				((FlingerItem)itemViews.get(i)).clearBitmap();
			}
			catch( Exception ex ){}
		}

	}
	
	
	public void disableClicks()
	{
		for( int i = 0; i < itemViews.size(); i++ )
		{
			if( ( itemViews.get( i ) ) instanceof FlingerItem )
			{
				FlingerItem item = ((FlingerItem) itemViews.get(i));
				item.setClickable(false);
			}
			
		}
	}
	
	public void enableClicks()
	{
		for( int i = 0; i < itemViews.size(); i++ )
		{
			if( ( itemViews.get( i ) ) instanceof FlingerItem )
				((FlingerItem) itemViews.get(i)).setClickable(true);
		}
	}

	/**
	 * Page p takes up to itemsPerPage objects starting at p * itemsPerPage and stops at the end of
	 * the list. For example, page 2 with 4 per page covers indices 8 to 11. Returns null when the
	 * page has no objects.
	 */
	public View createPageView(ViewGroup pager, int pagePosition) 
	{

		ViewGroup pageView = null;
		
		int[] realWH = AppUtils.findResolutionByDiagonal( BirdGame.getInstance().currentActivity );

		LinearLayout view = new LinearLayout(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setGravity(Gravity.CENTER);

		GridLayout view2 = (GridLayout) LayoutInflater.from(activity).inflate(R.layout.gridlayout, null);
		view2.setRowCount(4);
		view2.setColumnCount(4);
		
		int startIndex = pagePosition * itemsPerPage;
		for (int i = 0; i < itemsPerPage && startIndex < items.size(); i += 1) {
				
			FlingerItem item = (FlingerItem)LayoutInflater.from(activity).inflate(R.layout.flinger_item, null);
			
			if( this.items.get( startIndex ) instanceof ShopItem )
			{
				ShopItem data = (ShopItem) this.items.get( startIndex );
				// For a habitat shop item, the temple flag is set when any building on the stage
				// has the same godId.
				if( data.getCategory().equals("habitat") )
				{
					boolean showTemplayeFlag = false;
					for( int i2 = 0; i2 < GameStage.instance.getBuildings().size(); i2++ )
					{
						if( data.getGodId().equals( ((ItemActor2) GameStage.instance.getBuildings().get( i2 )).data.godId ) )
						{
							showTemplayeFlag = true;
							break;
						}
					}

					item.setTempaleFlag( showTemplayeFlag );
				}
			}
			
			
			item.setOnClickListener(this);

			// startIndex advances only here, after the checks above have read the same object.
			item.setData((ItemData) items.get(startIndex++));
			itemViews.add(item);

			// Widths 320 and 480 use the linear row. Widths 752 and 1080 place padded items in the
			// 4x4 grid, and so does width 600 when GameState.musicVolume is above 8.9; width 600
			// below 8.9 uses the linear row. Any other width adds no items and leaves pageView
			// null.
			if( realWH[0] != 320 && realWH[0] != 480 )
			{
				if( realWH[0] == 600 && GameState.musicVolume < 8.9 )
				{
					view.addView(item);
					pageView = view;
				}
				else if( realWH[0] == 752 )//grid view
				{
					item.setPadding(30, 0, 0, 25);

					item.findViewById(2131624341).setPadding(30, 0, 0, 0);
					
					view2.addView(item);
					pageView = view2;
				}
				else if( realWH[0] == 1080 )
				{
					item.setPadding(30, 0, 0, 25);

					item.findViewById(2131624341).setPadding(30, 0, 0, 0);
					
					view2.addView(item);
					pageView = view2;
				}
				else if( realWH[0] == 600 && GameState.musicVolume > 8.9 )//big tablet
				{
					item.setPadding(30, 0, 0, 25);

					item.findViewById(2131624341).setPadding(30, 0, 0, 0);
					
					view2.addView(item);
					pageView = view2;
				}
				else if( realWH[0] == 1080 )
				{
					view.addView(item);
					pageView = view;
				}
			}
			else
			{
				view.addView(item);
				pageView = view;
			}
		}
		return pageView;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		GameStage.instance.postNotification( 10, null, null );
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * Returns the first item whose shop item id matches, but only if it lies on the current page,
	 * which is computed as i / itemsPerPage (i = 9 with 4 per page gives page 2). A match on
	 * another page returns null without searching further.
	 */
	public FlingerItem findItemById( int itemId )
	{
		for( int i = 0; i < itemViews.size(); i++ )
		{
			if( !( ((FlingerItem)itemViews.get(i)).getFlingerItemData() instanceof ShopItem ) ) 
				continue;
			
			if( Integer.valueOf( (( ShopItem ) ((FlingerItem)itemViews.get(i)).getFlingerItemData() ).getItemId()).intValue() == itemId )
			{
				int page = i/itemsPerPage;
				if( page == pager.getCurrentItem() )
				{
					FlingerItem item = (FlingerItem) itemViews.get( i );
					return( item );
				}
				else
					return( null );
			}
		}
		return( null );
	}
	
	
	/**
	 * Works the same way as findItemById, but matches Creature data by parrot id.
	 */
	public FlingerItem findItemByBirdId( int birdId )
	{
		for( int i = 0; i < itemViews.size(); i++ )
		{
			if( !( ((FlingerItem)itemViews.get(i)).getFlingerItemData() instanceof Creature ) ) 
				continue;
			
			if( Integer.valueOf( (( Creature ) ((FlingerItem)itemViews.get(i)).getFlingerItemData() ).getParrotId()).intValue() == birdId )
			{
				int page = i/itemsPerPage;
				if( page == pager.getCurrentItem() )
				{
					FlingerItem item = (FlingerItem) itemViews.get( i );
					return( item );
				}
				else
					return( null );
			}
		}
		return( null );
	}
}
