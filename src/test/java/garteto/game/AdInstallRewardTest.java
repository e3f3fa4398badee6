/*
 * Checks that a promoted app installed after its promo was shown earns the reward at the next
 * start. Before launch, the test marks interstitial ad 1 as served in the preferences file the
 * game reads and registers an installed package with Robolectric's package manager. After launch,
 * with no tap, set_ad_reward_recieved must reach the server and the served flag for ad 1 must be
 * cleared.
 */
package garteto.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ads: a promoted app the player installed after its promo was shown earns the reward at the next start. */
@RunWith(RobolectricTestRunner.class)
public class AdInstallRewardTest {
    @Test
    public void installedPromotedAppIsRewardedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the launch below reads it.
        app.getSharedPreferences("activity.MainActivity", 0).edit().putBoolean("preference.interstatial.ad.served.1", true).commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.calnoria.pyramids";
        // This makes the package manager report the promoted package as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);

        StartGame game = new StartGame().launch(StartGame::mapShown, 120);
        game.await("the ad reward reaches the server", () -> game.server.log.contains("set_ad_reward_recieved"), 1800);
        assertTrue("the reward is claimed without a tap", game.server.log.contains("set_ad_reward_recieved"));
        // The flag is cleared only after launch, so it is polled instead of read once.
        game.await("the ad counts as not served", () -> !GamePreferences.getInstance().isInterstitialAdServed(1), 1800);
        assertFalse(GamePreferences.getInstance().isInterstitialAdServed(1));
        game.server.stop();
    }
}
