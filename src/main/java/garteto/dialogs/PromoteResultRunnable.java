/*
 * Shows a toast on the application context, built from a localized format string and the member's
 * name. PromoteConfirmListener queues it after the role request.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import garteto.util.AppUtils;

class PromoteResultRunnable implements Runnable
{

    PromoteResultRunnable(PromoteConfirmListener listener, ClanMemberItemAndroid item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run()
    {
        AppUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), String.format(AppUtils.getStringRes(0x7f06040d), new Object[] {
            item.getClanMemberData().name
        }), 0);
    }

    final PromoteConfirmListener listener;
    private final ClanMemberItemAndroid item;
}
