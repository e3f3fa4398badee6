/*
 * Builds the game's settings from one JSON object in a single constructor and holds them in public
 * fields for the rest of the game to read. The constructor first sets defaults for SKU names, text
 * fields, racing tables and friend-help values, then overwrites them from the JSON. Keys read with
 * getX are required and throw JSONException when absent, so no object is created. Keys read with
 * optX fall back to 0, "" or an explicit default. extraCurrencyEnabled is parsed early because
 * later blocks check it before reading extra-currency data.
 */
package garteto.config;

import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.socialin.android.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing here writes back to the JSON; every field except debugEnabled is filled or defaulted
 * once, inside the constructor.
 */
@SuppressWarnings("unused")
public class ConfigData {
	/**
	 * Static, so it is shared by every instance; the constructor never assigns it.
	 */
	public static boolean debugEnabled = false;

	/*
	 * LEVELING TABLE LEVEL | EXPERIENCE ___________________________
	 */

	public long[] levelingTable;

	/**
	 * This initializer is always overwritten: optInt returns 0 for a missing key, so the flag ends
	 * false unless the JSON holds 1.
	 */
	public boolean sendNotifications = true;

	/**
	 * Replaced by optInt in the constructor, so an absent key yields 0, not this 1.
	 */
	public int hadesWorldCreatureUnlockCount = 1;
	/* unlock price of Hades world */
	public int hadesWorldUnlockPrice = 1;
	/**
	 * Like the Hades count, this becomes 0 when its key is missing.
	 */
	public int secondWorldCreatureUnlockCount = 1;

	public boolean enableNewTab = false;
	public boolean allowSharing = true;
	/**
	 * The constructor maps both a missing key and 0 to 5, so this field never ends at 0.
	 */
	public int goalLimit = 5;
	public boolean showGoals = false;
	public int goalListVersion = 0;
	/**
	 * Read with getInt, so "pulling_seconds" is a required key.
	 */
	public int pullingSeconds = 3;
	public int maxMembersInClan = 0;
	public boolean showCollections = false;
	public int collectionsVersion = 0;
	public int shopItemsVersion;
	public boolean showPromo = false;

	public boolean showAds = false;

	/**
	 * Untyped list that this constructor never fills.
	 */
	public ArrayList items = new ArrayList();

	// fish dialog
	public boolean showFishDialog = false;
	/**
	 * optString yields "" when "fish_url" is absent.
	 */
	public String fishUrl = "";
	public boolean tutorialFlag = true;
	public boolean sendHandledErrors = true;
	public boolean showBanner = true;
	public boolean enableGifts = false;
	public int giftDelayForFriend = 1;
	public boolean showGiftMessageBox = false;
	/**
	 * Slots are fixed: 0 coin, 1 feather, 2 food, 3 extra currency.
	 */
	public int[] giftsProbability;
	public int giftCoinCount = 0;
	public int giftFeatherCount = 0;
	public int giftFoodCount = 0;
	public int maxGiftCountPerDay = 0;
	public int giftExtraCurrencyCount = 0;
	public int itemsDataVersion;
	// alarm (notifications)
	public boolean setNotificationAlarm = true;
	/**
	 * 1*60*60*4 = 14400, which is four hours if the unit is seconds; the constructor replaces it
	 * with optInt, giving 0 when the key is missing.
	 */
	public int alarmRepeatInterval = 1 * 60 * 60 * 4;

	// Discount on feather/coin/food packages
	public boolean showDiscountOnFeatherPackage = true;
	public boolean showDiscountOnCoinPackage = false;
	public boolean showDiscountOnFoodPackage = false;
	public boolean showDiscountOnExtraCurrencyPackage = false;
	public boolean showDiscountBadge = false;
	public int discountBadgeValue = 0;

	/**
	 * Each row has three ints, and slots 0 and 1 hold JSON elements 1 and 0 swapped. An array
	 * stays null when payment_packages lacks its key.
	 */
	public int[][] featherPackages;
	public int[][] coinPackages;
	public int[][] foodPackages;
	public int[][] stonePackages;
	public int[][] extraCurrencyPackages;

