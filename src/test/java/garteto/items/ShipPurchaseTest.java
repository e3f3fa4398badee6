package garteto.items;

import static org.junit.Assert.assertEquals;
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
import garteto.stage.GameStage;

import host.StartGame;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: a second ship bought from the empty slot beside the first (shop item 10, in stones); too few stones for a third. */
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
        assertTrue(log.indexOf("get_item_resources") >= 0 && log.indexOf("get_item_resources") < log.indexOf("buy_item"));
        ShipActor second = BoardManager.getInstance().blocks.get(1);
        assertEquals("10", second.shipData.itemId);
        Bone pos1 = stage.gameCamera.grid.findPoint("ship-pos1");
        assertEquals(pos1.getWorldX(), second.getX(), 0.1f);
        assertEquals(pos1.getWorldY(), second.getY(), 0.1f);
        assertEquals("beside the first", first.getY(), second.getY(), 0.1f);
        game.touchOnMap(second.shipSkeleton);
        game.await("the second ship's menu", () -> stage.hudController.getFocusBuilding() == second
                && stage.hudController.findButton(38) != null, 300);

        // the stones are taken once, on the HUD and on the server
        game.await("the price off the HUD's stones", () -> stoneLabel(stage).equals(String.valueOf(stones - 3)), 300);
        game.frames(60);
        assertEquals(stones - 3, user.stone);
        assertEquals(stones - 3, game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info").getInt("stone"));

        // the empty slot moves on; with too few stones it offers the stone packs
        Bone pos2 = stage.gameCamera.grid.findPoint("ship-pos2");
        assertEquals(pos2.getWorldX(), stage.shipActor.getParent().getX(), 0.1f);
        assertEquals(pos2.getWorldY(), stage.shipActor.getParent().getY(), 0.1f);
        game.touchOnMap(stage.shipActor);
        game.await("the no-stones dialog", () -> ShadowDialog.getLatestDialog() instanceof PurchaseDialog
                && ShadowDialog.getLatestDialog().isShowing(), 300);
        ShadowDialog.getLatestDialog().dismiss();

        // the landmarks still answer a touch where they stand: the port opens the route map
        game.touchLandmark("port-bounds");
        game.await("the port's route map", () -> ConstructionPanel.instance != null, 300);
        game.server.stop();
    }

    private static Dialog shown(StartGame game, String what, Dialog before) throws InterruptedException {
        game.await(what, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog
                && ShadowDialog.getLatestDialog().isShowing(), 900);
        return ShadowDialog.getLatestDialog();
    }

    private static String stoneLabel(GameStage stage) {
        try {
            Field f = GameStage.class.getDeclaredField("stoneLabel");
            f.setAccessible(true);
            return ((Label) f.get(stage)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
