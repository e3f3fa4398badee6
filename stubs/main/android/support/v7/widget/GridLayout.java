// Stand-in for android.support.v7.widget.GridLayout (support library v7 gridlayout): the
// framework's android.widget.GridLayout under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Needs API 14, unlike the support class.
 */
public class GridLayout extends android.widget.GridLayout {
	public GridLayout(Context context) {
		super(context);
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
