/*
 * Mission definition read from JSON: its id, target item, type, level range, count limit and world
 * type.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Mission {
    public int id;
    public int itemId;
    public String type;
    public int minLevel;
    public int maxLevel = 0;
    public int maxCount = 0;
    public String worldType = "world";

    public Mission(JSONObject json) {
        try {
                // id, min_level, max_level and max_count are required; a missing one stops
                // parsing, and the fields after it keep their defaults.
                id = json.getInt("id");
                itemId = json.optInt("item_id", 0);
                type = json.optString("type", "");
                minLevel = json.getInt("min_level");
                maxLevel = json.getInt("max_level");
                maxCount = json.getInt("max_count");
                // optString without a fallback returns "" when world_type is absent, replacing the
                // "world" default.
                worldType = json.optString("world_type");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
