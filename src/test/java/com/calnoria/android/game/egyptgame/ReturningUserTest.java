/*
 * Checks the start-up path of a returning user. The test first seeds the device with what an
 * earlier start would leave: the preference values and a serialized catalogue file whose version
 * matches the server's config. It then launches and checks that login skips the new-user request,
 * that the user id and tutorial state come from the preferences, and that the catalogue is read
 * from the file. Finally it opens the shop from the HUD. All state is seeded before launch,
 * because the game reads it while starting up.
 */
package com.calnoria.android.game.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.tutorial.TutorialManager;

import host.StartGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, second half: a returning user (the id saved by the first launch) logs in with that id
 * without the new-user check and reaches the map; the tutorial it passed then shows no more, and the catalogue the first
 * start cached is read from the device (a delayed post on the main looper) so the shop opens from the HUD. Its own class:
 * the game's singletons are static.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {
    @Test
    public void returningUserLogsInWithTheSavedId() throws Exception {
        // what a first start leaves on the device with the same server: the user's id, the passed tutorial, the catalogue and its version
        StartGame game = new StartGame().serve();
        // The stored version is taken from the server itself, so the cached catalogue counts as
        // current.
        int version = game.ask("t=get_user_info&user_id=42").getJSONObject("config").getInt("shop_items_version");
        // Same file as AppUtils.PREFS; commit writes synchronously, so the values exist before
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0).edit()
                .putString("preference.birdland.user.id", "42").putBoolean("preference.tutorial.passed", true)
                .putInt("preference.shop.items.version", version).commit();
        // Parent folders are created so the cache can be written before the game has run.
        File cache = new File(ShopManager.cacheFile);
        cache.getParentFile().mkdirs();
        // The catalogue JSON is stored as a serialized String object.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
            out.writeObject(game.ask("t=get_shop_items").toString());
        }

        game.launch(StartGame::mapShown, 120);
        assertTrue("the map shows", StartGame.mapShown());
        assertFalse("no new-user check", game.server.log.contains("check_new_user"));
        assertTrue(game.server.log.contains("get_user_info"));
        assertEquals("42", UserDataManager.getInstance().userInfo.uid);
        game.await("the tutorial is set up", () -> TutorialManager.instance != null, 1800);
        assertFalse("no tutorial", TutorialManager.instance.isActive());

        game.await("the cached catalogue is loaded", () -> ShopManager.loaded, 900);
        // The only get_shop_items in the log is the one this test sent while seeding the cache, so
        // the game requested none.
        assertEquals("the catalogue came from the cache, not the server", 1, Collections.frequency(game.server.log, "get_shop_items"));
        // Touching HUD button 4 opens the shop.
        game.touch(GameStage.instance.hudController.findButton(4));
        ShopDialog shop = game.activity.getLoadingDialog();
        // Waits until the dialog is showing and its flinger field is set.
        game.await("the shop opens", () -> shop.isShowing() && shop.flinger != null, 900);
        game.server.stop();
    }
}
