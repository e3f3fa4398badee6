/*
 * Builds one chat entry from a JSON object by copying its keys into public strings. A missing key
 * gives an empty string, and a missing timestamp gives "0". The sender name, message and target
 * name are URL-decoded, and any of them that fails to decode is kept exactly as it arrived.
 */
package garteto.chat;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ChatMessage {

    public String timestamp;
    public String senderName;
    public String text;
    public String senderId;
    public String type;
    public String targetName;
    public String targetId;
    public String role;
    public String messageId;
    public String flag;

    /**
     * Every field starts as an empty string, so none is ever null; flag keeps that value because
     * nothing below assigns it.
     */
    public ChatMessage(JSONObject obj) {
        this.timestamp = "";
        this.senderName = "";
        this.text = "";
        this.senderId = "";
        this.type = "";
        this.targetName = "";
        this.targetId = "";
        this.role = "";
        this.messageId = "";
        this.flag = "";

        timestamp = obj.optString("timestamp", "0");
        try {
            // The one-argument decode uses the platform default charset and throws
            // IllegalArgumentException on a malformed escape such as a trailing "%". In that case
            // the raw text is used.
            senderName = URLDecoder.decode(obj.optString("sender_name", ""));
        } catch (IllegalArgumentException ex) {
            senderName = obj.optString("sender_name", "");
        }
        try {
            text = URLDecoder.decode(obj.optString("message", ""));
        } catch (IllegalArgumentException ex) {
            text = obj.optString("message", "");
        }
        senderId = obj.optString("sender_user_id", "");
        type = obj.optString("type", "");
        try {
            targetName = URLDecoder.decode(obj.optString("target_name", ""));
        } catch (IllegalArgumentException ex) {
            targetName = obj.optString("target_name", "");
        }
        targetId = obj.optString("target_user_id", "");
        role = obj.optString("role", "");
        messageId = obj.optString("message_id", "");
    }
}
