/*
 * Handles a tap on a row's promote button by posting a PromoteConfirmRunnable through the game
 * singleton's runOnUi, which builds the confirmation there. The adapter is kept so later steps can
 * reach the clan and its dialog.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

class PromoteClickListener implements android.view.View.OnClickListener
{

    PromoteClickListener(ClanMemberAdapter owner, ClanMemberItemAndroid item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        BirdGame.getInstance().runOnUi(new PromoteConfirmRunnable(this, item));
    }

    final ClanMemberAdapter owner;
    private final ClanMemberItemAndroid item;
}