	public int friendHelpCount;
	public int friendHelpDate;
	public int friendHelpHabitatCount;

	/**
	 * Three rows come from JSON keys "1" to "3"; the columns are coin, feather, food, exp and
	 * extra currency.
	 */
	public int[][] racingRewardProbability;
	/**
	 * Each money array defaults to two slots of 50; the constructor overwrites only the slots the
	 * JSON supplies.
	 */
	public int[] racingRewardMoneyCoin;
	public int[] racingRewardMoneyFeather;
	public int[] racingRewardMoneyFood;
	public int[] racingRewardMoneyExp;
	public int[] racingRewardMoneyExtraCurrency;
	public String[] birdsToClearCache;
	public int showCreaturesInfoLevel;

	public int racingRecoverLevel;
	public int shuffleRecoverLevel;
	public int templeRecoverLevel;
	public int townRecoverLevel;
	public int nileRecoverLevel;
	public int chatRecoverLevel;

	public boolean extraCurrencyEnabled;
	public String extraCurrencyName;
	public int extraCurrencyClaimAmount;
	public int extraCurrencyClaimProb;
	public int[] extraCurrencyExclBuild;
	public int[] extraCurrencyExclContracts;
	public int[] extraCurrencyExclShipContracts;
	public int extraCurrencyLevel;

	public boolean shufflingEnabled;

	public int clearItemsCacheVersion;
	public int[] clearItemsCacheIds;

	/**
	 * These default to four fixed names and are replaced only when payment_packages carries the
	 * matching "_skus" key.
	 */
	public String[] coinSkus;
	public String[] featherSkus;
	public String[] foodSkus;
	public String[] stoneSkus;
	public String[] extraCurrencySkus;

	/**
	 * createClanCoins and inviteBonus are required keys; giftClaimFeather falls back to 0.
	 */
	public int createClanCoins, giftClaimFeather, inviteBonus;
	public boolean showNewgamePlaybutton;
	public String newgamePlaybuttonAction, newgameTitle;
	public boolean clearLocalCache;

	public boolean showInappshopping;
	public String amazonInappshoppingRewardType;
	public int amazonInappshoppingRewardValue;
	public String amazonInappshoppingSearchKeyword;
	public String amazonInappshoppingSearchCategory;
	public int amazonInappshoppingListItemsForming;
	public String[] amazonInappshoppingItemIds;

	public String extraText, resourceCacheDir, resourceGodDir;
	public int showUpdateDialog;
	public int updateVersion;
	public String updateDialogText, updateDialogUrl;
	/**
	 * Filled from getInt, so the value is always a whole number stored as a float.
	 */
	public float speedUpMoney = 0f;
	public float speedUpTime = 0f;
	public int breedTime = 0;

