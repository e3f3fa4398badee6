/*
 * Holds a player profile parsed from JSON, plus the player's cages. loadCages fills the cages from
 * a separate response, and findCage searches them by id.
 */
package garteto.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

public class UserProfile2 {
    public boolean loaded = false;
    public String userId;
    public String firstName;
    public String lastName;
    public String pictureSquare;

    public UserProfile2() {}

    /**
     * Accepts two record shapes. One has first_name, last_name and pic_square with the id under
     * uid. The other has name and user_id, and lastName becomes empty. A parse error is logged and
     * leaves the remaining fields unset.
     */
    public UserProfile2(JSONObject obj) {
        try {
            if (obj.has("first_name")) {
                userId = obj.getString("uid");
                firstName = obj.getString("first_name");
                lastName = obj.getString("last_name");
                pictureSquare = obj.getString("pic_square");
            } else {
                userId = obj.getString("user_id");
                firstName = obj.getString("name");
                lastName = "";
            }
            experience = obj.getLong("experience");
            level = obj.getInt("level");
        } catch (JSONException e) {
            Logger.logError("", e);
        }
    }

    public long experience;
    public int level;
    public ArrayList cages;

    public void loadCages(JSONObject param) throws JSONException {
        cages = new ArrayList();

        JSONArray cagesArr = param.getJSONArray("cages");
        for (int i = 0; i < cagesArr.length(); i++) {
            JSONObject cageObj = cagesArr.getJSONObject(i);
            Cage cage = new Cage(cageObj);
            cages.add(cage);
        }

        ((Cage)cages.get(0)).parseFull(param);
    }

    /**
     * Returns the first cage whose userCageId equals id, or null when none does. loadCages must
     * have run first.
     */
    public Cage findCage(String id) {
        Cage rs = null;
        for (int i=0; i<cages.size(); i++) {
            Cage cage = (Cage)cages.get(i);
            if (id.equals(cage.userCageId)) {
                rs = cage;
                break;
            }
        }
        return rs;
    }
}
