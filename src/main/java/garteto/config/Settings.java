/*
 * Copies the login config values into public fields, mostly from what ConfigData has already
 * parsed. A few keys are read straight from the raw JSON object instead. Several fields mirror one
 * source: showNewItems and enabledFlag both take enableNewTab, and defaultTimer and
 * defaultBreedTime both take breedTime. The extra-currency switch and level fill both the
 * randomReward pair and the extraCurrency pair. Nothing is validated, and missing raw keys fall
 * back to zero or an empty string.
 */
package garteto.config;

import org.json.JSONObject;

/**
 * Game switches and limits from the login "config" object, under the names the game reads them
 * by. Built by UserProfile.load after ConfigData, from the same keys.
 */
public class Settings {
	public boolean reportErrors;
	public int rewardPerItem;
	public int shopItemsVersion;
	public boolean showNewItems;
	public boolean enabledFlag;
	public boolean notificationsEnabled;
	public int alarmInterval;
	public boolean adsEnabled;
	public int defaultTimer;
	public int defaultBreedTime;
	/** show_goals; GoalManager turns it into its own "disabled" flag. */
	public boolean disabled;
	public int goalVersion;
	public int maxGoals;
	public int pullInterval;
	public boolean randomRewardEnabled;
	public int randomRewardMinLevel;
	public int[] randomRewardExcludedItems = new int[0];
	public int[] randomRewardExcludedContracts = new int[0];
	public int randomRewardAmount;
	public int randomRewardChance;
	public long lastRefreshSeconds;
	public int refreshLimit;
	public int maxDisplayed;
	public boolean actorPromptEnabled;
	public String fcrName;
	public boolean giftMessageEnabled;
	public String giftResourceType;
	public int giftCoinAmount;
	public int giftFeatherAmount;
	public int giftFoodAmount;
	public int giftExtraCurrencyAmount;
	public boolean extraCurrencyEnabled;
	public int extraCurrencyMinLevel;

	public Settings(JSONObject cfg, ConfigData config) {
		reportErrors = config.sendHandledErrors;
		rewardPerItem = config.inviteBonus;
		shopItemsVersion = config.shopItemsVersion;
		showNewItems = config.enableNewTab;
		enabledFlag = config.enableNewTab;
		notificationsEnabled = config.setNotificationAlarm;
		alarmInterval = config.alarmRepeatInterval;
		adsEnabled = config.showAds;
		defaultTimer = config.breedTime;
		defaultBreedTime = config.breedTime;
		disabled = config.showGoals;
		goalVersion = config.goalListVersion;
		maxGoals = config.goalLimit;
		pullInterval = config.pullingSeconds;
		randomRewardEnabled = config.extraCurrencyEnabled;
		randomRewardMinLevel = config.extraCurrencyLevel;
		// Only the build list is tested. When it is present, both arrays are replaced by
		// ConfigData's own array references; otherwise both stay empty.
		if (config.extraCurrencyExclBuild != null) {
			randomRewardExcludedItems = config.extraCurrencyExclBuild;
			randomRewardExcludedContracts = config.extraCurrencyExclContracts;
		}
		randomRewardAmount = config.extraCurrencyClaimAmount;
		randomRewardChance = config.extraCurrencyClaimProb;
		// Read from the raw object with defaults, so a missing key gives 0 here and an empty
		// string for fcrName.
		lastRefreshSeconds = cfg.optLong("friend_help_refresh_time", 0);
		refreshLimit = cfg.optInt("friend_help_refresh_minutes", 0);
		maxDisplayed = config.friendHelpHabitatCount;
		actorPromptEnabled = config.enableGifts;
		fcrName = cfg.optString("breeded_fcr_name", "");
		giftMessageEnabled = config.showGiftMessageBox;
		// The gift kind with the highest probability: 0 coin, 1 feather, 2 food, 3 extra currency.
		int kind = 0;
		// Starts at index 0 and moves only on a strictly larger value, so ties keep the lower
		// index: {20, 50, 50, 10} gives 1, and an empty or one-element array gives 0.
		for (int i = 1; i < config.giftsProbability.length; i++) {
			if (config.giftsProbability[i] > config.giftsProbability[kind]) {
				kind = i;
			}
		}
		// Stored as the decimal string of the index, e.g. "1".
		giftResourceType = String.valueOf(kind);
		giftCoinAmount = config.giftCoinCount;
		giftFeatherAmount = config.giftFeatherCount;
		giftFoodAmount = config.giftFoodCount;
		giftExtraCurrencyAmount = config.giftExtraCurrencyCount;
		extraCurrencyEnabled = config.extraCurrencyEnabled;
		extraCurrencyMinLevel = config.extraCurrencyLevel;
	}
}
