/*
 * Drives the game past the tutorial, buys a palm from the shop, and checks both the client's cage
 * and the server's view of it, then tries an item it cannot afford. The test reads baselines
 * first: server coins, cage size and the count of buy_item requests. Every later assertion is
 * stated relative to those baselines. openShopOn opens the shop and returns an item's tile, shop()
 * fetches the shop dialog from the activity, and tap fires a bare touchDown on a libGDX actor. All
 * three depend on ActionMenu.instance and GameStage.instance, which the launch condition waits
 * for.
 */
package com.calnoria.android.game.egyptgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.actions.ActionMenu;
import garteto.config.GameItem;
import garteto.dialogs.CoinShopDialog;
import garteto.dialogs.CreatureInfoDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

import host.StartGame;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3: the HUD's shop button opens the shop; a palm bought with coins costs 50 coins on the server and
 * stands in the user's cage, and the HUD shows the server's coins; an obelisk (1000 coins), more than the coins left after
 * the tutorial's palm and this one, then opens the coin shop instead of a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void buyADecorationWithCoinsAndMeetTheNotEnoughDialog() throws Exception {
        // The launch condition waits until the map shows, the shop manager has loaded and button 4
        // exists. playTutorial runs after that, so the tutorial's own purchase is already inside
        // every baseline taken below.
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded
                && ActionMenu.instance != null && ActionMenu.instance.findButton(4) != null, 120).playTutorial();
        String uid = UserDataManager.getInstance().userInfo.uid;
        // Coins are read from the server rather than the client profile, so the check after the
        // purchase compares one server answer with another.
        long coins = game.ask("t=get_user_info&user_id=" + uid).getJSONObject("user_info").getLong("money");
        // This keeps the live list rather than a copy, so cage.size() grows in place when the
        // purchase lands; the await after the done tap depends on that.
        List<GameItem> cage = (List<GameItem>) UserDataManager.getInstance().findCurrentItem().items;
        int items = cage.size();
        long bought = game.server.log.stream().filter("buy_item"::equals).count(); // the tutorial's palm

        openShopOn(game, 201).performClick();
        game.await("the palm's buy dialog shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
        // Confirming the buy dialog does not buy yet; it switches the action menu into placement
        // mode, which the next await waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the palm is placed with its done button", () -> ActionMenu.currentMode == 2 && ActionMenu.instance.findButton(2) != null, 1800);
        tap(ActionMenu.instance.findButton(2)); // the placed palm's "done" button buys it
        // Both conditions are needed: the cage must have grown, and button 4 must be back, which
        // shows placement mode has ended.
        game.await("the bought palm stands in the cage and the shop button is back", () -> cage.size() > items && ActionMenu.instance.findButton(4) != null, 1800);

        // The bought item is appended, so it is the last entry of the cage.
        GameItem palm = (GameItem) cage.get(cage.size() - 1);
        assertEquals("201", palm.itemId);
        JSONObject server = game.ask("t=get_user_info&user_id=" + uid);
        // For example, 200 coins before the purchase must read 150 on the server afterwards.
        assertEquals("the server took the palm's price", coins - 50, server.getJSONObject("user_info").getLong("money"));
        JSONArray serverCage = server.getJSONObject("current_cage").getJSONArray("items");
        // The server's last cage entry must carry the same user_item_id as the client's new item,
        // so both sides appended the same purchase.
        assertEquals(palm.userItemId, serverCage.getJSONObject(serverCage.length() - 1).getString("user_item_id"));
        // The expected text uses the same AppUtils.formatLong that formats the HUD, so the label
        // can be matched by exact string equality.
        String shown = AppUtils.formatLong(coins - 50);
        // select looks only at the direct children of the main group, not at nested groups.
        game.await("the HUD shows the server's coins " + shown, () -> GameStage.instance.getMainGroup().getChildren().select(
                a -> a instanceof Label && ((Label) a).getText().toString().equals(shown)).iterator().hasNext(), 1800);

        openShopOn(game, 202).performClick(); // the obelisk costs 1000 coins
        game.await("the coin shop shows", () -> ShadowDialog.getLatestDialog() instanceof CoinShopDialog, 1800);
        assertTrue("not enough coins: the coin shop shows", ShadowDialog.getLatestDialog() instanceof CoinShopDialog);
        // Only the palm may have added a buy_item request; the obelisk's click must have sent
        // none.
        assertEquals(bought + 1, game.server.log.stream().filter("buy_item"::equals).count());
        game.server.stop();
    }

    /** Taps the HUD's shop button, picks the decorations tab and returns the item's tile. */
    private static com.calnoria.android.view.flingview.FlingerItem openShopOn(StartGame game, int itemId) throws Exception {
        // the button stays disabled until the shop's ready task (AfterReadyTask) has run
        game.await("the shop button is enabled", () -> ActionMenu.instance.findButton(4) != null && !ActionMenu.instance.findButton(4).isDisabled(), 1800);
        // The await above guarantees that button 4 exists and is enabled, so the tap is not lost.
        tap(ActionMenu.instance.findButton(4));
        game.await("the shop shows", () -> shop() != null && shop().isShowing() && shop().flinger != null, 1800);
        ((RadioGroup) shop().findViewById(R.id.rb_categories)).check(R.id.TabDecorations);
        game.await("the decorations tab shows item " + itemId, () -> shop().flinger.findItemById(itemId) != null, 1800);
        // findItemById returns null until the tab has loaded, which is why it is only called after
        // the await.
        return shop().flinger.findItemById(itemId);
    }

    private static ShopDialog shop() {
        // The awaits call this repeatedly because the dialog may not exist yet when a condition is
        // first evaluated.
        return BirdGame.getInstance().activity.getLoadingDialog();
    }

    private static void tap(Actor actor) {
        // Only touchDown is fired, with no touchUp, and the event is tied to GameStage.instance so
        // listeners reading its stage get the game stage.
        InputEvent e = new InputEvent();
        e.setType(InputEvent.Type.touchDown);
        e.setStage(GameStage.instance);
        actor.fire(e);
    }
}
