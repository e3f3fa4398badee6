/*
 * Checks the ad flow on the map. The ads list must be fetched during launch, and an ImageButton in
 * the stage's main group then serves as the ad's icon. Tapping it opens a PromoDialog. Clicking
 * the promo's image closes the dialog, removes the icon, starts a store intent and sends the ad
 * reward to the server.
 */
package garteto.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.R;

import garteto.dialogs.PromoDialog;
import garteto.ship.ImageButton;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: the server's ad shows on the map; tapping it opens the promo, which leads to the store and pays the reward. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void adOnTheMapOpensThePromoAndPaysTheReward() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 120).playTutorial();
        // The list is requested during launch, so the log already holds the call and no wait is
        // needed.
        assertTrue(game.server.log.contains("get_all_ads"));
        game.await("the ad's icon shows on the map", () -> adButton() != null, 1800);
        ImageButton ad = adButton();
        assertNotNull("the ad's icon shows on the map", ad);

        StartGame.tap(ad);
        game.await("the promo dialog shows", () -> ShadowDialog.getLatestDialog() instanceof PromoDialog, 1800);
        PromoDialog promo = (PromoDialog) ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());

        promo.findViewById(R.id.ad_image).performClick();
        // The image click closes the promo and removes the icon from the stage in the same step.
        assertFalse(promo.isShowing());
        assertTrue(ad.getStage() == null);
        // This returns the intent the activity started. Only the link's start is checked, so the
        // referrer value can be anything.
        Intent store = shadowOf(game.activity).getNextStartedActivity();
        assertTrue(store.getData().toString().startsWith("market://details?id=com.calnoria.pyramids&referrer="));
        game.await("the ad reward reaches the server", () -> game.server.log.contains("set_ad_reward_recieved"), 1800);
        assertTrue("the reward is claimed", game.server.log.contains("set_ad_reward_recieved"));
        game.server.stop();
    }

    /**
     * Returns the first ImageButton among the main group's direct children, or null while there is
     * none; await polls on that.
     */
    private static ImageButton adButton() {
        for (Actor actor : GameStage.instance.getMainGroup().getChildren())
            if (actor instanceof ImageButton)
                return (ImageButton) actor;
        return null;
    }
}
