/*
 * A reward read from JSON with its type and value. Missing keys give 0 or an empty type, and
 * opened is true for any nonzero value.
 */
package garteto.config;

import org.json.JSONObject;

public class Reward2
{
    public int id;
    public String type;
    public int value;
    public boolean opened;
    
    public Reward2() {
    }
    
    public Reward2(final JSONObject jsonObject) {
        try {
            this.id = jsonObject.optInt("id");
            this.type = jsonObject.optString("type");
            this.value = jsonObject.optInt("value");
            this.opened = (jsonObject.optInt("opened") != 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
