/*
 * Robolectric test that plays the game through its UI: it launches past the tutorial, buys and
 * builds a second habitat, then moves the first habitat's adult creature into it and checks both
 * the map and the server's record. openShop and buyAndBuild are shared helpers that
 * OasisHabitatTest calls too, so they assume a live GameStage.instance with its HUD. Every step
 * waits through game.await with a named condition and a limit, so a stalled UI fails on that name
 * instead of running on against a stale screen.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.actions.ActionMenu;
import garteto.creature.Creature;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: a creature's panel moves it (Move, then a touch on another habitat): it leaves its habitat and stands, adult, in the other. */
@RunWith(RobolectricTestRunner.class)
public class MoveCreatureTest {
    /** Opens the shop with the HUD's button on the given tab. */
    static ShopDialog openShop(StartGame game, int tab) throws InterruptedException {
        ActionMenu hud = GameStage.instance.hudController;
        // Button 4 is missing while an item's menu is open, so the back key is tried up to four
        // times with 30 frames after each. The loop stops as soon as the button appears, and the
        // await below fails if it never does.
        for (int i = 0; i < 4 && hud.findButton(4) == null; i++) { // the back key closes an item's menu
            game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.frames(30);
        }
        // The button must be enabled as well as present before it is touched.
        game.await("the shop button is ready", () -> hud.findButton(4) != null && !hud.findButton(4).isDisabled(), 1800);
        game.touch(hud.findButton(4));
        // The dialog is read from the activity only after the touch; the await then waits for it
        // to show and for its flinger, which every item lookup below goes through.
        ShopDialog shop = BirdGame.getInstance().activity.getLoadingDialog();
        game.await("the shop opens", () -> shop.isShowing() && shop.flinger != null, 1800);
        // tab is a view id such as R.id.TabHabitats or R.id.TabCreatures; the click switches tabs
        // before the caller searches the flinger.
        shop.findViewById(tab).performClick();
        return shop;
    }

    /** Buys a habitat in the shop while looking at the map item lookAt, drops it with "done", speeds up its build and claims it (state 1). */
    static ItemWorker buyHabitat(StartGame game, int itemId, String lookAt) throws InterruptedException {
        // The cast holds only when the bought item is a habitat, as with items 101 and 102 in
        // these tests.
        return (ItemWorker) buyAndBuild(game, R.id.TabHabitats, itemId, lookAt);
    }

    /** Buys an item from the shop's tab while looking at the map item lookAt, drops it with "done", speeds up its build and claims it (state 1). */
    static ItemActor2 buyAndBuild(StartGame game, int tab, int itemId, String lookAt) throws InterruptedException {
        GameStage stage = GameStage.instance;
        ActionMenu hud = stage.hudController;
        // get() throws if no building has itemId lookAt, so a wrong id fails the test before the
        // shop is opened.
        stage.gameCamera.tweenToPiece(stage.buildings.stream().filter(b -> b.data.itemId.equals(lookAt)).findFirst().get());
        ShopDialog shop = openShop(game, tab);
        game.await("the tab offers item " + itemId, () -> shop.flinger.findItemById(itemId) != null, 1800);
        shop.flinger.findItemById(itemId).performClick();
        game.await("the item's buy dialog", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
        // The right button of the buy dialog confirms the purchase; the item is then placed and
        // awaits its done button.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the placed item's done button slides in", () -> ActionMenu.currentMode == 2 && hud.findButton(2) != null
                && !BirdGame.getInstance().stage.containsTarget(hud.findButton(2)), 1800);
        // The placed item is taken from the HUD's focus before the done touch, since the later
        // waits all watch this same object.
        ItemActor2 item = (ItemActor2) hud.getFocus();
        game.touch(hud.findButton(2));
        // userItemId stays null until the server answers the placement; the progress bar shows the
        // build timer is running.
        game.await("the server gives the item its id and it builds on a timer", () -> item.data.userItemId != null && item.hasProgressBar, 1800);
        game.touchOnMap(item.getItemGroup());
        // The touch on the building opens its menu, whose button 17 leads to SpeedUpDialog; yes
        // ends the build at once.
        game.touch(hud.findButton(17));
        game.touch(SpeedUpDialog.instance.yesButton);
        game.await("the build is sped up", () -> item.hasExpIcon, 1800);
        // The touch after the speed-up claims the exp icon, and the claim is what sets state 1.
        game.touchOnMap(item.getItemGroup());
        game.await("the claim brings the item to state 1", () -> item.data.state == 1, 1800);
        return item;
    }

    @Test
    public void moveACreatureToAnotherHabitat() throws Exception {
        // The test relies on the tutorial leaving an adult creature as the first item of the first
        // habitat.
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        ItemWorker first = (ItemWorker) GameStage.instance.getBuildingsOfType().get(0);
        ItemWorker second = buyHabitat(game, 101, "301");
        // The loop stops early once no exp icon remains, so the touch after it opens the habitat
        // instead of claiming.
        for (int i = 0; i < 5 && first.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(first.getItemGroup());
        game.touchOnMap(first.getItemGroup());
        Creature creature = (Creature) first.getItems().get(0);
        assertEquals("adult", creature.getInfo().getStageName());
        game.touch(ActionMenu.instance.findButton(11));
        // The tap goes to the CreatureFeedPanel actor that carries an ActionChangeListener, as
        // found by BreedingTest.withListener.
        StartGame.tap(BreedingTest.withListener(CreatureFeedPanel.instance, "ActionChangeListener"));
        game.await("the move or store question shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog
                && ShadowDialog.getLatestDialog().isShowing(), 1800);
        // The right button must read Move, so a different choice in that slot fails here rather
        // than later.
        assertEquals("Move", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rightButton)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        // helpPending marks the second habitat as waiting for a touch; the creature moves only on
        // that touch.
        game.await("the other habitat waits for the creature", () -> second.helpPending, 1800);
        game.touchOnMap(second.getItemGroup());
        // The moved creature is matched by the same getInfo() object rather than by actor, and it
        // must also be among the stage's touched actors.
        game.await("the creature stands in the other habitat", () -> second.getItems().size() == 1
                && ((Creature) second.getItems().get(0)).getInfo() == creature.getInfo()
                && GameStage.instance.getTouchedActors().contains(second.getItems().get(0)), 1800);
        assertFalse(first.getItems().contains(creature));
        game.touchOnMap(first.getItemGroup());
        game.await("the first habitat's menu lists the one creature left and offers Hatch", () -> BreedingTest.creatureIcons().size() == 1 && ActionMenu.instance.findButton(10) != null, 300);
        FeedingTest.syncWithBackKey(game);
        // The server's current_cage lists parrots; the loop keeps the one whose user_parrot_id is
        // this creature's, and bird stays null if none matches, so the next assertion fails with a
        // NullPointerException.
        JSONArray birds = game.ask("t=get_user_info&user_id=" + UserDataManager.getInstance().userInfo.uid).getJSONObject("current_cage").getJSONArray("parrots");
        JSONObject bird = null;
        for (int i = 0; i < birds.length(); i++)
            if (birds.getJSONObject(i).getString("user_parrot_id").equals(creature.getInfo().userParrotId))
                bird = birds.getJSONObject(i);
        // The server must record the creature in the second habitat and keep it adult.
        assertEquals(second.data.userItemId, bird.getString("user_item_id"));
        assertEquals("adult", bird.getString("stage"));
        game.server.stop();
    }
}
