/*
 * Wraps one SQLite database behind a lazily created singleton: getInstance returns it, and
 * init(context) must then open the file through DatabaseHelper. Most other methods return -1, null
 * or an empty list until init has set initialized. init probes the map_items table and, if opening
 * or probing fails, deletes the file and tries once more. Each record kind has a converter to
 * ContentValues and an insert that falls back to an update by key when the row already exists.
 * Reads build Goal, BuildingItem, GiftRecord or Message2 objects from cursors and report failures
 * through CreatureApi.startPreload.
 */
package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.config.Goal;
import garteto.config.BuildingItem;
import garteto.config.Message2;
import garteto.config.GiftRecord;
import garteto.report.CreatureApi;
import garteto.game.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDatabase
{
    /**
     * Created on the first getInstance call and then reused by every later call.
     */
    private static GameDatabase instance;
    
    private Context context;
    private DatabaseHelper helper;
    
    /**
     * Set true only after checkDatabase succeeds; guarded methods return their empty result while
     * it is false.
     */
    private boolean initialized = false;
    
    /**
     * Package visible so DatabaseHelper can pass it to the open helper; raising it runs onUpgrade
     * on the next open.
     */
    static int DATABASE_VERSION = 5;
    
    /**
     * Writable handle obtained from helper; each init replaces it.
     */
    private SQLiteDatabase database;
    
    private GameDatabase() {
    }
    
    public static GameDatabase getInstance() {
        if (GameDatabase.instance == null) {
            GameDatabase.instance = new GameDatabase();
        }
        return GameDatabase.instance;
    }
    
    public boolean isInitialized() {
        return this.initialized;
    }
    
    /**
     * Opens the database and probes it; initialized ends true only if one of at most two attempts
     * passes checkDatabase.
     */
    public void init(final Context ctx) {
        this.context = ctx;
        this.initialized = false;
        // On a repeat call the old helper and database are closed first, and any error from
        // closing is ignored.
        if (this.helper != null) {
            try {
                this.helper.close();
                this.database.close();
            }
            catch (Exception ex) {}
        }
        try {
            this.helper = new DatabaseHelper(this.context);
            this.database = this.helper.getWritableDatabase();
            if (this.checkDatabase()) {
                this.initialized = true;
                return;
            }
            // A failed probe is turned into an exception so it takes the same delete-and-retry
            // path as a failure to open.
            this.helper.close();
            throw new SQLException("database check failed");
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            // the database could not be opened or failed the check, delete it and try once more
            this.context.deleteDatabase("data");
            try {
                // Reuses the same helper; since the file was deleted, opening it again normally
                // creates a new file through DatabaseHelper.onCreate, so the retry starts from
                // empty tables.
                this.database = this.helper.getWritableDatabase();
                if (this.checkDatabase()) {
                    this.initialized = true;
                }
            }
            catch (Exception ex3) {
                ex3.printStackTrace();
                this.initialized = false;
            }
            catch (Error error) {
                error.printStackTrace();
                this.initialized = false;
            }
        }
    }
    
    /**
     * Reads at most one row of map_items (offset 0, count 1) and discards it; true means the table
     * exists and is readable, and an empty table still passes.
     */
    public boolean checkDatabase() {
        boolean true1 = false;
        try {
            Logger.debug("testIsDbNotCorrupted");
            this.database.rawQuery("select * from map_items limit " + 0 + "," + 1, null).close();
            true1 = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return true1;
    }
    
    /**
     * Closes the helper, which closes the database it opened; initialized is left as it is.
     */
    public void close() {
        this.helper.close();
    }
    
    /**
     * Returns the new row id, or -1 when not initialized or when the row already existed and was
     * updated instead. A duplicate _id makes insertOrThrow throw a constraint exception, a
     * subclass of the caught SQLException, and the catch rewrites the row keyed by goal.goalId. An
     * error from that update is not caught here.
     */
    public long insertGoal(final Goal goal) {
        long insert = -1L;
        if (!this.initialized) {
            return insert;
        }
        final ContentValues contentValues = this.goalToContentValues(goal);
        try {
            insert = this.database.insertOrThrow("goals", null, contentValues);
            if (insert == -1L) {
                Logger.info("affectedRowCount: " + this.database.update("goals", contentValues, "_id=" + goal.goalId, null));
            }
        }
        catch (SQLException ex) {
            Logger.info("SQLException on inserting goal, trying to update, exeption: " + ex.getMessage());
            Logger.info("affectedRowCount: " + this.database.update("goals", contentValues, "_id=" + goal.goalId, null));
        }
        return insert;
    }
    
    /**
     * Returns goals whose min_level is at most the player's level and whose status is not 3,
     * ordered by position; for level 4, a goal with min_level 5 is left out. Rows with a NULL
     * status also drop out, since NULL != 3 is not true in SQL. The result is null, never empty,
     * when nothing matches or the database is not initialized.
     */
    public ArrayList getAvailableGoals() {
        ArrayList<Goal> list = null;
        if (!this.initialized) {
            return list;
        }
        Cursor rawQuery = null;
        try {
            // Reads the level from the UserDataManager singleton, so userInfo must already be loaded.
            final int i = UserDataManager.getInstance().userInfo.level;
            rawQuery = this.database.rawQuery("select * from goals where min_level <=" + i + " and status !=3 order by position asc;", null);
            if (rawQuery.moveToFirst()) {
                list = new ArrayList<Goal>();
                while (!rawQuery.isAfterLast()) {
                    list.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            // The list is assigned before the loop, so an exception partway through returns the
            // goals read so far.
            CreatureApi.startPreload("Exception getting all goals, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            // rawQuery is still null if the query itself failed; the exception that close then
            // throws is swallowed.
            try {
                rawQuery.close();
            }
            catch (Exception ex2) {}
        }
        return list;
    }
    
    /**
     * Same cursor walk as getAvailableGoals without the filter: every goal ordered by position, or
     * null when the table is empty.
     */
    public ArrayList getAllGoals() {
        ArrayList<Goal> list = null;
        if (!this.initialized) {
            return list;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from goals order by position asc;", null);
            if (rawQuery.moveToFirst()) {
                list = new ArrayList<Goal>();
                while (!rawQuery.isAfterLast()) {
                    list.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting all goals, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex4) {}
        }
        return list;
    }
    
    /**
     * Selects goals with status 3 whose synched column is 0; goalToContentValues fills that column
     * from extraCount.
     */
    public ArrayList getNotSynchedClaimedGoals() {
        ArrayList<Goal> list = null;
        if (!this.initialized) {
            return list;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from goals where status=3 and synched=0;", null);
            if (rawQuery.moveToFirst()) {
                list = new ArrayList<Goal>();
                while (!rawQuery.isAfterLast()) {
                    list.add(new Goal(rawQuery));
                    rawQuery.moveToNext();
                }
            }
            // The cursor is closed here and again in finally, which also covers the exception
            // path.
            rawQuery.close();
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting getNotSynchedClaimedGoals, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex4) {}
        }
        return list;
    }
    
    /**
     * Drops all goal rows and rebuilds the table with the same DDL as DatabaseHelper.onCreate, so
     * both strings must change together. Returns false only when not initialized; SQL errors
     * propagate to the caller.
     */
    public boolean recreateGoalsTable() {
        boolean b = false;
        if (!this.initialized) {
            return b;
        }
        this.database.execSQL("DROP TABLE IF EXISTS goals");
        this.database.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null, type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null, min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0, status integer, synched integer default 0, world_type text, achievement_id text);");
        b = true;
        return b;
    }
    
    /**
     * _id is goal.goalId, which insertGoal also uses as the update key. released becomes 1 or 0,
     * reward is stored as its toString text, and the synched column receives extraCount.
     */
    public ContentValues goalToContentValues(final Goal goal) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Long.valueOf(goal.goalId));
        contentValues.put("count", Integer.valueOf(goal.count));
        contentValues.put("description", goal.description);
        contentValues.put("hint", goal.hint);
        contentValues.put("max_level", Integer.valueOf(goal.maxLevel));
        contentValues.put("min_level", Integer.valueOf(goal.minLevel));
        contentValues.put("position", Integer.valueOf(goal.position));
        contentValues.put("released", Integer.valueOf(goal.released ? 1 : 0));
        contentValues.put("reward", goal.reward.toString());
        contentValues.put("statistics", goal.statistics);
        contentValues.put("title", goal.title);
        contentValues.put("type", Integer.valueOf(goal.goalType));
        contentValues.put("value", Integer.valueOf(goal.value));
        contentValues.put("cur_count", Integer.valueOf(goal.curCount));
        contentValues.put("cage", Integer.valueOf(goal.cage));
        contentValues.put("status", Integer.valueOf(goal.status));
        contentValues.put("synched", Integer.valueOf(goal.extraCount));
        contentValues.put("world_type", goal.worldType);
        contentValues.put("achievement_id", goal.achievementId);
        return contentValues;
    }
    
    /**
     * id, item_id and position are required: a missing one throws JSONException, which is caught,
     * so the values built up to that key are returned. speed_up defaults to 0. remove_date is put
     * only when present, non-null and non-empty; otherwise an insert leaves it NULL and an update
     * keeps the stored value. For example {"id":5,"item_id":2,"position":"p"} gives _id 5, item_id
     * 2, position p, speed_up 0 and no remove_date.
     */
    public ContentValues mapItemToContentValues(final JSONObject jsonObject) {
        final ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("_id", Integer.valueOf(jsonObject.getInt("id")));
            contentValues.put("item_id", Integer.valueOf(jsonObject.getInt("item_id")));
            contentValues.put("position", jsonObject.getString("position"));
            contentValues.put("speed_up", Integer.valueOf(jsonObject.optInt("speed_up", 0)));
            if (!jsonObject.isNull("remove_date")) {
                if (!jsonObject.getString("remove_date").equals("")) {
                    contentValues.put("remove_date", jsonObject.getString("remove_date"));
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return contentValues;
    }
    
    /**
     * Inserts with the _id taken from the JSON id, overriding the table's autoincrement, and a
     * conflicting id turns into an update of that row. Returns the row id, or -1 when
     * uninitialized or updated; JSON and SQL errors from the update are printed, not thrown.
     */
    public long insertMapItem(final JSONObject jsonObject) {
        long insertOrThrow = -1L;
        if (!this.initialized) {
            return insertOrThrow;
        }
        final ContentValues mapItemToContentValues = this.mapItemToContentValues(jsonObject);
        try {
            insertOrThrow = this.database.insertOrThrow("map_items", null, mapItemToContentValues);
            Logger.info("insertedId: id=" + insertOrThrow);
            if (insertOrThrow == -1L) {
                Logger.info("affectedRowCount: " + this.database.update("map_items", mapItemToContentValues, "_id=" + jsonObject.getInt("id"), null));
            }
        }
        catch (SQLException ex) {
            try {
                Logger.info("SQLException on inserting map item, trying to update, exeption: " + ex.getMessage());
                Logger.info("affectedRowCount: " + this.database.update("map_items", mapItemToContentValues, "_id=" + jsonObject.getInt("id"), null));
            }
            catch (JSONException ex3) {
                ex3.printStackTrace();
            }
            catch (SQLException ex4) {
                ex4.printStackTrace();
            }
        }
        catch (JSONException ex2) {
            ex2.printStackTrace();
        }
        return insertOrThrow;
    }
    
    /**
     * Unlike the goal reads, this returns an empty list rather than null when uninitialized, empty
     * or failing.
     */
    public ArrayList getMapItems() {
        final ArrayList<BuildingItem> list = new ArrayList<BuildingItem>();
        if (!this.initialized) {
            return list;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from map_items;", null);
            if (rawQuery.moveToFirst()) {
                while (!rawQuery.isAfterLast()) {
                    list.add(new BuildingItem(rawQuery));
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting map items, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex3) {}
        }
        return list;
    }
    
    /**
     * Does not check initialized, so it needs a successful init; returns the number of rows
     * deleted, 0 or 1 since _id is the key.
     */
    public int deleteMapItem(final BuildingItem mapItem) {
        return this.database.delete("map_items", "_id=" + mapItem.id, null);
    }
    
    /**
     * The where clause "1" matches every row and makes delete report how many rows were removed.
     */
    public int deleteAllMapItems() {
        return this.database.delete("map_items", "1", null);
    }
    
    /**
     * Stores s as given, NULL for null; returns the rows changed, or 0 when the id is absent or
     * the update throws.
     */
    public int setMapItemRemoveDate(final BuildingItem mapItem, final String s) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("remove_date", s);
        int update = 0;
        try {
            update = this.database.update("map_items", contentValues, "_id=" + mapItem.id, null);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return update;
    }
    
    /**
     * Sets speed_up to 1 for one item; like the other map item updates, it skips the initialized
     * check and returns 0 on SQLException.
     */
    public int speedUpMapItem(final BuildingItem mapItem) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("speed_up", Integer.valueOf(1));
        int update = 0;
        try {
            update = this.database.update("map_items", contentValues, "_id=" + mapItem.id, null);
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        return update;
    }
    
    /**
     * n becomes _id, so each id holds one friend help record.
     */
    public ContentValues friendHelpToContentValues(final int n, final String s, final long n2) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(n));
        contentValues.put("friend_id", s);
        contentValues.put("claim_date", Long.valueOf(n2));
        return contentValues;
    }
    
    /**
     * Same insert-then-update scheme as insertGoal, keyed by _id n; returns -1 whenever the row
     * was updated.
     */
    public long insertFriendHelp(final int n, final String s, final long n2) {
        long insert = -1L;
        if (!this.initialized) {
            return insert;
        }
        final ContentValues friendHelpToContentValues = this.friendHelpToContentValues(n, s, n2);
        try {
            insert = this.database.insertOrThrow("friend_help", null, friendHelpToContentValues);
            if (insert == -1L) {
                Logger.info("affectedRowCount: " + this.database.update("friend_help", friendHelpToContentValues, "_id=" + n, null));
            }
        }
        catch (SQLException ex) {
            Logger.info("SQLException on inserting friend help, trying to update, exeption: " + ex.getMessage());
            Logger.info("affectedRowCount: " + this.database.update("friend_help", friendHelpToContentValues, "_id=" + n, null));
        }
        return insert;
    }
    
    /**
     * Returns the claim_date stored under id n, or 0 when the row is missing, the database is
     * uninitialized or the query fails.
     */
    public long getFriendHelpClaimDate(final int n) {
        long long1 = 0L;
        if (!this.initialized) {
            return long1;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from friend_help where _id=" + n + ";", null);
            if (rawQuery.moveToFirst()) {
                long1 = 0L;
                if (!rawQuery.isAfterLast()) {
                    long1 = rawQuery.getLong(rawQuery.getColumnIndex("claim_date"));
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting in isFriendHelpDone, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex2) {}
        }
        return long1;
    }
    
    /**
     * Counts distinct friend_id values whose claim_date is strictly after n; for example, rows
     * (A,100), (A,200), (B,150) with n 120 give 2. Returns -1 when uninitialized and 0 on error;
     * the loop reads the single aggregate row.
     */
    public int countFriendHelps(final long n) {
        int int1 = 0;
        if (!this.initialized) {
            return -1;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select count(distinct friend_id) as friendHelpCount from friend_help where claim_date > " + n + ";", null);
            if (rawQuery.moveToFirst()) {
                int1 = 0;
                while (!rawQuery.isAfterLast()) {
                    int1 = rawQuery.getInt(rawQuery.getColumnIndex("friendHelpCount"));
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting a count of friend help, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex2) {}
        }
        return int1;
    }
    
    /**
     * Covers both sent_gift columns, with receiver_id as the key used by insertSentGift's update.
     */
    public ContentValues sentGiftToContentValues(final GiftRecord sentGift) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("date_sent", Long.valueOf(sentGift.dateSent));
        contentValues.put("receiver_id", sentGift.receiverId);
        return contentValues;
    }
    
    /**
     * Binds the receiver id as a query argument, and a null s becomes the text "null" through
     * String.valueOf. Returns null when uninitialized or when no row matches.
     */
    public GiftRecord getSentGift(final String s) {
        GiftRecord sentGift = null;
        if (!this.initialized) {
            return sentGift;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from sent_gift where receiver_id=?;", new String[] { String.valueOf(s) });
            if (rawQuery.moveToFirst()) {
                // This empty record is replaced inside the loop; if building from the cursor
                // throws, the empty record is returned.
                sentGift = new GiftRecord();
                while (!rawQuery.isAfterLast()) {
                    sentGift = new GiftRecord(rawQuery);
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting a sent gift, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex2) {}
        }
        return sentGift;
    }
    
    /**
     * Upserts by receiver_id: a second gift to the same receiver overwrites date_sent, and the
     * method then returns -1.
     */
    public long insertSentGift(final GiftRecord sentGift) {
        long insert = -1L;
        if (!this.initialized) {
            return insert;
        }
        final ContentValues sentGiftToContentValues = this.sentGiftToContentValues(sentGift);
        try {
            insert = this.database.insertOrThrow("sent_gift", null, sentGiftToContentValues);
            if (insert == -1L) {
                Logger.debug("affectedRowCount: " + this.database.update("sent_gift", sentGiftToContentValues, "receiver_id=?", new String[] { String.valueOf(sentGift.receiverId) }));
            }
        }
        catch (SQLException ex) {
            Logger.debug("affectedRowCount: " + this.database.update("sent_gift", sentGiftToContentValues, "receiver_id=?", new String[] { String.valueOf(sentGift.receiverId) }));
        }
        return insert;
    }
    
    /**
     * Since receiver_id is the key, each receiver counts once, with its latest date. With n 100000
     * the cut-off is 13600, so rows with date_sent 13600 or later count. Returns -1 when
     * uninitialized and 0 on error.
     */
    public int countSentGiftsSince(final long n) {
        int int1 = 0;
        if (!this.initialized) {
            return -1;
        }
        Cursor rawQuery = null;
        try {
            // gifts sent within one day (86400 seconds) before the given time
            rawQuery = this.database.rawQuery("select count(*) as giftCount from sent_gift where date_sent >=" + (n - 86400L) + ";", null);
            if (rawQuery.moveToFirst()) {
                int1 = 0;
                while (!rawQuery.isAfterLast()) {
                    int1 = rawQuery.getInt(rawQuery.getColumnIndex("giftCount"));
                    rawQuery.moveToNext();
                }
            }
        }
        catch (Exception ex) {
            CreatureApi.startPreload("Exception getting a sent gift, exception message:  " + ex.getMessage(), BirdGame.getInstance().activity);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex2) {}
        }
        return int1;
    }
    
    /**
     * id becomes _id, the key insertNotification updates by.
     */
    public ContentValues notificationToContentValues(final Message2 notification) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(notification.id));
        contentValues.put("name", notification.name);
        contentValues.put("message", notification.message);
        return contentValues;
    }
    
    /**
     * Same insert-then-update scheme, keyed by notification.id, logging the updated row count
     * under the NOTIFICATION tag.
     */
    public long insertNotification(final Message2 notification) {
        long insert = -1L;
        if (!this.initialized) {
            return insert;
        }
        final ContentValues notificationToContentValues = this.notificationToContentValues(notification);
        try {
            insert = this.database.insertOrThrow("notification", null, notificationToContentValues);
            if (insert == -1L) {
                Log.d("NOTIFICATION", "affectedRowCount: " + this.database.update("notification", notificationToContentValues, "_id=" + notification.id, null));
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
            Log.d("NOTIFICATION", "affectedRowCount: " + this.database.update("notification", notificationToContentValues, "_id=" + notification.id, null));
        }
        return insert;
    }
    
    /**
     * Reports errors with the given context instead of the game activity; returns null when there
     * are no notifications or the database is not initialized.
     */
    public ArrayList getAllNotifications(final Context context) {
        ArrayList<Message2> list = null;
        if (!this.initialized) {
            return list;
        }
        Cursor rawQuery = null;
        try {
            rawQuery = this.database.rawQuery("select * from notification", null);
            if (rawQuery.moveToFirst()) {
                list = new ArrayList<Message2>();
                while (!rawQuery.isAfterLast()) {
                    list.add(new Message2(rawQuery));
                    rawQuery.moveToNext();
                }
            }
            rawQuery.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            CreatureApi.startPreload("Exception getting getAllNotifications, exception message:  " + ex.getMessage(), context);
        }
        finally {
            try {
                rawQuery.close();
            }
            catch (Exception ex4) {}
        }
        return list;
    }
}
