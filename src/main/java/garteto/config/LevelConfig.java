/*
 * Groups the rewards for a level range into three tiers, keyed "1", "2" and "3" in the JSON. A
 * missing tier object makes the constructor throw JSONException to the caller. min_level and
 * max_level default to 1.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelConfig {
    public int minLevel;
    public int maxLevel;
    public LevelRewards levelOne;
    public LevelRewards levelTwo;
    public LevelRewards levelThree;

    public LevelConfig(JSONObject jsonItem, boolean hasExtraCurrency) throws JSONException {
        minLevel = jsonItem.optInt("min_level", 1);
        maxLevel = jsonItem.optInt("max_level", 1);

        // Each tier keeps a back-reference to this config through its owner field.
        levelOne = new LevelRewards(this, jsonItem.getJSONObject("1"), hasExtraCurrency);
        levelTwo = new LevelRewards(this, jsonItem.getJSONObject("2"), hasExtraCurrency);
        levelThree = new LevelRewards(this, jsonItem.getJSONObject("3"), hasExtraCurrency);

    }
}
