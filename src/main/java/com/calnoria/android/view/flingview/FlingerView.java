/*
 * LinearLayout whose onMeasure lets the superclass measure first, then hands the resulting pixel
 * size to the listener given through setMeasureListener. With no listener it behaves as a plain
 * LinearLayout.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

		/**
		* 
		* Reports its measured size to a listener after each measure pass.
		*
		*/
		public class FlingerView extends LinearLayout {
			
			/**
			 * Null until setMeasureListener runs; each later call replaces the previous listener.
			 */
			PageSizeListener measureListener=null;
		
			public FlingerView(Context context) {
				super(context);
				
			}

			public FlingerView(Context context, AttributeSet attrs) {
			    super(context, attrs);

			}
			
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				
				// Must run first: getMeasuredWidth and getMeasuredHeight only return this pass's
				// values after the superclass has set the measured dimension.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				
				int measuredWidth = getMeasuredWidth();
		        int measuredHeight = getMeasuredHeight();
		        // onMeasure can run several times per layout, so the listener may receive the same
		        // size more than once.
		        if(measureListener!=null)
		        {
		        	 measureListener.onGridChanged(measuredWidth, measuredHeight);
		        }
		       
		       
			}	
			public void setMeasureListener(PageSizeListener listener)
			{
				measureListener=listener;
			}
		

		}
