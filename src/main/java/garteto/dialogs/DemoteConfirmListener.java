/*
 * Runs when the user confirms a demotion. It closes the ClanJoinDialog, asks ClanManager to set
 * the member's role to "member" with action "demote", closes the confirmation dialog and posts a
 * toast naming the member.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import garteto.game.ClanManager;

class DemoteConfirmListener implements android.view.View.OnClickListener
{

    DemoteConfirmListener(DemoteConfirmRunnable runnable, ClanMemberItemAndroid item, CreatureInfoDialog dialog)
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
        ClanManager.getInstance().setMemberRole(runnable.listener.owner.clanData, item.getClanMemberData(), "member", "demote", runnable.listener.owner.clanData.clanId);
        dialog.dismiss();
        // The toast is posted as soon as setMemberRole returns; nothing here checks the outcome of
        // the request.
        BirdGame.getInstance().runOnUi(new DemoteResultRunnable(this, item));
    }

    final DemoteConfirmRunnable runnable;
    private final ClanMemberItemAndroid item;
    private final CreatureInfoDialog dialog;
}
