/*
 * Models one bird, both as a shop item and as an owned creature. One of four constructors fills
 * it: defaults only, defaults plus one subcategory, values copied from a Creature, or a server
 * JSON record. Each constructor first makes the same default assignments, so any field that the
 * later input does not set keeps them. Life stage is stored as 1 to 3, and setStage and
 * getStageName map it to and from its name. Flags is a map whose lookups give false for absent
 * keys. The copy method shares the subcategories list, creatureGenes list and flags map with the
 * original instead of duplicating them.
 */
package garteto.config;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.view.flingview.ItemData;

public class Bird implements ItemData {
    public int age;
    public boolean canBreed;
    public String colors;
    public int gender;
    public boolean inventory;
    public int level;
    public int price;
    public String specie;
    public String title;
    public String userParrotId;
    public String name;
    public int remainBreedSeconds;

    /**
     * Maps a stage name to 1 (egg), 2 (teenage) or 3 (adult). Any other name, including a
     * different letter case, leaves stage unchanged, which is 0 on a fresh object. A null name
     * throws NullPointerException.
     */
    public void setStage(String stage) {
        if (stage.equals("teenage")) {
            this.stage = 2;
        } else if (stage.equals("egg")) {
            this.stage = 1;
        } else if(stage.equals("adult")) {
            this.stage = 3;
        }
    }

    /**
     * Inverse of setStage. It returns null when stage is outside 1 to 3, such as the 0 a Bird
     * holds before setStage has run.
     */
    public String getStageName() {
        if(this.stage == 1) {
            return "egg";
        } else if(this.stage == 2) {
            return "teenage";
        } else if(this.stage == 3) {
            return "adult";
        }
        return null;
    }


    /**
     * 1-3: egg-teen-adult
     */
    public int stage;

    public int sellPriceCoins;
    public int buyPriceFeather;
    public int sellPriceFeather;
    public int sellExp;
    public ArrayList subcategories;
    public String userItemId;
    public boolean selectable;
    public String parrotId;
    public float speed;
    public float scale;
    public int slotIndex;
    public String note;
    public ArrayList<Integer> creatureGenes;

    public ArrayList habitats;
    public int breedPriceCoin;
    public int breedPriceFeather;

    public boolean fromEmbed;
    public boolean breedable;
    public boolean eggHatchable;

    public long eggPeriodMillis;
    public long teenPeriodMillis;
    public int breedPeriod;

    public HashMap<String, Boolean> flags;

    public int upgradeLevel;
    public int currentFeedLevel;
    public int upgradeEarningCoin;
    public int skeleton;
    public int eggPeriodSeconds;
    public boolean hasHatched;
    public boolean eggSpeedUp;
    /** Picked in the breeding dialog. */
    public boolean selected;
    /** A racer that has crossed the finish line. */
    public boolean finished;

    @Override
    public boolean isAvailable() {
        // Always reports false, whatever the fields hold.
        return false;
    }

    @Override
    public Object clone() {
        // Delegates to copy, so the result is a Bird that shares subcategories, flags and
        // creatureGenes with this one.
        return copy();
    }

    /**
     * Default-only bird. Every other constructor repeats these exact assignments before applying
     * its own input. The durations default to a 10-minute egg period and a 5-minute teen period in
     * milliseconds (600000 and 300000), and a breed period of 4 * 60 = 240.
     */
    public Bird() {
        this.userParrotId = "11";
        this.parrotId = "1";
        this.name = "birdName";
        this.speed = 2.0f;
        this.title = "title";
        this.level = 1;
        this.price = 0;
        this.breedPriceCoin = 0;
        this.breedPriceFeather = 0;
        this.age = 128;


        this.canBreed = true;
        this.remainBreedSeconds = 0;
        this.colors = "1";
        this.fromEmbed = true;
        this.inventory = false;

        this.subcategories = new ArrayList();

        this.selectable = true;
        this.eggHatchable = true;

        habitats = new ArrayList();
        creatureGenes = new ArrayList();

        this.breedable = true;
        this.eggPeriodMillis = 10 * 60 * 1000;
        this.teenPeriodMillis = 5 * 60 * 1000;
        this.breedPeriod = 4 * 60;

        this.upgradeLevel = 1;
        this.currentFeedLevel = 0;
        this.upgradeEarningCoin = 0;

        this.skeleton = 1;

        this.eggPeriodSeconds = 1;

        this.scale = 1;

        this.hasHatched = false;

        this.eggSpeedUp = false;

        // Flags is backed by BooleanDefaultMap, so get on a key that was never put returns false
        // rather than null.
        this.flags = new BooleanDefaultMap(this);

    }

