/*
 * Holds the signed-in user's profile and the player's current selection: actor, building, goal
 * group and two mode flags. It turns game actions into CreatureApi requests, usually with a
 * callback object from this package that applies the reply. Breeding, moving and speed-up actions
 * change local state and stamp claim times before the request is sent, not after the reply. Server
 * resource updates are folded into the profile and announced to registered Refreshable listeners.
 * The habitat helpers mark or unmark stage buildings that can take a creature.
 */
package garteto.game;

import android.os.Environment;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.items.BreedScene;
import garteto.items.ItemActor;
import garteto.items.ItemWorker;
import garteto.items.ItemActor2;
import garteto.items.ShipActor;
import garteto.creature.Animal;
import garteto.creature.Creature;
import garteto.actions.ActionMenu;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.config.Bird;
import garteto.config.Cage;
import garteto.config.UserProfile2;
import garteto.config.Goal;
import garteto.config.IntRange;
import garteto.config.ParrotInfo;
import garteto.config.UserProfile;
import garteto.database.GameDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager
{
    /**
     * The constructor never assigns this field. getInstance, and every method that calls it, reads
     * whatever is stored here, which is null until set.
     */
    static UserDataManager instance;
    /**
     * Computed once at class load from external storage. saveUserId overwrites this file on each
     * call.
     */
    public static final String userDataFilePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "userdata.txt";
    public boolean loading;
    public static boolean loaded;
    public UserProfile userInfo;
    /**
     * ParrotAddTask fills this with the new bird's ids, name and world. When the cross-breed list
     * is loaded, it also inserts the record at the list's front.
     */
    public ParrotInfo pendingRecord;
    /**
     * Passed unchanged to every getUserInfo request from loginUser; empty unless changed.
     */
    public static String extraParams;
    public String petUrl;
    Animal currentActor;
    private ItemActor2 currentBuilding;
    private boolean interactive;
    private boolean pendingSelection;
    /**
     * Fully qualified because the imported garteto.creature.Creature shares its simple name. It
     * supplies habitats in clearItemHighlights and genes for feather messages.
     */
    private garteto.config.Creature currentGoalGroup;
    /**
     * Raw list of Refreshable objects; every access synchronizes on the list itself.
     */
    private ArrayList listeners;
    /**
     * Set on each loginUser call from the preferences' new language version and sent with that
     * request.
     */
    private static String sessionToken;
    /**
     * One ParrotResponseHandler, reused for every breeding request from collectRandomReward.
     */
    private ReportCallback parrotCallback;
    /**
     * A single runnable reused by updateUserResources, which overwrites its eventJson and session
     * before each queueing.
     */
    private EventParseRunnable userDataUpdate;
    /**
     * collectRandomReward sets these to the names, not ids, of the two birds. firstUnitId gets the
     * bird chosen as first there.
     */
    private String secondUnitId;
    private String firstUnitId;
    
    static {
        UserDataManager.extraParams = "";
        UserDataManager.loaded = false;
    }
    
    /**
     * Default fields are set first, then the profile is parsed, which can throw JSONException
     * before any id is stored. The uid then goes to CreatureApi, the preferences and the cache
     * file, and the pet URL is built from it. A failed file write does not stop construction.
     */
    UserDataManager(final JSONObject o, final String userKey) throws JSONException {
        this.loading = false;
        this.currentActor = null;
        this.currentBuilding = null;
        this.interactive = false;
        this.pendingSelection = false;
        this.currentGoalGroup = null;
        this.listeners = new ArrayList();
        this.parrotCallback = new ParrotResponseHandler(this);
        this.userDataUpdate = new EventParseRunnable();
        this.secondUnitId = null;
        this.firstUnitId = null;
        this.userInfo = new UserProfile(o);
        this.userInfo.userKey = userKey;
        CreatureApi.userId = this.userInfo.uid;
        GamePreferences.getInstance().setBirdlandUserId(this.userInfo.uid);
        this.saveUserId(this.userInfo.uid);
        Logger.debug("UserDataManager: " + this.userInfo.uid);
        this.petUrl = "http://mobile.app-host.example/apps/pet/?user_id=" + this.userInfo.uid;
    }
    
    public static UserDataManager getInstance() {
        return UserDataManager.instance;
    }
    
    public static void loginUser(String userId, final boolean forceUpdate, final ReportCallback reportCallback) {
        String birdlandUserId;
        // The stored birdland id is kept when no real id is given or the id matches the stored
        // one. A different id resets the local resource counters and drops the birdland id.
        if (userId == null || userId.equals("-1") || userId.equals(GamePreferences.getInstance().getUserId())) {
            birdlandUserId = GamePreferences.getInstance().getBirdlandUserId();
        }
        else {
            GamePreferences.getInstance().resetResources();
            birdlandUserId = null;
        }
        // When nothing was stored yet ("-1"), the stored birdland id comes back. Example: stored
        // "-1" with userId "42" gives the stored birdland id; stored "7" with userId "42" gives
        // null.
        if (userId == null || userId.equals("-1") || GamePreferences.getInstance().getUserId().equals("-1")) {
            birdlandUserId = GamePreferences.getInstance().getBirdlandUserId();
            Logger.debug("birdland userId is : " + birdlandUserId);
        }
        Logger.debug("PreferenceManager.$().getSocialinUserId() : " + GamePreferences.getInstance().getUserId());
        final String fallbackId = null;
        String socialinUserId;
        // The id is sent as socialin id only on a first real login, while the stored id is still
        // "-1". Stored "42" with userId "42" sends null.
        if (userId != null && !userId.equals("-1") && GamePreferences.getInstance().getUserId().equals("-1")) {
            socialinUserId = userId;
        }
        else {
            socialinUserId = fallbackId;
        }
        Logger.debug("birdland userId is : " + birdlandUserId);
        final SessionCallback sessionCallback = new SessionCallback(userId, reportCallback);
        UserDataManager.sessionToken = GamePreferences.getInstance().getNewLanguageVersion();
        // The local coin, feather, experience, food, stone and extra-currency counters from the
        // preferences go with the request. SessionCallback receives the reply.
        CreatureApi.getUserInfo(birdlandUserId, userId, socialinUserId, GamePreferences.getInstance().getCoins(), GamePreferences.getInstance().getFeather(), GamePreferences.getInstance().getExperience(), GamePreferences.getInstance().getFood(), GamePreferences.getInstance().getStone(), GamePreferences.getInstance().getExtraCurrency(), GameState.screenSize, UserDataManager.extraParams, sessionCallback, UserDataManager.sessionToken, forceUpdate);
        // Stored only after the request is sent, so the checks above compare against the previous
        // login's id.
        GamePreferences.getInstance().setUserId(userId);
    }
    
    public static void setSyncListener(final ReportCallback reportCallback) {
        CreatureApi.checkNewUser(reportCallback);
    }
    
    /**
     * Scans every cage and keeps the last one whose worldIndex equals the user's current world.
     * For worlds [0, 2, 2] and index 2, the third cage is returned. The result is null when none
     * match or the list is empty, and callers such as renameCurrentItem expect a match.
     */
    public Cage findCurrentItem() {
        Cage cage = null;
        int i = 0;
        while (i < this.userInfo.cages.size()) {
            Cage candidate;
            if (((Cage)this.userInfo.cages.get(i)).worldIndex == this.userInfo.userCageWorldIndex) {
                candidate = (Cage)this.userInfo.cages.get(i);
            }
            else {
                candidate = cage;
            }
            ++i;
            cage = candidate;
        }
        return cage;
    }
    
    /**
     * Returns the first cage whose userCageId equals the argument, or null; a null argument
     * matches nothing.
     */
    public Cage findItemByName(final String userCageId) {
        for (int i = 0; i < this.userInfo.cages.size(); ++i) {
            if (((Cage)this.userInfo.cages.get(i)).userCageId.equals(userCageId)) {
                return (Cage)this.userInfo.cages.get(i);
            }
        }
        return null;
    }
    
    /**
     * Position of the user's own uid in the friends list, or -1 when the user is not in it.
     */
    public int findOwnRankIndex() {
        final int size = this.userInfo.friends.size();
        for (int i = 0; i < size; ++i) {
            if (this.userInfo.uid.equals(((UserProfile2)this.userInfo.friends.get(i)).userId)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setCurrentBuilding(final ItemActor2 currentBuilding) {
        this.currentBuilding = currentBuilding;
    }
    
    public ItemActor2 getCurrentBuilding() {
        return this.currentBuilding;
    }
    
    public void setCurrentActor(final Animal currentActor) {
        this.currentActor = currentActor;
    }
    
    public Animal getCurrentActor() {
        return this.currentActor;
    }
    
    /**
     * Renames the current cage locally and updates the level title when the stage exists; no
     * request is sent from here.
     */
    public void renameCurrentItem(final String name) {
        this.findCurrentItem().name = name;
        if (GameStage.instance != null) {
            GameStage.instance.setLevelTitle(name);
        }
    }
    
    public void setInteractive(final boolean interactive) {
        this.interactive = interactive;
    }
    
    public boolean isInteractive() {
        return this.interactive;
    }
    
    public void setPendingSelection(final boolean pendingSelection) {
        this.pendingSelection = pendingSelection;
    }
    
    public boolean isPendingSelection() {
        return this.pendingSelection;
    }
    
    /**
     * Sends the ids of claimed goals that the database still marks as unsynced, in one sync call
     * under "claimed_goals"; with none, nothing is sent. ClaimGoalsCallback receives the same
     * list. Any exception, including one from the database, is printed and swallowed.
     */
    public void sendClaimedGoals() {
        try {
            final ArrayList notSynchedClaimedGoals = GameDatabase.getInstance().getNotSynchedClaimedGoals();
            JSONObject jsonObject;
            if (notSynchedClaimedGoals != null && notSynchedClaimedGoals.size() > 0) {
                final JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < notSynchedClaimedGoals.size(); ++i) {
                    jsonArray.put(i, (Object)((Goal)notSynchedClaimedGoals.get(i)).goalId);
                }
                if ((jsonObject = null) == null) {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("claimed_goals", (Object)jsonArray);
            }
            else {
                jsonObject = null;
            }
            if (jsonObject != null) {
                CreatureApi.sync(jsonObject.toString(), new ClaimGoalsCallback(this, notSynchedClaimedGoals));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Both creatures join the breeding scene named sceneName, get the settings' default timer and
     * lose canBreed before setCreaturesToBreed is called. BreedCallback receives the scene and
     * both spawn areas, and goal tracking is updated only after the request is sent.
     */
    public void speedUpPair(final Animal first, final Animal second, final IntRange range, final String sceneName) {
        final BreedScene breedScene = GameStage.instance.findObjectiveByName(sceneName);
        breedScene.addCreature((Creature)first, null);
        breedScene.addActor(first);
        first.getInfo().remainBreedSeconds = this.userInfo.settings.defaultTimer;
        first.getInfo().canBreed = false;
        breedScene.addCreature((Creature)second, null);
        breedScene.addActor(second);
        second.getInfo().remainBreedSeconds = this.userInfo.settings.defaultTimer;
        second.getInfo().canBreed = false;
        // Each claim record holds a spawn area's item id, its lastClaimTime freshly stamped with
        // the server time, and its collected amount. The second area is added only when its item
        // id differs, so two birds from one area give one record. A JSONException stops adding
        // records, but the request still goes out.
        final JSONArray jsonArray = new JSONArray();
        final ItemWorker spawnArea = ((Creature)first).getSpawnArea();
        final ItemWorker spawnArea2 = ((Creature)second).getSpawnArea();
        spawnArea.data.lastClaimTime = getInstance().userInfo.serverTime;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_item_id", (Object)spawnArea.data.userItemId);
            jsonObject.put("claim_seconds", spawnArea.data.lastClaimTime);
            jsonObject.put("collected_amount", spawnArea.data.collectedAmount);
            jsonArray.put((Object)jsonObject);
            if (!spawnArea2.data.userItemId.equals(spawnArea.data.userItemId)) {
                spawnArea2.data.lastClaimTime = getInstance().userInfo.serverTime;
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("user_item_id", (Object)spawnArea2.data.userItemId);
                jsonObject2.put("claim_seconds", spawnArea2.data.lastClaimTime);
                jsonObject2.put("collected_amount", spawnArea2.data.collectedAmount);
                jsonArray.put((Object)jsonObject2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        GameStage.instance.notifyListeners(18, null, null);
        BirdGame.getInstance().runOnUi(new ClearDialogRunnable(this));
        CreatureApi.setCreaturesToBreed(first.getInfo().userParrotId, second.getInfo().userParrotId, sceneName, breedScene.data.itemId, jsonArray, new BreedCallback(this, breedScene, spawnArea, spawnArea2));
        GoalManager.getInstance().handleGoal(11);
        GoalManager.getInstance().handleEvent(18, Integer.valueOf(first.getInfo().parrotId).intValue(), Integer.valueOf(second.getInfo().parrotId).intValue(), 0, null);
    }
    
    /**
     * Breeds the first two creatures of list, which must hold at least two, through
     * requestBreeding; the reply goes to parrotCallback and on to ParrotAddTask. A coin flip picks
     * a random message or tip to send with it. minValue is -1 when intRange is null.
     */
    public void collectRandomReward(final ArrayList list, final IntRange intRange, final int value, final int type) {
        final int random;
        // MathUtils.random(0, 1) returns 0 or 1 inclusive. A 0 yields flag 1 and a message, a 1
        // yields flag 0 and a tip, and the flag is sent as "1" or "0".
        if (MathUtils.random(0, 1) == 0) {
            random = 1;
        }
        else {
            random = 0;
        }
        Object message;
        if (random == 1) {
            message = AppUtils.randomMessage();
        }
        else {
            message = AppUtils.randomTip();
        }
        final Creature creature = (Creature)list.get(0);
        final Creature creature2 = (Creature)list.get(1);
        Bird firstBird;
        // The first creature's bird leads only if its gender is 1; otherwise the second's leads,
        // whatever its gender. Genders (0, 1) and (0, 0) both put creature2 first and creature
        // second.
        if (creature.getInfo().gender == 1) {
            firstBird = creature.getInfo();
        }
        else {
            firstBird = creature2.getInfo();
        }
        Bird secondBird;
        if (creature.getInfo() == firstBird) {
            secondBird = creature2.getInfo();
        }
        else {
            secondBird = creature.getInfo();
        }
        final String firstName = firstBird.name;
        this.firstUnitId = firstName;
        this.secondUnitId = secondBird.name;
        int minValue = -1;
        if (intRange != null) {
            minValue = intRange.minValue;
        }
        final JSONArray jsonArray = new JSONArray();
        final ItemWorker spawnArea = creature.getSpawnArea();
        final ItemWorker spawnArea2 = creature2.getSpawnArea();
        spawnArea.data.lastClaimTime = getInstance().userInfo.serverTime;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_item_id", (Object)spawnArea.data.userItemId);
            jsonObject.put("claim_seconds", spawnArea.data.lastClaimTime);
            jsonObject.put("collected_amount", spawnArea.data.collectedAmount);
            jsonArray.put((Object)jsonObject);
            if (!spawnArea.data.userItemId.equals(spawnArea2.data.userItemId)) {
                spawnArea2.data.lastClaimTime = getInstance().userInfo.serverTime;
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("user_item_id", (Object)spawnArea2.data.userItemId);
                jsonObject2.put("claim_seconds", spawnArea2.data.lastClaimTime);
                jsonObject2.put("collected_amount", spawnArea2.data.collectedAmount);
                jsonArray.put((Object)jsonObject2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        BirdGame.getInstance().runOnUi(new ResetDialogRunnable(this));
        CreatureApi.requestBreeding(firstBird.userParrotId, secondBird.userParrotId, type, minValue, value, (String)message, String.valueOf(random), jsonArray, GameState.sessionKey, GameState.baseUrl, this.parrotCallback);
        // Both areas' pending state is reset right after the request is sent, without waiting for
        // the reply; a shared area is reset twice.
        spawnArea.resetPending();
        spawnArea2.resetPending();
    }
    
    public void clearSyncListener(final ReportCallback reportCallback) {
        CreatureApi.getCrossBreededParrots(reportCallback);
    }
    
    /**
     * The item's feedback is shown before sellItem is sent; RemoveItemCallback handles the reply.
     */
    public void finishBuilding(final ItemActor2 itemActor2) {
        RewardFeedback.getInstance().applyChangeCenteredWith(9, itemActor2.data, true);
        CreatureApi.sellItem(itemActor2.data.userItemId, new RemoveItemCallback(this, itemActor2));
    }
    
    /**
     * speedUpUnit, speedUpBuildingItem and speedUpItemBuild differ only in the stage lookup they
     * use and the callback they pass. Each clears canSpeedUp before the request, so the flag is
     * already off while the reply is pending. Each lookup result is dereferenced, so itemId must
     * name an existing actor of that kind.
     */
    public void speedUpUnit(final String itemId, final int amount) {
        final ItemActor character = GameStage.instance.findCharacter(itemId);
        character.data.canSpeedUp = false;
        CreatureApi.itemBuildSpeedUp(itemId, amount, new SpeedUpItemCallback(this, character, amount));
    }
    
    public void speedUpBuildingItem(final String itemId, final int amount) {
        final ItemActor2 building = GameStage.instance.findBuilding(itemId);
        building.data.canSpeedUp = false;
        CreatureApi.itemBuildSpeedUp(itemId, amount, new BuildingSpeedUpCallback(this, building, amount));
    }
    
    public void speedUpItemBuild(final String itemId, final int amount) {
        final ShipActor ship = GameStage.instance.findShip(itemId);
        ship.shipData.canSpeedUp = false;
        CreatureApi.itemBuildSpeedUp(itemId, amount, new ItemSpeedUpCallback(this, ship, amount));
    }
    
    /**
     * Moves a creature between habitats through changeCreatureHabitat. friendHelpItem's claim time
     * is stamped and sent; itemActor2 is stamped and sent only when sameHabitat is false. The wait
     * dialog is requested before the call, and GameSyncCallback gets both flags and both items.
     */
    public void claimItemRewards(final String fromId, final String toId, final ItemWorker friendHelpItem, final ItemActor2 itemActor2, final boolean sameHabitat, final boolean refreshAfter) {
        final JSONArray jsonArray = new JSONArray();
        try {
            friendHelpItem.data.lastClaimTime = getInstance().userInfo.serverTime;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_item_id", (Object)friendHelpItem.data.userItemId);
            jsonObject.put("claim_seconds", friendHelpItem.data.lastClaimTime);
            jsonObject.put("collected_amount", friendHelpItem.data.collectedAmount);
            jsonArray.put((Object)jsonObject);
            if (!sameHabitat) {
                itemActor2.data.lastClaimTime = getInstance().userInfo.serverTime;
                final JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("user_item_id", (Object)itemActor2.data.userItemId);
                jsonObject2.put("claim_seconds", itemActor2.data.lastClaimTime);
                jsonObject2.put("collected_amount", itemActor2.data.collectedAmount);
                jsonArray.put((Object)jsonObject2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        BirdGame.getInstance().runOnUi(new CloseDialogTask(this));
        CreatureApi.changeCreatureHabitat(fromId, toId, friendHelpItem.data.userItemId, friendHelpItem.data.itemId, sameHabitat, jsonArray, new GameSyncCallback(this, sameHabitat, refreshAfter, itemActor2, friendHelpItem));
    }
    
    public garteto.config.Creature getCurrentGoalGroup() {
        return this.currentGoalGroup;
    }
    
    public void setCurrentGoalGroup(final garteto.config.Creature currentGoalGroup) {
        this.currentGoalGroup = currentGoalGroup;
    }
    
    // Resets the highlight state of every building that still has room and accepts one of the current item ids
    public void clearItemHighlights() {
        ArrayList itemIds;
        // The habitat ids come from the first source that applies. Interactive mode uses the
        // current actor's habitats. A pending selection uses the selected parrot's habitats and
        // clears its flag, so it applies only once. Otherwise the current goal group's habitats
        // are used. One of the three must apply, because the loop reads itemIds.
        if (getInstance().isInteractive()) {
            itemIds = ((Creature)getInstance().getCurrentActor()).getInfo().habitats;
        }
        else if (getInstance().isPendingSelection()) {
            getInstance().setPendingSelection(false);
            itemIds = ParrotManager.getInstance().getSelected().habitats;
        }
        else if (this.currentGoalGroup != null) {
            itemIds = this.currentGoalGroup.getHabitats();
        }
        else {
            itemIds = null;
        }
        final ArrayList buildings = GameStage.instance.getBuildingsOfType();
        // Only the feather, help and coin pending flags are cleared before action 1. removeOnHelp
        // and flagS set by matchAndRewardItems are left as they are, and a duplicated id repeats
        // the reset.
        for (int i = 0; i < itemIds.size(); ++i) {
            for (int n = 0; n < buildings.size(); ++n) {
                final ItemWorker building = (ItemWorker)buildings.get(n);
                if (building.getItems().size() < building.data.stateCreatureLimit && ((Integer)itemIds.get(i)).equals(Integer.valueOf(building.data.itemId))) {
                    building.setFeatherPending(false);
                    building.setHelpPending(false);
                    building.setCoinPending(false);
                    building.runAction(1);
                }
            }
        }
    }
    
    /**
     * Marks every building that can take a creature with a habitat id from itemIds, and returns
     * whether any was marked; with none, a dialog explains why. forFeather wins over forCoin. With
     * neither, the building gets help pending, plus removeOnHelp and flagS when requested.
     */
    public boolean matchAndRewardItems(final ArrayList itemIds, final boolean forFeather, final boolean removeOnHelp, final boolean extra, final boolean forCoin) {
        final ArrayList buildings = GameStage.instance.getBuildingsOfType();
        int focused = 0;
        boolean found = false;
        boolean matched = false;
        for (int i = 0; i < itemIds.size(); ++i) {
            int n = 0;
            while (n < buildings.size()) {
                final ItemWorker building = (ItemWorker)buildings.get(n);
                // Only plain help mode (no feather, no coin, no removeOnHelp) skips the current
                // actor's own spawn area, and only that mode reads the current actor here.
                if (forCoin || forFeather || removeOnHelp || !((Creature)this.getCurrentActor()).getSpawnArea().data.userItemId.equals(building.data.userItemId)) {
                    // found records that a building of the right type exists even if it is full or
                    // in state 0; it picks the message wording when nothing matches.
                    if (((Integer)itemIds.get(i)).equals(Integer.valueOf(building.data.itemId))) {
                        found = true;
                    }
                    // Example with forFeather: itemIds [5], one full type-5 building and one
                    // type-5 building in state 0. That leaves found true and matched false, so the
                    // found wording is shown.
                    if (building.data.state != 0 && building.getItems().size() < building.data.stateCreatureLimit && ((Integer)itemIds.get(i)).equals(Integer.valueOf(building.data.itemId))) {
                        if (forFeather) {
                            building.setFeatherPending(true);
                        }
                        else if (forCoin) {
                            building.setCoinPending(true);
                        }
                        else {
                            building.setHelpPending(true);
                            if (removeOnHelp) {
                                building.setRemoveOnHelp(true);
                                if (extra) {
                                    building.setFlagS(true);
                                }
                            }
                        }
                        building.runAction(3);
                        // The camera moves only to the first match. Later matches are marked
                        // without moving it, and a duplicated id marks the same building again.
                        if (focused == 0) {
                            GameStage.instance.gameCamera.tweenToPiece((ItemActor2)buildings.get(n));
                            focused = 1;
                            matched = true;
                        }
                        else {
                            matched = true;
                        }
                    }
                }
                ++n;
            }
        }
        // The message is built even when a building matched, so whichever of goal group, selected
        // parrot or current actor the mode reads must be set.
        final String buildMessage = this.buildMessage(found, forFeather, forCoin);
        if (!matched) {
            BirdGame.getInstance().activity.runOnUiThread(new ShowDialogRunnable(this, forFeather, buildMessage, forCoin));
        }
        GameStage.instance.hudController.refresh();
        return matched;
    }
    
    public boolean matchAndRewardItemsSimple(final ArrayList list, final boolean forFeather) {
        return this.matchAndRewardItemsWith(list, forFeather, false);
    }
    
    public boolean matchAndRewardItemsWith(final ArrayList list, final boolean forFeather, final boolean removeOnHelp) {
        return this.matchAndRewardItems(list, forFeather, removeOnHelp, false, false);
    }
    
    /**
     * The shop item name comes from the goal group's genes for feathers, the selected parrot's for
     * coins and the current actor's otherwise. When a building type was found, a coin format
     * string or a general one receives the name. When none was found, another format string is
     * used, prefixed by one more string and a newline unless forFeather is set.
     */
    private String buildMessage(final boolean found, final boolean forFeather, final boolean forCoin) {
        String prefix = "";
        String itemName;
        if (forFeather) {
            itemName = ShopManager.getInstance().findShopItem(this.getCurrentGoalGroup().creatureGenes);
        }
        else if (forCoin) {
            itemName = ShopManager.getInstance().findShopItem(ParrotManager.getInstance().getSelected().creatureGenes);
        }
        else {
            itemName = ShopManager.getInstance().findShopItem(this.getCurrentActor().getInfo().creatureGenes);
        }
        if (found) {
            if (forCoin) {
                return BirdGame.getInstance().activity.getString(2131100511, new Object[] { itemName });
            }
            return BirdGame.getInstance().activity.getString(2131100512, new Object[] { itemName });
        }
        else {
            if (!forFeather) {
                prefix = String.valueOf(BirdGame.getInstance().activity.getString(2131100508)) + "\n";
            }
            return String.valueOf(prefix) + BirdGame.getInstance().activity.getString(2131100509, new Object[] { itemName });
        }
    }
    
    /**
     * The actor must be set before matchAndRewardItems, whose message reads it when nothing
     * matches. removeOnHelp is true, so the actor's own spawn area is not skipped. The goal
     * handler then gets the creature's price and parrot id.
     */
    public void startItemSelection(final Creature creature, final boolean extra) {
        ActionMenu.currentMode = 0;
        GameStage.instance.hudController.showCancelMenu();
        getInstance().setCurrentActor(creature);
        getInstance().setCurrentGoalGroup(ShopManager.getInstance().findCreature(creature.getInfo().parrotId));
        getInstance().matchAndRewardItems(creature.getInfo().habitats, false, true, extra, false);
        GameStage.instance.notifyListeners(21, null, null);
        GoalManager.getInstance().handleGoal(14, creature.getInfo().price, Integer.valueOf(creature.getInfo().parrotId).intValue());
    }
    
    public void resetSession() {
        ShopManager.getInstance().resetRefreshTime();
        GoalManager.getInstance().resetGoals();
        GamePreferences.getInstance().resetResources();
    }
    
    /**
     * Server amounts are topped up with rewards that RewardFeedback still holds as pending: money
     * 100 with 20 pending coins stores 120. Listeners refresh only when money or feather changed;
     * a change to food or stone alone triggers nothing.
     */
    public void updateUserResources(final JSONObject eventJson) {
        try {
            final long money = this.userInfo.money;
            final int feather = this.userInfo.feather;
            // getInt throws on a missing key, and the catch skips the rest. Without "food", money
            // and feather are already updated, but food, stone, the listeners and the queued
            // update are not.
            this.userInfo.money = eventJson.getInt("money") + RewardFeedback.getInstance().pendingCoins;
            this.userInfo.feather = eventJson.getInt("feather") + RewardFeedback.getInstance().pendingFeathers;
            this.userInfo.food = eventJson.getInt("food") + RewardFeedback.getInstance().pendingFood;
            this.userInfo.stone = eventJson.getInt("stone") + RewardFeedback.getInstance().pendingStone;
            // Locks the shared instance's list, the same lock that addUpdateListener and
            // removeUpdateListener take when called on that instance, so the list cannot change
            // mid-loop.
            synchronized (UserDataManager.instance.listeners) {
                if (UserDataManager.instance.listeners.size() != 0 && (this.userInfo.money != money || this.userInfo.feather != feather)) {
                    for (int i = 0; i < UserDataManager.instance.listeners.size(); ++i) {
                        ((Refreshable)UserDataManager.instance.listeners.get(i)).refresh();
                    }
                }
            }
            this.userDataUpdate.eventJson = eventJson;
            this.userDataUpdate.session = this.userInfo;
            BirdGame.getInstance().queueRunnable(this.userDataUpdate);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A listener added twice is refreshed twice; removing one that was never added changes
     * nothing.
     */
    public void addUpdateListener(final Refreshable refreshable) {
        synchronized (this.listeners) {
            this.listeners.add(refreshable);
        }
    }
    
    public void removeUpdateListener(final Refreshable refreshable) {
        synchronized (this.listeners) {
            this.listeners.remove(refreshable);
        }
    }
    
    /**
     * Writes one Java-serialized String holding the JSON {"userId": ...}, so readers need
     * ObjectInputStream rather than plain text reading. Returns true only when writeObject
     * completed. A missing directory or a write error gives false after the trace is printed.
     */
    public boolean saveUserId(final String userId) {
        boolean saved = false;
        FileOutputStream fileStream = null;
        ObjectOutputStream objectStream = null;
        try {
            fileStream = new FileOutputStream(UserDataManager.userDataFilePath);
            objectStream = new ObjectOutputStream(fileStream);
            objectStream.writeObject("{\"userId\":" + JSONObject.quote(userId) + "}");
            saved = true;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            // closing a stream that was never opened is ignored as well
            try {
                objectStream.close();
            }
            catch (Exception ex) {}
            try {
                fileStream.close();
            }
            catch (Exception ex) {}
        }
        return saved;
    }
}
