/*
 * Records when a gift was last sent to one receiver, built directly or from a database row with
 * receiver_id and date_sent columns.
 */
package garteto.config;

import android.database.Cursor;

public class GiftRecord {
    public String receiverId;
    public long dateSent;

    public GiftRecord() {}

    public GiftRecord(String id, long lastTime) {
        receiverId = id;
        dateSent = lastTime;
    }

    public GiftRecord(Cursor cursor) {
        receiverId = cursor.getString(cursor.getColumnIndex("receiver_id"));
        dateSent = cursor.getLong(cursor.getColumnIndex("date_sent"));
    }
}