    /**
     * Same defaults as the no-arg constructor, then records the given subcategory as the only
     * entry of subcategories.
     */
    public Bird(String subCategory) {
        this.userParrotId = "11";
        this.parrotId = "1";
        this.name = "birdName";
        this.speed = 2.0f;
        this.title = "title";
        this.level = 1;
        this.price = 0;
        this.breedPriceCoin = 0;
        this.breedPriceFeather = 0;
        this.age = 128;


        this.canBreed = true;
        this.remainBreedSeconds = 0;
        this.colors = "1";
        this.fromEmbed = true;
        this.inventory = false;

        this.subcategories = new ArrayList();

        this.selectable = true;
        this.eggHatchable = true;

        habitats = new ArrayList();
        creatureGenes = new ArrayList();

        this.breedable = true;
        this.eggPeriodMillis = 10 * 60 * 1000;
        this.teenPeriodMillis = 5 * 60 * 1000;
        this.breedPeriod = 4 * 60;

        this.upgradeLevel = 1;
        this.currentFeedLevel = 0;
        this.upgradeEarningCoin = 0;

        this.skeleton = 1;

        this.eggPeriodSeconds = 1;

        this.scale = 1;

        this.hasHatched = false;

        this.eggSpeedUp = false;

        this.flags = new BooleanDefaultMap(this);

        subcategories.add(subCategory);

    }

    @Override
    public String getImageId() {
        // The URL depends on parrotId alone, so birds that share a parrotId also share an image.
        return "http://static.petgame.example/game/birds/" + parrotId + ".png";
    }

    /**
     * Builds an unowned bird from a shop Creature. After the defaults, it copies the id, title,
     * level, prices and scale, reuses the parrot id as colors, and sets fromEmbed to false.
     */
    public Bird(Creature creature) {
        this.userParrotId = "11";
        this.parrotId = "1";
        this.name = "birdName";
        this.speed = 2.0f;
        this.title = "title";
        this.level = 1;
        this.price = 0;
        this.breedPriceCoin = 0;
        this.breedPriceFeather = 0;
        this.age = 128;


        this.canBreed = true;
        this.remainBreedSeconds = 0;
        this.colors = "1";
        this.fromEmbed = true;
        this.inventory = false;

        this.subcategories = new ArrayList();

        this.selectable = true;
        this.eggHatchable = true;

        habitats = new ArrayList();
        creatureGenes = new ArrayList();

        this.breedable = true;
        this.eggPeriodMillis = 10 * 60 * 1000;
        this.teenPeriodMillis = 5 * 60 * 1000;
        this.breedPeriod = 4 * 60;

        this.upgradeLevel = 1;
        this.currentFeedLevel = 0;
        this.upgradeEarningCoin = 0;

        this.skeleton = 1;

        this.eggPeriodSeconds = 1;

        this.scale = 1;

        this.hasHatched = false;

        this.eggSpeedUp = false;

        this.flags = new BooleanDefaultMap(this);

        this.parrotId = creature.getParrotId();
        this.title = creature.getTitle();
        // The teen period is given in minutes, as in the parrot JSON.
        this.teenPeriodMillis = creature.getTeenPeriod() * 60 * 1000;
        this.level = creature.getLevel();
        this.price = creature.getPrice();
        this.sellPriceCoins = creature.getSellPriceCoins();
        this.buyPriceFeather = creature.getBuyPriceFeather();
        this.sellPriceFeather = creature.getSellPriceFeather();

        this.colors = creature.getParrotId();
        this.fromEmbed = false;

        this.scale = creature.getScale();

        // Each creature subcategory becomes a true entry in flags, not an entry in subcategories,
        // which stays empty here. The cast requires every entry to be a String.
        for (int i = 0; i < creature.subcategories.size(); i++) {
            this.flags.put((String) creature.subcategories.get(i), true);
        }

    }

