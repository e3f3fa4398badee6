package com.calnoria.android.game.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garteto.game.UserDataManager;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, second half: a returning user (the id saved by the first launch) logs in with that id
 * without the new-user check and reaches the map. Its own class: the game's singletons are static.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {
    @Test
    public void returningUserLogsInWithTheSavedId() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0).edit()
                .putString("preference.birdland.user.id", "42").commit();
        StartGame game = new StartGame().launch(StartGame::mapShown, 120);
        assertTrue("the map shows", StartGame.mapShown());
        assertFalse("no new-user check", game.server.log.contains("check_new_user"));
        assertTrue(game.server.log.contains("get_user_info"));
        assertEquals("42", UserDataManager.getInstance().userInfo.uid);
        game.server.stop();
    }
}
