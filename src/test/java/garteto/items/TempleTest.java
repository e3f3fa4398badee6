/*
 * Builds a returning player's save on the server before launch. A server call buys item 701 at a
 * set position, and shared preferences get that user id and a passed tutorial, so the launch loads
 * that map and skips the tutorial. After the map shows, the game runs past the spawn timer's
 * window, and the test checks where the temple's figure sits and that it is hidden.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import garteto.creature.Figure;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 23: a returning player whose map holds the Temple of Ra plays on; the map's spawn timer looks at the temple's
 * figure 5 to 15 game seconds after the map is built. The figure stands on the temple, hidden while the temple is at state 0.
 */
@RunWith(RobolectricTestRunner.class)
public class TempleTest {
    @Test
    public void theTemplesFigureStandsOnItHiddenAtStateZero() throws Exception {
        StartGame game = new StartGame().serve();
        // a returning player who bought and placed the temple on an earlier start
        game.ask("t=get_user_info&user_id=42");
        game.ask("t=buy_item&item_id=701&position=dir:1,x:4,y:4&user_id=42");
        RuntimeEnvironment.getApplication().getSharedPreferences("activity.MainActivity", 0).edit()
                .putString("preference.birdland.user.id", "42").putBoolean("preference.tutorial.passed", true).commit();
        game.launch(StartGame::mapShown, 120);
        // findFirst().get() throws if no building is a PrayPanel, so a map loaded without the
        // bought temple fails here.
        PrayPanel temple = (PrayPanel) GameStage.instance.getBuildings().stream().filter(b -> b instanceof PrayPanel).findFirst().get();

        // This is written as 20 game seconds of 30 frames each, which is past the latest point, 15
        // seconds, at which the spawn timer looks at the figure.
        game.frames(20 * 30);
        Figure figure = temple.getPrayIcon();
        assertSame("the figure is the temple's", temple, figure.getParent());
        assertEquals(0, temple.data.state);
        // Visibility is read from the figure's first child rather than from the figure itself.
        assertFalse("not shown at state 0", figure.getChild(0).isVisible());
        game.server.stop();
    }
}
