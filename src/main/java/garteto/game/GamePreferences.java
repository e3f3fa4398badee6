/*
 * Keeps the player's settings, resources, sync payloads, tutorial progress and version markers in
 * one Android SharedPreferences file, reached through a single lazily created instance. load must
 * run first, because it opens the file and creates the shared editor that every getter and setter
 * uses; until then both are null. Getters supply a default when a key is absent, commonly -1,
 * "-1", the empty string or a fixed boolean, so callers can tell a value that was never stored.
 * Most setters commit at once and synchronously, while a few only stage the value on the shared
 * editor. The sound flag is copied into SoundManager whenever it is loaded or changed.
 */
package garteto.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile;
import garteto.util.GameConstants;

public class GamePreferences {
    /**
     * Created on the first getInstance call and reused afterwards; nothing here clears it.
     */
    private static GamePreferences instance;
    /**
     * In-memory copies of the stored music and sound settings, read by load and changed by
     * syncMusic and toggleSound.
     */
    public boolean musicOn;
    public boolean soundOn;
    private SharedPreferences prefs;
    /**
     * One editor serves every write, so a value staged by a non-committing setter is persisted by
     * whichever commit next runs on it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Keys for the two tutorial dialogs, assigned in the static block at the end of the class.
     */
    private static String racingTutorialKey;
    private static String tutorialLastStepKey;

    /**
     * Creation only; the returned object cannot read or write until load has been called on it.
     */
    public static GamePreferences getInstance() {
        if (GamePreferences.instance == null) {
            GamePreferences.instance = new GamePreferences();
        }
        return GamePreferences.instance;
    }

    /**
     * Mode 0 opens the file private to the app. Music and sound default to on when their keys are
     * absent, and the sound value is pushed to SoundManager at once.
     */
    public void load(final Context context) {
        this.prefs = context.getSharedPreferences("activity.MainActivity", 0);
        this.editor = this.prefs.edit();
        this.musicOn = this.prefs.getBoolean("preference.music", true);
        this.soundOn = this.prefs.getBoolean("preference.sound", true);
        SoundManager.getInstance().enabled = this.soundOn;
    }

    // Toggles the music relative to its current playing state and stores the result
    public void syncMusic(final Music music) {
        // A null track leaves both the flag and storage unchanged.
        if (music != null) {
            this.musicOn = music.isPlaying();
            // Worked case: a track that is playing gives false here, so off is saved and the track
            // is paused.
            this.musicOn = !this.musicOn;
            this.editor.putBoolean("preference.music", this.musicOn).commit();
            if (this.musicOn) {
                music.play();
            }
            else {
                music.pause();
            }
        }
    }

    public void toggleSound() {
        // Flips the flag, commits it, then copies it into SoundManager so sound effects follow
        // without a reload.
        this.soundOn = !this.soundOn;
        this.editor.putBoolean("preference.sound", this.soundOn).commit();
        SoundManager.getInstance().enabled = this.soundOn;
    }

    public int getFood() {
        // -1 means nothing stored; the other resource getters use the same sentinel, and
        // resetResources writes it back.
        return this.prefs.getInt("preference.food", -1);
    }

    public long getExtraCurrency() {
        return this.prefs.getLong("preference.extra.currency", -1L);
    }

    public long getCoins() {
        return this.prefs.getLong("preference.coins", -1L);
    }

    public int getFeather() {
        return this.prefs.getInt("preference.feather", -1);
    }

    public int getStone() {
        return this.prefs.getInt("preference.stone", -1);
    }

    public long getExperience() {
        long experience;
        try {
            experience = this.prefs.getLong("preference.experience", -1L);
        }
        catch (ClassCastException e) {
            // Older installs stored the experience as an int; migrate it to a long
            e.printStackTrace();
            experience = this.prefs.getInt("preference.experience", -1);
            // After this rewrite the key holds a long, so later calls take the normal path; an
            // absent key still yields -1 on either path.
            this.editor.putLong("preference.experience", experience).commit();
        }
        return experience;
    }

    /**
     * The caller supplies the default, so an unset quality falls back to the caller's choice.
     */
    public int getImgQuality(final int defaultValue) {
        return this.prefs.getInt("preference.img.quality", defaultValue);
    }

