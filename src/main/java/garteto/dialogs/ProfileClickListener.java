/*
 * Starts opening a member's profile. It logs the tapped view's id, closes the ClanJoinDialog,
 * shows a progress indicator with an empty message and requests that member's cage info.
 * ProfileLoadCallback handles the reply.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;
import com.socialin.android.Logger;

import garteto.report.CreatureApi;

class ProfileClickListener implements android.view.View.OnClickListener
{

    ProfileClickListener(ClanMemberAdapter owner, ClanMemberItemAndroid item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        Logger.debug("clanMemberItemAndroidList", new Object[] {
            Integer.valueOf(view.getId())
        });
        owner.owner.dismiss();
        BirdGame.getInstance().activity.showProgress("");
        // The user id is read from the row view at tap time, so a reused row loads whichever
        // member it shows then.
        CreatureApi.getCageInfo(item.getClanMemberData().userId, null, new ProfileLoadCallback(this, item));
    }

    final ClanMemberAdapter owner;
    private final ClanMemberItemAndroid item;
}
