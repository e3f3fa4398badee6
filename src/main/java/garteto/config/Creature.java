/*
 * Catalogue entry for one creature species, loaded from JSON and shown in a fling view through the
 * ItemData interface. loadFromJson reads the required scalar fields, then the habitat, gene,
 * upgrade and subcategory arrays, and calls refreshReleased so the release flag reflects the
 * current server time. A JSONException stops parsing at the failing key and leaves the later
 * fields at their defaults. The getters only return the parsed values; the fling key has to be set
 * separately through setFlingKey.
 */
package garteto.config;

import com.calnoria.android.view.flingview.ItemData;

import java.util.ArrayList;

import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Creature implements ItemData {
	
	public int version;
	private String parrotId;
	private String title;
	private String description;
	private String flingKey;
	
	private int level;
	private int price;
	private int sellPriceCoins;
	private int sellPriceFeather;
	
	private int buyPriceFeather;
	private int buyExp;
	private int teenPeriod;
	private int specie;

	private long unreleaseDate;

	/**
	 * These flags are fixed when loadFromJson runs; released can later be turned off by
	 * refreshReleased.
	 */
	private boolean isNew = false;
	private boolean special = false;
	private boolean released = true;
	private float scale;
	private String worldTypeName = "";

	public ArrayList subcategories = new ArrayList();
	private ArrayList habitats = new ArrayList();
	public ArrayList creatureGenes = new ArrayList();
	public ArrayList<FeedLevel> creatureUpgrades = new ArrayList();
	
	public Creature(){}
	
	public Creature(JSONObject jsonItem) {
		loadFromJson(jsonItem);
	}
	
	/**
	 * The lists are appended to, not cleared, so calling this twice on one instance duplicates
	 * every habitat, gene, upgrade and subcategory entry.
	 */
	public void loadFromJson(JSONObject jsonItem) {
		try {
			parrotId = jsonItem.getString("parrot_id");
			title = jsonItem.getString("title");
			description = jsonItem.getString("description");
			level = jsonItem.getInt("level");
			price = jsonItem.getInt("price");
			sellPriceCoins = jsonItem.getInt("sell_price_coins");
			buyPriceFeather = jsonItem.getInt("buy_price_feather");
			sellPriceFeather = jsonItem.getInt("sell_price_feather");

			buyExp = jsonItem.getInt("buy_exp");
			specie = jsonItem.getInt("specie");
            version = jsonItem.optInt("version", 1);
			// is_new is required: a missing key throws and aborts parsing. special and released
			// are optional, and released defaults to false when absent.
			isNew = jsonItem.getInt("is_new") == 1? true:false;
			special = jsonItem.optInt("special") == 1 ? true : false;
			released = jsonItem.optInt("released", 0) == 1 ? true : false;
			unreleaseDate = jsonItem.optLong("unrelease_date", 0);
			// Must come after released and unreleaseDate are read, because it can only switch
			// released off based on unreleaseDate. The scale and later fields are read after this
			// call.
			refreshReleased();
			scale = (float) jsonItem.optDouble("scale", 1.0f);
			teenPeriod = jsonItem.optInt("teen_period");
			worldTypeName = jsonItem.getString("world_type");
			
			//habitats
			JSONArray habitatJson = jsonItem.getJSONArray("habitats");
			for (int i = 0; i < habitatJson.length(); ++i) {
				// Habitat ids are read as strings and turned into Integers; a non-numeric entry
				// throws NumberFormatException, which the JSONException handler does not catch.
				// creature_gene entries are handled the same way below.
				habitats.add(Integer.valueOf(habitatJson.getString(i)));
			}
			
			//creature genes
			JSONArray creatureGeneJson = jsonItem.getJSONArray("creature_gene");
			for (int i = 0; i < creatureGeneJson.length(); ++i) {
				creatureGenes.add(Integer.valueOf(creatureGeneJson.getString(i)));
			}
			
			//upgrades
			JSONArray creatureUpgradesJson = jsonItem.getJSONArray("creature_upgrade");
			for (int i = 0; i < creatureUpgradesJson.length(); ++i) {
				// Each array element has to be a JSON object; it is turned into a FeedLevel and
				// kept in array order.
				JSONObject jsonUpgrade = (JSONObject) creatureUpgradesJson.get(i);
				FeedLevel fl = new FeedLevel(jsonUpgrade);				
				creatureUpgrades.add(fl);
			}
			
			//subcategory
			JSONArray subcategoryTypeJson = jsonItem.getJSONArray("subcategory");
			for (int i = 0; i < subcategoryTypeJson.length(); ++i) {
				subcategories.add(subcategoryTypeJson.getString(i));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getDescription() {
		return description;
	}

	public void setFlingKey(String flingKey) {
        this.flingKey = flingKey;
	}

	/**
	 * Returns null until setFlingKey has been called.
	 */
	@Override
	public String getImageId() {
		return flingKey;
	}
	
	public String getParrotId() {
		return parrotId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getPrice() {
		return price;
	}

    public int getVersion() {
        return version;
    }
	
	public int getBuyPriceFeather() {
		return buyPriceFeather;
	}
	
	public int getSellPriceFeather() {
		return sellPriceFeather;
	}
	
	public int getSellPriceCoins() {
		return sellPriceCoins;
	}
	
	public int getBuyExp() {
		return buyExp;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isSpecial() {
		return special;
	}

	public int getTeenPeriod() {
		return teenPeriod;
	}

	public float getScale() {
		return scale;
	}

	public String getWorldType() {
		return worldTypeName;
	}

	public ArrayList getHabitats() {
		return habitats;
	}

	/**
	 * Linear search that returns the first upgrade whose level equals currentLevel, or null when
	 * no upgrade has that level.
	 */
	public FeedLevel findCreatureUpgrade(int currentLevel)
	{
		for(int i=0; i<creatureUpgrades.size(); i++){
			if(currentLevel == ((FeedLevel)creatureUpgrades.get(i)).level)
				return (FeedLevel)creatureUpgrades.get(i);
		}
		return null;
	}

	@Override
	public boolean isAvailable() {
		return released;
	}

	public long getUnreleaseDate(){
		return unreleaseDate;
	}

	/**
	 * Only ever clears released: once the user profile's serverTime reaches a non-zero
	 * unreleaseDate, the creature becomes unavailable. It reads UserDataManager's userInfo
	 * directly, so that profile has to be loaded before any creature is parsed. An unreleaseDate
	 * of 0 means the creature never expires.
	 */
	public void refreshReleased(){
		if(unreleaseDate != 0){
			UserProfile userInfo = UserDataManager.getInstance().userInfo;
			if(userInfo.serverTime >= unreleaseDate){
				released = false;
			}
		}
	}
}
