/*
 * Describes a goal, parsed either from a server JSON record or from a database Cursor row, with
 * its Reward3 built from a JSON string. getIconBitmap chooses the icon source by goalType. Shop
 * creatures and catalog items are found by value in the ShopManager lists, while contract and
 * map-item goals build a URL from value. Every path ends in loadCachedBitmap, which downloads the
 * file only when it is not already on disk and then decodes it. Icons are looked up only once
 * ShopManager.loaded is true, so before that every goal gets null.
 */
package garteto.config;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import garteto.loader.CageResourceLoader;
import garteto.util.AppUtils;
import garteto.game.ShopManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal {
    public long goalId;
    public String title;
    public String description;
    public int value;
    public int count;
    public int goalType;

    public Reward3 reward;
    public int maxLevel;
    public int position;
    public int minLevel;

    public int cage;
    public String hint;
    public boolean released;
    public String statistics;
    private Bitmap bitmap;
    public String worldType;
    public String achievementId;

    /**
     * Progress state, read only by the Cursor constructor; the JSON constructor sets status to 0.
     */
    public int status = 0;
    public int curCount = 0;

    public int extraCount = 0;
    public boolean claimed = false;

    /**
     * Returns whatever setImage last stored, or null until then.
     */
    public Bitmap getImage() {
        return bitmap;
    }

    public void setImage(Bitmap bmp) {
        bitmap = bmp;
    }

    public Goal() {}

    /**
     * Fields read with get must be present, or a JSONException is thrown. The opt reads default to
     * 0 or an empty string. Released is true only when the field equals 1.
     */
    public Goal(JSONObject obj) throws JSONException {
        goalId = obj.getLong("goal_id");
        title = obj.getString("title");
        description = obj.optString("description");
        value = obj.optInt("value");
        count = obj.optInt("count");
        goalType = obj.getInt("goal_type");

        maxLevel = obj.optInt("max_level");
        position = obj.optInt("position");
        minLevel = obj.optInt("min_level");
        cage = obj.optInt("cage");
        hint = obj.optString("hint");
        released = (obj.getInt("released") == 1);
        statistics = obj.optString("statistics");

        status = 0;

        worldType = obj.getString("world_type");
        achievementId = obj.getString("achievement_id");

        // The reward arrives as a JSON string rather than a nested object, so it is parsed a
        // second time before being passed to Reward3.
        reward = new Reward3(this, new JSONObject(obj.getString("reward")));
    }

    /**
     * Reads a stored goal from a Cursor positioned on a row. The id comes from the _id column and
     * goalType from the type column.
     */
    public Goal(Cursor cursor) throws JSONException {
        goalId = cursor.getLong(cursor.getColumnIndex("_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        description = cursor.getString(cursor.getColumnIndex("description"));
        value = cursor.getInt(cursor.getColumnIndex("value"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        goalType = cursor.getInt(cursor.getColumnIndex("type"));

        // The reward column holds JSON text, and malformed text throws JSONException out of the
        // constructor.
        reward = new Reward3(this, new JSONObject(cursor.getString(cursor.getColumnIndex("reward"))));
        maxLevel = cursor.getInt(cursor.getColumnIndex("max_level"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        minLevel = cursor.getInt(cursor.getColumnIndex("min_level"));
        cage = cursor.getInt(cursor.getColumnIndex("cage"));
        hint = cursor.getString(cursor.getColumnIndex("hint"));
        released = cursor.getInt(cursor.getColumnIndex("released")) == 0;
        statistics = cursor.getString(cursor.getColumnIndex("statistics"));

        curCount = cursor.getInt(cursor.getColumnIndex("cur_count"));
        status = cursor.getInt(cursor.getColumnIndex("status"));

        worldType = cursor.getString(cursor.getColumnIndex("world_type"));
        achievementId = cursor.getString(cursor.getColumnIndex("achievement_id"));
    }

    /**
     * Downloads the image to path plus the URL's parent and file name if it is not already there,
     * then decodes it. Any failure gives null. The input stream is closed after decoding.
     */
    public Bitmap loadCachedBitmap(String imgUrl, String path) {
        Bitmap bmp = null;

        try
        {
            // A null from the loader or a read error falls into the catch below, so the method
            // returns null instead of throwing.
            File f = CageResourceLoader.downloadFileIfMissing(imgUrl, path + AppUtils.getParentAndFileName(imgUrl), null);
            FileInputStream in = new FileInputStream(f);
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        };

        return bmp;
    }

    /**
     * Scans ShopManager's creature list for the creature whose parrot id equals creatureId.
     * Resetting creature to null at the end of each pass keeps it null when nothing matches, and
     * the method then returns null. A non-numeric parrot id throws NumberFormatException, which is
     * not caught here.
     */
    public Bitmap loadShopBitmap(int creatureId) {
        Creature creature = null;
        for (int i=0; i<ShopManager.getInstance().creatureList.size(); i++) {
            creature = (Creature)ShopManager.getInstance().creatureList.get(i);
            int itemId = Integer.valueOf(creature.getParrotId());
            if (itemId == creatureId) {
                break;
            }
            creature = null;
        }

        if (creature != null) {
            return loadCachedBitmap(creature.getImageId(), "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/");
        } else return null;
    }

    /**
     * Same scan as loadShopBitmap, but over ShopManager's allItems, matched by item id.
     */
    public Bitmap loadCatalogBitmap(int itemId) {
        ShopItem item = null;
        for (int i=0; i<ShopManager.getInstance().allItems.size(); i++) {
            item = (ShopItem)ShopManager.getInstance().allItems.get(i);
            // Integer.valueOf gives an Integer that is unboxed for the comparison with the int, so
            // this compares values, not references.
            if (Integer.valueOf(item.getItemId()) == itemId) {
                break;
            }
            item = null;
        }

        if (item != null) {
            return loadCachedBitmap(item.getImageId(), "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/");
        } else return null;
    }

    public Bitmap loadContractBitmap(int id, String imgPath) {
        String imgUrl = "http://static.petgame.example/game/resources/contracts/" + id + ".png";
        return loadCachedBitmap(imgUrl, imgPath);
    }

    /**
     * Builds the same URL as loadContractBitmap; getIconBitmap calls that one for goal type 7 and
     * this one for type 24.
     */
    public Bitmap loadContractBitmapAlt(int id, String imgPath) {
        String imgUrl = "http://static.petgame.example/game/resources/contracts/" + id + ".png";
        return loadCachedBitmap(imgUrl, imgPath);
    }

    /**
     * Chooses the image by goalType and uses value as the creature, item, contract or map item id.
     * Types 1, 5 and 14 look up a shop creature; 2, 3 and 16 a catalog item; 7 and 24 a contract;
     * and 15 a map item. Any other type gives null. For example, goalType 5 with value 12 loads
     * the image of the shop creature whose parrot id is 12.
     */
    public Bitmap getIconBitmap() {
        Bitmap bmp = null;
        if (ShopManager.loaded) {
            if ((goalType == 1)
            ||  (goalType == 5)
            ||  (goalType == 14)) {
                bmp = loadShopBitmap(value);
            } else if (goalType == 7) {
                bmp = loadContractBitmap(value, "/Android/data/com.calnoria.egyptgame/.cache/");
            } else if (goalType == 24) {
                bmp = loadContractBitmapAlt(value, "/Android/data/com.calnoria.egyptgame/.cache/");
            } else if ((goalType == 2)
                    || (goalType == 3)
                    || (goalType == 16)) {
                bmp = loadCatalogBitmap(value);
            } else if (goalType == 15) {
                String imgUrl = "http://static.petgame.example/game/resources/map_items_goal/" + value + ".png";
                bmp = loadCachedBitmap(imgUrl, "/Android/data/com.calnoria.egyptgame/.cache/");
            }
        }

        return bmp;
    }

    /**
     * Each Goal builds its own copy of this map; GoalTypeNames sets its entries.
     */
    public HashMap goalTypeNames = new GoalTypeNames(this);

    /**
     * Copies the descriptive fields from param but keeps this goal's id, value, count, cage and
     * progress fields (status, curCount, extraCount and claimed). The reward object is shared, not
     * copied.
     */
    public void copyFrom(Goal param) {
        title = param.title;
        description = param.description;
        goalType = param.goalType;
        reward = param.reward;
        maxLevel = param.maxLevel;
        position = param.position;
        minLevel = param.minLevel;
        hint = param.hint;
        released = param.released;
        statistics = param.statistics;
        worldType = param.worldType;
        achievementId = param.achievementId;
    }
}
