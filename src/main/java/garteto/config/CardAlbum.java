/*
 * Holds one card album read from JSON: its size, reward card, unlock price, start and end dates, a
 * duration in seconds, and its cards, keyed by card id. Every key is optional; numeric keys that
 * are missing become 0.
 */
package garteto.config;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardAlbum {

    public int id;
    public int rewardCardId;

    public int height;
    public int width;

    public SparseArray<Reward2> cards = new SparseArray<Reward2>();
    public boolean enabled = true;
    public String title = "";
    public boolean unlocked = true;
    public int unlockPrice;
    public long startDate;
    public long endDate;
    public int duration;
    public long openedDate;
    /** Cleared once the room's first running tick has been shown. */
    public boolean isNew = true;

    public CardAlbum(JSONObject json) {
        try {
            id = json.optInt("id");
            width = json.optInt("width");
            height = json.optInt("height");
            rewardCardId = json.optInt("reward_card_id");
            unlockPrice =  json.optInt("unlock_price");
            startDate = json.optLong("start_date");
            endDate = json.optLong("end_date");
            // The JSON gives hours; for example 48 becomes 172800 seconds.
            duration = json.optInt("duration") * 3600; //convert to seconds
            openedDate = json.optLong("opened_date");
            if(json.has("cards")){

                JSONArray cardArray = json.getJSONArray("cards");
    			for(int k=0; k<cardArray.length();k++){
    				JSONObject cardJson = cardArray.getJSONObject(k);
    				Reward2 card = new Reward2(cardJson);
    				// Cards are keyed by their own id, so a later card with the same id replaces
    				// an earlier one.
    				this.cards.put(card.id, card);
    			}
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
