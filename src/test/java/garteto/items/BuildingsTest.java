package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.GameItem;
import garteto.config.ShopItem;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a bought building is placed, builds on a timer, is sped up, finished and upgraded. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {
    private StartGame game;
    private GameStage stage;

    private void tap(Actor actor) throws Exception {
        game.touch(actor);
    }

    @Test
    public void placeBuildSpeedUpFinishAndUpgrade() throws Exception {
        game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60).playTutorial();
        stage = GameStage.instance;
        // the shop hands a bought habitat to the map (as ItemRegisterTask does); the player drops it with "done"
        ShopItem bought = ShopManager.getInstance().findItemByName("101");
        GameItem item = new GameItem("101", bought.getCategory(), bought.getTypeId());
        item.widthInTiles = bought.getWidthInTiles();
        item.heightInTiles = bought.getHeightInTiles();
        stage.placeObject(item, GameScreen.instance.itemAtlases.get("habitats"));
        ItemWorker habitat = (ItemWorker) stage.hudController.getFocus();
        game.run(() -> false, 1);
        tap(stage.hudController.findButton(2));
        game.run(() -> habitat.data.userItemId != null, 10);
        assertTrue(game.server.log.contains("buy_item"));
        assertTrue(stage.buildings.contains(habitat));
        assertTrue(stage.gameCamera.cells[habitat.data.positionX][habitat.data.positionY].actor == habitat);

        // it builds on a timer with a progress bar
        int left = habitat.data.stateChangeTime;
        game.run(() -> habitat.data.stateChangeTime < left, 5);
        assertTrue(habitat.data.stateChangeTime > 0 && habitat.data.stateChangeTime < left);
        assertTrue(habitat.hasProgressBar);

        // speed up for feathers: the timer ends, the bar gives way to the experience icon
        int feathers = UserDataManager.getInstance().userInfo.feather;
        stage.gameCamera.tweenToPiece(habitat);
        game.run(() -> false, 1);
        tap(habitat.getItemGroup());
        tap(stage.hudController.findButton(17));
        tap(SpeedUpDialog.instance.yesButton);
        assertEquals(0, habitat.data.stateChangeTime);
        assertTrue(UserDataManager.getInstance().userInfo.feather < feathers);
        assertTrue(game.server.log.contains("item_build_speedup"));
        assertFalse(habitat.hasProgressBar);
        assertTrue(habitat.hasExpIcon);

        // finish: the tap claims the experience and the habitat reaches state 1
        tap(habitat.getItemGroup());
        assertEquals(1, habitat.data.state);
        assertTrue(habitat.isReadyForNext());
        assertTrue(game.server.log.contains("change_user_item_state"));

        // upgrade: confirm the price, drop it in place; coins are paid and the next timer runs
        long money = UserDataManager.getInstance().userInfo.money;
        tap(habitat.getItemGroup());
        tap(stage.hudController.findButton(12));
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.run(() -> false, 1);
        tap(stage.hudController.findButton(25));
        game.run(() -> game.server.log.contains("upgrade_user_item"), 10);
        game.run(() -> false, 1);
        assertEquals(money - 100, UserDataManager.getInstance().userInfo.money);
        assertTrue(habitat.data.stateChangeTime > 0);
        assertFalse(habitat.data.stateChangeClaimed);
        game.server.stop();
    }
}
