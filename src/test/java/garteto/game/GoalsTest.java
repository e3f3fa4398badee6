/*
 * Checks goals from list to claim. It opens the goals list from a HUD button and reads the first
 * row, then reports the goal's item through GoalManager. It waits for the goal's dialog and claims
 * it, which must add 100 money, raise the level to 2 and list one unlocked item. The claim must be
 * stored as not yet synced. After a farm contract and the back key's sync, the server's money,
 * feather, food, stone and experience must equal the game's values.
 */
package garteto.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.Goal;
import garteto.config.UserProfile;
import garteto.database.GameDatabase;
import garteto.dialogs.GiftDescriptionDialog;
import garteto.dialogs.InventoryDialog;
import garteto.dialogs.LevelUpDialog;
import garteto.items.FeedingTest;
import garteto.stage.GameStage;

import host.StartGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: the goals list, progress to a completed goal, its claim, and the level-up with an unlocked item; after a farm
 * contract the back key's sync leaves the server with the game's coins, feathers, food, stone and experience.
 */
@RunWith(RobolectricTestRunner.class)
public class GoalsTest {
    @Test
    public void aCompletedGoalIsClaimedAndTheLevelRises() throws Exception {
        // the goals button opens the list once the shop has loaded (until then the HUD's buttons are faded)
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && GameStage.instance.hudController.findButton(30) != null
                && !GameStage.instance.hudController.findButton(4).isDisabled(), 120).playTutorial();
        // No stage is set on this event, unlike a tap fired on the map; the button is fired
        // directly.
        InputEvent tap = new InputEvent();
        tap.setType(InputEvent.Type.touchDown);
        GameStage.instance.hudController.findButton(30).fire(tap);
        game.await("the goals list opens", () -> ShadowDialog.getLatestDialog() instanceof InventoryDialog, 1800);
        InventoryDialog goals = (InventoryDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) goals.findViewById(R.id.items_list_view);
        // The adapter's count and its first built row show what the player would see.
        assertEquals("both goals of level 1 are listed", 2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Build a home", ((TextView) row.findViewById(R.id.item_view_name)).getText().toString());
        assertEquals("0 / 1", ((TextView) row.findViewById(R.id.item_view_count)).getText().toString());
        goals.findViewById(R.id.close_button).performClick();

        // a Sand Habitat (item 101) arrives from the shop: ItemFetchListener reports it so
        Goal home = (Goal) GoalManager.getInstance().getCurrentGoals(false).get(0);
        GoalManager.getInstance().handleGoal(2, 200, 101);
        // The status is polled rather than asserted at once, so the test holds whether the goal is
        // updated inside handleGoal or later.
        game.await("the goal is done", () -> home.status == 1, 1800);
        assertEquals("the goal is done", 1, home.status);
        // the goal's dialog shows 2 s later (a handler on the main looper)
        game.await("the goal's dialog shows", () -> ShadowDialog.getLatestDialog() instanceof GiftDescriptionDialog, 1800);
        GiftDescriptionDialog done = (GiftDescriptionDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(((TextView) done.findViewById(R.id.custom_share_text)).getText().toString().contains("Build a home"));
        assertEquals("100", ((TextView) done.findViewById(R.id.gift_description_reward1_reward_coin)).getText().toString());

        // Money is read just before the claim, so the check at the level-up compares only the
        // claim's effect.
        long money = UserDataManager.getInstance().userInfo.money;
        done.findViewById(R.id.gift_description_button).performClick();
        game.await("the level-up dialog shows", () -> ShadowDialog.getLatestDialog() instanceof LevelUpDialog, 1800);
        // The claim pays the 100 coins the dialog showed and takes the level from 1 to 2.
        assertEquals(money + 100, UserDataManager.getInstance().userInfo.money);
        assertEquals(2, UserDataManager.getInstance().userInfo.level);
        LinearLayout unlocked = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.level_up_rewards_view);
        assertEquals("the temple unlocks at level 2", 1, unlocked.getChildCount());
        assertEquals("temple", ((TextView) unlocked.getChildAt(0).findViewById(R.id.bonus_name)).getText().toString());
        // The claim is recorded in GameDatabase as not yet synced, and the first unsynced entry
        // must be this goal.
        assertEquals("the claim waits to be synced", home.goalId, ((Goal) GameDatabase.getInstance().getNotSynchedClaimedGoals().get(0)).goalId);

        // a farm contract too, then the back key syncs: the server counts the goal's coins and exp and the contract's price once
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_confirm).performClick();
        FeedingTest.setContract(game);
        UserProfile user = UserDataManager.getInstance().userInfo;
        // The values are snapshotted in the order money, feather, food, stone, experience, and
        // compared by position with the server's fields in the same order.
        long[] shown = { user.money, user.feather, user.food, user.stone, user.experience };
        FeedingTest.syncWithBackKey(game);
        // ask queries the server directly, so this reads what the server stored, not the game's
        // memory.
        JSONObject server = game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info");
        assertArrayEquals(shown, new long[] { server.getLong("money"), server.getLong("feather"), server.getLong("food"),
                server.getLong("stone"), server.getLong("experience") });
        game.server.stop();
    }
}
