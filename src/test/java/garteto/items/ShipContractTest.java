/*
 * Takes one ship through a full contract cycle: send route 1 for 50 money, watch the countdown on
 * the reopened route map, see the upgrade refused while away, speed up for feathers, collect 120
 * food, upgrade to state 1, then send again and speed up from the route map. Its static helpers
 * are shared with ShipArrivalTest and ShipPurchaseTest. send reads the open panel's selectedIndex
 * and sendButton, so the route map must be open before its marker tap, and send returns only once
 * foodItemState reaches 1.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calnoria.android.game.egyptgame.R;

import garteto.dialogs.ConstructionPanel;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.config.UserProfile;
import garteto.game.BoardManager;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

import host.StartGame;

import static host.StartGame.tap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the ship's route map, a contract sent, the voyage sped up, the ship back with its cargo collected, the ship upgraded, the route map showing each voyage. */
@RunWith(RobolectricTestRunner.class)
public class ShipContractTest {
    @Test
    public void sendAContractSpeedUpAndCollectTheCargo() throws Exception {
        StartGame game = launch();
        ShipActor ship = BoardManager.getInstance().blocks.get(0);
        UserProfile user = UserDataManager.getInstance().userInfo;
        long money = user.money, feather = user.feather, food = user.food;

        // Marker 0 selects contract 1.
        ConstructionPanel panel = send(game, ship, 0);
        assertTrue(game.server.log.contains("set_ship_contract"));
        assertEquals(1, ship.shipData.currentFarmContract);
        assertTrue("the route's 600 s, counting down in game seconds", ship.shipData.foodGrowTime > 570 && ship.shipData.foodGrowTime <= 600);
        // Route 1 costs 50 money, taken as soon as it is sent.
        assertEquals(money - 50, user.money);
        // Opened again while the ship is away, the route map shows the time left, counting down, and its speed-up.
        panel.hide();
        ConstructionPanel away = routeMap(game, ship);
        // foodGrowTime is read again on every check, so the label must keep up with the countdown.
        game.await("the bar shows the time left", () -> AppUtils.formatDuration(ship.shipData.foodGrowTime, true).equals(away.infoLabel.getText().toString()), 60);
        // The speed-up button counts as shown when its parent is this panel; the docked check
        // below expects no parent at all.
        assertTrue("the route map's speed-up", away.speedupButton.getParent() == away);

        // While the ship is away its menu refuses the upgrade; the speed-up, paid in feathers, brings it back.
        away.hide();
        game.touchOnMap(ship.shipSkeleton);
        // Buttons 36 and 35 must both be offered while the ship is away.
        game.await("the menu of the ship away: its speed-up and its upgrade", () -> GameStage.instance.hudController.findButton(36) != null
                && GameStage.instance.hudController.findButton(35) != null, 30);
        tap(GameStage.instance.hudController.findButton(35));
        game.await("the upgrade refused while away", () -> game.activity.getString(R.string.upgrade_not_ready).equals(ShadowToast.getTextOfLatestToast()), 60);
        // The state is still 0, so the refused upgrade changed nothing.
        assertEquals(0, ship.shipData.state);
        game.touchOnMap(ship.shipSkeleton);
        game.run(() -> GameStage.instance.hudController.findButton(36) != null, 30);
        tap(GameStage.instance.hudController.findButton(36));
        yesToSpeedUp();
        // the feathers are taken when the speed-up's answer comes back, which may be a frame after the icon
        game.run(() -> ship.getCargoIcon() != null && game.server.log.contains("ship_contract_speed_up") && user.feather < feather, 60);
        // State 2 means the cargo is back and waiting, the same state a voyage reaches when it
        // runs out on its own.
        assertEquals(2, ship.shipData.foodItemState);
        assertTrue(user.feather < feather);

        // Back with its cargo, the route map asks to collect it, and the ship's marker shows its bubble.
        String collect = game.activity.getString(R.string.string_click_collect_to_start);
        ConstructionPanel arrived = routeMap(game, ship);
        assertEquals(collect, arrived.infoLabel.getText().toString());
        assertNotNull(ship.shipSettings.getIcon());
        assertTrue("the marker's bubble shows", ship.shipSettings.getIcon().hasParent() && ship.shipSettings.getIcon().isVisible());
        arrived.hide();

        // Arrival: the cargo bubble gives the food.
        game.touchOnMap(ship.getCargoIcon());
        game.run(() -> ship.shipData.foodItemState == 0, 30);
        // Contract 1's cargo adds 120 food.
        assertEquals(food + 120, user.food);

        // At home the menu's upgrade raises the ship's state: its count on the map and on the server.
        game.touchOnMap(ship.shipSkeleton);
        game.await("the upgrade is offered", () -> GameStage.instance.hudController.findButton(35) != null
                && !GameStage.instance.hudController.findButton(35).isDisabled(), 30);
        tap(GameStage.instance.hudController.findButton(35));
        // serverState asks the server on every check, so the await polls until the upgrade has
        // reached it.
        game.await("the ship's state 1 on the server", () -> serverState(game, ship.shipData.userItemId) == 1, 300);
        assertEquals(1, ship.shipData.state);
        // The ship's skin is named after its state.
        assertEquals("1", ship.shipSkeleton.skeleton.getSkin().getName());

        // Docked at level 1, the route map has no speed-up, and Send is bright once a route is picked.
        ConstructionPanel docked = routeMap(game, ship);
        assertTrue("no speed-up for a docked ship", docked.speedupButton.getParent() == null);
        // The route map already open is reused instead of opening another.
        send(game, ship, docked, 0).hide();
        // Away again, the route map's speed-up brings it back for feathers, and the bar asks to collect.
        ConstructionPanel awayAgain = routeMap(game, ship);
        long feathers = user.feather;
        tap(awayAgain.speedupButton);
        yesToSpeedUp();
        // Both the ship's return and the lower feather count are required before this await
        // passes.
        game.await("the ship back, its feathers taken", () -> ship.shipData.foodItemState == 2 && user.feather < feathers, 60 * 30);
        // The panel opened before the speed-up changes its label in place to the collect text.
        game.await("the bar asks to collect", () -> collect.equals(awayAgain.infoLabel.getText().toString()), 60);
        game.server.stop();
    }

