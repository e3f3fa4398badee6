/*
 * Identifies one parrot with its parents, owner cage, name and elixir, as read from JSON. All
 * seven JSON keys are required, and a missing one throws JSONException. worldId is never read from
 * JSON and stays 0 until set, yet copy carries it along with the other fields, and clone returns
 * that copy.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ParrotInfo
{
    public int motherId;
    public int fatherId;
    public int parrotId;
    public int userParrotId;
    public int userCageId;
    public String name;
    public int elixirId;
    /** World index of the cage a locally bred parrot went to. */
    public int worldId;
    
    @Override
    public Object clone() {
        return this.copy();
    }
    
    public ParrotInfo() {
    }
    
    public ParrotInfo(final JSONObject jsonObject) throws JSONException {
        this.motherId = jsonObject.getInt("parrot_id_mother");
        this.fatherId = jsonObject.getInt("parrot_id_father");
        this.parrotId = jsonObject.getInt("parrot_id");
        this.userParrotId = jsonObject.getInt("user_parrot_id");
        this.userCageId = jsonObject.getInt("user_cage_id");
        this.name = jsonObject.getString("name");
        this.elixirId = jsonObject.getInt("elixir_id");
    }
    
    /**
     * Fields are copied one by one; name shares the same immutable String.
     */
    public ParrotInfo copy() {
        final ParrotInfo parrotInfo = new ParrotInfo();
        parrotInfo.motherId = this.motherId;
        parrotInfo.fatherId = this.fatherId;
        parrotInfo.parrotId = this.parrotId;
        parrotInfo.userParrotId = this.userParrotId;
        parrotInfo.userCageId = this.userCageId;
        parrotInfo.name = this.name;
        parrotInfo.elixirId = this.elixirId;
        parrotInfo.worldId = this.worldId;
        return parrotInfo;
    }
}
