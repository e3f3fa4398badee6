/*
 * Holds references to ConfigData's arrays rather than copies, so a change made through either
 * object shows in both. An array that ConfigData left null stays null here, and nothing checks the
 * lengths.
 */
package garteto.config;

/**
 * Weights for racing rewards: per finishing place the weights of coin, feather, food, exp and
 * extra currency, and per kind the weights of its amounts. Taken from ConfigData's
 * racing_reward_probability and racing_reward_money_probability.
 */
public class RaceSettings {
	public int[][] placeRewardWeights;
	public int[] coinWeights;
	public int[] featherWeights;
	public int[] foodWeights;
	public int[] expWeights;
	public int[] extraCurrencyWeights;

	public RaceSettings(ConfigData config) {
		placeRewardWeights = config.racingRewardProbability;
		coinWeights = config.racingRewardMoneyCoin;
		featherWeights = config.racingRewardMoneyFeather;
		foodWeights = config.racingRewardMoneyFood;
		expWeights = config.racingRewardMoneyExp;
		extraCurrencyWeights = config.racingRewardMoneyExtraCurrency;
	}
}
