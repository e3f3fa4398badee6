/*
 * Holds a purchasable food product parsed from a JSON record.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodProduct {
    public int id;
    public String name;
    public int foodAmount;
    public int price;

    public int claimPeriod;

    public int upgradeLevel;
    public int exp;
    public String worldType = "world";

    /**
     * Parsing stops at the first missing required key, and the error is only printed, so fields
     * read before it keep their values. worldType starts as world, but once parsing reaches it,
     * optString replaces it with the given value, or with an empty string when the key is absent.
     */
    public FoodProduct(JSONObject obj) {
        try {
            id = obj.getInt("id");
            name = obj.getString("name");
            foodAmount = obj.getInt("food_amount");
            price = obj.getInt("price");
            claimPeriod = obj.getInt("claim_period");
            upgradeLevel = obj.getInt("upgrade_level");
            exp = obj.getInt("exp");

            worldType = obj.optString("world_type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
