/*
 * Defines and migrates the SQLite schema of the "data" database file, which holds five tables:
 * goals, map_items, friend_help, sent_gift and notification. Android calls onCreate when the file
 * is new and onUpgrade when the stored version is below GameDatabase.DATABASE_VERSION. onUpgrade
 * picks one branch from the old version alone, and either patches the schema in place or drops
 * every table and rebuilds it through onCreate.
 */
package garteto.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.socialin.android.Logger;

class DatabaseHelper extends SQLiteOpenHelper
{
    DatabaseHelper(final Context context) {
        // The version comes from GameDatabase, so raising that constant makes the next open run
        // onUpgrade; the null factory selects the default cursor.
        super(context, "data", null, GameDatabase.DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // These columns must match the copy in GameDatabase.recreateGoalsTable and the keys
        // written by goalToContentValues.
        sqLiteDatabase.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0, world_type text, achievement_id text);");
        sqLiteDatabase.execSQL("create table map_items (_id integer primary key autoincrement, item_id integer, position text, remove_date text, speed_up integer default 0);");
        sqLiteDatabase.execSQL("create table friend_help (_id integer primary key, friend_id text, claim_date integer);");
        // receiver_id is the key, so each receiver has one row and a second insert for the same
        // receiver conflicts.
        sqLiteDatabase.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");
        sqLiteDatabase.execSQL("create table notification (_id integer primary key, name text, message text);");
    }
    
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        Logger.warn("Upgrading database from version " + n + " to " + n2 + ", which will destroy all old data");
        // Only the old version n is read; for example an upgrade from 3 to 5 recreates
        // notification and adds achievement_id, keeping the existing goals and map_items rows.
        if (n == 1) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sent_gift");
            sqLiteDatabase.execSQL("create table sent_gift (receiver_id text primary key, date_sent integer);");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notification");
            sqLiteDatabase.execSQL("create table notification (_id integer primary key, name text, message text);");
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN world_type text;");
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN achievement_id text;");
            return;
        }
        if (n == 2) {
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN world_type text;");
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN achievement_id text;");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notification");
            sqLiteDatabase.execSQL("create table notification (_id integer primary key, name text, message text);");
            return;
        }
        if (n == 3) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notification");
            sqLiteDatabase.execSQL("create table notification (_id integer primary key, name text, message text);");
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN achievement_id text;");
            return;
        }
        if (n == 4) {
            sqLiteDatabase.execSQL("ALTER TABLE goals ADD COLUMN achievement_id text;");
            return;
        }
        // Any other old version, such as 0, drops all five tables and rebuilds them, losing their
        // rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS goals");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS map_items");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS friend_help");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS sent_gift");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notification");
        this.onCreate(sqLiteDatabase);
    }
}
