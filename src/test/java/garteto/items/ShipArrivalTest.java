/*
 * Sends the game's ship twice on the route behind marker 1 and lets each voyage run out on its
 * own, then collects the cargo bubble and checks money and food on the profile, the HUD and
 * finally the server. It relies on ShipContractTest's launch and send helpers. Each voyage starts
 * only after the previous cargo has been collected.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.config.UserProfile;
import garteto.game.BoardManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.Point;

import host.StartGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a contract's voyage left to run out by itself, the cargo bubble at arrival, the cargo collected; then the same
 *  route again, as a player sends the ship back out. A class (so a game) of its own beside ShipContractTest's speed-up. */
@RunWith(RobolectricTestRunner.class)
public class ShipArrivalTest {
    @Test
    public void twoVoyagesRunOutAndTheirCargoIsCollected() throws Exception {
        StartGame game = ShipContractTest.launch();
        ShipActor ship = BoardManager.getInstance().blocks.get(0);
        UserProfile user = UserDataManager.getInstance().userInfo;
        long money = user.money, food = user.food;

        // The stand-in's shortest route (the second marker, to port 2, 20 s, price 5), sailed twice.
        for (int voyage = 1; voyage <= 2; voyage++) {
            // The expected totals grow with each voyage: with money 100 and food 0, voyage 1
            // expects 95 and 30, and voyage 2 expects 90 and 60.
            long paid = money - 5 * voyage, fed = food + 30 * voyage;
            // Marker index 1 selects contract 2, which the next line checks.
            ShipContractTest.send(game, ship, 1).hide();
            assertEquals(2, ship.shipData.currentFarmContract);
            game.await("voyage " + voyage + "'s price on the HUD", () -> user.money == paid && hudShows(AppUtils.formatInt(paid)), 300);
            Point port = (Point) BoardManager.getInstance().ports.get(2);
            game.await("the ship sails its route to the port on voyage " + voyage,
                    () -> Math.hypot(ship.shipSettings.getX() - port.x, ship.shipSettings.getY() - port.y) < 2, 1800);
            game.await("the cargo bubble of the ship back by itself", () -> ship.getCargoIcon() != null, 1800);
            // State 2 is the cargo-waiting state that ShipContractTest also reaches after a
            // speed-up.
            assertEquals(2, ship.shipData.foodItemState);
            game.touchOnMap(ship.getCargoIcon());
            game.await("the cargo's food on the HUD", () -> ship.shipData.foodItemState == 0 && hudShows(AppUtils.formatInt(fed)), 900);
            assertEquals(fed, user.food);
            // Checked again after collecting, so a second charge at arrival would fail here.
            assertEquals("the price is taken once", paid, user.money);
        }
        FeedingTest.syncWithBackKey(game);
        JSONObject server = game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info");
        // Two voyages at 5 each take 10 in all.
        assertEquals("the server took both prices once", money - 10, server.getLong("money"));
        assertEquals(food + 60, server.getLong("food"));
        game.server.stop();
    }

    private static boolean hudShows(String text) {
        // Only direct children of the main group are searched, so a label inside a nested group
        // would not count.
        for (Actor actor : GameStage.instance.getMainGroup().getChildren())
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        return false;
    }
}