    /** The item's state as the server keeps it (a ship's, a building's), or -1 once the server holds no item with that id. */
    static int serverState(StartGame game, String userItemId) {
        try {
            // Any failure of the request or of reading the JSON becomes an AssertionError, so
            // callers inside await lambdas need no checked exceptions.
            JSONArray items = game.ask("t=get_cage_info&user_id=" + UserDataManager.getInstance().userInfo.uid).getJSONArray("items");
            for (int i = 0; i < items.length(); i++)
                if (items.getJSONObject(i).getString("user_item_id").equals(userItemId)) return items.getJSONObject(i).getInt("state");
            return -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The game started up to the map with the user's ship on it. */
    static StartGame launch() throws Exception {
        // Besides the map and the shop, the launch waits for exactly one ship on the board, since
        // the tests take blocks.get(0) as the user's ship.
        return new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded
                && BoardManager.getInstance().blocks.size() == 1, 60).playTutorial();
    }

    /** The speed-up's question on the stage, answered yes. */
    static void yesToSpeedUp() {
        SpeedUpDialog speedUp = null;
        // If several SpeedUpDialogs are on the stage the last one wins; assertNotNull fails when
        // none is.
        for (Actor actor : GameStage.instance.getActors())
            if (actor instanceof SpeedUpDialog) speedUp = (SpeedUpDialog) actor;
        assertNotNull(speedUp);
        tap(speedUp.yesButton);
    }

    /** The ship's menu and its map button: the route map, open on the ship. */
    static ConstructionPanel routeMap(StartGame game, ShipActor ship) throws Exception {
        game.touchOnMap(ship.shipSkeleton);
        game.run(() -> GameStage.instance.hudController.findButton(37) != null, 30);
        // Button 37 opens the route map, and the wait after it lasts until
        // ConstructionPanel.instance is set.
        tap(GameStage.instance.hudController.findButton(37));
        game.run(() -> ConstructionPanel.instance != null, 30);
        return ConstructionPanel.instance;
    }

    /** The route map, the route's marker on it, send and yes: the ship leaves. */
    static ConstructionPanel send(StartGame game, ShipActor ship, int marker) throws Exception {
        return send(game, ship, routeMap(game, ship), marker);
    }

    /** On the open route map: the route's marker (Send then shows bright), send and yes: the ship leaves. */
    static ConstructionPanel send(StartGame game, ShipActor ship, ConstructionPanel panel, int marker) throws Exception {
        // selectedIndex counts from 1, so marker n selects route n + 1, and a white Send button
        // shows that the choice took.
        tap(BoardManager.getInstance().getMarkers().get(marker));
        assertEquals(marker + 1, panel.selectedIndex);
        assertEquals(Color.WHITE, panel.sendButton.getColor());
        tap(panel.sendButton);
        // Send asks for confirmation in a CreatureInfoDialog, and its right button agrees.
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 30);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(R.id.rightButton)).performClick();
        // foodItemState 1 means the ship has left, so the panel is handed back only after
        // departure.
        game.run(() -> ship.shipData.foodItemState == 1, 30);
        return panel;
    }
}