	/**
	 * Requires leveling, max_members_in_clan, clear_items_cache_ids, speed_up_money,
	 * speed_up_time, invite_bonus, payment_packages, amazon_inappshopping_reward,
	 * amazon_inappshopping_item_ids, pulling_seconds, create_clan_coins, gifts_probability, gifts
	 * and birds_to_clear_cache. The three extra-currency exclusion arrays are also required when
	 * extra currency is on.
	 */
	public ConfigData(JSONObject cfgObject) throws JSONException {
		coinSkus = new String[] { "coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4" };
		featherSkus = new String[] { "bone_opt_1", "bone_opt_2", "bone_op_3", "bone_opt_4" };
		foodSkus = new String[] { "food_opt_1", "food_opt_2", "food_op_3", "food_opt_4" };
		stoneSkus = new String[] { "stone_opt_1", "stone_opt_2", "stone_op_3", "stone_opt_4" };
		extraCurrencySkus = new String[] { "extra_opt_1", "extra_opt_2", "extra_op_3", "extra_opt_4" };
		showNewgamePlaybutton = false;
		newgamePlaybuttonAction = "";
		newgameTitle = "";
		clearLocalCache = false;
		amazonInappshoppingRewardType = "";
		amazonInappshoppingRewardValue = 0;
		amazonInappshoppingSearchKeyword = "";
		amazonInappshoppingSearchCategory = "";
		amazonInappshoppingListItemsForming = 0;
		amazonInappshoppingItemIds = new String[0];
		extraText = "";
		resourceCacheDir = "";
		resourceGodDir = "";
		speedUpMoney = 0f;
		speedUpTime = 0f;
		breedTime = 0;
		// 60*60*24 = 86400; this and the next two defaults are later replaced by optInt, which
		// gives 0 for missing keys.
		friendHelpDate = 60 * 60 * 24; // one day
		friendHelpHabitatCount = 3;
		friendHelpCount = 10;

		// Sized 3 by 5 up front, so the racing block below fills an existing table.
		racingRewardProbability = new int[3][5];
		racingRewardMoneyCoin = new int[] { 50, 50 };
		racingRewardMoneyFeather = new int[] { 50, 50 };
		racingRewardMoneyFood = new int[] { 50, 50 };
		racingRewardMoneyExp = new int[] { 50, 50 };
		racingRewardMoneyExtraCurrency = new int[] { 50, 50 };
		showCreaturesInfoLevel = 0;
		racingRecoverLevel = 0;
		shuffleRecoverLevel = 0;
		templeRecoverLevel = 0;
		townRecoverLevel = 0;
		nileRecoverLevel = 0;
		chatRecoverLevel = 0;
		// Replaced by optInt further down, so this 1 survives only if parsing never gets there.
		clearItemsCacheVersion = 1;
		clearItemsCacheIds = new int[0];

		// leveling
		JSONArray levelingArray = cfgObject.getJSONArray("leveling");

		// Each int from getInt is widened to long; the table length equals the JSON array length,
		// even for an empty array.
		levelingTable = new long[levelingArray.length()];
		for (int i = 0; i < levelingArray.length(); i++) {
			levelingTable[i] = levelingArray.getInt(i);
		}
		// Only the value 1 enables these flags; 2 or a missing key leaves them false.
		sendNotifications = cfgObject.optInt("send_notifications") == 1;
		shufflingEnabled = cfgObject.optInt("shuffling_enabled") == 1;
		extraCurrencyEnabled = cfgObject.optInt("extra_currency_enabled", 0) == 1;
		extraCurrencyName = cfgObject.optString("extra_currency_name");
		hadesWorldCreatureUnlockCount = cfgObject.optInt("hades_world_creature_unlock_count");
		hadesWorldUnlockPrice = cfgObject.optInt("hades_world_unlock_price");
		secondWorldCreatureUnlockCount = cfgObject.optInt("second_world_creature_unlock_count");
		maxMembersInClan = cfgObject.getInt("max_members_in_clan");
		showCreaturesInfoLevel = cfgObject.optInt("show_creatures_info_level");
		racingRecoverLevel = cfgObject.optInt("racing_recover_level", 0);
		shuffleRecoverLevel = cfgObject.optInt("shuffle_recover_level");
		templeRecoverLevel = cfgObject.optInt("temple_recover_level");
		townRecoverLevel = cfgObject.optInt("town_recover_level");
		nileRecoverLevel = cfgObject.optInt("nile_recover_level");
		chatRecoverLevel = cfgObject.optInt("chat_recover_level");
		// When extra currency is off, the claim values keep 0 and the three exclusion arrays stay
		// null.
		if (extraCurrencyEnabled) {
			extraCurrencyClaimAmount = cfgObject.optInt("extra_currency_claim_amount");
			extraCurrencyClaimProb = cfgObject.optInt("extra_currency_claim_prob");
			JSONArray extraCurrencyArray = cfgObject.getJSONArray("extra_currency_excl_build");
			extraCurrencyExclBuild = new int[extraCurrencyArray.length()];
			for (int i = 0; i < extraCurrencyArray.length(); i++) {
				extraCurrencyExclBuild[i] = extraCurrencyArray.getInt(i);
			}
			extraCurrencyArray = cfgObject.getJSONArray("extra_currency_excl_contracts");
			extraCurrencyExclContracts = new int[extraCurrencyArray.length()];
			for (int i = 0; i < extraCurrencyArray.length(); i++) {
				extraCurrencyExclContracts[i] = extraCurrencyArray.getInt(i);
			}
			extraCurrencyArray = cfgObject.getJSONArray("extra_currency_excl_ship_contracts");
			extraCurrencyExclShipContracts = new int[extraCurrencyArray.length()];
			for (int i = 0; i < extraCurrencyArray.length(); i++) {
				extraCurrencyExclShipContracts[i] = extraCurrencyArray.getInt(i);
			}
		}
		extraCurrencyLevel = cfgObject.optInt("extra_currency_level");
		clearItemsCacheVersion = cfgObject.optInt("clear_items_cache_version");
		// Required even when there is nothing to clear; an empty JSON array gives a zero-length
		// int array.
		JSONArray clearItemsCacheArr = cfgObject.getJSONArray("clear_items_cache_ids");
		clearItemsCacheIds = new int[clearItemsCacheArr.length()];
		for (int i = 0; i < clearItemsCacheArr.length(); ++i) {
			clearItemsCacheIds[i] = clearItemsCacheArr.getInt(i);
		}
		// getInt throws on a missing key, and the int is widened to float.
		speedUpMoney = cfgObject.getInt("speed_up_money");
		speedUpTime = cfgObject.getInt("speed_up_time");
		inviteBonus = cfgObject.getInt("invite_bonus");
		// These discount flags test != 0, so any non-zero value turns them on, unlike the == 1
		// flags elsewhere.
		showDiscountOnFeatherPackage = cfgObject.optInt("show_discount_on_feather_package", 0) != 0;
		showDiscountOnCoinPackage = cfgObject.optInt("show_discount_on_coin_package", 0) != 0;
		showDiscountOnFoodPackage = cfgObject.optInt("show_discount_on_food_package", 0) != 0;
		showDiscountOnExtraCurrencyPackage = cfgObject.optInt("show_discount_on_extra_currency_package", 0) != 0;
		showDiscountBadge = cfgObject.optInt("show_discount_badge", 0) != 0;
		discountBadgeValue = cfgObject.optInt("discount_badge_value", 0);

		// payment packages
		JSONObject paymentPackages = cfgObject.getJSONObject("payment_packages");
		// One variable is reused for all five package kinds; each block replaces it before use.
		JSONArray coinArr;
		if (paymentPackages.has("feather")) {
			coinArr = paymentPackages.getJSONArray("feather");

			// Row layout example: JSON entry [99, 100, 5] becomes {100, 99, 5}, since slot 0 takes
			// element 1 and slot 1 takes element 0.
			featherPackages = new int[coinArr.length()][3];
			for (int i = 0; i < coinArr.length(); i++) {
				featherPackages[i][0] = coinArr.getJSONArray(i).getInt(1);
				featherPackages[i][1] = coinArr.getJSONArray(i).getInt(0);
				featherPackages[i][2] = coinArr.getJSONArray(i).getInt(2);
			}
		}

		// The coin, food, stone and extra-currency blocks repeat the feather element swap exactly.
		if (paymentPackages.has("coin")) {
			coinArr = paymentPackages.getJSONArray("coin");

			coinPackages = new int[coinArr.length()][3];
			for (int i = 0; i < coinArr.length(); i++) {
				coinPackages[i][0] = coinArr.getJSONArray(i).getInt(1);
				coinPackages[i][1] = coinArr.getJSONArray(i).getInt(0);
				coinPackages[i][2] = coinArr.getJSONArray(i).getInt(2);
			}
		}

		if (paymentPackages.has("food")) {
			coinArr = paymentPackages.getJSONArray("food");

			foodPackages = new int[coinArr.length()][3];
			for (int i = 0; i < coinArr.length(); i++) {
				foodPackages[i][0] = coinArr.getJSONArray(i).getInt(1);
				foodPackages[i][1] = coinArr.getJSONArray(i).getInt(0);
				foodPackages[i][2] = coinArr.getJSONArray(i).getInt(2);
			}
		}

		if (paymentPackages.has("stone")) {
			coinArr = paymentPackages.getJSONArray("stone");

			stonePackages = new int[coinArr.length()][3];
			for (int i = 0; i < coinArr.length(); i++) {
				stonePackages[i][0] = coinArr.getJSONArray(i).getInt(1);
				stonePackages[i][1] = coinArr.getJSONArray(i).getInt(0);
				stonePackages[i][2] = coinArr.getJSONArray(i).getInt(2);
			}
		}

		if (paymentPackages.has("extra_currency")) {
			coinArr = paymentPackages.getJSONArray("extra_currency");

			extraCurrencyPackages = new int[coinArr.length()][3];
			for (int i = 0; i < coinArr.length(); i++) {
				extraCurrencyPackages[i][0] = coinArr.getJSONArray(i).getInt(1);
				extraCurrencyPackages[i][1] = coinArr.getJSONArray(i).getInt(0);
				extraCurrencyPackages[i][2] = coinArr.getJSONArray(i).getInt(2);
			}
		}

		// package skus

		if (paymentPackages.has("coin_skus")) {
			JSONArray jSkuArray = paymentPackages.getJSONArray("coin_skus");
			// This discards the default names; when the JSON lists fewer than four SKUs, the
			// remaining slots are null.
			coinSkus = new String[4];

			for (int i = 0; i < jSkuArray.length(); ++i) {
				coinSkus[i] = jSkuArray.getString(i);
			}
		}

		if (paymentPackages.has("feather_skus")) {
			JSONArray jSkuArray = paymentPackages.getJSONArray("feather_skus");
			featherSkus = new String[4];

			for (int i = 0; i < jSkuArray.length(); ++i) {
				featherSkus[i] = jSkuArray.getString(i);
			}
		}

		if (paymentPackages.has("food_skus")) {
			JSONArray jSkuArray = paymentPackages.getJSONArray("food_skus");
			foodSkus = new String[4];

			for (int i = 0; i < jSkuArray.length(); ++i) {
				foodSkus[i] = jSkuArray.getString(i);
			}
		}

		if (paymentPackages.has("extra_currnecy_skus")) {
			JSONArray jSkuArray = paymentPackages.getJSONArray("extra_currnecy_skus");
			extraCurrencySkus = new String[4];
			// In game mode "5" each SKU gets a prefix, so "extra_opt_1" becomes
			// "olymp_extra_opt_1". MainActivity.gameMode must already be set, because equals is
			// called on it.
			String gameModPrefix = MainActivity.gameMode.equals("5") ? "olymp_" : "";

			for (int i = 0; i < jSkuArray.length(); ++i) {
				extraCurrencySkus[i] = gameModPrefix + jSkuArray.getString(i);
			}
		}

		if (paymentPackages.has("stone_skus")) {
			JSONArray jSkuArray = paymentPackages.getJSONArray("stone_skus");
			stoneSkus = new String[4];

			for (int i = 0; i < jSkuArray.length(); ++i) {
				stoneSkus[i] = jSkuArray.getString(i);
			}
		}

		// Only 1 enables in-app shopping; the reward object on the next line is required either
		// way.
		showInappshopping = cfgObject.optInt("show_inappshopping", 0) == 1;
		JSONObject jInappshoppingReward = cfgObject.getJSONObject("amazon_inappshopping_reward");
		// Inside the reward object, a missing type gives "feather" and a missing value gives 1.
		amazonInappshoppingRewardType = jInappshoppingReward.optString("type", "feather");
		amazonInappshoppingRewardValue = jInappshoppingReward.optInt("value", 1);
		amazonInappshoppingSearchKeyword = cfgObject.optString("amazon_inappshopping_search_keyword", "kindle");
		amazonInappshoppingSearchCategory = cfgObject.optString("amazon_inappshopping_search_category", "All");
		amazonInappshoppingListItemsForming = cfgObject.optInt("amazon_inappshopping_list_items_forming", 1);

		// Required key; the ID array copies its strings in JSON order.
		JSONArray jItemIdsArray = cfgObject.getJSONArray("amazon_inappshopping_item_ids");
		amazonInappshoppingItemIds = new String[jItemIdsArray.length()];

		for (int i = 0; i < jItemIdsArray.length(); ++i) {
			amazonInappshoppingItemIds[i] = jItemIdsArray.getString(i);
		}

		allowSharing = cfgObject.optInt("allow_sharing") == 1;
		shopItemsVersion = cfgObject.optInt("shop_items_version");
		// optInt runs twice. A missing key or 0 gives 5, while 8 stays 8.
		goalLimit = cfgObject.optInt("goal_limit") == 0 ? 5 : cfgObject.optInt("goal_limit");
		goalListVersion = cfgObject.optInt("goal_list_version");
		showGoals = cfgObject.optInt("show_goals") == 1;
		collectionsVersion = cfgObject.optInt("collections_version");
		showCollections = cfgObject.optInt("show_collections") == 1;
		showFishDialog = cfgObject.optInt("show_fish_dialog") == 1;
		fishUrl = cfgObject.optString("fish_url");
		showPromo = cfgObject.optInt("show_promo") == 1;
		showAds = cfgObject.optInt("show_ads") == 1;
		// This default is 1, so the tutorial flag stays true when the key is absent.
		tutorialFlag = cfgObject.optInt("tutorial_flag", 1) == 1;
		sendHandledErrors = cfgObject.optInt("send_handled_errors") == 1;
		showBanner = cfgObject.optInt("show_banner", 1) == 1;
		// Also defaults to 1, so the local cache is cleared unless the JSON sends 0.
		clearLocalCache = cfgObject.optInt("clear_local_cache", 1) == 1;
		itemsDataVersion = cfgObject.optInt("items_data_version", 0);
		showUpdateDialog = cfgObject.optInt("show_update_dialog");
		updateVersion = cfgObject.optInt("update_version");
		updateDialogText = cfgObject.optString("update_dialog_text");
		updateDialogUrl = cfgObject.optString("update_dialog_url");

		// alarm
		setNotificationAlarm = cfgObject.optInt("set_notification_alarm") == 1;
		// The key is read exactly as spelled here; if it is missing, the interval becomes 0.
		alarmRepeatInterval = cfgObject.optInt("alarm_repeate_interval");
		enableNewTab = cfgObject.optInt("enable_new_tab") == 1;
		showNewgamePlaybutton = cfgObject.optInt("show_newgame_playbutton") == 1;
		newgamePlaybuttonAction = cfgObject.optString("newgame_playbutton_action");
		newgameTitle = cfgObject.optString("newgame_title");
		resourceCacheDir = cfgObject.optString("resource_cache_dir");
		resourceGodDir = cfgObject.optString("resource_god_dir");
		breedTime = cfgObject.optInt("breed_time");
		// These three lines replace the defaults set at the top with 0 whenever their keys are
		// missing.
		friendHelpDate = cfgObject.optInt("friend_help_date");
		friendHelpHabitatCount = cfgObject.optInt("friend_help_habitat_count");
		friendHelpCount = cfgObject.optInt("friend_help_count");

		enableGifts = cfgObject.optInt("enable_gifts", 0) == 1;
		giftDelayForFriend = cfgObject.optInt("gift_delay_for_friend", 1);
		showGiftMessageBox = cfgObject.optInt("show_gift_message_box", 0) == 1;
		giftClaimFeather = cfgObject.optInt("gift_claim_feather");
		maxGiftCountPerDay = cfgObject.optInt("max_gift_count_per_day", 0);
		// pulling_seconds and create_clan_coins both use getInt, so either key missing aborts
		// construction.
		pullingSeconds = cfgObject.getInt("pulling_seconds");
		createClanCoins = cfgObject.getInt("create_clan_coins");
		/* gifts probability */
		JSONObject probs = cfgObject.getJSONObject("gifts_probability");
		// Always at least four slots: a JSON object with 2 keys gives length 4, and one with 6
		// keys gives length 6. Only slots 0 to 3 are filled.
		giftsProbability = new int[Math.max(probs.length(), 4)];

		if (probs.has("coin")) {
			giftsProbability[0] = probs.getInt("coin");
		}

		if (probs.has("feather")) {
			giftsProbability[1] = probs.getInt("feather");
		}

		if (probs.has("food")) {
			giftsProbability[2] = probs.getInt("food");
		}

		// Slot 3 stays 0 unless extra currency is on and the key exists.
		if (extraCurrencyEnabled) {
			if (probs.has("extra_currency")) {
				giftsProbability[3] = probs.getInt("extra_currency");
			}
		}
		
		/* gift constants */
		JSONObject gifts = cfgObject.getJSONObject("gifts");

		// Missing gift keys leave their counts at 0. The extra-currency count is read whatever
		// extraCurrencyEnabled says.
		if (gifts.has("coin")) {
			giftCoinCount = gifts.getInt("coin");
		}

		if (gifts.has("feather")) {
			giftFeatherCount = gifts.getInt("feather");
		}

		if (gifts.has("food")) {
			giftFoodCount = gifts.getInt("food");
		}

		if (gifts.has("extra_currency")) {
			giftExtraCurrencyCount = gifts.getInt("extra_currency");
		}

		/* racing reward probability */
		if (cfgObject.has("racing_reward_probability")) {
			// The JSON key count sets the rows read, and rows are looked up by key "1", "2" and so
			// on. With keys "1" and "3", for example, the call for key "2" throws.
			JSONObject racingReward = cfgObject.getJSONObject("racing_reward_probability");

			for (int i = 0; i < racingReward.length(); ++i) {
				racingRewardProbability[i][0] = racingReward.getJSONObject(String.valueOf(i + 1)).optInt("coin", 0);
				racingRewardProbability[i][1] = racingReward.getJSONObject(String.valueOf(i + 1)).optInt("feather", 0);
				racingRewardProbability[i][2] = racingReward.getJSONObject(String.valueOf(i + 1)).optInt("food", 0);
				racingRewardProbability[i][3] = racingReward.getJSONObject(String.valueOf(i + 1)).optInt("exp", 0);
				if (extraCurrencyEnabled) {
					// Column 4 stays 0 unless extra currency is on.
					racingRewardProbability[i][4] = racingReward.getJSONObject(String.valueOf(i + 1)).optInt("extra_currency", 0);
				}
			}
		} else {
			// A missing key is only logged, and every probability row stays zero.
			Logger.d("Error no value for <racing_reward_probability> in ConfigData");
		}

		/* racing reward money probability */
		if (cfgObject.has("racing_reward_money_probability")) {
			// Once this object exists, coin, feather, food and exp are required arrays;
			// extra_currency is required only when extra currency is on.
			JSONObject racingReward = cfgObject.getJSONObject("racing_reward_money_probability");
			JSONArray coin = racingReward.getJSONArray("coin");
			JSONArray feather = racingReward.getJSONArray("feather");
			JSONArray food = racingReward.getJSONArray("food");
			JSONArray exp = racingReward.getJSONArray("exp");
			if (extraCurrencyEnabled) {
				JSONArray extraCurrency = racingReward.getJSONArray("extra_currency");
				
				for (int i = 0; i < extraCurrency.length(); i++) {
					// Only indexes the JSON supplies are written, so [10] turns {50, 50} into {10,
					// 50}.
					racingRewardMoneyExtraCurrency[i] = extraCurrency.optInt(i, 0);
				}
			}
			
			for (int i = 0; i < coin.length(); i++) {
				racingRewardMoneyCoin[i] = coin.optInt(i, 0);
			}

			for (int i = 0; i < feather.length(); i++) {
				racingRewardMoneyFeather[i] = feather.optInt(i, 0);
			}

			for (int i = 0; i < food.length(); i++) {
				racingRewardMoneyFood[i] = food.optInt(i, 0);
			}

			for (int i = 0; i < exp.length(); i++) {
				racingRewardMoneyExp[i] = exp.optInt(i, 0);
			}
		} else {
			// When the object is missing, the arrays keep their {50, 50} defaults.
			Logger.d("Error no value for <racing_reward_money_probability> in ConfigData");
		}

		// This required array is read last, so if any earlier getX throws, this step never runs
		// and no object is created.
		JSONArray arr = cfgObject.getJSONArray("birds_to_clear_cache");

		birdsToClearCache = new String[arr.length()];
		for (int i = 0; i < arr.length(); ++i)
			birdsToClearCache[i] = arr.getString(i);
	}
}
