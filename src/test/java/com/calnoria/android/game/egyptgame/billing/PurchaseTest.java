/*
 * Buys from both HUD bars of a player who has finished the tutorial. The feather pack goes through
 * billing, which refuses, so nothing changes locally or on the server. The coin pack is paid in
 * feathers and changes the local profile at once. The server only receives the exchange after the
 * back key is pressed and the stage's pending requests drain. The hudButton method locates a HUD
 * actor by the simple class name of its ChangeListener, and the text method reads a TextView's
 * text from a dialog.
 */
package com.calnoria.android.game.egyptgame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.UserProfile;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.CoinShopDialog;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the HUD's packs at the server's prices; feathers bought through billing, which answers unpaid; coins for feathers. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void unpaidFeatherPacksGrantNothingAndFeathersBuyCoins() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 60).playTutorial();
        String uid = UserDataManager.getInstance().userInfo.uid;
        // user is the live profile object, so the awaits below see its fields change without
        // reloading it.
        UserProfile user = UserDataManager.getInstance().userInfo;
        int feathers = user.feather;
        long coins = user.money;

        // The feather bar: the config's feather packs ([1, 10, 0] is 10 feathers for $1), sold through billing
        game.touch(hudButton("ShopMenuListener"));
        game.await("the feather shop opens", () -> ShadowDialog.getLatestDialog() instanceof CoinShopDialog, 900);
        Dialog shop = ShadowDialog.getLatestDialog();
        // p1 and dollars_1 belong to the first pack; the expected strings include the spaces the
        // dialog shows around the price.
        assertEquals("10", text(shop, R.id.p1));
        assertEquals(" $1 ", text(shop, R.id.dollars_1));
        shop.findViewById(R.id.press_to_get_1).performClick();
        game.await("billing answers", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 900);
        // The alert's message must contain the "not supported" text. Because no
        // google_checkout_callback request follows, the feather count stays the same on both
        // sides.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Billing is not supported"));
        assertFalse(game.server.log.contains("google_checkout_callback"));
        assertEquals(feathers, user.feather);
        assertEquals(feathers, game.ask("t=get_user_info&user_id=" + uid).getJSONObject("user_info").getInt("feather"));
        // Both dialogs are dismissed so that the next "latest dialog" check finds the coin packs
        // and not a leftover alert.
        ShadowDialog.getLatestDialog().dismiss();
        shop.dismiss();

        // The coin bar: the config's coin packs ([5, 500, 0] is 500 coins for 5 feathers), paid in feathers
        game.touch(hudButton("CageMenuListener"));
        game.await("the coin packs open", () -> ShadowDialog.getLatestDialog() instanceof CoinPurchaseDialog, 900);
        Dialog packs = ShadowDialog.getLatestDialog();
        assertEquals("500", text(packs, R.id.amountCoinsPackBig));
        assertEquals("5 ", text(packs, R.id.amountDollarsPackBig));
        packs.findViewById(R.id.textButtonPurchaseBig).performClick();
        // With 100 coins and 20 feathers beforehand, the profile must reach 600 coins and 15
        // feathers. So far the change is only local.
        game.await("500 coins for 5 feathers", () -> user.money == coins + 500 && user.feather == feathers - 5, 1800);
        // The pack dialog closes itself after the purchase.
        assertFalse(packs.isShowing());

        // Leaving with the back key sends the exchange to the server, which keeps it
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.await("the server confirms the exchange", () -> GameStage.instance.pendingCount == 0, 1800);
        JSONObject server = game.ask("t=get_user_info&user_id=" + uid).getJSONObject("user_info");
        // The server's totals must match the local ones, so both the coins and the feather cost
        // were stored.
        assertEquals(coins + 500, server.getLong("money"));
        assertEquals(feathers - 5, server.getInt("feather"));
        game.server.stop();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The HUD button whose change listener (of that class) opens its dialog. */
    private static Actor hudButton(String listenerName) {
        // Only the direct children of the main group are scanned. The first actor holding a
        // ChangeListener with that simple class name is returned, and the test fails with the name
        // if none is found.
        for (Actor actor : GameStage.instance.getMainGroup().getChildren())
            for (Object listener : actor.getListeners())
                if (listener instanceof ChangeListener && listener.getClass().getSimpleName().equals(listenerName))
                    return actor;
        throw new AssertionError("no " + listenerName + " button on the HUD");
    }
}
