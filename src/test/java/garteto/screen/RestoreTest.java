/*
 * Launches with a condition that is met at once, so the start screen is reached without waiting
 * for the map. The test asks the server directly which user belongs to this device's id, then
 * expects the restore prompt. Confirming it must log in as that uid and mark the tutorial as
 * passed.
 */
package garteto.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calnoria.android.game.egyptgame.R;

import garteto.dialogs.CreatureInfoDialog;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;
import garteto.util.AppUtils;

import host.StartGame;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 16, restore: on a fresh install the server already knows the device, so the start offers to
 * restore that game; restoring logs in as that user and the tutorial counts as passed.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    @Test
    public void knownDeviceRestoresItsGame() throws Exception {
        StartGame game = new StartGame().launch(() -> true, 1);
        // the game this device played before the reinstall
        String device = AppUtils.getDeviceId(game.activity, true);
        try (Scanner in = new Scanner(new URL(game.server.url() + "/game/api.php?t=get_user_info&armando=" + device).openStream())) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // response as one string.
            String uid = new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("user_info").getString("uid");
            game.await("the restore prompt shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof CreatureInfoDialog && prompt.isShowing());
            prompt.findViewById(R.id.rightButton).performClick();
            game.await("the map shows", StartGame::mapShown, 3600);
            assertTrue("the map shows", StartGame.mapShown());
            assertEquals(uid, UserDataManager.getInstance().userInfo.uid);
            assertTrue(GamePreferences.getInstance().isTutorialPassed());
        }
        game.server.stop();
    }
}
