/*
 * Holds one received gift record read from JSON.
 */
package garteto.config;

import org.json.JSONObject;

public class GiftRecord2 {
    public String type;
    public String senderId;
    public int id;
    public int goodId;
    public int claimTime;
    public int expireTime;
    public String message = "";
    public String senderName = "";

    /**
     * Any exception is caught and printed, leaving the fields not yet read at their defaults.
     * Message falls back to an empty string. A missing sender_name makes getString throw, so
     * senderName stays empty.
     */
    public GiftRecord2(JSONObject obj) {
        try {
            id = obj.getInt("id");
            goodId = obj.getInt("good_id");
            type = obj.getString("type");
            claimTime = obj.getInt("claim_time");
            expireTime = obj.getInt("expire_time");
            senderId = obj.getString("sender_id");
            message = obj.optString("message","");
            if(message == null) {
                message = "";
            }
            if (obj.getString("sender_name")!= null){
                senderName= obj.getString("sender_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
