/*
 * Plays the map after the tutorial in one long test. It waits for a creature to move, then claims,
 * moves and sells the palm, collects the habitat's coins, and finally pans and zooms the camera.
 * Touches go either through StartGame.touch or straight into the stage's input multiplexer as raw
 * down, drag and up events in screen coordinates. Each step depends on the state the one before
 * left: the palm must hold the HUD's focus before its menu buttons are tapped. The camera's
 * position and scale are read just before the gestures that change them.
 */
package garteto.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.creature.Animal;
import garteto.game.GamePreferences;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.items.ItemActor2;
import garteto.items.ItemWorker;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: on the map creatures walk, the player pans and zooms, taps items for their menu, moves, sells and collects. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Both fields are set at the start of the test; the helpers below read them and must not be
     * called before that.
     */
    private StartGame game;
    private GameStage stage;

    private void tap(Actor actor) throws Exception {
        game.touch(actor);
    }

    /** Brings a map item to the middle of the screen, as the camera does when an item is picked. */
    private void lookAt(ItemActor2 item) throws Exception {
        stage.gameCamera.tweenToPiece(item);
        // BirdGame's stage is the TweenManager the camera tween runs on, as TimerTweenTest also
        // uses it, so the wait ends once no tween targets the camera.
        game.await("the camera reaches the item", () -> !BirdGame.getInstance().stage.containsTarget(stage.gameCamera), 1800);
    }

    private void drag(int x, int y, int dx, int dy) {
        stage.inputMux.touchDown(x, y, 0, 0);
        // Three drag events of dx, dy each, ending 3·dx, 3·dy from the start. For example,
        // drag(100, 100, -30, 20) ends at (10, 160).
        for (int i = 1; i <= 3; i++) stage.inputMux.touchDragged(x + dx * i, y + dy * i, 0);
        stage.inputMux.touchUp(x + dx * 3, y + dy * 3, 0, 0);
    }

    private ItemActor2 building(String type) {
        // Returns the first building of that type in stage.buildings order, or null.
        for (ItemActor2 b : stage.buildings) if (b.data.type.equals(type)) return b;
        return null;
    }

    @Test
    public void creaturesWalkAndThePlayerPansZoomsMovesSellsAndCollects() throws Exception {
        game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        stage = GameStage.instance;
        Animal creature = stage.getTouchedActors().get(0);
        // The position is read once; the await then polls until either coordinate differs.
        float x = creature.getX(), y = creature.getY();
        game.await("a creature walks in its habitat", () -> creature.getX() != x || creature.getY() != y, 1800);
        assertTrue("a creature walks in its habitat", creature.getX() != x || creature.getY() != y);

        // the palm's first tap claims its finished build, the next opens its menu
        ItemActor2 palm = building("decorative");
        lookAt(palm);
        tap(palm.getItemGroup());
        // State 1 and a change_user_item_state request together show that the claim reached the
        // server.
        game.await("the palm's finished build is claimed", () -> palm.data.state == 1 && game.server.log.contains("change_user_item_state"), 1800);
        assertEquals(1, palm.data.state);
        assertTrue(game.server.log.contains("change_user_item_state"));
        tap(palm.getItemGroup());
        // The second tap gives the palm the HUD's focus, which the move and sell buttons then act
        // on.
        assertSame(palm, stage.hudController.getFocus());

        // move: pick it up, drag it a cell along, confirm; the new place is kept for the server
        int column = palm.data.positionX, row = palm.data.positionY;
        tap(stage.hudController.findButton(1));
        // The point (5, 5) inside the palm's group is turned into stage and then screen
        // coordinates, giving a point on the palm to start the drag from.
        Vector2 p = stage.stageToScreenCoordinates(palm.getItemGroup().localToStageCoordinates(new Vector2(5, 5)));
        // Steps of 16 and -9 add up to 48 and -27 in all; the assertion below expects this to land
        // the palm on another cell.
        drag((int) p.x, (int) p.y, 16, -9);
        tap(stage.hudController.findButton(8));
        // Compared as "x,y" strings so that one check covers both coordinates.
        assertNotEquals(column + "," + row, palm.data.positionX + "," + palm.data.positionY);
        // The grid must now hold the palm at its new cell and nothing at its old one.
        assertSame(palm, stage.gameCamera.cells[palm.data.positionX][palm.data.positionY].actor);
        assertTrue(stage.gameCamera.cells[column][row].actor == null);
        String place = "x:" + palm.data.positionX + ",y:" + palm.data.positionY; // kept for the next sync with the server
        // Polled until the sync data kept in GamePreferences holds the new cell in the same
        // x:..,y:.. form.
        game.await("the new place is kept for the server", () -> GamePreferences.getInstance().getSyncCageData().contains(place), 1800);
        assertTrue(GamePreferences.getInstance().getSyncCageData().contains(place));

        // sell: the menu's sell button asks first, then the palm leaves the map and pays
        long money = UserDataManager.getInstance().userInfo.money;
        tap(palm.getItemGroup());
        tap(stage.hudController.findButton(7));
        // The sell button opens an Android dialog. ShadowDialog returns the latest one, so its
        // rightButton can confirm the sale.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.rightButton).performClick();
        game.await("the sold palm leaves the map", () -> !stage.buildings.contains(palm), 1800);
        assertFalse(stage.buildings.contains(palm));
        assertTrue(game.server.log.contains("sell_item"));
        // Only a gain is asserted, not its amount.
        assertTrue(UserDataManager.getInstance().userInfo.money > money);

        // collect: the habitat's creatures earn coins (its build was claimed in the tutorial), the collect button takes them
        ItemWorker habitat = (ItemWorker) building("habitat");
        lookAt(habitat);
        // The threshold of 1 is used on both sides: at least 1 before collecting, below 1 after
        // it.
        game.await("the habitat's creatures earn a coin", () -> habitat.data.collectedAmount >= 1, 1800);
        tap(habitat.getItemGroup());
        // Money is read after the focusing tap so that only the collect button's effect is
        // measured.
        money = UserDataManager.getInstance().userInfo.money;
        tap(stage.hudController.findButton(16));
        assertTrue(UserDataManager.getInstance().userInfo.money > money);
        assertTrue("the habitat starts earning again from nothing", habitat.data.collectedAmount < 1);

        // pan with one finger, zoom with two
        float boardX = stage.gameCamera.getX(), scale = stage.gameCamera.getScaleX();
        drag(100, 100, -30, 20);
        // The drag moves -30 three times, -90 in all, and the camera group must move left by more
        // than 60.
        game.await("the map pans", () -> stage.gameCamera.getX() < boardX - 60, 1800);
        assertTrue("the map pans", stage.gameCamera.getX() < boardX - 60);
        // Pointers 0 and 1 start 100 apart (350 and 450) and end 200 apart (300 and 500). The
        // pinch widens, so the scale must grow.
        stage.inputMux.touchDown(350, 240, 0, 0);
        stage.inputMux.touchDown(450, 240, 1, 0);
        stage.inputMux.touchDragged(300, 240, 0);
        stage.inputMux.touchDragged(500, 240, 1);
        stage.inputMux.touchUp(300, 240, 0, 0);
        stage.inputMux.touchUp(500, 240, 1, 0);
        assertTrue("the map zooms in", stage.gameCamera.getScaleX() > scale);

        game.server.stop();
    }
}
