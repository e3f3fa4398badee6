/*
 * Copies shop tables and switches from ConfigData into the names the shop code uses; the package
 * arrays are the same array objects ConfigData holds, not copies. One badge flag feeds
 * discountTwo, showSaleBadge and tierIconEnabled, and one badge value feeds bonusLevel,
 * salePercent and tierLevel. showInappshopping feeds four flags. Only the stone discount is read
 * from the raw JSON.
 */
package garteto.config;

import org.json.JSONObject;

/**
 * Price tables and sale flags of the five currency shops (feather, coin, food, stone, extra
 * currency), taken from the login "config" object after ConfigData has read it. Rows are {amount,
 * price, old price}.
 */
public class ShopConfig {
	public int[][] shopPrices;
	public String[] shopProductIds;
	public boolean shopOfferActive;
	public int[][] coinPacks;
	public boolean coinDiscount;
	public int[][] packPrices;
	public boolean packOfferActive;
	public int[][] prices;
	public boolean discountOne;
	public boolean discountTwo;
	public int bonusLevel;
	public boolean hasOffer;
	public int[][] spendPacks;
	public String[] spendLabels;
	public String spendTitle;
	public boolean spendDiscount;
	public boolean showSaleBadge;
	public int salePercent;
	public boolean tierEnabled;
	public boolean tierIconEnabled;
	public int tierLevel;
	public boolean purchaseInfoEnabled;
	public boolean exchangeInfoEnabled;

	public ShopConfig(JSONObject cfg, ConfigData config) {
		shopPrices = config.featherPackages;
		shopProductIds = config.featherSkus;
		shopOfferActive = config.showDiscountOnFeatherPackage;
		coinPacks = config.coinPackages;
		coinDiscount = config.showDiscountOnCoinPackage;
		packPrices = config.foodPackages;
		packOfferActive = config.showDiscountOnFoodPackage;
		prices = config.stonePackages;
		// Any nonzero value turns the stone discount on; a missing key counts as 0, so it is off.
		discountOne = cfg.optInt("show_discount_on_stone_package", 0) != 0;
		discountTwo = config.showDiscountBadge;
		bonusLevel = config.discountBadgeValue;
		spendPacks = config.extraCurrencyPackages;
		spendLabels = config.extraCurrencySkus;
		spendTitle = config.extraCurrencyName;
		spendDiscount = config.showDiscountOnExtraCurrencyPackage;
		showSaleBadge = config.showDiscountBadge;
		salePercent = config.discountBadgeValue;
		tierIconEnabled = config.showDiscountBadge;
		tierLevel = config.discountBadgeValue;
		// The four in-app flags always hold the same value after construction.
		tierEnabled = config.showInappshopping;
		hasOffer = config.showInappshopping;
		purchaseInfoEnabled = config.showInappshopping;
		exchangeInfoEnabled = config.showInappshopping;
	}
}
