/*
 * A purchasable bundle: a count at a price, with the currency defaulting to "coin".
 */
package garteto.config;

import org.json.JSONObject;

public class Offer {

    public int count;
    public int price;
    public String priceCurrency;

    public Offer(JSONObject json) {
        count = json.optInt("count", 0);
        price = json.optInt("price", 0);
        priceCurrency = json.optString("price_currency", "coin");
    }
}