    /**
     * Makes a new default Bird and copies fields across one by one. Subcategories, flags and
     * creatureGenes are assigned by reference, so adding to one of them on the copy also changes
     * the original. Fields not listed here, such as habitats, slotIndex, userItemId and
     * eggPeriodSeconds, keep the no-arg constructor's values.
     */
    public Bird copy() {
        Bird clone = new Bird();

        clone.userParrotId = userParrotId;
        clone.parrotId = parrotId;
        clone.name = name;
        clone.stage = stage;

        clone.speed = speed;
        clone.title = title;
        clone.level = level;
        clone.price = price;
        clone.sellPriceCoins = sellPriceCoins;
        clone.buyPriceFeather = buyPriceFeather;
        clone.sellPriceFeather = sellPriceFeather;
        clone.sellExp = sellExp;
        clone.breedPriceCoin = breedPriceCoin;
        clone.breedPriceFeather = breedPriceFeather;

        clone.age = age;

        clone.canBreed = canBreed;

        clone.specie = specie;
        clone.note = note;
        clone.gender = gender;
        clone.colors = colors;
        clone.fromEmbed = fromEmbed;
        clone.remainBreedSeconds = remainBreedSeconds;
        clone.subcategories = subcategories;

        clone.inventory = inventory;

        clone.breedPeriod = breedPeriod;
        clone.eggPeriodMillis = eggPeriodMillis;
        clone.teenPeriodMillis = teenPeriodMillis;

        clone.upgradeLevel = upgradeLevel;
        clone.currentFeedLevel = currentFeedLevel;

        clone.skeleton = skeleton;
        clone.selectable = selectable;

        clone.scale = scale;

        clone.flags = flags;

        clone.creatureGenes = creatureGenes;

        return clone;
    }


