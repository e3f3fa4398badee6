/*
 * One clan member read from JSON, sortable by rating. Missing keys fall back to empty text or 0,
 * active is always set to 1, and the label texts and positions are fixed defaults.
 */
package garteto.config;

import org.json.JSONObject;

public class ClanMember implements Comparable
{
    public String userId;
    public int level;
    public int rating;
    public int active;
    public String name;
    public String role;
    public String donatedLabel;
    public String receivedLabel;
    public int labelX;
    public int labelY;
    
    public ClanMember(final JSONObject jsonObject) {
        this.donatedLabel = "Troops donated:";
        this.receivedLabel = "Troops received:";
        this.labelX = 48;
        this.labelY = 125;
        this.userId = jsonObject.optString("user_id", "");
        this.level = jsonObject.optInt("level", 0);
        this.rating = jsonObject.optInt("rating", 0);
        this.active = 1;
        this.name = jsonObject.optString("name", "");
        this.role = jsonObject.optString("role", "");
    }
    
    @Override
    public int compareTo(final Object o) {
        // Casts the other object, so comparing with anything but a ClanMember throws
        // ClassCastException.
        return this.compareRating((ClanMember)o);
    }
    
    /**
     * Ascending order: a lower rating sorts first and equal ratings give 0. Example: 1200 against
     * 900 gives 1.
     */
    public int compareRating(final ClanMember clanMember) {
        int n;
        if (this.rating == clanMember.rating) {
            n = 0;
        }
        else if (this.rating > clanMember.rating) {
            n = 1;
        }
        else {
            n = -1;
        }
        return n;
    }
}
