/*
 * Drives the game to level 2 with reachLevelTwo, builds habitat 102 near map item 402, then buys
 * Crocodiles into it until fewer than 5 feathers remain, checking each buy on the map, the local
 * profile, the server and the HUD. It reuses MoveCreatureTest's shop helpers, so it follows the
 * same HUD button and dialog flow. The last tap, made with too few feathers, must bring up
 * CoinPurchaseDialog instead of a buy dialog.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.config.UserProfile;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.GiftDescriptionDialog;
import garteto.dialogs.LevelUpDialog;
import garteto.dialogs.SelectionDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: at level 2 the Oasis Habitat is built and Crocodiles are bought into it for feathers, until with too few feathers the shop offers packs to buy. */
@RunWith(RobolectricTestRunner.class)
public class OasisHabitatTest {
    @Test
    public void buildTheOasisHabitatAndBuyCrocodilesForFeathers() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        reachLevelTwo(game);
        ItemWorker oasis = MoveCreatureTest.buyHabitat(game, 102, "402");
        UserProfile user = UserDataManager.getInstance().userInfo;
        // With 12 feathers the loop buys twice (12 to 7 to 2) and leaves 2 for the refused tap
        // after it.
        while (user.feather >= 5) { // a Crocodile costs 5 feathers
            // The counts are read before the buy so the await can expect exactly one more
            // Crocodile and exactly 5 fewer feathers.
            int feathers = user.feather, crocodiles = oasis.getItems().size();
            tapCrocodile(game);
            game.await("the Crocodile's buy dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectionDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 1800);
            ShadowDialog.getLatestDialog().findViewById(R.id.ivBuyButton).performClick();
            // featherPending marks the habitat as waiting for a touch; the Crocodile is placed
            // only on that touch.
            game.await("the Oasis Habitat waits for the Crocodile", () -> oasis.featherPending, 1800);
            game.touchOnMap(oasis.getItemGroup());
            game.await("the Crocodile stands in the Oasis Habitat for 5 feathers", () -> oasis.getItems().size() == crocodiles + 1
                    && user.feather == feathers - 5, 1800);
            // The local count must equal the server's after every buy, not only at the end.
            assertEquals(user.feather, game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info").getInt("feather"));
            // Any Label directly in the main group that shows the new count satisfies the check.
            game.await("the HUD shows " + user.feather + " feathers", () -> GameStage.instance.getMainGroup().getChildren().select(
                    a -> a instanceof Label && ((Label) a).getText().toString().equals(String.valueOf(user.feather))).iterator().hasNext(), 1800);
        }
        // Feathers are below 5 here, so this tap cannot buy.
        tapCrocodile(game);
        game.await("too few feathers: the shop offers packs to buy", () -> ShadowDialog.getLatestDialog() instanceof CoinPurchaseDialog, 1800);
        game.server.stop();
    }

    /** The goal "Build a home": a second habitat bought and built, its goal claimed, brings level 2. */
    static void reachLevelTwo(StartGame game) throws InterruptedException {
        // The returned habitat is not needed; its claim is what completes the goal that is claimed
        // next.
        MoveCreatureTest.buyHabitat(game, 101, "301");
        game.await("the goal's dialog shows", () -> ShadowDialog.getLatestDialog() instanceof GiftDescriptionDialog, 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_description_button).performClick();
        game.await("the level-up dialog shows", () -> ShadowDialog.getLatestDialog() instanceof LevelUpDialog, 1800);
        // Confirming the level-up closes it, so the shop can be opened afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_confirm).performClick();
    }

    /** Opens the shop's creatures and taps the Crocodile. */
    private static void tapCrocodile(StartGame game) throws InterruptedException {
        ShopDialog shop = MoveCreatureTest.openShop(game, R.id.TabCreatures);
        // The Crocodile is looked up by bird id, not by the shop item id used for habitats.
        game.await("the Crocodile is offered", () -> shop.flinger.findItemByBirdId(2) != null, 1800);
        shop.flinger.findItemByBirdId(2).performClick();
    }
}