    public void setImgQuality(final int value) {
        this.editor.putInt("preference.img.quality", value).commit();
    }

    public int getAnimQuality(final int defaultValue) {
        return this.prefs.getInt("preference.anim.quality", defaultValue);
    }

    public boolean getShowEasterDialog() {
        return this.prefs.getBoolean("preference.shaw_easter_dialog", false);
    }

    public void setShowEasterDialog(final boolean value) {
        this.editor.putBoolean("preference.shaw_easter_dialog", value).commit();
    }

    /**
     * Writes the -1 sentinel to all six resource keys in one commit, so the getters then report
     * every resource as unset.
     */
    public void resetResources() {
        this.editor.putLong("preference.coins", -1L);
        this.editor.putInt("preference.feather", -1);
        this.editor.putLong("preference.extra.currency", -1L);
        this.editor.putInt("preference.food", -1);
        this.editor.putInt("preference.stone", -1);
        this.editor.putLong("preference.experience", -1L);
        this.editor.commit();
    }

    public String getUserId() {
        return this.prefs.getString("preference.user.id", "-1");
    }

    /**
     * Only stages the value; it reaches storage when a later call commits the shared editor, such
     * as saveAccountState or any committing setter.
     */
    public void setUserId(final String value) {
        this.editor.putString("preference.user.id", value);
    }

    public String getBirdlandUserId() {
        // Unlike getUserId, an absent key yields null rather than "-1".
        return this.prefs.getString("preference.birdland.user.id", null);
    }

    public void setBirdlandUserId(final String value) {
        this.editor.putString("preference.birdland.user.id", value).commit();
    }

    /**
     * Each flag chooses whether the matching UserProfile field is copied. Whenever the method
     * proceeds, it writes the uid to both id keys and the current time to the last-in key, all in
     * one commit. Example: (false, true, false, false, false, false) stores only coins plus the
     * ids and the timestamp.
     */
    public void saveAccountState(final boolean saveExperience, final boolean saveCoins, final boolean saveFeather, final boolean saveFood, final boolean saveStone, final boolean saveExtraCurrency) {
        // Returns before staging anything if either singleton is missing, so no partial record is
        // written.
        if (UserDataManager.getInstance() == null || BirdGame.getInstance() == null) {
            return;
        }
        final UserProfile profile = UserDataManager.getInstance().userInfo;
        if (saveCoins) {
            this.editor.putLong("preference.coins", profile.money);
        }
        if (saveFeather) {
            this.editor.putInt("preference.feather", profile.feather);
        }
        if (saveFood) {
            this.editor.putInt("preference.food", profile.food);
        }
        if (saveStone) {
            this.editor.putInt("preference.stone", profile.stone);
        }
        if (saveExperience) {
            this.editor.putLong("preference.experience", profile.experience);
        }
        if (saveExtraCurrency) {
            this.editor.putLong("preference.extra.currency", profile.extraCurrency);
        }
        this.editor.putString("preference.user.id", profile.uid);
        this.editor.putString("preference.birdland.user.id", profile.uid);
        // Wall-clock milliseconds; getLastLoginTime returns -1 until this method or
        // setLastLoginTime has run.
        this.editor.putLong("preference.last.in", System.currentTimeMillis());
        this.editor.commit();
    }

    public long getLastLoginTime() {
        return this.prefs.getLong("preference.last.in", -1L);
    }

    public void setLastLoginTime(final long value) {
        this.editor.putLong("preference.last.in", value);
        this.editor.commit();
    }

    public boolean isNotificationsOn() {
        return this.prefs.getBoolean("preference.notificatins.on", true);
    }

    public void setNotificationsOn(final boolean value) {
        this.editor.putBoolean("preference.notificatins.on", value);
        this.editor.commit();
    }

    public boolean isSendNotifications() {
        return this.prefs.getBoolean("preference.send.notifications", true);
    }

    public void setSendNotifications(final boolean value) {
        this.editor.putBoolean("preference.send.notifications", value);
        this.editor.commit();
    }

