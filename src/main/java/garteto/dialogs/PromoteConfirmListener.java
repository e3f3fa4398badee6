/*
 * Runs when the user confirms a promotion. It closes the ClanJoinDialog, asks ClanManager to set
 * the member's role to "co_owner" with action "promote", closes the confirmation dialog and posts
 * a toast naming the member.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import garteto.game.ClanManager;

class PromoteConfirmListener implements android.view.View.OnClickListener
{

    PromoteConfirmListener(PromoteConfirmRunnable runnable, ClanMemberItemAndroid item, CreatureInfoDialog dialog)
    {
        this.runnable = runnable;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The reference chain goes from the runnable to its click listener, then the member
        // adapter, then that adapter's ClanJoinDialog. The clan dialog is closed before the role
        // request is sent.
        runnable.listener.owner.owner.dismiss();
        ClanManager.getInstance().setMemberRole(runnable.listener.owner.clanData, item.getClanMemberData(), "co_owner", "promote", runnable.listener.owner.clanData.clanId);
        dialog.dismiss();
        // The toast is posted as soon as setMemberRole returns; nothing here checks the outcome of
        // the request.
        BirdGame.getInstance().runOnUi(new PromoteResultRunnable(this, item));
    }

    final PromoteConfirmRunnable runnable;
    private final ClanMemberItemAndroid item;
    private final CreatureInfoDialog dialog;
}
