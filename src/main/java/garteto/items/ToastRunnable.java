/*
 * Runnable tied to an AddSlotListener that shows a toast with a string resource on the game's
 * activity, passing 0 as the last argument.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ToastRunnable implements Runnable
{
    final AddSlotListener owner;

    ToastRunnable(final AddSlotListener paramAddSlotListener) {
        super();
        this.owner = paramAddSlotListener;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100376, 0);
    }
}
