/*
 * Holds one clan read from a server JSON object, with its member list. Name and description arrive
 * URL-encoded and are decoded, and the raw text is kept when the encoding is malformed; the
 * members array is required. copy and clone give a new Clan with the scalar fields only.
 */
package garteto.config;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Clan
{
    public int ownerId;
    public int clanType;
    public int requiredRating;
    public int level;
    public String description;
    public int currentCoin;
    public int currentElixir;
    public String name;
    public String flag;
    public String clanId;
    private ArrayList members;
    
    @Override
    public Object clone() {
        return this.copy();
    }
    
    public Clan(final JSONObject jsonObject) throws JSONException {
        this.ownerId = jsonObject.optInt("owner_id", 0);
        this.clanType = jsonObject.optInt("clan_type_id", 0);
        this.requiredRating = jsonObject.optInt("required_rating", 0);
        this.level = jsonObject.optInt("level", 0);
        this.currentCoin = jsonObject.optInt("current_coin", 0);
        this.currentElixir = jsonObject.optInt("current_elixir", 0);
        try {
            // URLDecoder throws IllegalArgumentException on a bad percent escape, and the
            // undecoded text is then kept. Example: "Red%20Wings" becomes "Red Wings".
            this.description = URLDecoder.decode(jsonObject.optString("description", ""));
        }
        catch (IllegalArgumentException ex) {
            this.description = jsonObject.optString("description", "");
        }
        try {
            this.name = URLDecoder.decode(jsonObject.optString("name", ""));
        }
        catch (IllegalArgumentException ex2) {
            this.name = jsonObject.optString("name", "");
        }
        this.flag = jsonObject.optString("icon", "");
        // The clan id stays text and is "0" when absent.
        this.clanId = jsonObject.optString("id", "0");
        // getJSONArray throws JSONException when members is missing, so the whole constructor
        // fails instead of giving an empty clan.
        final JSONArray jsonArray = jsonObject.getJSONArray("members");
        this.members = new ArrayList();
        for (int i = 0; i < jsonArray.length(); ++i) {
            this.members.add(new ClanMember(jsonArray.getJSONObject(i)));
        }
    }
    
    /**
     * Leaves members null; copy builds on this.
     */
    public Clan() {
    }
    
    // Copies the clan's fields; the member list is not copied
    public Clan copy() {
        // The new clan's members list stays null, so getMembers on a copy returns null.
        final Clan clan = new Clan();
        clan.ownerId = this.ownerId;
        clan.clanType = this.clanType;
        clan.requiredRating = this.requiredRating;
        clan.description = this.description;
        clan.level = this.level;
        clan.currentCoin = this.currentCoin;
        clan.currentElixir = this.currentElixir;
        clan.name = this.name;
        clan.flag = this.flag;
        clan.clanId = this.clanId;
        return clan;
    }
    
    /**
     * Maps clan_type_id values 1 to 3 to a joining rule; any other value, including the default 0,
     * gives the error text.
     */
    public String getClanTypeDescription() {
        String s = null;
        switch (this.clanType) {
            default: {
                s = "ERROR CLAN TYPE ID RECEIVED!";
                break;
            }
            case 1: {
                s = "Anyone can join";
                break;
            }
            case 2: {
                s = "Invite only";
                break;
            }
            case 3: {
                s = "Closed";
                break;
            }
        }
        return s;
    }
    
    public ArrayList getMembers() {
        return this.members;
    }
    
    /**
     * Appends without checking whether the member is already present.
     */
    public void addMember(final ClanMember clanMember) {
        this.members.add(clanMember);
    }
    
    /**
     * Drops the leading "flag-" prefix by length, so "flag-red" gives "red"; a flag shorter than
     * five characters makes substring throw.
     */
    public String getFlagName() {
        return this.flag.substring("flag-".length(), this.flag.length());
    }
}
