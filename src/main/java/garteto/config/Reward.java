/*
 * Level-ranged reward amount; id and both level bounds default to 1 and amount to 0 when absent.
 */
package garteto.config;

import org.json.JSONObject;

public class Reward {

    public int id;
    public int minLevel;
    public int maxLevel;
    public int amount;

    public Reward(JSONObject json) {
        id = json.optInt("id", 1);
        minLevel = json.optInt("min_level", 1);
        maxLevel = json.optInt("max_level", 1);
        amount = json.optInt("amount", 0);

    }
}