    public String getBreededFcrName() {
        return this.prefs.getString("preference.breeded.fcrname", "-1");
    }

    public void setBreededFcrName(final String value) {
        this.editor.putString("preference.breeded.fcrname", value).commit();
    }

    public String getBreededScrName() {
        return this.prefs.getString("preference.breeded.scrname", "-1");
    }

    public void setBreededScrName(final String value) {
        this.editor.putString("preference.breeded.scrname", value).commit();
    }

    public String getHatchedCreatureName() {
        return this.prefs.getString("preference.hatched.creature.name", "-1");
    }

    public void setHatchedCreatureName(final String value) {
        this.editor.putString("preference.hatched.creature.name", value).commit();
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install counts as first time until false is committed.
        return this.prefs.getBoolean("preference.is.first.time", true);
    }

    public void setFirstTime(final boolean value) {
        this.editor.putBoolean("preference.is.first.time", value);
        this.editor.commit();
    }

    public int getShopItemsVersion() {
        return this.prefs.getInt("preference.shop.items.version", -1);
    }

    public void setShopItemsVersion(final int value) {
        this.editor.putInt("preference.shop.items.version", value).commit();
    }

    public int getGoalVersion() {
        return this.prefs.getInt("preference.goal.version", -1);
    }

    public void setGoalVersion(final int value) {
        this.editor.putInt("preference.goal.version", value).commit();
    }

    /**
     * Sets both version markers back to the -1 sentinel, each with its own commit.
     */
    public void resetVersions() {
        this.setGoalVersion(-1);
        this.setShopItemsVersion(-1);
    }

    public boolean isTutorialPassed() {
        return this.prefs.getBoolean("preference.tutorial.passed", false);
    }

    public void setTutorialPassed(final boolean value) {
        this.editor.putBoolean("preference.tutorial.passed", value).commit();
    }

    public boolean isJustConnected() {
        return this.prefs.getBoolean("preference.just.connected", false);
    }

    public void setJustConnected(final boolean value) {
        this.editor.putBoolean("preference.just.connected", value).commit();
    }

    public boolean hasName() {
        return this.prefs.getBoolean("preference.has.name", false);
    }

    public void setHasName(final boolean value) {
        this.editor.putBoolean("preference.has.name", value).commit();
    }

    public String getNewLanguageVersion() {
        // Defaults to the first entry of GameConstants.languageCodes.
        return this.prefs.getString("preference.language.newversion", GameConstants.languageCodes[0]);
    }

    public void setNewLanguageVersion(final String value) {
        this.editor.putString("preference.language.newversion", value).commit();
    }

    public void setLanguageToast(final boolean value) {
        this.editor.putBoolean("preference.language.toast", value).commit();
    }

    public boolean isUnlockedConnected() {
        return this.prefs.getBoolean("preference.unlocked.connected", false);
    }

    public boolean isRouletteGoodsSynced() {
        return this.prefs.getBoolean("preference.roulette.goods.synched", false);
    }

    public boolean isMapItemInit() {
        // Defaults to true until clearMapItemInit stores false; nothing in this class sets it back
        // to true.
        return this.prefs.getBoolean("preference.map.item.init", true);
    }

    public void clearMapItemInit() {
        this.editor.putBoolean("preference.map.item.init", false).commit();
    }

    public int getTutorialStep() {
        // Step numbering starts at 0 when nothing is stored.
        return this.prefs.getInt("preference.tutorial_step", 0);
    }

    public void setTutorialStep(final int value) {
        this.editor.putInt("preference.tutorial_step", value).commit();
    }

    public String getSyncItems() {
        // The sync payloads are stored as strings and default to the empty string when absent.
        return this.prefs.getString("preference.sync.items", "");
    }

    public void setSyncItems(final String value) {
        this.editor.putString("preference.sync.items", value).commit();
    }

    public String getSyncBirds() {
        return this.prefs.getString("preference.sync.birds", "");
    }

    public void setSyncBirds(final String value) {
        this.editor.putString("preference.sync.birds", value).commit();
    }

    public String getSyncCageData() {
        return this.prefs.getString("preference.sync.cage.data", "");
    }

