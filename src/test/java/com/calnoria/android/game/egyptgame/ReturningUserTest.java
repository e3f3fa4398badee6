package com.calnoria.android.game.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import garteto.game.UserDataManager;
import garteto.tutorial.TutorialManager;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, second half: a returning user (the id saved by the first launch) logs in with that id
 * without the new-user check and reaches the map; the tutorial it passed then shows no more. Its own class: the
 * game's singletons are static.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {
    @Test
    public void returningUserLogsInWithTheSavedId() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0).edit()
                .putString("preference.birdland.user.id", "42").putBoolean("preference.tutorial.passed", true).commit();
        StartGame game = new StartGame().launch(StartGame::mapShown, 120);
        assertTrue("the map shows", StartGame.mapShown());
        assertFalse("no new-user check", game.server.log.contains("check_new_user"));
        assertTrue(game.server.log.contains("get_user_info"));
        assertEquals("42", UserDataManager.getInstance().userInfo.uid);
        game.await("the tutorial is set up", () -> TutorialManager.instance != null, 1800);
        assertFalse("no tutorial", TutorialManager.instance.isActive());
        game.server.stop();
    }
}
