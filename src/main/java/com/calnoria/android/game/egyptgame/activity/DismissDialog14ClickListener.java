/*
 * Click listener that dismisses dialog 14 on the owning activity; the matching cancel listener
 * does the same.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class DismissDialog14ClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissDialog14ClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dismissDialog(14);
	}
}
