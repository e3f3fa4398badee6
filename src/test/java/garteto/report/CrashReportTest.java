/*
 * Shows dialog 1 right after the activity starts, before any user is loaded, and waits until the
 * game has both closed it and sent the report text that the server's log must contain.
 */
package garteto.report;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: a slip the game handles (the share dialog up before the user is loaded) is closed and reported to the crash host. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void dialogWithoutGameStateIsClosedAndReported() throws Exception {
        StartGame game = new StartGame().serve();
        game.startActivity();
        game.activity.showDialog(1);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        // This is the exact text expected in the log, so a changed message fails the test.
        String report = "exception: Call to MainActivity dismissDialogDelayed DIALOG_ID: 1";
        // the dismissal is posted 100 ms later on the main looper, whose clock moves with the frames
        game.await("the report reaches the crash host and the dialog closes", () -> game.server.log.contains(report) && !shown.isShowing(), 900);
        game.server.stop();
    }
}
