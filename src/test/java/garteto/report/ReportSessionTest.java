/*
 * Points HttpUtils at a local GameServer through a system property, builds MainActivity and
 * BirdGame, and collects every answer in one queue through a shared callback. The first answers
 * come from setting the sync listener and from a new user's login. A port that was free and then
 * closed makes requests fail and raises the Retry/Exit dialog. The property is restored before the
 * click, so the retried request reaches the running server.
 */
package garteto.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.calnoria.android.R;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import egypt.host.GameServer;
import garteto.dialogs.ExitConfirmDialog;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;
import garteto.net.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Requests go through CreatureApi's queue and ReportSession to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportSessionTest {
    private final GameServer server = new GameServer(0);
    /**
     * Errors add an empty object, so next() rejects them in the same way as a timeout.
     */
    private final BlockingQueue<JSONObject> results = new LinkedBlockingQueue<JSONObject>();
    private final ReportCallback collect = new ReportCallback() {
        public void onResult(JSONObject result) {
            results.add(result);
        }

        public void onError(String message, Exception error) {
            results.add(new JSONObject());
        }
    };

    /**
     * Declares Exception so that field initialisers that can throw, such as the server's, are
     * allowed.
     */
    public ReportSessionTest() throws Exception {
    }

    @After
    public void stopServer() {
        // Cleared so that later tests do not send requests to this stopped server.
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void newUserLogsInAndAFailedRequestWaitsForRetry() throws Exception {
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        GamePreferences.getInstance().load(activity);
        new BirdGame(activity);

        UserDataManager.setSyncListener(collect);
        // Setting the sync listener yields one answer, whose status must be "0".
        assertEquals("0", next().getString("status"));

        UserDataManager.loginUser(null, false, collect);
        JSONObject info = next();
        assertEquals(info.getJSONObject("user_info").getString("uid"), UserDataManager.getInstance().userInfo.uid);
        // A new user's profile starts with 1000 money.
        assertEquals(1000, UserDataManager.getInstance().userInfo.money);

        // With nothing listening, both tries fail and the Retry/Exit dialog holds the queue.
        ServerSocket free = new ServerSocket(0);
        System.setProperty(HttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        free.close();
        CreatureApi.getGoals(collect);
        Dialog dialog = null;
        // Polls for up to ten seconds of wall time, idling the main looper each round so that
        // posted work, including showing the dialog, runs.
        for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof ExitConfirmDialog);
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.url());
        // While the dialog is up, nothing reaches the callback within 300 ms: the queue is held.
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));

        dialog.findViewById(R.id.exit_save_quit).performClick();
        // The retried getGoals request answers with two values.
        assertEquals(2, next().getJSONArray("values").length());
    }

    /**
     * Waits up to ten seconds for the next answer and fails on a timeout or on the empty object
     * that onError adds.
     */
    private JSONObject next() throws InterruptedException, JSONException {
        JSONObject result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", result != null && result.length() > 0);
        return result;
    }
}
