/*
 * A named message, built from JSON, from a database row, or by copying another message's content.
 */
package garteto.config;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {

    public int id;
    public String name;
    public String message;

    public Message2() {}

    /**
     * Unlike the other constructors, this one passes a JSONException on a missing key to the
     * caller.
     */
    public Message2(JSONObject json) throws JSONException {
        id = json.getInt("id");
        name = json.getString("name");
        message = json.getString("message");
    }

    public Message2(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        message = cursor.getString(cursor.getColumnIndex("message"));
    }

    /**
     * Copies only the name and the text; this message's id is kept.
     */
    public void copyFrom(Message2 message) {
        name = message.name;
        this.message = message.message;
    }

}
