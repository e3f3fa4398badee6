/*
 * Drives the notification path end to end against StartGame's server under Robolectric. The test
 * logs in, checks the repeating fetch alarm that login scheduled, creates a breeding on the
 * server, then fires the alarm by hand and checks the posted notification. Next it drops the
 * alarm, sends a boot broadcast, and runs the service that boot starts to check that the same
 * interval is back. Finally it starts the breeding service directly from the scheduler's saved
 * intent. Shadows stand in for AlarmManager and NotificationManager, so alarms are inspected and
 * fired rather than waited for.
 */
package com.calnoria.android.game.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.calnoria.android.game.egyptgame.notificationService.BirdlandService;
import com.calnoria.android.game.egyptgame.notificationService.BreedService;

import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.util.NotificationScheduler;

import host.StartGame;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 19: the login sets the fetch alarm; it fetches a notification, boot sets it again, the breed alarm notifies. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Test
    public void alarmFetchesNotificationsBootSetsItAgainAndBreedingNotifies() throws Exception {
        // Launches the game and waits until the map shows, with 120 as the wait's limit.
        StartGame game = new StartGame().launch(StartGame::mapShown, 120);
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Reads the next alarm without removing it from the shadow.
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("the login sets the notification alarm", alarm);
        // 3600 * 1000L milliseconds, one hour between fetches.
        assertEquals(3600 * 1000L, alarm.getIntervalMs());
        // The alarm's PendingIntent must target AlarmReceiver, as AppUtils.alarmIntent builds it.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // an egg is laid on the server; when the alarm goes off the receiver fetches it as a notification
        AtomicBoolean bred = new AtomicBoolean();
        // Sends the breeding request through the game's own client; the callback only records
        // success.
        CreatureApi.requestBreeding("1", "1", 0, -1, 0, "Nefer", "1", null, "480_800", "high", new ReportCallback() {
            public void onResult(JSONObject result) { bred.set(true); }
            public void onError(String message, Exception error) { }
        });
        game.await("the server answers the breeding", bred::get, 1800);
        // Sending the PendingIntent delivers the broadcast that the alarm would, so the receiver
        // fetches at once.
        alarm.operation.send();
        game.await("the fetched notification shows", () -> notifications.size() > 0, 1800);
        assertTrue(game.server.log.contains("get_notifications"));
        // The notification posted under id 101 carries the name given in the breeding request as
        // its title.
        Notification note = notifications.getNotification(101);
        assertEquals("Nefer", note.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(note.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("is ready to hatch"));

        // a restart loses the alarm; the boot receiver starts the service that sets it again
        alarmManager.cancel(alarm.operation);
        assertNull(alarms.peekNextScheduledAlarm());
        // setPackage limits delivery of the boot broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Runs the queued broadcast delivery on the main looper, so the receiver has started its
        // service before the next line reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BirdlandService.class.getName(), started.getComponent().getClassName());
        // Creates the started service with that intent and runs onStartCommand; it must schedule
        // the alarm again with the same interval.
        Robolectric.buildService(BirdlandService.class, started).create().startCommand(0, 1);
        assertEquals(3600 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());

        // breeding sets its own alarm; the service it starts tells the player
        NotificationScheduler.scheduleBreed(game.activity, 60, "Ra", "Isis");
        // The intent saved in NotificationScheduler.breedIntent is started directly instead of
        // waiting for the alarm to fire.
        Intent breed = shadowOf(NotificationScheduler.breedIntent).getSavedIntent();
        Robolectric.buildService(BreedService.class, breed).create().startCommand(0, 1);
        assertEquals("Ra and Isis have finished breeding!",
                notifications.getNotification(102).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Stops the test server so it does not outlive the test.
        game.server.stop();
    }
}
