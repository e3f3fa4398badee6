package garteto.items;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.game.BoardManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: a contract's voyage left to run out by itself, the cargo bubble at arrival, the cargo collected.
 *  A class (so a game) of its own beside ShipContractTest's speed-up: one voyage per game. */
@RunWith(RobolectricTestRunner.class)
public class ShipArrivalTest {
    @Test
    public void sendAContractLetTheVoyageRunOutAndCollectTheCargo() throws Exception {
        StartGame game = ShipContractTest.launch();
        ShipActor ship = BoardManager.getInstance().blocks.get(0);
        long food = UserDataManager.getInstance().userInfo.food;

        // The stand-in's shortest route (the second marker, 20 s).
        ShipContractTest.send(game, ship, 1).hide();
        assertEquals(2, ship.shipData.currentFarmContract);
        game.await("the cargo bubble of the ship back by itself", () -> ship.getCargoIcon() != null, 1800);
        assertEquals(2, ship.shipData.foodItemState);
        game.touchOnMap(ship.getCargoIcon());
        game.await("the cargo's food on the HUD", () -> ship.shipData.foodItemState == 0 && hudShows(AppUtils.formatInt(food + 30)), 900);
        assertEquals(food + 30, UserDataManager.getInstance().userInfo.food);
        game.server.stop();
    }

    private static boolean hudShows(String text) {
        for (Actor actor : GameStage.instance.getMainGroup().getChildren())
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        return false;
    }
}
