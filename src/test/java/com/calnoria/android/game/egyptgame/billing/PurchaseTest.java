package com.calnoria.android.game.egyptgame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.dialogs.CoinShopDialog;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: a feather pack bought from the HUD's shop goes to billing, which answers unpaid: nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void anUnpaidFeatherPackGrantsNothing() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 60);
        String uid = UserDataManager.getInstance().userInfo.uid;
        int feathers = UserDataManager.getInstance().userInfo.feather;
        // The dev build (game_mode "1") sells nothing; a release build (mode "2") makes this store as it loads.
        MainActivity.gameMode = "2";
        BirdGame.getInstance().billingManager = new PaymentManager(BirdGame.getInstance());

        hudShopButton().fire(new ChangeEvent());
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CoinShopDialog, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.press_to_get_1).performClick();
        game.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10);

        assertTrue("billing reports the failure", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("Billing is not supported"));
        assertFalse(game.server.log.contains("google_checkout_callback"));
        assertEquals(feathers, UserDataManager.getInstance().userInfo.feather);
        assertEquals(feathers, game.ask("t=get_user_info&user_id=" + uid).getJSONObject("user_info").getInt("feather"));
        game.server.stop();
    }

    /** The HUD button whose change listener opens the shop of packs. */
    private static Actor hudShopButton() {
        for (Actor actor : GameStage.instance.getMainGroup().getChildren())
            for (Object listener : actor.getListeners())
                if (listener instanceof ChangeListener && listener.getClass().getSimpleName().equals("ShopMenuListener"))
                    return actor;
        throw new AssertionError("no shop button on the HUD");
    }
}
