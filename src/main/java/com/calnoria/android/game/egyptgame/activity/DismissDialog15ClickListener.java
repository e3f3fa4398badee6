/*
 * Click listener whose only action is dismissing dialog 15 on the owning main activity.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class DismissDialog15ClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissDialog15ClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dismissDialog(15);
	}
}
