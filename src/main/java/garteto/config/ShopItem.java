/*
 * Builds a shop catalog entry from a JSON object, with its prices, sizes, release status, level
 * limits and building states. The price and currency are not fixed: each read looks up an
 * item_prices offer for the next unit, based on how many of this item the current stage already
 * holds. Level limits are found by inclusive level ranges, and item states are kept sorted by
 * state. Background items skip the sell, experience, limit and state data, so those values keep
 * their defaults.
 */
package garteto.config;

import java.util.ArrayList;
import java.util.Collections;

import com.calnoria.android.view.flingview.ItemData;
import garteto.stage.GameStage;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem implements ItemData {
	private String itemId; //Required
	private String name; //Required
	private int level; //Required
	private String worldType = ""; //Required
	private String category;
	private int price;
	private String priceCurrency;
	private int sellPrice;
	private String sellPriceCurrency;
	private int buyExp;
	private String type;
	private int typeId;
	private boolean hasItem;
	private String description;
	private String imageName;
	private boolean isNew = false;
	private boolean special = false;
	private int widthInTiles = 1;
	private int heightInTiles = 1;
	private boolean onGrid;
	
	private ArrayList itemStates = new ArrayList();
	private ArrayList itemLimits = new ArrayList();
	private ArrayList itemPrices = new ArrayList();	
	private int creatureGene;
	
	/**
	 * Stays true unless the JSON sets it otherwise; the JSON constructor defaults a missing
	 * "released" to 0, which means not released.
	 */
	private boolean released = true;
	private long unreleaseDate;
	private String godId;
	private int version;
	
	public ShopItem() {
		
	}
	
	public ShopItem (JSONObject obj) throws JSONException {
		// The image id is derived from the item id, so an item "x" uses "x.png" until setImageName
		// replaces it.
		imageName = obj.getString("item_id") + ".png";
		
		name = obj.getString("name");
		itemId = obj.getString("item_id");
		level = obj.getInt("level");
		price = obj.getInt("price");
		priceCurrency = obj.getString("price_currency");
		category = obj.getString("category");
		creatureGene = obj.optInt("creature_gene");
		// Items without a "version" key count as version 1.
		version = obj.optInt("version", 1);
		
		if (obj.has("description")) description = obj.getString("description");
		if (obj.has("type")) type = obj.getString("type");
		if (obj.has("has_item")) hasItem = obj.getInt("has_item") == 1 ? true : false;
		
		// "is_new" is read with getInt, so the key is required and only the value 1 marks the item
		// as new.
		isNew = obj.getInt("is_new") == 1;
		special = obj.optInt("special", 0) == 1;
		released = obj.optInt("released", 0) == 1;
		unreleaseDate = obj.optLong("unrelease_date", 0);
		// Must run after unrelease_date is read, because updateReleased compares that date with
		// the user's server time and may clear released.
		updateReleased();
		if (obj.has("type_id")) typeId = obj.getInt("type_id");
				
		// Background items skip buy_exp, sell_price and sell_price_currency, so for them these
		// fields stay 0 or null.
		if(!this.category.equalsIgnoreCase("background"))
			this.buyExp = obj.getInt("buy_exp");
		if(!this.category.equalsIgnoreCase("background"))
			this.sellPrice = obj.getInt("sell_price");
		if(!this.category.equalsIgnoreCase("background"))
			this.sellPriceCurrency = obj.getString("sell_price_currency");
		
		widthInTiles = obj.optInt("width_in_tiles", 1);
		heightInTiles = obj.optInt("height_in_tiles", 1);
		// A missing on_grid counts as 1; any non-zero value places the item on the grid.
		onGrid = obj.optInt("on_grid", 1) == 0 ? false : true;
		
		// Limits and states are loaded only for non-background items; for background items both
		// lists stay empty.
		if(!this.category.equalsIgnoreCase("background")) {		
			JSONArray array = obj.optJSONArray("item_limit");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);
				itemLimits.add(new Mission(item));
			}			
			array = obj.optJSONArray("item_states");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);
				itemStates.add(new BuildingConfig(item));
			}
			// States are sorted once, right after loading, so getItemStates returns them in
			// ascending state order.
			sortItemStates();
		}
		this.godId = obj.optString("god_id");
		this.worldType = obj.getString("world_type");
		
		// item_prices is required for every category, including background items, because it is
		// read with getJSONArray.
		JSONArray array = obj.getJSONArray("item_prices");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = (JSONObject) array.getJSONObject(i);
			itemPrices.add(new Offer(item));
		}
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	@Override
	public String getImageId() {
		return imageName;
	}
	
	public String getGodId() {
		return this.godId;
	}
	
	public int getVersion() {
		return this.version;
	}
	
	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getPrice() {
		// Looks up the offer for the next unit: if the stage holds 2 of this item, the lookup uses
		// count 3. A matching offer overwrites the stored price, so later calls without a match
		// return the last matched price instead of the JSON value. This also needs
		// GameStage.instance to be set.
		Offer offer = getItemPrice(GameStage.instance.countBuildings(this.itemId) + 1);
		if (offer != null) {
			price = offer.price;
		}
		return this.price;
	}
	
	public String getPriceCurrency() {
		// Same next-unit lookup as getPrice; a matching offer overwrites the stored currency.
		Offer offer = getItemPrice(GameStage.instance.countBuildings(this.itemId) + 1);
		if (offer != null) {
			this.priceCurrency = offer.priceCurrency;
		}
		return this.priceCurrency;
	}
	
	public int getSellPrice() {
		return sellPrice;
	}
	
	public String getWorldType() {
		return worldType;
	}
	
	public String getCategory() {
		return category;
	}
	
	public String getType() {
		return type;
	}
	
	public boolean hasItem() {
		return hasItem;
	}
	
	public String getDescription() {
		return description;
	}
	
	public boolean isNew() {
		return isNew;
	}
	
	public boolean isSpecial() {
		return special;
	}
	
	public void setHasItem(boolean hasItem) {
		this.hasItem = hasItem;
	}
	
	public int getWidthInTiles() {
		return widthInTiles;
	}
	
	public int getHeightInTiles() {
		return heightInTiles;
	}
	
	public int getTypeId() {
		return typeId;
	}
	
	public ArrayList getItemStates() {
		return itemStates;
	}
	
	public ArrayList getItemLimits() {
		return itemLimits;
	}
	
	/**
	 * Returns the first limit whose inclusive range holds the level, so with ranges 1-5 and 6-10,
	 * level 6 picks the second one; the result is null when no range matches.
	 */
	public Mission getItemLimit(int level) {
		for (int i = 0; i < itemLimits.size(); i++) {
			Mission itemLimit = (Mission)itemLimits.get(i);
		    if (level >= itemLimit.minLevel && level <= itemLimit.maxLevel) {    	
		    	return itemLimit;
		    }
		}
		return null;
	}
	
	public void sortItemStates() {
		// Sorts the list in place with ItemStateComparator, in ascending state order.
		if (itemStates != null) {
		    Collections.sort(itemStates, new ItemStateComparator(this));
		}
	}
	
	public int getCreatureGene() {
		return creatureGene;
	}

	@Override
	public boolean isAvailable() {
		// Reports the released flag, which updateReleased can turn false once the unrelease date
		// has passed.
		return released;
	}
	
	public long getUnreleaseDate() {
		return unreleaseDate;
	}
	
	public void updateReleased() {
		// This method can only clear released, never set it back to true. An unreleaseDate of 0
		// means there is no cutoff, and the comparison is strict, so a server time equal to the
		// date still counts as released.
		if (unreleaseDate != 0 && UserDataManager.getInstance().userInfo.serverTime > unreleaseDate) {
			released = false;
		}
	}
	
	/**
	 * Needs an exact count match and returns the first offer found, or null when none matches.
	 */
	public Offer getItemPrice(int count) {
		for (int i = 0; i < itemPrices.size(); i++) {
			Offer offer = (Offer)itemPrices.get(i);
		    if (offer.count == count) {    	
		    	return offer;
		    }
		}
		return null;
	}
}
