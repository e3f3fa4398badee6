/*
 * A GameItem for a map building, built either from a database row or from a JSON object, which
 * then gets its static settings from a second JSON object through updateFromJson. Both
 * constructors read the id, item id and position string, compute elapsed seconds from an optional
 * remove date, tag the item as CATEGORY_MAP, and parse the position string into flipped, positionX
 * and positionY. updateFromJson has to run after a constructor, because it derives remainingTime
 * from the elapsedTime the constructor set.
 */
package garteto.config;

import android.database.Cursor;

import garteto.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingItem extends GameItem {

    public int id;
    public int itemId2;
    public String position;
    public String removeDate = "";
    public int speedUp;
    public String packName;
    public int price2;
    public int exp;
    public int type2;
    public int point1X, point1Y;
    public String worldType;

    public int elapsedTime;
    public int remainingTime = 0;

    public int claimTimeInSeconds; // from json


    /**
     * Until updateFromJson sets claimTimeInSeconds, it is 0, so this returns true for any
     * elapsedTime of 0 or more. A speedUp value of 1 finishes the item no matter how much time has
     * passed.
     */
    public boolean isComplete() {
        return elapsedTime >= claimTimeInSeconds || speedUp == 1;
    }

    public BuildingItem(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        itemId2 = cursor.getInt(cursor.getColumnIndex("item_id"));
        position = cursor.getString(cursor.getColumnIndex("position"));

        // A NULL remove_date leaves removeDate as "" and elapsedTime as 0.
        if (!cursor.isNull(cursor.getColumnIndex("remove_date"))) {
            removeDate = cursor.getString(cursor.getColumnIndex("remove_date"));
            elapsedTime = AppUtils.secondsSince(removeDate);
        }

        speedUp = cursor.getInt(cursor.getColumnIndex("speed_up"));

        type = GameItem.CATEGORY_MAP;

        parsePosition();
    }

    public BuildingItem(JSONObject json) {
        try {
            id = json.getInt("id");
            itemId2 = json.getInt("item_id");
            position = json.getString("position");

            // getString throws when remove_date is absent; the catch below then leaves speedUp,
            // type and the parsed position unset. An empty string skips the elapsed-time
            // computation.
            removeDate = json.getString("remove_date");
            if(!removeDate.equals("")){
                elapsedTime = AppUtils.secondsSince(removeDate);
            }
            speedUp = json.getInt("speed_up");

            type = GameItem.CATEGORY_MAP;

            parsePosition();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any missing key throws at that point, so only the fields read before it are updated, and
     * remainingTime is not recomputed.
     */
    public void updateFromJson(JSONObject json) {
        try {

            packName = json.getString("pack_name");
            widthInTiles = json.getInt("width_in_tiles");
            heightInTiles = json.getInt("height_in_tiles");
            price2 = json.getInt("price");
            exp = json.getInt("exp");
            point1X = json.getInt("point1X");
            point1Y = json.getInt("point1Y");
            claimTimeInSeconds = json.getInt("claim_time_in_seconds");
            type2 = json.getInt("type");
            worldType = json.getString("world_type");

            // Can go negative once the claim time has passed; for example a claim time of 3600
            // with 4000 elapsed gives -400. The value is fixed at the time of this call and does
            // not track later time.
            remainingTime = (int) (claimTimeInSeconds - elapsedTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least three comma-separated "key:value" pairs and reads only the values, by
     * order. For "a:1,b:5,c:7" it gives flipped=false, positionX=5 and positionY=7. A missing pair
     * or a non-integer value throws a runtime exception that the callers' JSONException handlers
     * do not catch.
     */
    private void parsePosition() {

        String[] data = position.split(",");
        // Any first value other than "1", including "0", makes the building flipped.
        flipped = data[0].split(":")[1].equals("1")? false:true;
        positionX = Integer.parseInt(data[1].split(":")[1]);
        positionY = Integer.parseInt(data[2].split(":")[1]);
    }
}
