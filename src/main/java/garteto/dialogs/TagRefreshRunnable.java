/*
 * Opens the map of a user chosen from a list row. A UserProfile2 tag is used directly, while a
 * FriendInfo tag is resolved to the stored friend profile by userId. Both branches then do the
 * same work: set the loaded flag, open the map, and record the visit in analytics when the user is
 * not the player.
 */
package garteto.dialogs;

import android.view.View;

import garteto.screen.GameScreen;
import garteto.util.AnalyticsTracker;
import garteto.config.Cage;
import garteto.config.UserProfile2;
import garteto.game.UserDataManager;

class TagRefreshRunnable implements Runnable {

    private final View view;

    private final Object tagSource;

    final FriendsDialog dialog;

    TagRefreshRunnable(FriendsDialog dialog, Object tagSource, View view) {
        this.dialog = dialog;
        this.tagSource = tagSource;
        this.view = view;
    }

    public void run() {
        if (this.tagSource instanceof UserProfile2) {
            UserProfile2 user = (UserProfile2) this.tagSource;
            // Only other users are marked loaded; FriendListAdapter shows its loaded marker from
            // this flag.
            if (!user.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
                user.loaded = true;
            }
            // A null cages list opens the map without a cage id; otherwise the map opens at the
            // first cage's userCageId.
            if (user.cages == null) {
                GameScreen.instance.openMap(user, null);
            } else {
                GameScreen.instance.openMap(user, ((Cage) user.cages.get(0)).userCageId);
            }
            // Analytics exceptions are caught and ignored, so they cannot interrupt the visit
            // after the map has opened.
            try {
                if (!user.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
                    AnalyticsTracker.trackVisitFriendCage();
                }
            } catch (Exception e) {
            }
        } else if (this.tagSource instanceof FriendInfo) {
            // This branch reads the FriendInfo from the view's tag rather than from tagSource,
            // then looks up the matching friend profile by userId.
            FriendInfo friend = (FriendInfo) this.view.getTag();
            UserProfile2 user2 = UserDataManager.getInstance().userInfo.getFriendById(friend.userId);
            if (!user2.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
                user2.loaded = true;
            }
            if (user2.cages == null) {
                GameScreen.instance.openMap(user2, null);
            } else {
                GameScreen.instance.openMap(user2, ((Cage) user2.cages.get(0)).userCageId);
            }
            try {
                if (!user2.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
                    AnalyticsTracker.trackVisitFriendCage();
                }
            } catch (Exception e2) {
            }
        }
    }
}
