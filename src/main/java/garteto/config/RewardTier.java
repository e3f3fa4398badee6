/*
 * Holds one reward tier for a level range. It has an amount and a probability for each of
 * feathers, coins and experience, plus optional extras.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardTier {
    public int id;
    public int minLevel;
    public int maxLevel;
    public int featherAmount;
    public int featherProb;
    public int coinAmount;
    public int coinProb;
    public int expAmount;
    public int expProb;
    public int extraProb;
    public int extraAmount;
    /**
     * When extras is false, extraProb and extraAmount stay 0. A missing required key stops parsing
     * at that point, and the error is only printed, so the later fields stay 0.
     */
    public RewardTier(JSONObject obj, boolean extras) {
        try {
            id = obj.getInt("id");
            minLevel = obj.getInt("min_level");
            maxLevel = obj.getInt("max_level");
            featherAmount = obj.getInt("feather_amount");
            featherProb = obj.getInt("feather_prob");
            coinAmount = obj.getInt("coin_amount");
            coinProb = obj.getInt("coin_prob");
            expAmount = obj.getInt("exp_amount");
            expProb = obj.getInt("exp_prob");
            if (extras) {
                //extras
                extraProb = obj.optInt("extra_prob");
                extraAmount = obj.optInt("extra_amount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
