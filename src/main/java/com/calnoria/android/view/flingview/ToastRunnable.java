/*
 * Shows the short need_age toast on the game activity; TouchListener posts it to the UI thread
 * when an item cannot be picked yet.
 */
package com.calnoria.android.view.flingview;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ToastRunnable implements Runnable {
  final TouchListener outer;

  ToastRunnable(TouchListener pOuter) {
    this.outer = pOuter;
  }

  @Override
  public void run() {
    AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.need_age, Toast.LENGTH_SHORT);
  }
}
