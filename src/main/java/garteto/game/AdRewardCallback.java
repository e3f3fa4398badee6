/*
 * Handles the server's reply to a reward report for one ad and grants the reward according to its
 * type.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.config.AdInfo;
import garteto.report.ReportCallback;

class AdRewardCallback implements ReportCallback
{
    private final AdInfo ad;
    final AdManager manager;

    AdRewardCallback(AdManager manager, AdInfo fAd)
    {
        this.manager = manager;
        this.ad = fAd;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // Runs on every success, before the type check, and clears the served flag that parseAds
        // requires before it schedules a delayed reward.
        GamePreferences.getInstance().setInterstitialAdServed(this.ad.adId, false);
        // The type "item" matches in any case and does nothing here; "creature" also ignores case,
        // while "feather" must match exactly. Any other type only refreshes the UI.
        if (!this.ad.rewardType.equalsIgnoreCase("item"))
        {
            if (this.ad.rewardType.equalsIgnoreCase("creature"))
            {
                BirdGame.getInstance().activity.refreshUi();
                // rewardValue is passed as text to createCreature.
                ParrotManager.getInstance().createCreature(String.valueOf(this.ad.rewardValue), null);
            }
            else if (ad.rewardType.equals("feather"))
            {
                BirdGame.getInstance().activity.refreshUi();
                BirdGame.getInstance().activity.runOnUiThread(new AdDiamondsRunnable(this, this.ad));

                this.manager.showToast("You got " + this.ad.rewardValue + " diamonds as a reward");
            }
            else
            {
                BirdGame.getInstance().activity.refreshUi();
            }
        }
    }

    @Override
    public void onError(String response, Exception e)
    {
        // A failure is logged and answered with the generic failure dialog; the served flag is
        // left as it was.
        Logger.debug("error in response get item e:" + e + " response: " + response);

        BirdGame.getInstance().runOnUi(new AdFailToastRunnable(this));
    }
}
