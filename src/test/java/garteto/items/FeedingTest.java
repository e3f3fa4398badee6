/*
 * Covers the food side of the game: a farm contract paid in coins, a harvest sped up with
 * feathers, feeding a creature to its next level, and the sync that carries the new level to the
 * server. setContract and syncWithBackKey are static so other tests can reuse the same contract
 * and sync steps. tap fires raw touch events straight at an actor. The test checks both the game's
 * user data and the server's copy, which it queries through StartGame.ask.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.calnoria.android.game.egyptgame.R;

import garteto.actions.ActionMenu;
import garteto.config.UserProfile;
import garteto.creature.Creature;
import garteto.dialogs.ContractDialog;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.RewardFeedback;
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

/** Job 6: a farm contract grows food, the harvest adds it, and feeding a creature raises its level. */
@RunWith(RobolectricTestRunner.class)
public class FeedingTest {
    /**
     * touchDown then touchUp with pointer 0 are fired directly on the actor, so hit-testing and
     * the map camera are bypassed; the actor must already be on a stage for setStage to have one.
     */
    static void tap(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent e = new InputEvent();
            e.setType(type);
            e.setStage(actor.getStage());
            e.setPointer(0);
            actor.fire(e);
        }
    }

    /** Sets the first farm's first contract from its menu, as a player does; returns the farm once the contract runs. */
    public static FoodPanel setContract(StartGame game) throws InterruptedException {
        // The last FoodPanel among the buildings is the farm used.
        FoodPanel farm = null;
        for (Object item : GameStage.instance.getBuildings())
            if (item instanceof FoodPanel)
                farm = (FoodPanel) item;
        // the new farm's exp bubble is claimed first, then a tap opens its menu and the food button the contract list
        for (int i = 0; i < 5 && farm.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(farm.getItemGroup());
        game.touchOnMap(farm.getItemGroup());
        tap(ActionMenu.instance.findButton(27));
        game.await("the contract list shows", () -> ContractDialog.instance != null && ContractDialog.instance.isShowing(), 1800);
        ListView list = ContractDialog.instance.findViewById(R.id.contract_list);
        // Row 0 of the contract list is built fresh from the adapter and clicked.
        list.getAdapter().getView(0, null, list).performClick();
        game.await("the contract's confirm dialog shows", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rightButton) != null && ShadowDialog.getLatestDialog().isShowing(), 1800);
        // The exact text checks the contract's price of 10 coins, the same amount later taken from
        // money.
        assertEquals("Spend 10 coins?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        // farm was assigned in a loop and is not effectively final, so the lambda uses this copy.
        FoodPanel field = farm;
        // foodItemState 1 means the contract runs; the harvest later returns it to 0.
        game.await("the contract runs", () -> field.data.foodItemState == 1, 1800);
        return farm;
    }

    /**
     * Presses back until the map's own back (the sync and the exit dialog) is reached; waits until the sync is answered and
     * its answer's events have reached the game: they come on a later frame, and the game takes the server's experience
     * only when it is larger than its own.
     */
    public static void syncWithBackKey(StartGame game) throws InterruptedException {
        // onKeyDown returns true only once the map's own back handling is reached; between tries,
        // 30 frames let panels and menus close. After ten tries the loop stops anyway.
        for (int i = 0; i < 10 && !game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); i++)
            game.frames(30);
        UserProfile user = UserDataManager.getInstance().userInfo;
        // The server is asked for its experience on every poll, so the wait ends only after the
        // sync's events have reached the client.
        game.await("the sync is answered", () -> game.server.log.contains("sync_cage_data") && RewardFeedback.getInstance().pendingHealth == 0
                && user.experience >= serverExperience(game, user), 1800);
    }

    /** The user's experience as the server keeps it. */
    static long serverExperience(StartGame game, UserProfile user) {
        // A failed request becomes an AssertionError, which is unchecked, so this can be called
        // inside an await condition.
        try {
            return game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info").getLong("experience");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void farmContractHarvestAndFeeding() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        // Money and food are captured before the contract so that the cost and the harvest can be
        // checked as differences.
        long money = UserDataManager.getInstance().userInfo.money, food = UserDataManager.getInstance().userInfo.food;
        FoodPanel farm = setContract(game), field = farm;
        assertEquals(1, farm.data.currentFarmContract);
        assertEquals(money - 10, UserDataManager.getInstance().userInfo.money);
        assertTrue(game.server.log.contains("set_farm_contract"));
        // speed the harvest up with feathers, then tap the ripe field
        game.touchOnMap(farm.getItemGroup());
        tap(ActionMenu.instance.findButton(24));
        SpeedUpDialog.instance.yesButton.fire(new ChangeListener.ChangeEvent());
        game.await("the field is ripe", () -> field.hasTooltip, 1800);
        game.touchOnMap(farm.getItemGroup());
        // The harvest must add exactly 20 food to the starting amount.
        game.await("the harvest adds 20 food", () -> UserDataManager.getInstance().userInfo.food == food + 20, 1800);
        assertEquals(food + 20, UserDataManager.getInstance().userInfo.food);
        assertEquals(0, farm.data.foodItemState);
        // feed the first creature of the habitat from its panel until it reaches level 2 (4 x 5 food)
        ItemWorker habitat = (ItemWorker) GameStage.instance.getBuildingsOfType().get(0);
        for (int i = 0; i < 5 && habitat.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(habitat.getItemGroup());
        game.touchOnMap(habitat.getItemGroup());
        // The habitat's first creature is the one fed through the panel this button opens.
        tap(ActionMenu.instance.findButton(11));
        Creature creature = (Creature) habitat.getItems().get(0);
        // A ChangeEvent on the first feed button feeds once. Food returns to its starting value
        // after four feeds, so the 20 harvested were spent at 5 each.
        for (int i = 0; i < 4; i++)
            ((Group) CreatureFeedPanel.instance.getFeedButtonTable()).getChildren().first().fire(new ChangeListener.ChangeEvent());
        assertEquals(2, creature.getInfo().upgradeLevel);
        // Reaching level 2 resets the feed progress to 0.
        assertEquals(0, creature.getInfo().currentFeedLevel);
        assertEquals(food, UserDataManager.getInstance().userInfo.food);
        // the back key (the panel, the menu, then the map) syncs: the creature's level reaches the server
        syncWithBackKey(game);
        JSONArray parrots = game.ask("t=get_cage_info&user_id=" + UserDataManager.getInstance().userInfo.uid).getJSONArray("parrots");
        JSONObject fed = null;
        // The creature is matched by userParrotId in the server's cage data.
        for (int i = 0; i < parrots.length(); i++)
            if (parrots.getJSONObject(i).getString("user_parrot_id").equals(creature.getInfo().userParrotId))
                fed = parrots.getJSONObject(i);
        assertEquals("the fed level is saved", 2, fed.getInt("upgrade_level"));
        game.server.stop();
    }
}
