/*
 * Handles a tap on a row's kick button by posting a KickConfirmRunnable through the game
 * singleton's runOnUi, which builds the confirmation there. The adapter is kept so later steps can
 * reach the clan and its dialog.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

class KickClickListener
    implements android.view.View.OnClickListener
{

    KickClickListener(ClanMemberAdapter owner, ClanMemberItemAndroid item)
    {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view)
    {
        BirdGame.getInstance().runOnUi(new KickConfirmRunnable(this, item));
    }

    final ClanMemberAdapter owner;
    private final ClanMemberItemAndroid item;
}
