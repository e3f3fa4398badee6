/*
 * Keeps the ads to offer and drives their reward flow as a lazily created singleton. Creating it
 * requests all ads unless the settings turn ads off. The response reaches parseAds through
 * onResult; parseAds sorts ads into ones to offer and installed ones still owed a reward, then
 * calls enable. enable fires tickListener, which picks one offered ad by weight and queues its
 * image load. Rewards go through showAd, and AdRewardCallback handles the server's reply.
 */
package garteto.game;

import android.util.SparseArray;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.util.AnalyticsTracker;
import garteto.util.Timer;
import garteto.config.AdInfo;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;

public class AdManager implements ReportCallback
{
    private static AdManager instance;
    /**
     * Refers to the most recently created delayed-reward timer; AdTimerCallback removes it from
     * the game's updateables once the ad is shown.
     */
    Timer pendingTask;
    public boolean enabled = false;
    public boolean adsAvailable = false;
    SparseArray<AdInfo> adsById = null;

    private Callback2 tickListener = new AdTickListener(this);

    private AdManager()
    {
        // adsAvailable is the inverse of settings.adsEnabled; when it is true no request is made
        // and enabled stays false.
        this.adsAvailable = !UserDataManager.getInstance().userInfo.settings.adsEnabled;
        if (this.adsAvailable)
        {
            this.enabled = false;
        }
        else if (this.adsById == null)
        {
            // The reply arrives later in onResult, and until then adsById stays null.
            CreatureApi.getAllAds(this);
        }
    }

    /**
     * Lazy init, not synchronized. It needs UserDataManager to exist already.
     */
    public static AdManager getInstance()
    {
        if (instance == null)
        {
            instance = new AdManager();
        }
        return instance;
    }

    private void enable()
    {
        this.enabled = true;
        if (this.tickListener != null)
        {
            // parseAds calls this only after it has filled adsById, which the listener reads.
            this.tickListener.onDone();
        }
    }

    private void parseAds(JSONObject response)
    {
        try
        {
            JSONArray messagesArray = response.getJSONArray("values");

            // Replaces any earlier map, so a second response discards the ads offered before.
            this.adsById = new SparseArray(messagesArray.length());
            for (int i = 0; i < messagesArray.length(); i++)
            {
                AdInfo ad = new AdInfo(messagesArray.getJSONObject(i));

                boolean installed = BirdGame.getInstance().activity.isPackageInstalled(ad.packageName);
                boolean rewarded = containsAdId(ad.adId);
                boolean rewardAd = !ad.rewardType.equals("none");

                // apps not installed yet are offered; an installed, not yet rewarded app gets its reward after a delay
                if ((!installed && !rewardAd) || (!installed && rewardAd && !rewarded))
                {
                    this.adsById.put(ad.adId, ad);
                }
                else if ((rewardAd) && (installed) && (!rewarded) && (GamePreferences.getInstance().isInterstitialAdServed(ad.adId)))
                {
                    // Reached only for an installed reward ad that is not yet rewarded and whose
                    // served flag is set; installed ads that are already rewarded or carry no
                    // reward are skipped. Each such ad gets a 2-second timer, and pendingTask is
                    // overwritten, so it holds the last timer created.
                    this.pendingTask = new Timer(2.0F, true, true, new AdTimerCallback(this, ad));
                    BirdGame.getInstance().addUpdateable(this.pendingTask);
                }
            }
            enable();
        }
        catch (Exception e)
        {
            // After any parse failure enable is not called, so no ad is picked, and an error
            // dialog is posted to the current activity's UI thread.
            e.printStackTrace();

            BirdGame.getInstance().currentActivity.runOnUiThread(new AdErrorToastRunnable(this));
        }
    }

    public boolean containsAdId(int adId)
    {
        boolean result = false;
        // The rewarded ids are scanned in order; an empty list means no ad counts as rewarded.
        int[] rewardedAds = UserDataManager.getInstance().userInfo.rewardedAds;
        for (int i = 0; i < rewardedAds.length; i++) {
            if (adId == rewardedAds[i])
            {
                result = true;
                break;
            }
        }
        return result;
    }

    public void showAd(AdInfo ad)
    {
        AnalyticsTracker.trackAdRewardReceived();

        BirdGame.getInstance().activity.runOnUiThread(new AdResetDialogRunnable(this));
        // The server call only records the reward; AdRewardCallback grants it when the reply comes
        // back.
        CreatureApi.setAdRewardReceived(ad.adId, ad.rewardType, ad.rewardValue, new AdRewardCallback(this, ad));
    }

    void showToast(String message)
    {
        BirdGame.getInstance().activity.runOnUiThread(new AdMessageToastRunnable(this, message));
    }

    // picks an ad id at random, weighted by each ad's probability; 0 when none can be picked
    public int pickWeightedAdId()
    {
        Random rand = new Random();
        int result = 0;

        // This runs outside the try, so adsById must already be set.
        Logger.debugTagged("aaa", new Object[] { "allAdsSize1 " + this.adsById.size() });
        try
        {
            int max = 0;
            for (int i = 0; i < this.adsById.size(); i++)
            {
                int key = this.adsById.keyAt(i);
                AdInfo value = (AdInfo)this.adsById.get(key);
                max += value.probability;
            }
            Logger.debugTagged("gag", new Object[] { "allAdsSize " + this.adsById.size() });
            Logger.debugTagged("gag", new Object[] { "totalSum " + max });
            // A zero total makes nextInt throw, and the empty catch leaves the result at 0, which
            // AdTickListener treats as no ad.
            int index = rand.nextInt(max) + 1;

            Logger.debugTagged("gag", new Object[] { "index " + index });
            // Index ranges from 1 to max so the loop below runs at least once. Example: weights 3 and
            // 2 with index 4 give sums 3 then 5, so the second key is picked.
            Logger.debugTagged("gag", new Object[] { "index " + index });

            int i = 0;
            int sum = 0;
            for (i = 0; sum < index; i++)
            {

                int key = this.adsById.keyAt(i);
                int value = ((AdInfo)this.adsById.get(key)).probability;
                sum += value;
            }
            Logger.debugTagged("gag", new Object[] { "sum " + sum });
            // The for update runs once more after the last addition, so i ends one past the picked
            // entry. With weights 3 and 2 and index 3, the loop stops after the first entry with i
            // at 1, and the decrement selects the first key.
            i--;

            Logger.debugTagged("gag", new Object[] { "i " + i });
            result = this.adsById.keyAt(i);
        }
        catch (Exception e)
        {
        }
        Logger.debug("-----------------adId " + result);
        return result;
    }

    public void queueAd(AdInfo ad)
    {
        // Posted to the UI thread so that the image load starts there.
        BirdGame.getInstance().runOnUi(new AdLoadRunnable(this, ad));
    }

    @Override
    public void onResult(JSONObject response)
    {
        parseAds(response);
    }

    @Override
    public void onError(String response, Exception ex) {}
}
