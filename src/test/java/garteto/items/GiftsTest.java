/*
 * Runs the gift basket in both directions against the test server. The server is prepared before
 * the game starts: a player and a neighbour with baskets, and two gifts from the neighbour in the
 * player's basket. The game then restores that player, claims both gifts from the list and checks
 * the paid coins and feather and the reward dialog's text. It then visits the neighbour's map,
 * sends a gift through the add-gift dialog, and checks that the server holds it and that SQLite
 * records it. bubble and rewardSays find the basket's gift bubble and read the latest reward
 * dialog.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.GiftRecord;
import garteto.config.UserProfile2;
import garteto.database.GameDatabase;
import garteto.dialogs.AddGiftDialog;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.GiftDialog;
import garteto.game.UserDataManager;
import garteto.screen.GameScreen;
import garteto.ship.BuildingBubble2;
import garteto.stage.GameStage;
import garteto.util.GameState;

import host.StartGame;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: claim a neighbour's gift from the basket, then put a gift in the neighbour's basket; SQLite keeps the sent gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    @Test
    public void aGiftIsClaimedFromTheBasketAndOneIsPutInANeighbours() throws Exception {
        // Only the server is started; the activity starts later, once the server data exists.
        StartGame game = new StartGame().serve();
        // a returning player with a gift basket, a neighbour with one too, who has put two gifts in the player's: coins, then feathers
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "gift-taker");
        String me = game.ask("t=get_user_info&armando=gift-taker").getJSONObject("user_info").getString("uid");
        String friendId = game.ask("t=get_user_info&armando=gift-giver").getJSONObject("user_info").getString("uid");
        // The player's basket id is kept because both gifts must reference it.
        String myBasket = game.ask("t=buy_item&item_id=801&position=dir:1,x:6,y:20&user_id=" + me).getJSONObject("item").getString("user_item_id");
        game.ask("t=buy_item&item_id=801&position=dir:1,x:6,y:20&user_id=" + friendId);
        // Coins are sent first and the feather second; the list's first row is claimed twice on
        // that order.
        game.ask("t=add_gift_for_friend&user_id=" + friendId + "&receiver_id=" + me + "&referenced_item_id=" + myBasket
                + "&good_id=50&good_type=coin&message=Hi");
        game.ask("t=add_gift_for_friend&user_id=" + friendId + "&receiver_id=" + me + "&referenced_item_id=" + myBasket
                + "&good_id=1&good_type=feather&message=Hi");
        game.startActivity();
        game.await("the restore prompt shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
        // The restore button brings back the server's player instead of starting a new game.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick(); // "Restore Game"
        game.await("the map shows with its gift basket", () -> StartGame.mapShown() && GameStage.instance.getMusicHolder() != null, 3600);

        GiftPanel own = GameStage.instance.getMusicHolder();
        // Both gifts added above must be counted in the basket.
        assertEquals(2, own.getGiftCount());
        game.touchOnMap(bubble(own));
        game.await("the gift list shows", () -> ShadowDialog.getLatestDialog() instanceof GiftDialog, 1800);
        // Back closes the list, and the basket opens it again
        Dialog backed = ShadowDialog.getLatestDialog();
        backed.onBackPressed();
        game.await("back closes the gift list", () -> !backed.isShowing(), 300);
        game.touchOnMap(bubble(own));
        // The new dialog must differ from the closed one, so an old dialog cannot satisfy the
        // wait.
        game.await("the gift list shows again", () -> ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog() != backed, 1800);
        // This list belongs to the reopened dialog and is reused for the second claim and the
        // final count.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.greenList);
        View row = list.getAdapter().getView(0, null, list);
        // The row names the sender as "Player " followed by the neighbour's id.
        assertEquals("Player " + friendId, ((TextView) row.findViewById(R.id.custom_giftview_user_name)).getText().toString());
        long money = UserDataManager.getInstance().userInfo.money;
        row.findViewById(R.id.custom_giftview_give_claim).performClick();
        // The coin gift's good_id of 50 becomes 50 coins, so money must rise by exactly that.
        game.await("the gift pays 50 coins", () -> UserDataManager.getInstance().userInfo.money == money + 50, 1800);
        assertEquals("the gift's coins", money + 50, UserDataManager.getInstance().userInfo.money);
        assertTrue(game.server.log.contains("open_easter_gift"));
        assertTrue("the reward dialog names the coins", rewardSays("50 coins"));
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick(); // OK
        // the same reward dialog again, for the feather gift: it is prepared anew and names its own reward
        long feather = UserDataManager.getInstance().userInfo.feather;
        // Row 0 is built again because the coin gift is gone and the feather gift is now first.
        list.getAdapter().getView(0, null, list).findViewById(R.id.custom_giftview_give_claim).performClick();
        game.await("the gift pays a feather", () -> UserDataManager.getInstance().userInfo.feather == feather + 1, 1800);
        // The feather gift's reward dialog text is checked for "1 diamonds".
        assertTrue("the reward dialog names the feather", rewardSays("1 diamonds"));
        // Both gifts are claimed, so the list is empty.
        assertEquals(0, list.getAdapter().getCount());

        // then visit the neighbour and put a gift in their basket

        UserProfile2 neighbour = new UserProfile2(game.ask("t=add_neighbor&user_id=" + me + "&neighbor_id=" + friendId).getJSONObject("neighbor"));
        // openMap is queued to run on the game's thread.
        BirdGame.getInstance().queueRunnable(() -> GameScreen.instance.openMap(neighbour, null)); // as the friends list's "visit"
        // The wait requires scaleMode 2, the neighbour's id on the current level, and a basket on
        // the map.
        game.await("the neighbour's map shows with its basket", () -> GameState.scaleMode == 2 && friendId.equals(GameStage.instance.currentLevel.userId)
                && GameStage.instance.getMusicHolder() != null, 3600);
        GiftPanel basket = GameStage.instance.getMusicHolder();
        // sortChildren is asserted true here and false once the gift is sent.
        assertTrue("a gift may be put", basket.sortChildren());

        // the map offers the add-gift dialog by itself: the player cancels it, then touches the bubble
        game.await("the add-gift dialog is offered", () -> ShadowDialog.getLatestDialog() instanceof AddGiftDialog && ShadowDialog.getLatestDialog().isShowing(), 1800);
        Dialog offered = ShadowDialog.getLatestDialog();
        offered.findViewById(R.id.addgift_button_cancel).performClick();
        game.touchOnMap(bubble(basket));
        // As with the gift list, a new dialog instance must appear.
        game.await("the add-gift dialog shows", () -> ShadowDialog.getLatestDialog() instanceof AddGiftDialog && ShadowDialog.getLatestDialog() != offered, 1800);
        // Back closes it too, and the bubble offers it again
        Dialog declined = ShadowDialog.getLatestDialog();
        declined.onBackPressed();
        game.await("back closes the add-gift dialog", () -> !declined.isShowing(), 300);
        game.touchOnMap(bubble(basket));
        game.await("the add-gift dialog shows again", () -> ShadowDialog.getLatestDialog() instanceof AddGiftDialog && ShadowDialog.getLatestDialog() != declined, 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.addgift_button_ok).performClick();
        // The wait ends once SQLite holds a sent-gift record for the neighbour.
        game.await("the sent gift is kept", () -> GameDatabase.getInstance().getSentGift(friendId) != null, 1800);

        // The server keys the neighbour's gifts by the basket's userItemId; the first entry is the
        // one just sent.
        JSONObject gift = game.ask("t=get_user_info&user_id=" + friendId).getJSONObject("user_info")
                .getJSONObject("user_gifts").getJSONArray(basket.data.userItemId).getJSONObject(0);
        assertEquals(me, gift.getString("sender_id"));
        assertEquals("coin", gift.getString("type"));
        assertEquals(50, gift.getInt("good_id"));
        GiftRecord sent = GameDatabase.getInstance().getSentGift(friendId);
        // dateSent is in seconds, so the record must be under a minute old.
        assertTrue("kept in SQLite with the time sent", System.currentTimeMillis() / 1000 - sent.dateSent < 60);
        assertEquals(1, GameDatabase.getInstance().countSentGiftsSince(System.currentTimeMillis() / 1000));
        assertFalse("not again before the interval", basket.sortChildren());
        game.server.stop();
    }

    /** The basket's gift bubble over it. */
    private static Actor bubble(GiftPanel basket) {
        // The bubble is the BuildingBubble2 child holding this very giftPopupListener, compared by
        // identity. Returns null when no child matches.
        for (Actor child : basket.getChildren())
            if (child instanceof BuildingBubble2 && child.getListeners().contains(basket.giftPopupListener, true)) return child;
        return null;
    }

    /** The reward dialog (22) shows, its message naming the reward. */
    private static boolean rewardSays(String reward) {
        // The match is on a substring, so "50 coins" is found inside a longer message; the dialog
        // must also still be showing.
        return ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString().contains(reward);
    }
}
