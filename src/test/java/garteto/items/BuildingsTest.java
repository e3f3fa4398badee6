/*
 * Runs one building through its full life under Robolectric: placement, the server's buy reply,
 * the build timer, a feather speed-up, the claim to state 1, a paid upgrade and finally its Info
 * panel. The shared fields hold the launched game and its stage for the test and the helper tap.
 * Each step waits with StartGame.await until the server's answer and the following frames have
 * reached the building's data before asserting. showsPicture searches the actor tree of the Info
 * panel for an Image loaded from a given file.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.GameItem;
import garteto.config.ShopItem;
import garteto.dialogs.HintDialog;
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

/** Job 4: a bought building is placed, builds on a timer, is sped up, finished and upgraded; its Info shows what it houses. */
@RunWith(RobolectricTestRunner.class)
public class BuildingsTest {
    /**
     * Set at the start of the test; tap depends on it.
     */
    private StartGame game;
    private GameStage stage;

    /**
     * game.touch gets the actor itself, not map coordinates.
     */
    private void tap(Actor actor) throws Exception {
        game.touch(actor);
    }

    @Test
    public void placeBuildSpeedUpFinishAndUpgrade() throws Exception {
        game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        stage = GameStage.instance;
        // the shop hands a bought habitat to the map (as ItemRegisterTask does); the player drops it with "done"
        ShopItem bought = ShopManager.getInstance().findItemByName("101");
        // The map item is built from the shop entry's category, type id and size in tiles, the
        // same data a purchase would carry.
        GameItem item = new GameItem("101", bought.getCategory(), bought.getTypeId());
        item.widthInTiles = bought.getWidthInTiles();
        item.heightInTiles = bought.getHeightInTiles();
        // a bought item is put down in the middle of the screen: the player looks away from the tutorial's palm, at the farm
        stage.gameCamera.tweenToPiece(stage.buildings.stream().filter(b -> b.data.itemId.equals("301")).findFirst().get());
        // The wait ends once containsTarget no longer reports the camera; the same check is used
        // below to wait for buttons to finish sliding in.
        game.await("the camera reaches the farm", () -> !BirdGame.getInstance().stage.containsTarget(stage.gameCamera), 1800);
        stage.placeObject(item, GameScreen.instance.itemAtlases.get("habitats"));
        // The newly placed habitat is the HUD's focus right after placeObject.
        ItemWorker habitat = (ItemWorker) stage.hudController.getFocus();
        // The button must both exist and have finished moving before it is tapped.
        game.await("the placed habitat's done button slides in", () -> stage.hudController.findButton(2) != null
                && !BirdGame.getInstance().stage.containsTarget(stage.hudController.findButton(2)), 1800);
        tap(stage.hudController.findButton(2));
        // userItemId is only set once the server has answered the purchase.
        game.await("the server gives the bought habitat its id", () -> habitat.data.userItemId != null, 1800);
        assertTrue(game.server.log.contains("buy_item"));
        assertTrue(stage.buildings.contains(habitat));
        // The camera's cell grid, indexed by the building's tile position, must point back at the
        // habitat.
        assertTrue(stage.gameCamera.cells[habitat.data.positionX][habitat.data.positionY].actor == habitat);

        // it builds on a timer with a progress bar
        int left = habitat.data.stateChangeTime;
        game.await("the build timer runs", () -> habitat.data.stateChangeTime < left, 1800);
        // The timer must still be running, above 0 and below its start, so the bar has not
        // finished by itself.
        assertTrue(habitat.data.stateChangeTime > 0 && habitat.data.stateChangeTime < left);
        assertTrue(habitat.hasProgressBar);

        // speed up for feathers: the timer ends, the bar gives way to the experience icon
        int feathers = UserDataManager.getInstance().userInfo.feather;
        // The camera is moved to the habitat before it is tapped.
        stage.gameCamera.tweenToPiece(habitat);
        game.await("the camera reaches the habitat", () -> !BirdGame.getInstance().stage.containsTarget(stage.gameCamera), 1800);
        tap(habitat.getItemGroup());
        tap(stage.hudController.findButton(17));
        tap(SpeedUpDialog.instance.yesButton);
        // All three effects of the speed-up must arrive together before the separate asserts run.
        game.await("the speed-up is answered: feathers are paid, the timer ends, the experience icon shows", () -> habitat.data.stateChangeTime == 0
                && UserDataManager.getInstance().userInfo.feather < feathers && habitat.hasExpIcon, 1800);
        assertEquals(0, habitat.data.stateChangeTime);
        assertTrue(UserDataManager.getInstance().userInfo.feather < feathers);
        assertTrue(game.server.log.contains("item_build_speedup"));
        assertFalse(habitat.hasProgressBar);
        assertTrue(habitat.hasExpIcon);

        // finish: the tap claims the experience and the habitat reaches state 1
        tap(habitat.getItemGroup());
        // The wait needs both the new state and the server log entry, since the claim goes through
        // the server.
        game.await("the claim is answered: the habitat reaches state 1", () -> habitat.data.state == 1 && game.server.log.contains("change_user_item_state"), 1800);
        assertEquals(1, habitat.data.state);
        assertTrue(habitat.isReadyForNext());
        assertTrue(game.server.log.contains("change_user_item_state"));

        // upgrade: confirm the price, drop it in place; coins are paid and the next timer runs
        long money = UserDataManager.getInstance().userInfo.money;
        tap(habitat.getItemGroup());
        tap(stage.hudController.findButton(12));
        // The latest Android dialog is the price confirmation; its right button accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the upgrade's done button slides in", () -> stage.hudController.findButton(25) != null
                && !BirdGame.getInstance().stage.containsTarget(stage.hudController.findButton(25)), 1800);
        tap(stage.hudController.findButton(25));
        game.await("the upgrade is answered: its price is paid and its timer runs", () -> game.server.log.contains("upgrade_user_item")
                && UserDataManager.getInstance().userInfo.money == money - 100 && habitat.data.stateChangeTime > 0, 1800);
        assertEquals(money - 100, UserDataManager.getInstance().userInfo.money);
        assertTrue(habitat.data.stateChangeTime > 0);
        // The new upgrade timer has not been claimed yet.
        assertFalse(habitat.data.stateChangeClaimed);

        // its Info: the badge shows the gene of the creatures it houses, its picture found, no error dialog
        Dialog before = ShadowDialog.getLatestDialog();
        tap(habitat.getItemGroup());
        tap(stage.hudController.findButton(22));
        Actor info = null;
        // The last HintDialog among the stage's actors is taken as the Info panel.
        for (Actor actor : stage.getActors()) if (actor instanceof HintDialog) info = actor;
        assertTrue("the gene's picture", info != null && showsPicture(info, "gene/gene_1.png"));
        assertTrue("no error dialog", ShadowDialog.getLatestDialog() == before);
        game.server.stop();
    }

    /**
     * Recursive search that returns true at the first Image whose texture was loaded from a file
     * path ending in file. For example, a path like .../gene/gene_1.png matches "gene/gene_1.png".
     * Images whose texture is not file-based, and any other non-group leaves, count as no match.
     */
    private static boolean showsPicture(Actor actor, String file) {
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
            TextureData data = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().getTextureData();
            if (data instanceof FileTextureData && ((FileTextureData) data).getFileHandle().path().endsWith(file)) return true;
        }
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) if (showsPicture(child, file)) return true;
        return false;
    }
}
