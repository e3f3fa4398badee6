/*
 * Holds the signed-in user's account state, parsed by load from one server JSON response:
 * currencies, cages, clan role, friends, contracts, gifts, rewards and payment tiers. load also
 * builds a UserProfile2 mirror of the user, named self, which shares the cages list and is placed
 * into the sorted friends list. At the end, load starts two repeating timers; the first counts
 * down gift claim times. Most lookups scan a list and return the first entry whose inclusive
 * minLevel..maxLevel range holds the given or current level, or null when none does. Cage lookups
 * by world index keep the last match instead.
 */
package garteto.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.Timer;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	public String uid;
	public String firstName;
	public String lastName;
	public String displayName;
	public String picSquare;
	public String fbId = "";
	public String googlePlusId = "";
	public int level;
	public long experience;
	public long money;
	public int feather;
	public String currentTheme;
	public String role = "";
	/**
	 * load never assigns this field, so it must be set elsewhere before updateCageSetWorldIndex or
	 * getCurrentCage are called; otherwise they fail on null.
	 */
	public UserProfile2 cageSet;
	/**
	 * Snapshot of money taken at load time; later changes to money do not change it.
	 */
	public long moneyCopy;
	public ArrayList cages = new ArrayList();
	public ArrayList friends = new ArrayList();
	public UserProfile2 self;
	public ArrayList friendHelps = new ArrayList();
	public ArrayList farmContracts = new ArrayList();
	public ArrayList shipContracts = new ArrayList();
	public int food;
	public JSONObject creatureGenes = new JSONObject();
	public ArrayList goals;
	public ArrayList rewards = new ArrayList();
	public int oldLastOnline = 0;
	public ArrayList breedExclusions = new ArrayList();
	/**
	 * Keyed by the integer form of each name in user_info.user_gifts; GiftTickListener walks every
	 * list here on each tick.
	 */
	public SparseArray<ArrayList> giftsByItem = new SparseArray();
	public ArrayList coinPaymentLevels = new ArrayList();
	public ArrayList foodPaymentLevels = new ArrayList();
	public ArrayList stonePaymentLevels = new ArrayList();
	public int stone;
	public long extraCurrency;
	public ConfigData config;
	/**
	 * Filled only when GamePreferences reports a fresh connection, so it can stay null or keep
	 * values from an earlier load.
	 */
	public long[] completedGoals;
	public Clan clan;
	public ArrayList racingPrices = new ArrayList();
	public ArrayList racingRewards = new ArrayList();
	public int userCageWorldIndex;
	public int cageSetWorldIndex;
	/**
	 * Built lazily by getCropIdMap and never rebuilt.
	 */
	private Map cropIdMap;
	/**
	 * Starts null, so addBirdCount and removeBirdCount need it assigned first; it maps parrot id
	 * numbers to counts.
	 */
	public SparseArray birdCounts = null;
	public ArrayList chatStickers = new ArrayList();
	public ArrayList stickerPacks = new ArrayList();
	public long serverTime;
	private Timer firstTimer;
	private Timer secondTimer;
	public int[] rewardedAds;	
	public Settings settings;
	public ShopConfig shopConfig;
	public GameConfig gameConfig;
	public RaceSettings raceSettings;
	public SocialInfo socialInfo;
	public Token bonusOffer;
	public ArrayList crossBreedLog;
	/**
	 * Only cages found in the cages list get in here, through addCage, and each one at most once.
	 */
	public ArrayList ownedCages = new ArrayList();
	public String userKey;
	public String oldestMessageId = "0";

	public UserProfile () {
		
	}
	
	public UserProfile (JSONObject obj) throws JSONException {
		load(obj);		
	}
	
	public void load(JSONObject obj) throws JSONException {		
		// user_info is required, and so are uid, names, picture, level, currencies and
		// current_cage.current_theme, since they are read with get methods that throw
		// JSONException when a key is missing.
		this.uid = obj.getJSONObject("user_info").getString("uid");
		this.firstName = obj.getJSONObject("user_info").getString("first_name");
		this.lastName = obj.getJSONObject("user_info").getString("last_name");
		this.picSquare = obj.getJSONObject("user_info").getString("pic_square");
		this.level = obj.getJSONObject("user_info").getInt("level");
		this.experience = obj.getJSONObject("user_info").getLong("experience");
		this.money = obj.getJSONObject("user_info").getLong("money");
		// Taken right after money is read, so both values start equal.
		this.moneyCopy = money;
		this.feather = obj.getJSONObject("user_info").getInt("feather");
		this.food = obj.getJSONObject("user_info").getInt("food");
		this.extraCurrency = obj.getJSONObject("user_info").getLong("extra_currency");
		this.stone = obj.getJSONObject("user_info").getInt("stone");
		this.currentTheme = obj.getJSONObject("current_cage").getString("current_theme");
		this.fbId = obj.getJSONObject("user_info").optString("fb_id", "");
		this.googlePlusId = obj.getJSONObject("user_info").optString("google_plus_id", "");
		this.oldLastOnline = obj.getJSONObject("user_info").optInt("old_last_online", 0);
		
		(self = new UserProfile2()).userId = uid;
		self.firstName = firstName;
		self.lastName = lastName;
		self.pictureSquare = picSquare;
		self.level = level;
		self.experience = experience;
		self.cages = cages;
		
		// config has to be built first, because the settings, shop, game and race objects, the
		// bonus offer and the racing rewards below all read it.
		config = new ConfigData(obj.getJSONObject("config"));
		settings = new Settings(obj.getJSONObject("config"), config);
		shopConfig = new ShopConfig(obj.getJSONObject("config"), config);
		gameConfig = new GameConfig(config);
		raceSettings = new RaceSettings(config);
		// social_info is optional; when it is absent, optJSONObject passes null to SocialInfo.
		socialInfo = new SocialInfo(obj.optJSONObject("social_info"));
		(bonusOffer = new Token()).enabled = config.showInappshopping;
		bonusOffer.value = String.valueOf(config.amazonInappshoppingRewardValue);
		oldestMessageId = obj.getJSONObject("user_info").optString("last_message_id", "0");
		
		JSONObject currentCageObj = obj.getJSONObject("current_cage");
		
		// The current cage always goes in first, at index 0, which updateCageWorldIndex and
		// getCageById scan along with the others.
		Cage cage = new Cage(currentCageObj); 
		
		cages.add(cage);
		
		JSONArray cagesArray = obj.getJSONObject("user_info").getJSONArray("user_cages");
		
    	// The scan starts at index 1 and also skips any entry with the current cage's id. For
    	// user_cages [A, B, C] with current cage B, A at index 0 is not read and B is not added
    	// twice, which leaves cages as [B, C].
    	for (int i = 1; i < cagesArray.length(); i++) {
    		JSONObject cageObj = cagesArray.getJSONObject(i);
    		if (!cageObj.getString("user_cage_id").equals(cage.userCageId)) {
    			Cage c = new Cage(cageObj);
        		cages.add(c);
    		}			
    	}
    	
    	if (obj.getJSONObject("user_info").has("clan")) {
    		clan = new Clan(obj.getJSONObject("user_info").getJSONObject("clan"));
    		for(int i = 0; i < clan.getMembers().size(); i++) {
    			// The role comes from the member whose id equals uid; if several match, the last
    			// one wins, and role stays "" when none does.
    			if(((ClanMember)clan.getMembers().get(i)).userId.equals(uid)) {
    				role = ((ClanMember)clan.getMembers().get(i)).role;
    			}
    		}
    	}
    	
    	// friend_help_list, farm_contracts and ship_contracts are required arrays; an empty array
    	// just leaves the list empty.
    	JSONArray friendHelpsArray = obj.getJSONArray("friend_help_list");
    	for (int i = 0; i < friendHelpsArray.length(); i++) {
    		JSONObject helpObj = friendHelpsArray.getJSONObject(i);    		
    		RewardTier help = new RewardTier(helpObj, false);    		
    		friendHelps.add(help);
    	}
    	
    	JSONArray farmContractsArray = obj.getJSONArray("farm_contracts");
    	for (int i = 0; i < farmContractsArray.length(); i++) {
    		JSONObject contractObj = farmContractsArray.getJSONObject(i);    		
    		FoodProduct contract = new FoodProduct(contractObj);    		
    		farmContracts.add(contract);
    	}
    	
    	JSONArray shipContractsArray = obj.getJSONArray("ship_contracts");
    	for (int i = 0; i < shipContractsArray.length(); i++) {
    		JSONObject shipObj = shipContractsArray.getJSONObject(i);    		
    		ShipRoute ship = new ShipRoute(shipObj);    		
    		shipContracts.add(ship);
    	}    	    	    	    
    	
    	// Replaces the default empty object; getCropIdMap reads it only when the map is first
    	// built.
    	creatureGenes = obj.getJSONObject("creature_genes");
    				
		if (obj.has("racing_prices")) {
			JSONArray raceArray = obj.getJSONArray("racing_prices");    	
			for (int i = 0; i < raceArray.length(); i++) {
				JSONObject raceObj = raceArray.getJSONObject(i);    		
	    		Reward race = new Reward(raceObj);    		
	    		racingPrices.add(race);
			}
		}
		
		if (obj.has("racing_reward")) {
			JSONArray raceArray = obj.getJSONArray("racing_reward");    	
			for (int i = 0; i < raceArray.length(); i++) {
				JSONObject raceObj = raceArray.getJSONObject(i);    		
				// Each racing reward is built with config.extraCurrencyEnabled, which is one more
				// reason config is set up earlier.
				LevelConfig race = new LevelConfig(raceObj, config.extraCurrencyEnabled);    		
	    		racingRewards.add(race);
			}
		}
		
		if (obj.has("chat_stickers")) {
			JSONArray stickersArray = obj.getJSONArray("chat_stickers");
			for (int i = 0; i < stickersArray.length(); i++) {
				JSONObject stickersObj = stickersArray.getJSONObject(i);
				Pack stickers = new Pack(stickersObj);
				chatStickers.add(stickers);
			}
		}
		
		if (obj.getJSONObject("user_info").has("sticker_packs")) {
			JSONArray stickersArray = obj.getJSONObject("user_info").getJSONArray("sticker_packs");
			for (int i = 0; i < stickersArray.length(); i++) {
				// Pack ids are stored as boxed Integers.
				stickerPacks.add(stickersArray.getInt(i));
			}
		}
    	
    	if (obj.has("friends")) {
    		    		
	    	JSONArray friendsArray = obj.getJSONArray("friends");    	
	    	JSONObject friendObj;
	    	UserProfile2 friend;
	    	int count = friendsArray.length();
	    	for (int i = 0; i < count; i++) {
	    		friendObj = friendsArray.getJSONObject(i);
	    		friend = new UserProfile2(friendObj);
	    		friends.add(friend);
	    	}	    	
	    	// self joins the friends list after the parsed friends, and then the whole list is
	    	// sorted, so self's position depends on ElixirComparator; getSelfIndex finds it again
	    	// later.
	    	friends.add(self);
	    	this.sortFriends();
    	} else {
    		// Without a friends key the list holds only self, so no sort is needed.
    		friends.add(self);
    	}
    	
    	// Any failure while reading gifts, such as a missing user_gifts object or a key name that
    	// is not numeric, is printed and skipped. Lists stored before the failure stay, and load
    	// goes on.
    	try {
	    	JSONObject giftsObj = obj.getJSONObject("user_info").getJSONObject("user_gifts");
	    	JSONArray keys = giftsObj.names();
	    	
	    	if (keys != null) {
		    	for (int i = 0; i < keys.length(); i++) {
		    		ArrayList arr = new ArrayList();
		    		JSONArray giftsArray = giftsObj.getJSONArray(keys.getString(i));
		    		
		    		for (int k = 0; k < giftsArray.length(); k++) {
		    			JSONObject giftObj = giftsArray.getJSONObject(k);
		    			GiftRecord2 gift = new GiftRecord2(giftObj);
		    			arr.add(gift);
		    		}
		    		
		    		// keys holds name strings, and getInt converts a numeric name such as "12" to
		    		// the map key 12.
		    		this.giftsByItem.put(keys.getInt(i), arr);		    		
		    	}
	    	}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
		
		JSONArray rewardedAdsObj = obj.getJSONObject("user_info").getJSONArray("rewarded_ads");
		rewardedAds = new int[rewardedAdsObj.length()];
		// rewarded_ads is required; the array is sized from its length before it is filled.
		for (int i = 0; i != rewardedAdsObj.length(); i++) {
			rewardedAds[i] = rewardedAdsObj.getInt(i);
		}			
    	
    	if(GamePreferences.getInstance().isJustConnected()) {
	    	String goalIds = obj.getJSONObject("user_info").optString("completed_goals");
	    	if (goalIds != null && !goalIds.equals("")) {
	    		// A value such as "3,7,12" becomes [3, 7, 12]: each part is read with
	    		// Integer.parseInt and widened to long, so a blank or non-numeric part throws
	    		// NumberFormatException.
	    		String[] goals = goalIds.split(",");
	    		completedGoals = new long[goals.length];
	    		
	    		for(int i = 0; i < goals.length; i++) {
	    			completedGoals[i] = Integer.parseInt(goals[i]);
	    		}
	    	}
    	}
    	
    	// The breed exclusion and payment tier arrays are optional; a missing key leaves the
    	// matching list empty.
    	if (obj.has("breed_exclusions")) {
			JSONArray array = obj.getJSONArray("breed_exclusions");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject e = array.getJSONObject(i);
				GeneData data = new GeneData(e);
				breedExclusions.add(data);
			}
		}

		if (obj.has("payment_coin_level")) {
			JSONArray array = obj.getJSONArray("payment_coin_level");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Product p = new Product(o);
				coinPaymentLevels.add(p);
			}
		}
		
		if (obj.has("payment_food_level")) {
			JSONArray array = obj.getJSONArray("payment_food_level");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Product p = new Product(o);
				foodPaymentLevels.add(p);
			}
		}

		if (obj.has("payment_stone_level")) {
			JSONArray array = obj.getJSONArray("payment_stone_level");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Product p = new Product(o);
				stonePaymentLevels.add(p);
			}
		}

		GamePreferences.getInstance().saveAccountState(false, true, true, true, true, true);
		
		// save current server time
		serverTime = obj.getJSONObject("user_info").getLong("server_time");
		// Each call to load creates and registers a new pair of timers; the fields then point to
		// the new ones, and load itself does not remove the earlier pair.
		scheduleSecondTimer();
		scheduleFirstTimer();
	}
	
	public void scheduleFirstTimer() {
		// Registers a repeating timer whose callback counts down gift claim times in giftsByItem.
		firstTimer = new Timer(1.0f, true, true, new GiftTickListener(this));
		BirdGame.getInstance().addUpdateable(firstTimer);
	}
	
	public void scheduleSecondTimer() {
		// Registers a second timer in the same way, with a CageOwnerListener bound to this profile
		// as its callback.
		secondTimer = new Timer(1.0f, true, true, new CageOwnerListener(this));
		BirdGame.getInstance().addUpdateable(secondTimer);
	}
	
	public void updateCageWorldIndex(String userCageId) {
    	// All cages are scanned and the last match wins; when there is no match,
    	// userCageWorldIndex keeps its earlier value.
    	for (int i = 0; i < cages.size(); i++) {
			if (userCageId.equals(((Cage)cages.get(i)).userCageId)) {
				userCageWorldIndex = ((Cage)cages.get(i)).worldIndex;
			}
		}
    }
	
	public void updateCageSetWorldIndex(String userCageId) {
    	// Works like updateCageWorldIndex, but on cageSet's cages, and stores the result in
    	// cageSetWorldIndex.
    	for (int i = 0; i < cageSet.cages.size(); i++) {
			if (userCageId.equals(((Cage)cageSet.cages.get(i)).userCageId)) {
				cageSetWorldIndex = ((Cage)cageSet.cages.get(i)).worldIndex;
			}
		}
    }
	
	public Cage getCurrentCage() {
		Cage cage = null;
		// Returns the last cage in cageSet whose worldIndex equals cageSetWorldIndex, or null when
		// none does.
		for (int i = 0; i < cageSet.cages.size(); i++) {
			if (((Cage)cageSet.cages.get(i)).worldIndex == cageSetWorldIndex) {
				cage = ((Cage)cageSet.cages.get(i));
			}
		}
		return cage;
	}
	
	/**
	 * Own cages whose state is synced; the one shown in the user's own mode is added, a visited
	 * one removed.
	 */
	public void addCage(String userCageId) {
		Cage cage = getCageById(userCageId);
		// Ids not found in cages are ignored, and the contains check keeps duplicates out.
		if (cage != null && !ownedCages.contains(cage)) {
			ownedCages.add(cage);
		}
	}

	public void removeCage(String userCageId) {
		// When the id is unknown, getCageById returns null, and removing null changes nothing
		// here, since addCage never adds null.
		ownedCages.remove(getCageById(userCageId));
	}
	
	public Cage getCageById(String userCageId) {
		// Returns the first cage with a matching id, or null.
		for (int i = 0; i < cages.size(); i++) {
			if (userCageId.equals(((Cage)cages.get(i)).userCageId)) {
				return ((Cage)cages.get(i));
			}
		}
		return null;
	}
	
	public UserProfile2 getFriendById(String id) {
		if (friends != null) {
			for (int i = 0; i < friends.size(); i++) {
				// Since self is in the friends list, looking up the user's own uid returns self.
				if (id.equals(((UserProfile2)friends.get(i)).userId)) {
					return ((UserProfile2)friends.get(i));
				}
			}
		}
		return null;
	}
	
	public void sortFriends() {
	    Collections.sort(friends, new ElixirComparator(this));
	}
	
	public int getSelfIndex() {
    	// The search is needed because sorting moves self; when no entry matches uid, this returns
    	// 0, the first entry.
    	for (int i = 0; i < friends.size(); i++) {
			if (((UserProfile2)friends.get(i)).userId.equals(uid)) {
				return i;
			}
		}
    	return 0;
    }
	
    public void advanceDay() {
    	// Each call raises the level by exactly one and then copies it into self and into the
    	// matching friends entry.
    	level++;
    	
    	if(level == 3) {
    		if(com.tapjoy.e.a() != null) {
    			com.tapjoy.e.a().a("YOUR_TAPJOY_ACTION_ID");
    		}
    	}
    	
    	self.level = level;
    	((UserProfile2)friends.get(getSelfIndex())).level = level;
    	// The list is sorted again because the level change can move self.
    	this.sortFriends();
    }
    
    public void reset() {
    	// Only these identity and currency fields get sentinel values: null, "", or -1. Other
    	// state, including self, friends and timers, stays as it was.
    	firstName = null;
    	lastName = null;
    	uid = null;
    	picSquare = null;
    	fbId = "";
    	level = -1;
    	experience = -1;
    	money = -1;
    	moneyCopy = -1;
    	feather = -1;
    	
    	// A new list replaces cages, while self.cages still refers to the list assigned during
    	// load.
    	cages = new ArrayList();
    	
    }
    
    public RewardTier getFriendHelpForLevel() {
    	for (int i = 0; i < friendHelps.size(); i++) {
    	    // Picks the first tier whose inclusive range holds the current level; with tiers 1-4
    	    // and 5-9, level 5 picks the second one.
    	    if (level >= ((RewardTier)friendHelps.get(i)).minLevel && level <= ((RewardTier)friendHelps.get(i)).maxLevel) {    	
    	    	return ((RewardTier)friendHelps.get(i));
    	    }
    	}
    	return null;
    }

    public FoodProduct getFarmContract(int id) {
    	for (int i = 0; i < farmContracts.size(); i++) {
    	    // Matches on the contract id only, not on the world.
    	    if (((FoodProduct)farmContracts.get(i)).id == id) {    	
    	    	return ((FoodProduct)farmContracts.get(i));
    	    }
    	}
    	return null;
    }

    public ArrayList getFarmContractsByWorld(int upgradeLevel) {
    	ArrayList farm = new ArrayList();
    	for (int i = 0; i < farmContracts.size(); i++) {
    	    // Keeps contracts from the current item's world whose upgradeLevel is at or below the
    	    // argument; called with 2, it keeps levels 0, 1 and 2 and drops 3.
    	    if (((FoodProduct)farmContracts.get(i)).worldType.equals(UserDataManager.getInstance().findCurrentItem().worldType) &&
    	    		((FoodProduct)farmContracts.get(i)).upgradeLevel <= upgradeLevel) {    	
    	    	farm.add((FoodProduct)farmContracts.get(i));
    	    }
    	}
    	
    	return farm;
    }

    public ShipRoute getShipContract(int id) {
    	for (int i = 0; i < shipContracts.size(); i++) {
    	    if (((ShipRoute)shipContracts.get(i)).id == id) {    	
    	    	return ((ShipRoute)shipContracts.get(i));
    	    }
    	}
    	return null;
    }

    public ShipRoute findShipRoute(int fromPort, int toPort) {
    	for (int i = 0; i < shipContracts.size(); i++) {
    	    // A route must match the current item's world and both port numbers; the first such
    	    // route is returned.
    	    if (((ShipRoute)shipContracts.get(i)).worldType.equals(UserDataManager.getInstance().findCurrentItem().worldType) && 
    	    		((ShipRoute)shipContracts.get(i)).fromPort == fromPort &&
    	    		((ShipRoute)shipContracts.get(i)).toPort == toPort) {    	
    	    	return ((ShipRoute)shipContracts.get(i));
    	    }
    	}
    	return null;
    }
    
    public String getCreatureGeneValue(int id) {
    	try {
    		// Gene keys are decimal strings, so id 5 looks up "5"; a missing key prints the error
    		// and returns "".
    		return creatureGenes.getString(id + "");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return "";
    }
    
    /**
     * Built once and cached; later changes to creatureGenes are not reflected. Keys are gene
     * values, ids run from 1 to length, as RaceDialog draws them.
     */
    public Map getCropIdMap() {
    	if (cropIdMap == null) {
    		cropIdMap = new HashMap();
    		
			// Maps each gene value back to its id, for example {"1":"a","2":"b"} gives {a=1, b=2}.
			// A gap in the ids stores "" as a key, and when two ids share a value, the higher id
			// wins.
			for (int i = 1; i <= creatureGenes.length(); i++) {
				cropIdMap.put(getCreatureGeneValue(i), i);
			}
    	}
    	return cropIdMap;
    }
    
    public Product getCoinPaymentProduct(int level, String sku) {
    	String prefix = "";
		// With the discount flag on, the sku argument must carry the "discount_" prefix: a product
		// with sku "p" matches only "discount_p", and only when the level is in its range.
		if (this.config.showDiscountOnCoinPackage) prefix = "discount_";
    	for (int i = 0; i < coinPaymentLevels.size(); i++) {
    	    if ((prefix + ((Product)coinPaymentLevels.get(i)).sku).equals(sku) && level >= ((Product)coinPaymentLevels.get(i)).minLevel && level <= ((Product)coinPaymentLevels.get(i)).maxLevel) {    	
    	    	return ((Product)coinPaymentLevels.get(i));
    	    }
    	}
    	
    	return null;
    }

    public Product getFoodPaymentProduct(int level, String sku) {
    	String prefix = "";
		// Food products are checked against the same coin-package discount flag.
		if (this.config.showDiscountOnCoinPackage) prefix = "discount_";
    	for (int i = 0; i < foodPaymentLevels.size(); i++) {
    	    if ((prefix + ((Product)foodPaymentLevels.get(i)).sku).equals(sku) && level >= ((Product)foodPaymentLevels.get(i)).minLevel && level <= ((Product)foodPaymentLevels.get(i)).maxLevel) {    	
    	    	return ((Product)foodPaymentLevels.get(i));
    	    }
    	}
    	
    	return null;
    }

    public Product getStonePaymentProduct(int level, String sku) {
    	String prefix = "";
		// Stone products also use the coin-package discount flag.
		if (this.config.showDiscountOnCoinPackage) prefix = "discount_";
    	for (int i = 0; i < stonePaymentLevels.size(); i++) {
    	    if ((prefix + ((Product)stonePaymentLevels.get(i)).sku).equals(sku) && level >= ((Product)stonePaymentLevels.get(i)).minLevel && level <= ((Product)stonePaymentLevels.get(i)).maxLevel) {    	
    	    	return ((Product)stonePaymentLevels.get(i));
    	    }
    	}
    	
    	return null;
    }
    
    public int getRacingPrice() {
    	int price = 0;
    	for (int i = 0; i < racingPrices.size(); i++) {
    	    // The first range holding the current level sets the price; when none does, the price
    	    // is 0.
    	    if (level >= ((Reward)racingPrices.get(i)).minLevel && level <= ((Reward)racingPrices.get(i)).maxLevel) {    	
    	    	price = ((Reward)racingPrices.get(i)).amount;
    	    	break;
    	    }
    	}
    	return price;
    }
    
    public LevelConfig getRacingReward() {
    	for (int i = 0; i < racingRewards.size(); i++) {
    	    // Returns the first reward whose range holds the current level, or null.
    	    if (level >= ((LevelConfig)racingRewards.get(i)).minLevel && level <= ((LevelConfig)racingRewards.get(i)).maxLevel) {    	
    	    	return ((LevelConfig)racingRewards.get(i));
    	    }
    	}
    	return null;
    }
    
    public String getClanId() {
    	// Users without a clan get "0" instead of null.
    	return this.clan != null ? this.clan.clanId : "0";
    }
    
    public void addBirdCount(Bird bird) {
    	// The parrot id string is parsed with Integer.parseInt to get the key; a parrot with no
    	// entry yet starts at 1.
    	Integer count = (Integer) birdCounts.get(Integer.parseInt(bird.parrotId));
    	Integer newCount = (count == null ? Integer.valueOf(0) : count).intValue() + 1;
    	birdCounts.put(Integer.parseInt(bird.parrotId), newCount);
    }
    
    public void removeBirdCount(Bird bird) {
    	Integer count = (Integer) birdCounts.get(Integer.parseInt(bird.parrotId));
    	if (count != null) {
    		// A count above 1 goes down by one, a count of 1 removes the entry, and a parrot with
    		// no entry changes nothing.
    		if (count.intValue() > 1) {
    			birdCounts.put(Integer.parseInt(bird.parrotId), Integer.valueOf(count.intValue() - 1));
    		} else {
    			birdCounts.remove(Integer.parseInt(bird.parrotId));
    		}
    	}
    }
}
