/*
 * Builds a building's state-machine and claim settings from a JSON object, filling in defaults for
 * every absent key. The constructor is the only logic: it copies the numeric and string fields,
 * maps the "claim_type" text onto the numeric claimKind, and reads optional walk points from a
 * nested "item_params" object. Fields that the JSON does not set keep their declared defaults, so
 * a building with no claim data ends up with claimKind 0 and zero amounts.
 */
package garteto.config;

import com.badlogic.gdx.math.Vector2;

import org.json.JSONObject;

public class BuildingConfig {

    public int state = 0;
    public int claimKind = 0; // 0-none, 1-money, 2-food
    public int claimAmount = 0;
    public int maxClaimAmount = 0;
    public int claimPeriod = 0;

    public int stateChangeCost = 0;
    public String stateChangeCurrency = "";
    public int stateChangePeriod = 0;
    public int stateChangeExp = 0;
    public int stateCreatureLimit = 0;

    public int upgradeWidth = 0;
    public int upgradeHeight = 0;
    public int upgradeLevel = 1;


    /**
     * The four walk points start as zero vectors, so callers can read them without a null check
     * even when the JSON has no walk data.
     */
    public Vector2 walkPoint1 = new Vector2();
    public Vector2 walkPoint2 = new Vector2();
    public Vector2 walkPoint3 = new Vector2();
    public Vector2 walkPoint4 = new Vector2();

    /**
     * Stays null unless both point1 coordinates are present, unlike the walk points, which default
     * to zero vectors.
     */
    public Vector2 point1;


    /**
     * Uses only opt* getters, so a missing or wrongly typed key never throws; it just leaves that
     * field at the given fallback.
     */
    public BuildingConfig(JSONObject json) {
        state = json.optInt("state", 0);
        claimAmount = json.optInt("claim_amount", 0);
        maxClaimAmount = json.optInt("max_claim_amount", 0);
        claimPeriod = json.optInt("claim_period", 0);

        stateChangeCost = json.optInt("state_change_cost", 0);
        stateChangeCurrency = json.optString("state_change_currency", "");
        stateChangePeriod = json.optInt("state_change_period", 0);
        stateChangeExp = json.optInt("state_change_exp", 0);
        stateCreatureLimit = json.optInt("state_creature_limit", 0);

        upgradeWidth = json.optInt("upgrade_width", 0);
        upgradeHeight = json.optInt("upgrade_height", 0);
        // Defaults to 1 rather than 0, matching the field's initial value.
        upgradeLevel = json.optInt("upgrade_level", 1);

        // parse claim kind
        String cType = json.optString("claim_type", "");
        // Any other claim_type text, including an absent key, leaves claimKind at 0; for example
        // "money" gives 1, "food" gives 2 and "gold" gives 0.
        if (cType.equals("money"))
            claimKind = 1;
        else if (cType.equals("food"))
            claimKind = 2;

        JSONObject JSONWalkpoints = json.optJSONObject("item_params");
        // Walk points come from the nested "item_params" object; if it is absent, all walk points
        // stay at zero and point1 stays null.
        if (JSONWalkpoints != null) {
            float walk1X = (float) JSONWalkpoints.optDouble("walk1X", -1.0f);
            float walk1Y = (float) JSONWalkpoints.optDouble("walk1Y", -1.0f);

            float walk2X = (float) JSONWalkpoints.optDouble("walk2X", -1.0f);
            float walk2Y = (float) JSONWalkpoints.optDouble("walk2Y", -1.0f);

            float walk3X = (float) JSONWalkpoints.optDouble("walk3X", -1.0f);
            float walk3Y = (float) JSONWalkpoints.optDouble("walk3Y", -1.0f);

            float walk4X = (float) JSONWalkpoints.optDouble("walk4X", -1.0f);
            float walk4Y = (float) JSONWalkpoints.optDouble("walk4Y", -1.0f);

            float point1X = (float) JSONWalkpoints.optDouble("point1X", -1.0f);
            float point1Y = (float) JSONWalkpoints.optDouble("point1Y", -1.0f);

            // A point is replaced only when both of its coordinates differ from the -1 fallback.
            // For example walk1X=3.5 with walk1Y missing keeps walkPoint1 at (0,0). A real
            // coordinate of exactly -1 is treated the same as a missing one.
            if (walk1X != -1 && walk1Y != -1)
                walkPoint1 = new Vector2(walk1X, walk1Y);
            if (walk2X != -1 && walk2Y != -1)
                walkPoint2 = new Vector2(walk2X, walk2Y);
            if (walk3X != -1 && walk3Y != -1)
                walkPoint3 = new Vector2(walk3X, walk3Y);
            if (walk4X != -1 && walk4Y != -1)
                walkPoint4 = new Vector2(walk4X, walk4Y);

            if (point1X != -1 && point1Y != -1)
                point1 = new Vector2(point1X, point1Y);

        }
    }
}
