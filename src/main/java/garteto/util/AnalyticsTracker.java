/*
 * Sends Google Analytics events and app views through one static EasyTracker. The constructor must
 * run first, because it fills the static tracker and tags every hit with the app version. The
 * static helpers then set fields on that shared tracker and send. All helpers except trackEvent
 * swallow any exception, so without a tracker they do nothing.
 */
package garteto.util;

import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import garteto.game.UserDataManager;

public class AnalyticsTracker
{
    private static Tracker tracker;
    
    public AnalyticsTracker(final MainActivity mainActivity) {
        AnalyticsTracker.tracker = EasyTracker.getInstance(mainActivity);
        AnalyticsTracker.tracker.set("&av", String.valueOf(SocialinApplication.appVersion));
    }
    
    public static void trackAdDialogOpened() {
        try {
            // Fixed category and action, empty label and value 1; trackAdRewardReceived differs
            // only in its action.
            AnalyticsTracker.tracker.send(MapBuilder.createEvent("ad_dialog", "open_ad_dialog", "", 1L).build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackAdRewardReceived() {
        try {
            AnalyticsTracker.tracker.send(MapBuilder.createEvent("ad_dialog", "get_ad_reward", "", 1L).build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackEvent(final String s, final String s2, final String s3, final long n) {
        // The user's level goes into custom dimension 1 on the shared tracker, so it stays on
        // every later hit too. Exceptions here, including a missing tracker, reach the caller.
        AnalyticsTracker.tracker.set(Fields.customDimension(1), new StringBuilder(String.valueOf(UserDataManager.getInstance().userInfo.level)).toString());
        AnalyticsTracker.tracker.send(MapBuilder.createEvent(s, s2, s3, n).build());
    }
    
    public static void trackOpenGoalDialog() {
        try {
            // The screen name field stays set on the tracker, so later hits from other helpers
            // carry it until another helper replaces it.
            AnalyticsTracker.tracker.set("&cd", "pv_open_goal_dialog");
            AnalyticsTracker.tracker.send(MapBuilder.createAppView().build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackPutEggInFriendsBasket() {
        try {
            AnalyticsTracker.tracker.set("&cd", "pv_putegg_in_friends_basket");
            AnalyticsTracker.tracker.send(MapBuilder.createAppView().build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackScreenshot() {
        try {
            // Same pattern as the ad events, but with value 0.
            AnalyticsTracker.tracker.send(MapBuilder.createEvent("screenshot", "event_save_screenshot", "", 0L).build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackVisitFriendCage() {
        try {
            AnalyticsTracker.tracker.set("&cd", "pv_visit_friend_cage");
            AnalyticsTracker.tracker.send(MapBuilder.createAppView().build());
        }
        catch (Exception ex) {}
    }
    
    public static void trackVisitFriendFromGifts() {
        try {
            AnalyticsTracker.tracker.set("&cd", "pv_visit_friend_from_gifts");
            AnalyticsTracker.tracker.send(MapBuilder.createAppView().build());
        }
        catch (Exception ex) {}
    }
}
