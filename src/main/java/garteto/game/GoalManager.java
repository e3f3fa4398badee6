/*
 * Tracks the player's goals. It loads them from the local GameDatabase, or fetches them from the
 * server through CreatureApi when forced, out of date or absent; parseGoals merges that reply, and
 * only then is the manager marked initialized. Game events enter through handleGoal and
 * handleEvent, which queue pooled runnables on the game. Progress ends in updateGoalProgressValue,
 * which clamps counts, marks goals complete, queues completion dialogs, reports to Google Play
 * Games and saves the goal. Nearly every action first checks that the manager is enabled and
 * initialized.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.badlogic.gdx.utils.Pool;
import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import garteto.stage.GameStage;
import garteto.util.AnalyticsTracker;
import garteto.actions.ActionMenu;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.config.Cage;
import garteto.config.Goal;
import garteto.database.GameDatabase;
import garteto.dialogs.GiftDescriptionDialog;
import garteto.dialogs.InventoryDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import com.socialin.android.Logger;

public class GoalManager implements ReportCallback
{
    private static GoalManager instance;
    /**
     * Set by onGoalsSynced when an achievement sync is requested before goals are ready. The
     * constructor or onResult then runs the deferred syncAchievements.
     */
    private static boolean pendingFetch;
    private final String goalCompletedEvent;
    public boolean initialized;
    public boolean disabled;
    /**
     * Every goal available to the player after loading or parsing; currentGoals is rebuilt from
     * it.
     */
    private ArrayList goals;
    private DoneCallback readyListener;
    ArrayList currentGoals;
    /**
     * Completed goals waiting for their dialog. showGoalDialog appends to it, and only a goal
     * queued while canShowDialog is true schedules the delayed task.
     */
    ArrayList pendingDialogGoals;
    /**
     * Server goals the player had already outgrown when first seen. They never enter goals, but
     * they are included when syncing achievements.
     */
    private ArrayList expiredGoals;
    InventoryDialog progressDialog;
    GiftDescriptionDialog goalDialog;
    Handler handler;
    Runnable dismissRunnable;
    boolean canShowDialog;
    public ArrayList goalBitmaps;
    /**
     * Asset number for each goal type: entry i names gfx/<entry>.png for type i, so the order of
     * this table matters.
     */
    private int[] goalImageIds;
    /**
     * Goal types whose achievements are incremented step by step as well as unlocked.
     */
    private List achievementTypes;
    public boolean dialogShowing;
    Pool goalEventPool;
    Pool progressEventPool;
    /**
     * Guards both pools, because libgdx Pool has no synchronization of its own; this stops
     * concurrent callers of handleGoal and handleEvent from obtaining the same instance.
     */
    Object lock;
    
    static {
        GoalManager.pendingFetch = false;
    }
    
    private GoalManager() {
        this.goalCompletedEvent = "goal_completed";
        this.initialized = false;
        this.disabled = false;
        this.goals = null;
        this.currentGoals = new ArrayList(5);
        this.pendingDialogGoals = new ArrayList();
        this.expiredGoals = null;
        this.goalDialog = null;
        this.goalBitmaps = new ArrayList();
        this.goalImageIds = new int[] { 1, 1, 1, 1, 4, 1, 9, 1, 4, 4, 2, 11, 12, 12, 1, 1, 1, 17, 11, 19, 20, 21, 21, 23, 21 };
        this.dialogShowing = false;
        this.lock = new Object();
        this.achievementTypes = new ArrayList();
        this.canShowDialog = true;
        // The Pool arguments are the initial capacity and the most free objects kept: 2 for goal
        // events and 15 for progress events.
        this.goalEventPool = new GoalEventPool(this, 2, 2);
        this.progressEventPool = new ProgressEventPool(this, 15, 15);
        // When disabled, the manager loads nothing and initialized stays false, which turns the
        // progress, event and reset methods into no-ops.
        this.disabled = !UserDataManager.getInstance().userInfo.settings.disabled;
        if (this.disabled) {
            this.initialized = false;
        }
        else {
            // Records whether a server fetch was started here. If so, a deferred achievement sync
            // waits for onResult instead of running now.
            boolean requested = false;
            final int goalVersion = GamePreferences.getInstance().getGoalVersion();
            final int goalVersion2 = UserDataManager.getInstance().userInfo.settings.goalVersion;
            try {
                this.goals = GameDatabase.getInstance().getAvailableGoals();
                // A fetch happens when the preference forces it, when the locally stored goal
                // version differs from the version in the user settings, or when the database
                // returns no goals. Otherwise the stored goals are used and the manager is ready
                // at once. An exception here leaves initialized false.
                if (GamePreferences.getInstance().isForceUpdateGoals() || goalVersion != goalVersion2 || this.goals == null) {
                    requested = true;
                    CreatureApi.getGoals(this);
                }
                else {
                    this.markReady();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Bitmaps and achievement types load whether or not a fetch was started, since both
            // come from local data.
            this.loadBitmaps();
            this.loadAchievementTypes();
            if (GoalManager.pendingFetch && !requested) {
                this.syncAchievements();
            }
        }
    }
    
    public static GoalManager getInstance() {
        if (GoalManager.instance == null) {
            GoalManager.instance = new GoalManager();
        }
        return GoalManager.instance;
    }
    
    /**
     * Only opens while no progress dialog is flagged as showing. The dialog is created once, and
     * its items are refreshed on each open.
     */
    public void showProgressDialog() {
        if (!this.dialogShowing) {
            this.dialogShowing = true;
            if (this.progressDialog == null) {
                this.progressDialog = new InventoryDialog(BirdGame.getInstance().activity, 2131165200);
            }
            this.progressDialog.refreshItems();
            this.progressDialog.show();
            AnalyticsTracker.trackOpenGoalDialog();
        }
    }
    
    private void loadAchievementTypes() {
        this.achievementTypes.add(15);
        this.achievementTypes.add(10);
        this.achievementTypes.add(9);
        this.achievementTypes.add(3);
        this.achievementTypes.add(7);
        this.achievementTypes.add(24);
        this.achievementTypes.add(1);
        this.achievementTypes.add(20);
        this.achievementTypes.add(12);
        this.achievementTypes.add(16);
        this.achievementTypes.add(8);
        this.achievementTypes.add(19);
    }
    
    /**
     * add(i, ...) keeps the list index equal to the goal type. Every entry in the current table is
     * positive, so each bitmap is read from the assets; a -1 entry would use the bundled drawable
     * instead.
     */
    public void loadBitmaps() {
        for (int i = 0; i < this.goalImageIds.length; ++i) {
            if (this.goalImageIds[i] != -1) {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeStream(BirdGame.getInstance().activity.getAssets().open("gfx/" + String.valueOf(this.goalImageIds[i]) + ".png"));
                    this.goalBitmaps.add(i, bitmap);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                final Bitmap bitmap2 = ((BitmapDrawable)BirdGame.getInstance().activity.getResources().getDrawable(2130837743)).getBitmap();
                this.goalBitmaps.add(i, bitmap2);
            }
        }
    }
    
    /**
     * An index with no bitmap falls back to the last one. With 25 entries, type 30 throws, the
     * exception is caught, and goalBitmaps.get(24) is returned.
     */
    public Bitmap getTypeBitmap(final int index) {
        Bitmap bitmap;
        try {
            bitmap = (Bitmap)this.goalBitmaps.get(index);
        }
        catch (Exception e) {
            bitmap = (Bitmap)this.goalBitmaps.get(this.goalImageIds.length - 1);
        }
        return bitmap;
    }
    
    /**
     * Recomputes, using the current item's world, only when the list is empty or the caller forces
     * it; otherwise the cached list is returned as it is.
     */
    public ArrayList getCurrentGoals(final boolean b) {
        if (this.currentGoals.size() == 0 || b) {
            this.updateCurrentGoals((Cage)null);
        }
        return this.currentGoals;
    }
    
    public void updateCurrentGoals(final Cage cageData) {
        Logger.debug("jdoe", "updateCurrentGoals: " + ((cageData == null) ? " cageData is null" : cageData.worldType));
        if (!this.disabled && this.initialized) {
            final int level = UserDataManager.getInstance().userInfo.level;
            final int maxGoals = UserDataManager.getInstance().userInfo.settings.maxGoals;
            this.currentGoals.clear();
            if (this.goals != null && this.goals.size() > 0) {
                for (int i = 0; i < this.goals.size(); ++i) {
                    final Goal goal = (Goal)this.goals.get(i);
                    // With a cage, a goal must share that cage's worldType. Without one, it must
                    // share the current item's worldType, and every goal passes when there is no
                    // current item.
                    if (cageData != null ? cageData.worldType.equals(goal.worldType)
                            : UserDataManager.getInstance() == null || UserDataManager.getInstance().findCurrentItem() == null || UserDataManager.getInstance().findCurrentItem().worldType.equals(goal.worldType)) {
                        final int minLevel = goal.minLevel;
                        final int maxLevel = goal.maxLevel;
                        // The level window is half-open: at level 5, a goal with minLevel 3 and
                        // maxLevel 5 is skipped. Goals with status 3 are skipped, and status 0
                        // becomes 2 the first time a goal is selected.
                        if (level >= minLevel && level < maxLevel && goal.status != 3) {
                            if (goal.status == 0) {
                                goal.status = 2;
                            }
                            this.currentGoals.add(goal);
                            // Also reveals the goal's achievement on Play Games when the API
                            // client is connected.
                            goal.setImage(this.getGoalBitmap(goal));
                            if (goal.achievementId != null && !goal.achievementId.equals("")) {
                                final String achievementId = goal.achievementId;
                                if (BirdGame.getInstance().activity.playServicesEnabled && BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
                                    Games.Achievements.reveal(BirdGame.getInstance().activity.gameHelper.getApiClient(), achievementId);
                                }
                            }
                            // Selection stops once maxGoals goals are taken, so goals earlier in
                            // the list win.
                            if (this.currentGoals.size() >= maxGoals) {
                                break;
                            }
                        }
                    }
                }
            }
            // Progress is then recomputed against the same cage, or the current item, or no cage
            // at all. With no cage, only the friend-count type is updated.
            if (cageData != null) {
                this.updateGoalProgress(cageData);
            }
            else if (UserDataManager.getInstance() != null && UserDataManager.getInstance().findCurrentItem() != null) {
                this.updateGoalProgress(UserDataManager.getInstance().findCurrentItem());
            }
            else {
                this.updateGoalProgress((Cage)null);
            }
            Logger.debug("jdoe", "updateCurrentGoals: curGoals.count " + this.currentGoals.size());
        }
    }
    
    public void refreshGoals() {
        this.updateCurrentGoals((Cage)null);
    }
    
    /**
     * Picks the count source by goal type and by how goal.cage relates to the given cage. Types
     * not matched in a branch are left unchanged here.
     */
    public void updateGoalProgress(final Cage cageData) {
        if (!this.disabled && this.initialized) {
            for (int i = 0; i < this.currentGoals.size(); ++i) {
                final Goal goal = (Goal)this.currentGoals.get(i);
                final int goalType = goal.goalType;
                // Types 5 and 16 with a non-zero goal.cage are counted in whichever cage is
                // passed, with goal.cage used as a second argument to the count rather than as a
                // cage number.
                if (cageData != null && goal.cage != 0 && (goalType == 5 || goalType == 16)) {
                    switch (goalType) {
                        case 16: {
                            this.updateGoalProgressValue(goal, cageData.countItemsOfIdAndLevel(goal.value, goal.cage));
                            continue;
                        }
                        case 5: {
                            final int value = goal.value;
                            final int cage = goal.cage;
                            this.updateGoalProgressValue(goal, cageData.countParrotsOfTypeAtLeast(String.valueOf(value), cage));
                            continue;
                        }
                    }
                }
                else if (cageData != null && goal.cage != 0 && goal.cage == cageData.worldIndex + 1) {
                    switch (goalType) {
                        case 17: {
                            this.updateGoalProgressValue(goal, cageData.countParrotsAtLeast(goal.value));
                            continue;
                        }
                        case 20: {
                            this.updateGoalProgressValue(goal, cageData.getParrotCount());
                            continue;
                        }
                        case 1: {
                            this.updateGoalProgressValue(goal, cageData.countParrotsOfType(String.valueOf(goal.value)));
                            continue;
                        }
                        case 2: {
                            this.updateGoalProgressValue(goal, cageData.countItemsOfId(goal.value));
                            continue;
                        }
                        case 8: {
                            this.updateGoalProgressValue(goal, cageData.getItemCount());
                            continue;
                        }
                    }
                }
                else if (cageData == null || goal.cage == 0) {
                    switch (goalType) {
                        case 4: {
                            if (cageData != null) {
                                this.updateGoalProgressValue(goal, cageData.countItemsOfKind((String)goal.goalTypeNames.get(goal.value)));
                            }
                            continue;
                        }
                        case 12: {
                            this.updateGoalProgressValue(goal, UserDataManager.getInstance().userInfo.friends.size() - 1);
                            continue;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * initialized is set before the listener is told, so a listener that queries the manager finds
     * it ready.
     */
    private void markReady() {
        this.initialized = true;
        if (this.readyListener != null) {
            this.readyListener.onDone();
        }
    }
    
    /**
     * Rebuilds goals from the server's "values" array, merging each entry into the stored goal
     * with the same goalId. On any failure, the stored goal version is reset to -1, so a later
     * start compares -1 against the settings version, and a toast task is posted to the UI thread.
     */
    private void parseGoals(final JSONObject jsonObject) {
        try {
            this.goals = new ArrayList(100);
            final JSONArray jsonArray = jsonObject.getJSONArray("values");
            final int level = UserDataManager.getInstance().userInfo.level;
            final ArrayList allGoals = GameDatabase.getInstance().getAllGoals();
            for (int i = 0; i < jsonArray.length(); ++i) {
                final Goal goal = new Goal(jsonArray.getJSONObject(i));
                boolean found = false;
                if (allGoals != null && allGoals.size() > 0) {
                    for (int n = 0; n < allGoals.size(); ++n) {
                        final Goal goal2 = (Goal)allGoals.get(n);
                        if (goal2.goalId == goal.goalId) {
                            goal2.copyFrom(goal);
                            GameDatabase.getInstance().insertGoal(goal2);
                            // Known goals are updated and saved. They stay out of goals when their
                            // status is 3, except right after connecting, when every known goal is
                            // kept so that the completed-id list below can decide.
                            if (goal2.status != 3 && !GamePreferences.getInstance().isJustConnected()) {
                                this.goals.add(goal2);
                            }
                            else if (GamePreferences.getInstance().isJustConnected()) {
                                this.goals.add(goal2);
                            }
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    // Unknown goals are saved only if maxLevel is above the player's level. At
                    // level 10, a goal with maxLevel 10 goes to expiredGoals and is not saved.
                    if (goal.maxLevel > level) {
                        GameDatabase.getInstance().insertGoal(goal);
                        this.goals.add(goal);
                    }
                    else {
                        // goals the player has already outgrown are kept aside as finished
                        if (this.expiredGoals == null) {
                            this.expiredGoals = new ArrayList();
                        }
                        goal.status = 3;
                        this.expiredGoals.add(goal);
                    }
                }
            }
            final long[] removedGoalIds = UserDataManager.getInstance().userInfo.completedGoals;
            if (GamePreferences.getInstance().isJustConnected()) {
                Logger.log("is just connected: ");
                if (removedGoalIds != null && removedGoalIds.length != 0) {
                    // the index only advances past goals that were kept
                    int n2 = 0;
                    // Trace with goals [A, B] and completed ids [B]. A matches nothing, so its
                    // last comparison moves the index to 1. B matches, is saved with status 3 and
                    // removed, and the loop ends with the index still at 1 and one goal left.
                    while (n2 < this.goals.size()) {
                        final Goal goal3 = (Goal)this.goals.get(n2);
                        for (int n3 = 0; n3 < removedGoalIds.length; ++n3) {
                            if (goal3.goalId == removedGoalIds[n3]) {
                                goal3.status = 3;
                                GameDatabase.getInstance().insertGoal(goal3);
                                this.goals.remove(goal3);
                                break;
                            }
                            if (n3 == removedGoalIds.length - 1) {
                                ++n2;
                            }
                        }
                    }
                }
                // The just-connected flag is cleared, so later fetches apply the normal status-3
                // filtering.
                GamePreferences.getInstance().setJustConnected(false);
            }
            this.markReady();
            GamePreferences.getInstance().setForceUpdateGoals(false);
            // A RefreshTask is queued on the game's runnable queue only after the ready and force
            // flags are settled.
            BirdGame.getInstance().queueRunnable(new RefreshTask(this));
        }
        catch (Exception exception) {
            GamePreferences.getInstance().setGoalVersion(-1);
            exception.printStackTrace();
            BirdGame.getInstance().currentActivity.runOnUiThread(new ShowToastTask(this));
        }
    }
    
    /**
     * Runs the sync now when the manager exists and is ready. Otherwise it leaves a flag that the
     * constructor or onResult picks up.
     */
    public static void onGoalsSynced() {
        if (GoalManager.instance != null && GoalManager.instance.initialized) {
            GoalManager.instance.syncAchievements();
        }
        else {
            GoalManager.pendingFetch = true;
        }
    }
    
    /**
     * Sends every completed goal, stored or expired, to Play Games. Incremental types are
     * incremented by their full count and then unlocked; other types are only unlocked. A database
     * failure leaves the list null, and nothing is sent.
     */
    public void syncAchievements() {
        ArrayList allGoals = null;
        try {
            allGoals = GameDatabase.getInstance().getAllGoals();
            if (allGoals == null) {
                allGoals = new ArrayList();
            }
            if (this.expiredGoals != null) {
                allGoals.addAll(this.expiredGoals);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (allGoals != null && allGoals.size() > 0) {
            for (int i = 0; i < allGoals.size(); ++i) {
                final Goal goal = (Goal)allGoals.get(i);
                if (goal.status == 3 || goal.status == 1) {
                    if (goal.achievementId != null && !goal.achievementId.equals("")) {
                        if (BirdGame.getInstance().activity.playServicesEnabled && BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
                            if (this.achievementTypes.contains(goal.goalType)) {
                                Games.Achievements.increment(BirdGame.getInstance().activity.gameHelper.getApiClient(), goal.achievementId, goal.count);
                            }
                            Games.Achievements.unlock(BirdGame.getInstance().activity.gameHelper.getApiClient(), goal.achievementId);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The first goal queued while canShowDialog is true schedules dismissRunnable after 10 s for
     * goal type 11, or after 2 s for other types. While the flag is false, later goals only join
     * pendingDialogGoals.
     */
    private void showGoalDialog(final Goal goal) {
        if (this.goalDialog == null) {
            this.createGoalDialog();
        }
        this.pendingDialogGoals.add(goal);
        if (this.canShowDialog) {
            this.canShowDialog = false;
            this.handler.postDelayed(this.dismissRunnable, (goal.goalType == 11) ? 10000 : 2000);
        }
    }
    
    /**
     * Must run before any delayed post. It creates the Handler, which binds to the calling
     * thread's Looper, and the runnable that showGoalDialog schedules.
     */
    private void createGoalDialog() {
        this.goalDialog = new GiftDescriptionDialog(BirdGame.getInstance().activity);
        this.handler = new Handler();
        this.dismissRunnable = new ShowNextDialogTask(this);
        this.goalDialog.setOnDismissListener(new DialogDismissListener(this));
        this.goalDialog.findViewById(2131624286).setOnClickListener(new ConfirmClickListener(this));
    }
    
    /**
     * Completes a goal that is not yet finished when the player's level equals goal.value: it
     * tracks the event, queues the dialog and saves the goal. Unlike updateGoalProgressValue, it
     * does not touch Play Games.
     */
    final void checkGoal(final Goal goal) {
        if (goal.status != 3 && goal.status != 1 && UserDataManager.getInstance().userInfo.level == goal.value) {
            goal.status = 1;
            AnalyticsTracker.trackEvent("Goal", "goal_completed", String.valueOf(goal.title) + "_" + goal.goalId, 1L);
            this.showGoalDialog(goal);
            GameDatabase.getInstance().insertGoal(goal);
        }
    }
    
    /**
     * Copies the event type, value and depth into a pooled runnable and queues it on the game. The
     * runnable is obtained under lock, and calls made before initialization or while disabled are
     * dropped.
     */
    public void handleGoal(final int n, final int val, final int n2) {
        Logger.log("handleGoal cur type : " + n + " isInitialized: " + this.initialized + " iddesabled: " + this.disabled);
        if (this.initialized && !this.disabled) {
            QuestProgressRunnable runnable;
            synchronized (this.lock) {
                runnable = (QuestProgressRunnable)this.goalEventPool.obtain();
            }
            if (runnable != null) {
                runnable.value = val;
                runnable.eventType = n;
                runnable.targetDepth = n2;
                BirdGame.getInstance().queueRunnable(runnable);
            }
        }
    }
    
    /**
     * These overloads fill the missing value and depth with 0.
     */
    public void handleGoal(final int n) {
        this.handleGoal(n, 0, 0);
    }
    
    public void handleGoal(final int n, final int n2) {
        this.handleGoal(n, n2, 0);
    }
    
    /**
     * After parsing, the action menu mode is reset to 0 and the HUD is refreshed. The settings'
     * goal version is then stored locally, so the next start can skip the fetch when the versions
     * match.
     */
    @Override
    public void onResult(final JSONObject jsonObject) {
        this.parseGoals(jsonObject);
        ActionMenu.currentMode = 0;
        GameStage.instance.hudController.refresh();
        final int goalVersion = UserDataManager.getInstance().userInfo.settings.goalVersion;
        GamePreferences.getInstance().setGoalVersion(goalVersion);
        if (GoalManager.pendingFetch) {
            this.syncAchievements();
        }
    }
    
    /**
     * A failed fetch is ignored. If the constructor requested it, initialized stays false and
     * every goal method keeps doing nothing.
     */
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    /**
     * Package-level entry point to the same update, for callers outside this class.
     */
    boolean updateGoalProgress(final Goal goal, final int curCount) {
        return this.updateGoalProgressValue(goal, curCount);
    }
    
    /**
     * Returns false when nothing changed, that is, for an equal count or for a goal with status 1
     * or 3. Example with curCount 3, count 4 and a new count of 5: an incremental achievement gets
     * +2, and curCount becomes 5 and is clamped to 4. That reaches count, so the goal gets status
     * 1, a dialog, analytics and an unlock before it is saved.
     */
    private boolean updateGoalProgressValue(final Goal goal, final int curCount) {
        boolean b = true;
        if (curCount != goal.curCount && goal.status != 3 && goal.status != 1) {
            if (this.achievementTypes.contains(goal.goalType) && goal.achievementId != null && !goal.achievementId.equals("")) {
                if (BirdGame.getInstance().activity.playServicesEnabled && BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
                    Games.Achievements.increment(BirdGame.getInstance().activity.gameHelper.getApiClient(), goal.achievementId, curCount - goal.curCount);
                }
            }
            goal.curCount = curCount;
            if (goal.curCount > goal.count) {
                goal.curCount = goal.count;
            }
            if (goal.curCount >= goal.count) {
                goal.status = 1;
                AnalyticsTracker.trackEvent("Goal", "goal_completed", String.valueOf(goal.title) + "_" + goal.goalId, 1L);
                this.showGoalDialog(goal);
                if (goal.achievementId != null && !goal.achievementId.equals("")) {
                    final String achievementId = goal.achievementId;
                    if (BirdGame.getInstance().activity.playServicesEnabled && BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
                        Games.Achievements.unlock(BirdGame.getInstance().activity.gameHelper.getApiClient(), achievementId);
                    }
                }
            }
            GameDatabase.getInstance().insertGoal(goal);
        }
        else {
            b = false;
        }
        return b;
    }
    
    /**
     * Same pooling pattern as handleGoal: it fills the event type, value and two subtypes into a
     * QuestAdvanceRunnable.
     */
    public void handleEvent(final int n, final int val1, final int val2, final int val3, final Object o) {
        if (!this.disabled && this.initialized) {
            QuestAdvanceRunnable runnable;
            synchronized (this.lock) {
                runnable = (QuestAdvanceRunnable)this.progressEventPool.obtain();
            }
            if (runnable != null) {
                runnable.eventType = n;
                runnable.value = val1;
                runnable.subtype = val2;
                runnable.subtype2 = val3;
                BirdGame.getInstance().queueRunnable(runnable);
            }
        }
    }
    
    /**
     * Empties the goals table and sets the stored version to -1. The next load then compares -1
     * against the settings version and refetches unless that is -1 too.
     */
    public void resetGoals() {
        if (!this.disabled && this.initialized) {
            GameDatabase.getInstance().recreateGoalsTable();
            GamePreferences.getInstance().setGoalVersion(-1);
        }
    }
    
    /**
     * Rereads the available goals from the database and recomputes the current list. It leaves
     * initialized as it was, unless the manager is disabled.
     */
    public void reloadGoals() {
        if (this.disabled) {
            this.initialized = false;
        }
        else {
            try {
                this.goals = GameDatabase.getInstance().getAvailableGoals();
                this.refreshGoals();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The listed types use the shared type bitmap. Other goals carry their own image: its load is
     * queued once, guarded by claimed, and the method returns whatever image the goal holds at
     * that moment.
     */
    public Bitmap getGoalBitmap(final Goal goal) {
        Bitmap bitmap = null;
        if (goal.goalType == 4 || goal.goalType == 6 || goal.goalType == 8 || goal.goalType == 9 || goal.goalType == 10 || goal.goalType == 11 || goal.goalType == 12 || goal.goalType == 13 || goal.goalType == 17 || goal.goalType == 18 || goal.goalType == 19 || goal.goalType == 20 || goal.goalType == 21 || goal.goalType == 22 || goal.goalType == 23 || goal.goalType == 24) {
            bitmap = this.getTypeBitmap(goal.goalType);
        }
        else {
            if (!goal.claimed && goal.getImage() == null) {
                goal.claimed = true;
                BirdGame.getInstance().queueRunnable(new ExecuteLoadTask(this, goal));
            }
            bitmap = goal.getImage();
        }
        return bitmap;
    }
}