    /**
     * Parses a server record for an owned bird. Keys read with getString, getInt or getJSONArray
     * must be present, or a JSONException leaves the constructor and no Bird is returned. Keys
     * read with optInt fall back to the default given, or to 0 when none is given.
     */
    public Bird(JSONObject obj) throws JSONException {
        this.userParrotId = "11";
        this.parrotId = "1";
        this.name = "birdName";
        this.speed = 2.0f;
        this.title = "title";
        this.level = 1;
        this.price = 0;
        this.breedPriceCoin = 0;
        this.breedPriceFeather = 0;
        this.age = 128;


        this.canBreed = true;
        this.remainBreedSeconds = 0;
        this.colors = "1";
        this.fromEmbed = true;
        this.inventory = false;

        this.subcategories = new ArrayList();

        this.selectable = true;
        this.eggHatchable = true;

        habitats = new ArrayList();
        creatureGenes = new ArrayList();

        this.breedable = true;
        this.eggPeriodMillis = 10 * 60 * 1000;
        this.teenPeriodMillis = 5 * 60 * 1000;
        this.breedPeriod = 4 * 60;

        this.upgradeLevel = 1;
        this.currentFeedLevel = 0;
        this.upgradeEarningCoin = 0;

        this.skeleton = 1;

        this.eggPeriodSeconds = 1;

        this.scale = 1;

        this.hasHatched = false;

        this.eggSpeedUp = false;

        this.flags = new BooleanDefaultMap(this);



        userParrotId = obj.getString("user_parrot_id");
        parrotId = obj.getString("parrot_id");
        name = obj.getString("name");
        title = obj.getString("title");
        gender = obj.getInt("gender");
        // A stage name other than egg, teenage or adult leaves stage at 0.
        setStage(obj.getString("stage"));
        // This flag and the other flag-like numbers below count as true for any nonzero value, and
        // a missing key gives false.
        int canBreedVal = obj.optInt("can_breed", 0);
        canBreed = canBreedVal != 0;


        this.level = obj.optInt("level", 0);
        this.price = obj.getInt("price");
        this.slotIndex = obj.getInt("slot_index");
        this.sellPriceCoins = obj.getInt("sell_price_coins");
        this.buyPriceFeather = obj.optInt("buy_price_feather", 0);
        this.sellPriceFeather = obj.optInt("sell_price_feather", 0);
        this.specie = obj.getString("specie");
        this.colors = obj.getString("colors");
        // A colors value that is null, the text null or 0 (in any case) falls back to parrotId,
        // the same value the Creature constructor uses for colors.
        if ((colors == null) || (colors.equalsIgnoreCase("null")) || (colors.equalsIgnoreCase("0"))) {
            this.colors = parrotId;
        }
        this.age = obj.optInt("age", 0);

        fromEmbed = obj.optInt("from_embed", 0) != 0;
        // No default is given, so a missing key gives 0 seconds.
        remainBreedSeconds = obj.optInt("remain_breed_seconds");

        inventory = obj.optInt("inventory", 0) != 0;
        // Periods arrive in minutes. For example, breed_period 4 gives 240, and egg_period 3 gives
        // 3 * 60 * 1000 = 180000 milliseconds.
        breedPeriod = obj.optInt("breed_period", 4) * 60;
        eggPeriodMillis = obj.optInt("egg_period", 10) * 60 * 1000;
        teenPeriodMillis = obj.optInt("teen_period", 5) * 60 * 1000;

        breedPriceCoin = obj.optInt("breed_price_coin", 0);
        breedPriceFeather = obj.optInt("breed_price_feather", 0);

        JSONArray habitatsArr = obj.getJSONArray("habitats");
        for (int i = 0; i < habitatsArr.length(); i++) {
            // Each entry is read as a string and then parsed, so a non-numeric entry throws
            // NumberFormatException, which this constructor does not catch.
            habitats.add(Integer.valueOf(habitatsArr.getString(i)));
        }

        JSONArray genesArr = obj.getJSONArray("creature_gene");
        for (int i = 0; i < genesArr.length(); i++) {
            creatureGenes.add(Integer.valueOf(genesArr.getString(i)));
        }

        JSONArray subArr = obj.getJSONArray("subcategory");
        for (int i = 0; i < subArr.length(); i++) {
            subcategories.add(subArr.getString(i));
        }

        userItemId = obj.getString("user_item_id");
        sellExp = obj.getInt("sell_exp");

        upgradeLevel = obj.getInt("upgrade_level");
        currentFeedLevel = obj.getInt("current_feed_level");
        upgradeEarningCoin = obj.getInt("upgrade_earning_coin");


        skeleton = obj.getInt("skeleton");

        // Scale is read as a double and narrowed to float.
        scale = (float)obj.getDouble("scale");

        // Unlike eggPeriodMillis, this has no 10-minute default: a missing egg_period gives 0
        // seconds, while egg_period 3 gives 180.
        eggPeriodSeconds = obj.optInt("egg_period") * 60;

        // Only the value 1 turns eggSpeedUp on; 2 or any other number leaves it off, unlike the
        // nonzero checks above.
        this.eggSpeedUp = obj.optInt("egg_hatch_speed_up",0) == 1;
    }
}
