/*
 * Store product read from JSON; a missing key stops parsing and leaves the later fields at 0 or
 * null.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Product {

    public int id;
    public String sku;
    public int minLevel;
    public int maxLevel;
    public int amount;

    public Product(JSONObject json) {
        try {
            id = json.getInt("id");
            sku = json.getString("sku");
            minLevel = json.getInt("min_level");
            maxLevel = json.getInt("max_level");
            amount = json.getInt("amount");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