    public void setSyncCageData(final String value) {
        this.editor.putString("preference.sync.cage.data", value).commit();
    }

    public void setSyncMapItems(final boolean value) {
        this.editor.putBoolean("preference.sync.map.items", value).commit();
    }

    public void setSyncMapItemsUserCageIds(final String value) {
        this.editor.putString("preference.sync.map.items.user.cage.ids", value).commit();
    }

    public String getSyncMapItemsUserCageIds() {
        return this.prefs.getString("preference.sync.map.items.user.cage.ids", "");
    }

    public void setMapItemsData(final String value) {
        this.editor.putString("preference.map.items.data", value).commit();
    }

    public String getMapItemsData() {
        return this.prefs.getString("preference.map.items.data", "");
    }

    public boolean isShowGooglePlusRestoreDialog() {
        return this.prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
    }

    public void setShowGooglePlusRestoreDialog(final boolean showGooglePlusRestoreDialog) {
        this.editor.putBoolean("preference.show.google.plus.restore.dialog", showGooglePlusRestoreDialog).commit();
    }

    public void setVersionCode(final int value) {
        // This key is spelled differently from the others; renaming it would leave values already
        // stored under it unread.
        this.editor.putInt("preferince.version.code", value).commit();
    }

    public int getVersionCode() {
        // Returns 1 when nothing is stored.
        return this.prefs.getInt("preferince.version.code", 1);
    }

    public String getRacingPlayed() {
        return this.prefs.getString("preference.racing.played", "");
    }

    public void setRacingPlayed(final String value) {
        this.editor.putString("preference.racing.played", value).commit();
    }

    public void setRacingTutorialShown(final boolean value) {
        // Uses the key from the static block, the same one isRacingTutorialShown reads.
        this.editor.putBoolean(GamePreferences.racingTutorialKey, value).commit();
    }

    public boolean isRacingTutorialShown() {
        return this.prefs.getBoolean(GamePreferences.racingTutorialKey, false);
    }

    public void setForceUpdateGoals(final boolean value) {
        this.editor.putBoolean("preference.force.update.goals", value).commit();
    }

    public boolean isForceUpdateGoals() {
        return this.prefs.getBoolean("preference.force.update.goals", false);
    }

    public void setShowTutorialLastStep(final boolean value) {
        this.editor.putBoolean(GamePreferences.tutorialLastStepKey, value).commit();
    }

    public boolean isShowTutorialLastStep() {
        return this.prefs.getBoolean(GamePreferences.tutorialLastStepKey, false);
    }

    public void setClearItemsCacheVersion(final int value) {
        this.editor.putInt("preferince.clear.items.cache.version", value).commit();
    }

    public int getClearItemsCacheVersion() {
        return this.prefs.getInt("preferince.clear.items.cache.version", 1);
    }

    public void setShuffleNewRoom(final String value) {
        this.editor.putString("preference.shuffle.new.room", value).commit();
    }

    public String getShuffleNewRoom() {
        return this.prefs.getString("preference.shuffle.new.room", "");
    }

    public int getInterstitialAdCount(final int placement) {
        // Each placement number gets its own key; for example, placement 3 reads
        // "preference.interstatial.ad.count.3", and a placement never seen counts as 0.
        return this.prefs.getInt("preference.interstatial.ad.count." + placement, 0);
    }

    public void setInterstitialAdServed(final int placement, final boolean served) {
        // Served flags are keyed per placement in the same way as the counts and default to false.
        this.editor.putBoolean("preference.interstatial.ad.served." + placement, served).commit();
    }

    public void setInterstitialAdCount(final int placement, final int count) {
        this.editor.putInt("preference.interstatial.ad.count." + placement, count).commit();
    }

    public boolean isInterstitialAdServed(final int placement) {
        return this.prefs.getBoolean("preference.interstatial.ad.served." + placement, false);
    }

    static {
        // Runs when the class loads, before any instance exists, so both tutorial keys are set
        // before any getter or setter uses them.
        GamePreferences.racingTutorialKey = "preference.show.racing.tutorial.dialog";
        GamePreferences.tutorialLastStepKey = "preference.show.tutorial.last.step";
    }
}
