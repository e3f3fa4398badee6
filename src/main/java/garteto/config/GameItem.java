/*
 * Central model for a placeable game item, holding its catalogue data, claim and state-change
 * timers, map placement, walk points and transient drag state. The JSON constructor fills most
 * fields from one server object, including a "key:value" position string and an optional
 * "item_params" block of walk points. Upgrade dimensions override the tile size when both are set.
 * copy creates a new base GameItem from a chosen subset of fields: the walk points are duplicated
 * and the subtypes list is shared. The category string constants are the values stored in type;
 * subclasses such as BuildingItem set it themselves.
 */
package garteto.config;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameItem {

    /**
     * Category names compared against the type field. They are public static but not final, so any
     * code can reassign them.
     */
    static public String CATEGORY_HABITAT = "habitat";
    static public String CATEGORY_TEMPLE = "temple";
    static public String CATEGORY_DECORATIVE = "decorative";
    static public String CATEGORY_FOOD = "food";
    static public String CATEGORY_MAP = "map";
    static public String CATEGORY_BREED = "breed";
    static public String CATEGORY_NURSERY = "nursery";
    static public String CATEGORY_COLLECT = "collect";
    static public String CATEGORY_RACING = "racing";
    static public String CATEGORY_SHIP = "ship";
    static public String CATEGORY_SHUFFLE = "shuffle";
    static public String CATEGORY_CHAT = "chat";
    static public String CATEGORY_WATER = "water";
    static public String CATEGORY_EARTH = "earth";


    public String userItemId;
    public String userCageId;
    public String itemId;
    public int typeId;
    public String type;

    public String name = "Untitled";
    public String description;
    public int level;
    public int price;
    public int sellPrice;
    public String priceCurrency;
    public String sellPriceCurrency;
    public int buyExp;


    public int slotIndex;
    /**
     * The claim fields describe income collection: claimAmount per claimPeriod, capped at
     * maxClaimAmount, with the collected total kept as a float.
     */
    public float collectedAmount = 0;
    public int claimTime = 0;
    public int claimAmount = 0;
    public int maxClaimAmount = 0;
    public int claimPeriod = 0;
    public int upgradeWidth = 0;
    public int upgradeHeight = 0;
    public int upgradeLevel = 0;

    public long lastClaimTime = 0;
    /**
     * Defaults to "money" for items built without JSON; the JSON constructor uses "none" instead
     * when the key is missing.
     */
    public String claimType = "money";

    public int state = 0;
    public int stateChangeTime = 0;
    public int stateChangePeriod = 0;
    public int stateChangeExp = 0;
    public int stateChangeCost = 0;
    public String stateChangeCurrency = "";
    public boolean flipped = false;

    public String packId;
    public int creatureCount = 0;
    /** Frame group shown by the item's animation, and the last group's index. */
    public int pendingValue;
    public int pendingCount;
    /** Cleared while a speed-up request is on its way. */
    public boolean canSpeedUp = true;
    public boolean special = false;

    public int stateCreatureLimit = 0;


    public int entryPointX = 0;
    public int entryPointY = 0;
    public int creatureGene = 0;
    public ArrayList<String> subtypes = new ArrayList<String>();
    public ArrayList childIds = new ArrayList();

    /**
     * Start as zero vectors so copy can call cpy() on them even when no walk data was loaded.
     */
    public Vector2 walkPoint1 = new Vector2();
    public Vector2 walkPoint2 = new Vector2();
    public Vector2 walkPoint3 = new Vector2();
    public Vector2 walkPoint4 = new Vector2();

    public boolean onOff = false;
    public int foodItemState = 0;
    public int currentFarmContract = 0;
    public int foodGrowTime = 0;
    /**
     * Null unless item_params supplies both point1 coordinates; copy does not carry it over.
     */
    public Vector2 point1;

    public int dontsupport = 0;
    public int childCount = 0;

    /**
     * Footprint in grid tiles; defaults to 1x1 and is replaced by upgradeWidth and upgradeHeight
     * when both are non-zero.
     */
    public int widthInTiles = 1;
    public int heightInTiles = 1;
    public int positionX;
    public int positionY;
    public float speed;

    public int tileX;
    public int tileY;

    public int gridX;
    public int gridY;
    public String godId;
    public boolean onGrid;
    public boolean inventory = false;

    /**
     * Transient drag and touch state that neither constructor nor copy sets.
     */
    public Vector2 startPosition;
    public Vector2 touchStart;
    public Vector2 touchEnd;
    public Vector2 dragOffset;
    public Vector2 dragPosition;

    /**
     * Overrides Object.clone without calling super.clone, so no CloneNotSupportedException can
     * arise; it returns whatever copy builds.
     */
    @Override
    public Object clone() {
        return copy();
    }



    // creates and returns an copy
    public GameItem copy() {
        GameItem gameItem = new GameItem();
        gameItem.userItemId = userItemId;
        gameItem.userCageId = userCageId;
        gameItem.itemId = itemId;
        gameItem.typeId = typeId;
        gameItem.type = type;
        gameItem.name = name;
        gameItem.description = description;
        gameItem.level = level;
        gameItem.price = price;
        gameItem.sellPrice = sellPrice;
        gameItem.priceCurrency = priceCurrency;
        gameItem.sellPriceCurrency = sellPriceCurrency;
        gameItem.buyExp = buyExp;
        gameItem.slotIndex = slotIndex;
        gameItem.collectedAmount = collectedAmount;
        gameItem.claimTime = claimTime;
        gameItem.claimPeriod = claimPeriod;
        gameItem.claimAmount = claimAmount;
        gameItem.maxClaimAmount = maxClaimAmount;
        gameItem.claimType = claimType;
        gameItem.lastClaimTime = lastClaimTime;
        gameItem.stateChangeTime = stateChangeTime;
        gameItem.state = state;
        gameItem.stateChangeCost = stateChangeCost;
        gameItem.stateChangeCurrency = stateChangeCurrency;
        gameItem.stateChangePeriod = stateChangePeriod;
        gameItem.stateChangeExp = stateChangeExp;
        gameItem.stateChangeClaimed = stateChangeClaimed;
        gameItem.creatureGene = creatureGene;
        gameItem.inventory = inventory;
        gameItem.positionX = positionX;
        gameItem.positionY = positionY;
        gameItem.flipped = flipped;
        gameItem.onOff = onOff;
        gameItem.packId = packId;
        gameItem.stateCreatureLimit = stateCreatureLimit;
        gameItem.speed = speed;
        // The copy shares this list with the original, so adding a subtype to one also changes the
        // other.
        gameItem.subtypes = subtypes;
        gameItem.widthInTiles = widthInTiles;
        gameItem.heightInTiles = heightInTiles;
        gameItem.entryPointX = entryPointX;
        gameItem.entryPointY = entryPointY;
        // Walk points are duplicated with cpy(), so moving a walk point on the copy leaves the
        // original's vector unchanged.
        gameItem.walkPoint1 = walkPoint1.cpy();
        gameItem.walkPoint2 = walkPoint2.cpy();
        gameItem.walkPoint3 = walkPoint3.cpy();
        gameItem.walkPoint4 = walkPoint4.cpy();
        gameItem.godId = godId;
        gameItem.onGrid = onGrid;

        return gameItem;
    }


    /**
     * Declared after copy but still set to true before any constructor body runs. The JSON
     * constructor sets it to false when state_change_claimed is absent.
     */
    public boolean stateChangeClaimed = true;


    public GameItem() {}

    /**
     * Lightweight constructor for items identified only by id, category and type id; everything
     * else keeps its defaults.
     */
    public GameItem(String id, String type, int typeId) {
        this.itemId = id;
        this.type = type;
        this.typeId = typeId;
    }

    /**
     * Required keys are read with get* and throw JSONException, which the catch below reports,
     * leaving the later fields at their defaults. The Integer.parseInt calls and the position
     * parsing can instead throw NumberFormatException or ArrayIndexOutOfBoundsException, which are
     * not caught here.
     */
    public GameItem(JSONObject json) {
        try {
            userItemId = json.getString("user_item_id");
            itemId = json.getString("item_id");
            userCageId = json.getString("user_cage_id");
            packId = json.getString("pack_id");

            // level and price arrive as strings and are parsed, while sell_price is read as a
            // number directly.
            level = Integer.parseInt(json.getString("level"));
            price = Integer.parseInt(json.getString("price"));
            sellPrice = json.getInt("sell_price");
            priceCurrency = json.getString("price_currency");
            sellPriceCurrency = json.getString("sell_price_currency");
            buyExp = json.getInt("buy_exp");

            type = json.optString("type", "");
            name = json.getString("name");
            description = json.getString("description");
            typeId = json.getInt("type_id");

            // Any non-zero inventory value counts as true; absent means false.
            inventory = json.optInt("inventory", 0) == 0? false:true;

            // Position string of at least three "key:value" pairs read by order: the first value
            // "1" means not flipped and anything else flipped, then x, then y. For example
            // "a:0,b:12,c:4" gives flipped=true, positionX=12 and positionY=4.
            String[] position = json.getString("position").split(",");

            flipped = position[0].split(":")[1].equals("1")? false : true;
            positionX = Integer.parseInt(position[1].split(":")[1]);
            positionY = Integer.parseInt(position[2].split(":")[1]);

            widthInTiles = Integer.parseInt(json.getString("width_in_tiles"));

            heightInTiles = Integer.parseInt(json.getString("height_in_tiles"));

            entryPointX = Integer.parseInt(json.getString("entry_pointX"));
            entryPointY = Integer.parseInt(json.getString("entry_pointY"));

            onOff = json.getInt("on_off") == 1? true:false;

            upgradeLevel = json.optInt("upgrade_level", 1);
            stateCreatureLimit = json.getInt("state_creature_limit");

            upgradeWidth = json.optInt("upgrade_width", 0);
            upgradeHeight = json.optInt("upgrade_height", 0);

            // Both dimensions must be non-zero; for example a 2x2 item with upgrade_width 3 and
            // upgrade_height 0 stays 2x2, while 3 and 3 make it 3x3.
            if (upgradeWidth != 0 && upgradeHeight != 0)
            {
                widthInTiles = upgradeWidth;
                heightInTiles = upgradeHeight;
            }


            collectedAmount = (float) json.optDouble("collected_amount", 0);
            claimTime = json.optInt("claim_time", 0);
            claimPeriod = json.optInt("claim_period", 0);
            claimAmount = json.optInt("claim_amount", 0);
            maxClaimAmount = json.optInt("max_claim_amount", 0);
            claimType = json.optString("claim_type", "none");

            // subtype is required; its string entries are appended to the list that the field
            // initialiser created.
            JSONArray subtypeJson = json.getJSONArray("subtype");
            for (int i = 0; i < subtypeJson.length(); ++i)
                subtypes.add(subtypeJson.getString(i));

            state = json.optInt("state", 0);
            stateChangeTime = json.optInt("state_change_time", 0);
            stateChangeCost = json.optInt("state_change_cost", 0);
            stateChangeCurrency = json.optString("state_change_currency", "");
            stateChangePeriod = json.optInt("state_change_period", 0);
            stateChangeExp = json.optInt("state_change_exp", 0);
            // Any non-zero value counts as claimed; absent means not claimed.
            stateChangeClaimed = json.optInt("state_change_claimed", 0) != 0;

            godId = json.optString("god_id"); // optString will not return null
            special = json.optInt("special", 0) == 1;

            foodItemState = json.optInt("food_item_state", 0);
            currentFarmContract = json.optInt("current_farm_contract", 0);
            foodGrowTime = json.optInt("food_grow_time", 0);

            creatureGene = json.optInt("creature_gene", 0);

            // Defaults to true when on_grid is absent, unlike most flags here, which default to
            // false.
            onGrid = json.optInt("on_grid", 1) != 0;

            JSONObject JSONWalkpoints = json.optJSONObject("item_params");
            // Walk points come from the optional nested "item_params" object; without it, the walk
            // points stay zero vectors and point1 stays null.
            if (JSONWalkpoints != null) {
                float walk1X  = (float) JSONWalkpoints.optDouble("walk1X", -1.0f);
                float walk1Y  = (float) JSONWalkpoints.optDouble("walk1Y", -1.0f);
                float walk2X  = (float) JSONWalkpoints.optDouble("walk2X", -1.0f);
                float walk2Y  = (float) JSONWalkpoints.optDouble("walk2Y", -1.0f);
                float walk3X  = (float) JSONWalkpoints.optDouble("walk3X", -1.0f);
                float walk3Y  = (float) JSONWalkpoints.optDouble("walk3Y", -1.0f);
                float walk4X  = (float) JSONWalkpoints.optDouble("walk4X", -1.0f);
                float walk4Y  = (float) JSONWalkpoints.optDouble("walk4Y", -1.0f);

                float point1X = (float) JSONWalkpoints.optDouble("point1X", -1.0f);
                float point1Y = (float) JSONWalkpoints.optDouble("point1Y", -1.0f);

                // A point is set only when both coordinates differ from the -1 fallback, so a walk
                // point with one coordinate missing stays at (0,0).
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

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
