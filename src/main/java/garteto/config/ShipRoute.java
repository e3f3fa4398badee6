/*
 * One ship route between two ports, with its price, travel period, required upgrade level,
 * experience and delivered goods, read from JSON. Every key except world_type is required; a
 * missing one stops parsing, and the fields after it keep their defaults.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipRoute {
    public int id;
    public String name;
    public int fromPort;
    public int toPort;
    public int price;
    public int travelPeriod;
    public int upgradeLevel;
    public int exp;
    public String goodType = "";
    public int goodAmount;
    public String worldType = "world";

    public ShipRoute(JSONObject jRoute) {
        try {
            id = jRoute.getInt("id");
            name = jRoute.getString("name");
            fromPort = jRoute.getInt("from_port");
            toPort = jRoute.getInt("to_port");
            price = jRoute.getInt("price");
            travelPeriod = jRoute.getInt("travel_period");
            upgradeLevel = jRoute.getInt("upgrade_level");
            exp = jRoute.getInt("exp");
            goodType = jRoute.getString("good_type");
            goodAmount = jRoute.getInt("good_amount");
            // optString without a fallback gives "" when world_type is absent, replacing the
            // "world" default.
            worldType = jRoute.optString("world_type");

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
