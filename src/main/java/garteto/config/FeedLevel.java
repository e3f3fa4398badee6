/*
 * Holds one feed level entry for a parrot, read from JSON.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedLevel {
    public int level = 1;
    public int unitFeed = 0;
    public int maxFeed = 0;
    public int earningCoin = 0;
    public int exp = 1;
    public int id;
    public int parrotId;

    /**
     * A missing or wrongly typed key stops parsing at that point, and the error is only printed.
     * Later fields keep their initial values, such as level 1 and exp 1.
     */
    public FeedLevel(JSONObject obj) {
        try {
            id = obj.getInt("id");
            parrotId = obj.getInt("parrot_id");
            level = obj.getInt("level");
            unitFeed = obj.getInt("unit_feed");
            maxFeed = obj.getInt("max_feed");
            earningCoin = obj.getInt("earning_coin");
            exp = obj.getInt("exp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
