/*
 * Schedules and cancels two one-shot local notifications through AlarmManager, one starting
 * BreedService and one KindergartenService. Each schedule call stores names in GamePreferences,
 * builds the pending intent and sets the alarm n seconds from now. The alarm and intent stay in
 * static fields so that the matching cancel can reach them.
 */
package garteto.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calnoria.android.game.egyptgame.notificationService.BreedService;
import com.calnoria.android.game.egyptgame.notificationService.KindergartenService;

import garteto.game.GamePreferences;

public class NotificationScheduler
{
    public static AlarmManager breedAlarm;
    public static PendingIntent breedIntent;
    public static AlarmManager kindergartenAlarm;
    public static PendingIntent kindergartenIntent;
    
    public static void cancelBreed() {
        // Does nothing unless scheduleBreed ran in this process, since the static references start
        // out null.
        if (NotificationScheduler.breedAlarm != null && NotificationScheduler.breedIntent != null) {
            NotificationScheduler.breedAlarm.cancel(NotificationScheduler.breedIntent);
        }
    }
    
    public static void cancelKindergarten() {
        if (NotificationScheduler.kindergartenAlarm != null && NotificationScheduler.kindergartenIntent != null) {
            NotificationScheduler.kindergartenAlarm.cancel(NotificationScheduler.kindergartenIntent);
        }
    }
    
    public static void scheduleBreed(final Context context, final long n, final String breededFcrName, final String breededScrName) {
        NotificationScheduler.breedIntent = PendingIntent.getService(context, 1, new Intent(context, BreedService.class), 134217728);
        // Saved before the alarm is set, so the names are already in preferences when it fires.
        GamePreferences.getInstance().setBreededFcrName(breededFcrName);
        GamePreferences.getInstance().setBreededScrName(breededScrName);
        NotificationScheduler.breedAlarm = (AlarmManager)context.getSystemService("alarm");
        // n is in seconds: n = 3600 sets a trigger 3,600,000 ms after the current wall-clock time.
        NotificationScheduler.breedAlarm.set(1, System.currentTimeMillis() + n * 1000L, NotificationScheduler.breedIntent);
    }
    
    public static void scheduleKindergarten(final Context context, final long n, final String hatchedCreatureName) {
        GamePreferences.getInstance().setHatchedCreatureName(hatchedCreatureName);
        // Both schedulers use request code 1, but their intents name different service classes, so
        // the two pending intents stay separate.
        NotificationScheduler.kindergartenIntent = PendingIntent.getService(context, 1, new Intent(context, KindergartenService.class), 134217728);
        NotificationScheduler.kindergartenAlarm = (AlarmManager)context.getSystemService("alarm");
        NotificationScheduler.kindergartenAlarm.set(1, System.currentTimeMillis() + n * 1000L, NotificationScheduler.kindergartenIntent);
    }
}
