package garteto.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garteto.config.GiftRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentGiftStoreTest {
    @Test
    public void sentGiftRowReadsBackAsGiftRecord() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sent_gifts (receiver_id TEXT, date_sent INTEGER)");
        ContentValues row = new ContentValues();
        row.put("receiver_id", "friend-7");
        row.put("date_sent", 1234L);
        db.insert("sent_gifts", null, row);
        Cursor cursor = db.rawQuery("SELECT * FROM sent_gifts", null);
        cursor.moveToFirst();
        GiftRecord gift = new GiftRecord(cursor);
        assertEquals("friend-7", gift.receiverId);
        assertEquals(1234L, gift.dateSent);
    }
}
