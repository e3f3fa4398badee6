/*
 * UI-thread step after a neighbor was added: it hides progress, shows a confirmation toast,
 * appends the new neighbor to the friends adapter's items and refreshes both the search and
 * friends lists.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.config.UserProfile2;
import garteto.util.AppUtils;
import garteto.game.GoalManager;

class NeighborAddRunnable implements Runnable {

    private final UserProfile2 neighbor;

    final NeighborLoadListener neighborLoader;

    NeighborAddRunnable(NeighborLoadListener neighborLoader, UserProfile2 neighbor) {
        this.neighborLoader = neighborLoader;
        this.neighbor = neighbor;
    }

    public void run() {
        BirdGame.getInstance().activity.hideProgress();
        AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), R.string.friend_added, Toast.LENGTH_SHORT);
        // items is changed directly, so the notifyDataSetChanged calls that follow are what redraw
        // both lists.
        neighborLoader.dialog.friendsAdapter.items.add(this.neighbor);
        neighborLoader.dialog.searchAdapter.notifyDataSetChanged();
        neighborLoader.dialog.friendsAdapter.notifyDataSetChanged();
        // Two or more rows hide the find-friends view, the counterpart of the under-two check in
        // GiftRemovedRunnable; goal event 12 then gets the row count minus one.
        if (neighborLoader.dialog.friendsAdapter.getCount() >= 2) {
            neighborLoader.dialog.findViewById(R.id.findFriends).setVisibility(View.GONE);
        }
        GoalManager.getInstance().handleEvent(12, neighborLoader.dialog.friendsAdapter.items.size() - 1, -1, -1, null);
    }
}
