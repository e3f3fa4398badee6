/*
 * Builds and shows a Yes/No CreatureInfoDialog on the game activity, asking about demoting the
 * member held by the row view. No cancels it through DemoteCancelListener, and Yes runs
 * DemoteConfirmListener. The listener field lets the confirm step reach the adapter and clan.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import garteto.util.AppUtils;

class DemoteConfirmRunnable implements Runnable
{

    DemoteConfirmRunnable(DemoteClickListener listener, ClanMemberItemAndroid item)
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
        dialog.setMessage(String.format(AppUtils.getStringRes(0x7f060416), new Object[] {
            item.getClanMemberData().name
        }));
        dialog.setNegativeButton("No", new DemoteCancelListener(this, dialog));
        dialog.setPositiveButton("Yes", new DemoteConfirmListener(this, item, dialog));
        dialog.show();
    }

    final DemoteClickListener listener;
    private final ClanMemberItemAndroid item;
}
