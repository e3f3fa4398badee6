/*
 * UI-thread step after a successful neighbor removal: it drops the neighbor from the user's
 * friends list, refreshes the friends adapter, reveals the find-friends view when fewer than two
 * rows remain, and reports goal event 12 with the row count minus one.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.R;

import garteto.game.GoalManager;
import garteto.game.UserDataManager;

class GiftRemovedRunnable implements Runnable {

    final GiftSendCallback callback;

    GiftRemovedRunnable(GiftSendCallback callback) {
        this.callback = callback;
    }

    public void run() {
        UserDataManager.getInstance().userInfo.friends.remove(callback.neighbor);
        callback.sender.dialog.friendsAdapter.notifyDataSetChanged();
        if (callback.sender.dialog.friendsAdapter.getCount() < 2) {
            callback.sender.dialog.findViewById(R.id.findFriends).setVisibility(View.VISIBLE);
        }
        GoalManager.getInstance().handleEvent(12, callback.sender.dialog.friendsAdapter.items.size() - 1, -1, -1, null);
    }
}
