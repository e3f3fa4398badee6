/*
 * Holds a goal's reward amounts, parsed from a JSON object with capitalized keys.
 */
package garteto.config;

import org.json.JSONObject;

public class Reward3 {
    public int coin;
    public int feather;
    public int exp;
    public int food;
    public int stone;
    public JSONObject json;

    final Goal goal;

    public Reward3(Goal goal, JSONObject obj) {
        this.goal = goal;
        coin = 0;
        feather = 0;
        exp = 0;
        food =  0;
        stone = 0;
        json = obj;
		// Each missing key gives 0 through optInt. toString returns the JSON it was built from.
		coin = obj.optInt("Coin");
		feather = obj.optInt("Feather");
		exp = obj.optInt("Exp");
		food = obj.optInt("Food");
		stone = obj.optInt("Stone");
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
