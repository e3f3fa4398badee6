/*
 * Buys a second ship by touching the empty slot, stage.shipActor, follows its timed build, bubble
 * claim and first voyage, and checks that the slot moves on and refuses a third purchase for lack
 * of stones. State is checked three ways: the local UserProfile, HUD labels read through label,
 * and the server's records. shown waits for a new CreatureInfoDialog by comparing against the
 * previous one, because ShadowDialog.getLatestDialog keeps returning the last dialog created.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Bone;

import com.calnoria.android.game.egyptgame.R;

import garteto.config.UserProfile;
import garteto.dialogs.ConstructionPanel;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.PurchaseDialog;
import garteto.game.BoardManager;
import garteto.game.UserDataManager;
import garteto.ship.BuildingBubble;
import garteto.stage.GameStage;

import host.StartGame;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: a second ship bought from the empty slot beside the first (shop item 10, in stones); too few stones for a third.
 *  The bought ship is built on a timer, its exp claimed from its bubble, and then it takes a route while the first stays in port. */
@RunWith(RobolectricTestRunner.class)
public class ShipPurchaseTest {
    @Test
    public void buyASecondShipFromTheEmptySlotThenTooFewStonesForAThird() throws Exception {
        StartGame game = ShipContractTest.launch();
        GameStage stage = GameStage.instance;
        UserProfile user = UserDataManager.getInstance().userInfo;
        ShipActor first = BoardManager.getInstance().blocks.get(0);
        int stones = user.stone;

        // the offer, buy, confirm: the ship's art, then the ship placed and bought
        Dialog before = ShadowDialog.getLatestDialog();
        game.touchOnMap(stage.shipActor);
        Dialog offer = shown(game, "the offer", before);
        offer.findViewById(R.id.rightButton).performClick();
        Dialog confirm = shown(game, "the confirmation", offer);
        confirm.findViewById(R.id.rightButton).performClick();
        game.await("the second ship is bought", () -> BoardManager.getInstance().blocks.size() == 2
                && BoardManager.getInstance().blocks.get(1).shipData.userItemId != null, 900);
        List<String> log = game.server.log;
        // get_item_resources must be logged before buy_item; a missing entry gives index -1 and
        // fails the first check.
        assertTrue(log.indexOf("get_item_resources") >= 0 && log.indexOf("get_item_resources") < log.indexOf("buy_item"));
        ShipActor second = BoardManager.getInstance().blocks.get(1);
        assertEquals("10", second.shipData.itemId);
        Bone pos1 = stage.gameCamera.grid.findPoint("ship-pos1");
        // The new ship stands on grid point ship-pos1, within 0.1 on each axis.
        assertEquals(pos1.getWorldX(), second.getX(), 0.1f);
        assertEquals(pos1.getWorldY(), second.getY(), 0.1f);
        assertEquals("beside the first", first.getY(), second.getY(), 0.1f);
        // The build counts as started once the progress bar holds a value above 0.
        game.await("the second ship's build runs", () -> second.progressBar != null && second.progressBar.getValue() > 0, 90);
        game.touchOnMap(second.shipSkeleton);
        game.await("the second ship's menu", () -> stage.hudController.getFocusBuilding() == second
                && stage.hudController.findButton(38) != null, 300);
        // Button 38 is present but 37 is not: a ship still building has no route map.
        assertNull("no route map while it builds", stage.hudController.findButton(37));

        // the stones are taken once, on the HUD and on the server
        game.await("the price off the HUD's stones", () -> label(stage, "stoneLabel").equals(String.valueOf(stones - 3)), 300);
        // The extra 60 frames give a second deduction time to show before the totals are checked.
        game.frames(60);
        assertEquals(stones - 3, user.stone);
        assertEquals(stones - 3, game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info").getInt("stone"));

        // the empty slot moves on; with too few stones it offers the stone packs
        Bone pos2 = stage.gameCamera.grid.findPoint("ship-pos2");
        // The empty slot's parent now stands on ship-pos2.
        assertEquals(pos2.getWorldX(), stage.shipActor.getParent().getX(), 0.1f);
        assertEquals(pos2.getWorldY(), stage.shipActor.getParent().getY(), 0.1f);
        game.touchOnMap(stage.shipActor);
        game.await("the no-stones dialog", () -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog
                && ShadowDialog.getLatestDialog().isShowing(), 300);
        ShadowDialog.getLatestDialog().dismiss();

        // the build ends with the exp bubble; its touch claims the exp (on the HUD, on the server) and the ship stands built
        long exp = user.experience;
        game.await("the second ship's exp bubble", () -> second.isExpShown, 300);
        // The touch goes to the first BuildingBubble among the ship's children; next() throws if
        // there is none.
        game.touchOnMap(second.getChildren().select(a -> a instanceof BuildingBubble).iterator().next());
        // The build gives 20 exp, and the level bar reads exp followed by a slash, so only that
        // prefix is checked.
        game.await("the build's exp on the HUD", () -> user.experience == exp + 20 && label(stage, "levelBarLabel").startsWith(exp + 20 + "/"), 300);
        // State 1 on the server confirms the claim.
        game.await("the claim on the server", () -> ShipContractTest.serverState(game, second.shipData.userItemId) == 1, 300);

        // its route map sends the second ship away; the first stays in port
        ShipContractTest.send(game, second, 1).hide();
        // The first ship's foodItemState stays 0, so sending the second ship did not send it too.
        assertEquals(0, first.shipData.foodItemState);

        // the landmarks still answer a touch where they stand: the port opens the route map
        game.touchLandmark("port-bounds");
        game.await("the port's route map", () -> ConstructionPanel.instance != null, 300);
        FeedingTest.syncWithBackKey(game);
        // The local experience must match the server's once both are in step.
        assertEquals(user.experience, FeedingTest.serverExperience(game, user));
        game.server.stop();
    }

    private static Dialog shown(StartGame game, String what, Dialog before) throws InterruptedException {
        game.await(what, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog
                && ShadowDialog.getLatestDialog().isShowing(), 900);
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the HUD's label held in GameStage's field of that name. */
    static String label(GameStage stage, String name) {
        try {
            // The HUD labels are private fields of GameStage read by reflection; a wrong field
            // name becomes an AssertionError.
            Field f = GameStage.class.getDeclaredField(name);
            f.setAccessible(true);
            return ((Label) f.get(stage)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
