/*
 * Checks a first start from scratch. The game must pass through the loading screen before reaching
 * the map, must send both the new-user check and the user-info request, and must place two
 * creatures that are attached to the stage.
 */
package com.calnoria.android.game.egyptgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import garteto.creature.Animal;
import garteto.screen.GameScreen;
import garteto.screen.LoadingScreen;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: a new user starts, logs in, loads and sees the map with the habitat and creatures. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newUserReachesTheMapWithHabitatAndCreatures() throws Exception {
        StartGame game = new StartGame();
        // The short limit of 10 stops the launch as soon as the loading screen appears, so the
        // next assert sees it.
        game.launch(() -> BirdGame.getInstance().getScreen() instanceof LoadingScreen, 10);
        assertTrue(BirdGame.getInstance().getScreen() instanceof LoadingScreen);
        // Loading may take much longer, hence the limit of 3600.
        game.await("the map shows", StartGame::mapShown, 3600);
        assertTrue("the map shows", StartGame.mapShown());
        assertTrue(BirdGame.getInstance().getScreen() instanceof GameScreen);
        assertTrue(game.server.log.contains("check_new_user") && game.server.log.contains("get_user_info"));
        // Exactly two creatures, and each one below must have a stage.
        assertEquals(2, GameStage.instance.getTouchedActors().size());
        for (Animal creature : GameStage.instance.getTouchedActors()) {
            assertTrue(creature.getStage() != null);
        }
        // Stops the test server so it does not outlive the test.
        game.server.stop();
    }
}
