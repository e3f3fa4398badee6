package garteto.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.calnoria.android.game.egyptgame.activity.MainActivity;

import egypt.host.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: a slip the game handles (the share dialog up before the user is loaded) is closed and reported to the crash host. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void dialogWithoutGameStateIsClosedAndReported() throws Exception {
        GameServer server = new GameServer(0);
        System.setProperty("egypt.server", server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showDialog(1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        String report = "exception: Call to MainActivity dismissDialogDelayed DIALOG_ID: 1";
        for (long end = System.currentTimeMillis() + 30000; !server.log.contains(report) && System.currentTimeMillis() < end; )
            Thread.sleep(20);
        assertTrue("the report reached the crash host", server.log.contains(report));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shown.isShowing());
        server.stop();
    }
}
