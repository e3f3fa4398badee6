/*
 * Builds and shows a Yes/No CreatureInfoDialog on the game activity, asking about promoting the
 * member held by the row view. No cancels it through PromoteCancelListener, and Yes runs
 * PromoteConfirmListener. The listener field lets the confirm step reach the adapter and clan.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import garteto.util.AppUtils;

class PromoteConfirmRunnable implements Runnable
{

    PromoteConfirmRunnable(PromoteClickListener listener, ClanMemberItemAndroid item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run()
    {
        CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        // The member's name, read from the row view now, fills the placeholder in the localized
        // format string.
        dialog.setMessage(String.format(AppUtils.getStringRes(0x7f060415), new Object[] {
            item.getClanMemberData().name
        }));
        dialog.setNegativeButton("No", new PromoteCancelListener(this, dialog));
        dialog.setPositiveButton("Yes", new PromoteConfirmListener(this, item, dialog));
        dialog.show();
    }

    final PromoteClickListener listener;
    private final ClanMemberItemAndroid item;
}
