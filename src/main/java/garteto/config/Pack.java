/*
 * One purchasable pack read from JSON. pack_id defaults to 1 and price to 0, while a missing
 * currency is logged and leaves currency null.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Pack
{
    public int packId;
    public int price;
    public String currency;
    
    public Pack(final JSONObject jsonObject) {
        try {
            this.packId = jsonObject.optInt("pack_id", 1);
            this.price = jsonObject.optInt("price", 0);
            this.currency = jsonObject.getString("currency");
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
