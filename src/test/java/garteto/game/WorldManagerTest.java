/*
 * Checks that an obstacle can be paid for, cleared, and removed from the server. A new user's map
 * must hold three obstacles. The boulder's price must fail with the coin shop offered, while the
 * rock's 100 coins start a timer. A speed-up must spend feathers, and touching the experience
 * bubble must remove the rock and add 15 experience. Leaving the map for a neighbour's visit must
 * sync the map items so the server keeps only the other two, and the back key's sync must give the
 * server the same money, feathers and experience.
 */
package garteto.game;

import static host.StartGame.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;

import garteto.config.BuildingItem;
import garteto.config.UserProfile;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.NameDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.items.FeedingTest;
import garteto.items.ItemActor2;
import garteto.ship.BuildingBubble2;
import garteto.stage.GameStage;

import host.StartGame;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 24: a new user's map holds the obstacles the server gives its cage; the shovel asks an obstacle's price in coins
 * (too few coins get the game's shortage answer), OK starts the clearing's timer, the speed-up finishes it for feathers
 * and the experience icon clears it. The server then has the coins and exp (the back key's sync) and, once the map is
 * left (a visit), the cage's map items without the cleared one: what its next all=1 answer gives a new start.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldManagerTest {
	@Test
	public void anObstacleIsPaidForClearedAndLeavesTheServer() throws Exception {
		StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
		GameStage stage = GameStage.instance;
		UserProfile user = UserDataManager.getInstance().userInfo;
		// The new user's cage must give exactly three map items.
		assertEquals("the cage's obstacles are on the map", 3, stage.items.size());
		// obstacle returns null for an unknown pack name, so the touch below would then throw a
		// NullPointerException.
		ItemActor2 rock = obstacle("rock"), boulder = obstacle("boulder");

		// the boulder's price is more than a new player has: the shovel's OK gets the game's shortage answer
		game.touchOnMap(boulder.getItemGroup());
		tap(stage.hudController.findButton(14));
		// The text is compared exactly, so the price is part of the check.
		confirm(game, "Spend 5000 coins?");
		game.await("the coin shop is offered", () -> ShadowDialog.getLatestDialog() instanceof CoinPurchaseDialog, 900);
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals("", ((BuildingItem) boulder.data).removeDate);

		// the shovel asks the rock's price; OK takes the coins and starts the clearing's timer
		long money = user.money, feather = user.feather, exp = user.experience;
		game.touchOnMap(rock.getItemGroup());
		tap(stage.hudController.findButton(14));
		confirm(game, "Spend 100 coins?");
		// A remaining time under 300 shows the timer has started counting down. The 300 after the
		// lambda is the await's own limit.
		game.await("the clearing's timer runs", () -> rock.hasProgressBar && ((BuildingItem) rock.data).remainingTime < 300, 300);
		assertEquals(money - 100, user.money);

		// the speed-up finishes it for feathers; the experience icon clears it
		game.touchOnMap(rock.getItemGroup());
		tap(stage.hudController.findButton(19));
		tap(SpeedUpDialog.instance.yesButton);
		// Both conditions must hold: the experience bubble shows and some feathers have been
		// spent.
		game.await("the clearing is finished: the experience icon shows", () -> rock.hasExpIcon && user.feather < feather, 90);
		game.await("the speed-up's dialog has gone", () -> SpeedUpDialog.instance.getStage() == null, 90);
		// The first BuildingBubble2 child of the rock is touched; iterator().next() throws if
		// there is none.
		game.touch(rock.getChildren().select(a -> a instanceof BuildingBubble2).iterator().next());
		// The rock must leave the stage's items, and experience must rise by exactly 15.
		game.await("the rock is cleared", () -> !stage.items.contains(rock) && user.experience == exp + 15, 300);
		assertEquals(2, stage.items.size());

		// leaving the map (a name, a neighbour, a visit) sends the cage's map items: the server keeps the rest, which its
		// next all=1 answer gives a new start (this JVM can't start the game twice: its singletons are static)
		game.ask("t=get_user_info&armando=neighbour-device");
		// With no name stored, the first tap asks for one; the second tap, after the name is set,
		// opens the friends dialog.
		tap(stage.hudController.findButton(5));
		game.await("a name is asked", () -> ShadowDialog.getLatestDialog() instanceof NameDialog, 1800);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nameInput)).setText("Digger");
		ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
		game.await("the name is taken", () -> GamePreferences.getInstance().hasName(), 1800);
		tap(stage.hudController.findButton(5));
		game.await("the friends dialog lists the other player", () -> ShadowDialog.getLatestDialog() instanceof FriendsDialog
				&& ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.friends_list_friends2)).getAdapter().getCount() > 0, 1800);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.friends_list_friends2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.request).performClick();
		// Each poll asks the adapter for a new row view, so the check sees the row's current
		// state, not the earlier view.
		game.await("the neighbour is added: its row offers a visit", () -> list.getAdapter().getView(0, null, list).findViewById(R.id.visit).getVisibility() == View.VISIBLE, 1800);
		list.getAdapter().getView(0, null, list).findViewById(R.id.visit).performClick();
		game.await("the map items are sent as the map is left", () -> game.server.log.contains("sync_map_items")
				&& WorldManager.getInstance().getSavedWorlds().isEmpty(), 1800);
		// The answer's first data entry holds the cage's remaining map items.
		JSONArray left = game.ask("t=get_map_items_new&all=1&user_id=" + user.uid).getJSONArray("data").getJSONObject(0).getJSONArray("map_items");
		assertEquals(2, left.length());
		// The two kept items must be bush and then boulder; the rock must be gone.
		assertEquals("bush boulder", left.getJSONObject(0).getString("pack_name") + " " + left.getJSONObject(1).getString("pack_name"));

		// the back key's sync gives the server the coins, feathers and exp
		FeedingTest.syncWithBackKey(game);
		JSONObject server = game.ask("t=get_user_info&user_id=" + user.uid).getJSONObject("user_info");
		// After the back key's sync, the server's money, feathers and experience must equal the
		// game's own values.
		assertEquals(user.money, server.getLong("money"));
		assertEquals(user.feather, server.getLong("feather"));
		assertEquals(user.experience, server.getLong("experience"));

		game.server.stop();
	}

	/**
	 * Returns the first item whose packName matches, or null. The items list is cast without a
	 * check.
	 */
	private static ItemActor2 obstacle(String packName) {
		for (ItemActor2 a : (List<ItemActor2>) GameStage.instance.items)
			if (((BuildingItem) a.data).packName.equals(packName))
				return a;
		return null;
	}

	/** The shovel's question: its text, then OK. */
	private static void confirm(StartGame game, String text) throws InterruptedException {
		// The price question is a showing CreatureInfoDialog; its right button is the OK that is
		// clicked after the text check.
		game.await("the price is asked", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing(), 900);
		assertEquals(text, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
	}
}
