/*
 * Copies fields of a ConfigData under the names the game uses. Some fields take the same source:
 * maxGiftsPerDay and maxFriendHelps both come from maxGiftCountPerDay, and rewardEnabled and
 * exclusiveRewardEnabled both from extraCurrencyEnabled. The array is shared with the ConfigData,
 * not copied. exclusiveRewardType is never set by the constructor, so it stays "extra_currency".
 */
package garteto.config;

/**
 * Gift, friend-help and bonus limits from the login "config" object, taken after ConfigData has
 * read it.
 */
public class GameConfig {
	public int maxGiftsPerDay;
	public int giftIntervalMinutes;
	public int maxFriendHelps;
	public boolean friendHelpEnabled;
	public int cooldownMinutes;
	public boolean rewardEnabled;
	public int minLevel;
	public int[] excludedItemIds = new int[0];
	public int rewardItemId;
	public int rewardChance;
	public int cooldownRewardLevel;
	public int roomRewardLevel;
	public String exclusiveRewardType = "extra_currency";
	public boolean exclusiveRewardEnabled;
	public int exclusiveRewardMinLevel;
	public int reclaimDelaySeconds;

	public GameConfig(ConfigData config) {
		maxGiftsPerDay = config.maxGiftCountPerDay;
		giftIntervalMinutes = config.giftDelayForFriend;
		maxFriendHelps = config.maxGiftCountPerDay;
		friendHelpEnabled = config.enableGifts;
		cooldownMinutes = config.giftDelayForFriend;
		rewardEnabled = config.extraCurrencyEnabled;
		minLevel = config.extraCurrencyLevel;
		// A null list keeps the empty default, so excludedItemIds is never null after
		// construction.
		if (config.extraCurrencyExclShipContracts != null) {
			excludedItemIds = config.extraCurrencyExclShipContracts;
		}
		rewardItemId = config.extraCurrencyClaimAmount;
		rewardChance = config.extraCurrencyClaimProb;
		cooldownRewardLevel = config.chatRecoverLevel;
		roomRewardLevel = config.shuffleRecoverLevel;
		exclusiveRewardEnabled = config.extraCurrencyEnabled;
		exclusiveRewardMinLevel = config.extraCurrencyLevel;
		reclaimDelaySeconds = config.friendHelpDate;
	}
}
