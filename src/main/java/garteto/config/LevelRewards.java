/*
 * Reward lists for one tier of a LevelConfig, each read from a JSON array of integers. The coin,
 * feather, food and exp arrays are required, and a missing one throws JSONException to the caller.
 * extra_currency is read only when the flag is set; otherwise the list stays empty. Entries keep
 * the order of their JSON arrays.
 */
package garteto.config;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelRewards {
    public ArrayList<Integer> coins;
    public ArrayList<Integer> feathers;
    public ArrayList<Integer> food;
    public ArrayList<Integer> exp;
    public ArrayList<Integer> extraCurrency;

    /**
     * The LevelConfig whose tier this is; it is set once in the constructor.
     */
    final LevelConfig owner;

    public LevelRewards(LevelConfig levelConfig, JSONObject json, boolean hasExtraCurrency) throws JSONException {
        owner = levelConfig;

        coins = new ArrayList();
        feathers = new ArrayList();
        food = new ArrayList();
        exp = new ArrayList();
        extraCurrency = new ArrayList();

        for (int i = 0; i < json.getJSONArray("coin").length(); ++i) {
            coins.add(json.getJSONArray("coin").getInt(i));
        }

        for (int i = 0; i < json.getJSONArray("feather").length(); ++i) {
            feathers.add(json.getJSONArray("feather").getInt(i));
        }

        for (int i = 0; i < json.getJSONArray("food").length(); ++i) {
            food.add(json.getJSONArray("food").getInt(i));
        }

        for (int i = 0; i < json.getJSONArray("exp").length(); ++i) {
            exp.add(json.getJSONArray("exp").getInt(i));
        }

        // With hasExtraCurrency false, extra_currency is never looked up, so its absence cannot
        // cause an error.
        if (hasExtraCurrency) {
            for (int i = 0; i < json.getJSONArray("extra_currency").length(); ++i) {
                extraCurrency.add(json.getJSONArray("extra_currency").getInt(i));
            }
        }
    }

}
