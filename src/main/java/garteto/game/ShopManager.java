/*
 * Holds the game's shop catalogue as a lazily built singleton. Construction loads it either from a
 * serialized JSON cache file on external storage or from the server, and both paths end in
 * parseShopData. Parsing fills master lists covering every world, then derives per-world views for
 * the current world string. The static loaded flag gates some lookups, and the listener is told
 * once parsing completes. The bonus methods compare level-range limit records (Mission objects) to
 * report capacity gains between two levels.
 */
package garteto.game;

import android.os.Environment;

import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ItemData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.config.Cage;
import garteto.config.Creature;
import garteto.config.GameItem;
import garteto.config.Mission;
import garteto.config.ShopItem;
import garteto.database.GameDatabase;
import garteto.report.CreatureApi;

public class ShopManager
{
	/**
	 * Single cache file: saveShopData writes it and loadShopData reads it.
	 */
	public static final String cacheFile = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "shopdata.txt";
	private static ShopManager instance;
	
	private String world = "world";
	
	/**
	 * Static and never reset in this class, so it stays true after any parse completes;
	 * findShopItem and getItemRequirements return null or empty until then.
	 */
	public static boolean loaded = false;
	
	/**
	 * The master lists hold every parsed entry across all worlds, while creatures, foodItems,
	 * decorativeItems, habitatItems, templeItems and newItems are per-world views rebuilt by
	 * rebuildFilteredLists. All are null until the first parse.
	 */
	public ArrayList creatureList;
	public ArrayList creatures;
	public ArrayList foodItems;
	public ArrayList decorativeItems;
	public ArrayList backgrounds;
	public ArrayList newItems;
	public ArrayList featuredItems;
	public ArrayList templeItems;
	public ArrayList habitatItems;
	public ArrayList inventoryItems;
	public ArrayList habitats;
	public ArrayList decorativeList;
	public ArrayList templeList;
	public ArrayList itemTypeLimits;
	public ArrayList allItems;
	public ArrayList actionItems;

	/**
	 * Replaced on each habitat-filtered creature request in getItemsByCategory.
	 */
	public ArrayList filteredCreatures;
	
	/**
	 * Notified through onComplete after each successful parse; a listener set later does not
	 * receive an earlier notification.
	 */
	Callback listener;

	/**
	 * Uses the cache only when the database is ready, the stored version equals the version in the
	 * user's settings, the file parsed as JSON and its status is not "nok". Any other case asks
	 * the server.
	 */
	private ShopManager()
	{
		int version = GamePreferences.getInstance().getShopItemsVersion();
		JSONObject cahedJson = loadShopData();
		if (GameDatabase.getInstance().isInitialized() && version == UserDataManager.getInstance().userInfo.settings.shopItemsVersion && cahedJson != null && !cahedJson.optString("status").equals("nok"))
		{
			// The parse itself is posted with a delay, so getInstance returns before any list is
			// filled and loaded is still false.
			BirdGame.getInstance().runOnUi(new ShopLoadRunnable(this, cahedJson));
		}
		else
		{
			requestShopData();
		}
	}
	
	/**
	 * Asynchronous; ShopResponseHandler parses, versions and caches the reply.
	 */
	final void requestShopData()  //package level
	{
		CreatureApi.getShopItems(new ShopResponseHandler(this));
	}
	
	/**
	 * The first call builds the instance and starts loading; later calls return the same object.
	 */
	public static ShopManager getInstance()
	{
		if(instance == null)
			instance = new ShopManager();
		
		return instance;
	}

	public void setListener(Callback c)
	{
		listener = c;
	}
	
	public String getWorld()
	{
		return world;
	}
	
	/**
	 * Only stores the name; the per-world views change when rebuildFilteredLists runs next.
	 */
	public void setWorld(String world)
	{
		this.world = world;
	}
	
	/**
	 * Rebuilds every list from scratch and needs the arrays "parrots", "items" and
	 * "item_type_limits"; a missing one throws JSONException. A missing "parrots" throws before
	 * any list is touched, but a later failure leaves the new lists partly filled and loaded
	 * unchanged.
	 */
	public void parseShopData(JSONObject o, boolean fromServer) throws JSONException
	{
		JSONArray parrots = o.getJSONArray("parrots");
		int parrotNum = parrots.length();
		
		filteredCreatures = new ArrayList();
		creatures = new ArrayList();
		foodItems = new ArrayList();
		decorativeItems = new ArrayList();
		backgrounds = new ArrayList();
		newItems = new ArrayList();
		habitatItems = new ArrayList();
		templeItems = new ArrayList();
		allItems = new ArrayList();
		itemTypeLimits = new ArrayList();
		inventoryItems = new ArrayList();
		actionItems = new ArrayList();
		habitats = new ArrayList();
		creatureList = new ArrayList();
		decorativeList = new ArrayList();
		templeList = new ArrayList();
		featuredItems = new ArrayList();
		
		for (int i = 0; i < parrotNum; i++)
		{
			JSONObject ser = parrots.getJSONObject(i);
			
			Creature item = new Creature(ser);
			
			// Entries whose version exceeds the installed app's versionCode are dropped; for
			// example, version 12 on build 11 is skipped.
			if (item.getVersion() <= SocialinApplication.versionCode)
			{
			
				item.setFlingKey("http://static.game.example/app/birds/" + item.getTitle() + ".png");

				creatureList.add(item);
				
				// featuredItems mixes Creature and ShopItem entries; newItems filters them by
				// world later.
				if (item.isNew() && UserDataManager.getInstance().userInfo.settings.showNewItems)
					featuredItems.add(item);
			}
		}
		
		JSONArray items = o.getJSONArray("items");
		int itemsNum = items.length();
		for (int i = 0; i < itemsNum; i++)
		{
			JSONObject ser = items.getJSONObject(i);
			
			ShopItem item = new ShopItem(ser);
			
			if (item.getVersion() <= SocialinApplication.versionCode)
			{
				// Backgrounds are kept out of allItems, so findItemByName and the item bonus
				// methods never see them.
				if (!item.getCategory().equals("background"))
					allItems.add(item);
				
				if (item.isNew() && UserDataManager.getInstance().userInfo.settings.showNewItems)
					featuredItems.add(item);
				
				// The five action categories are pooled, so foodItems, the world view of this
				// pool, holds more than food.
				if (item.getCategory().equals("food") || item.getCategory().equals("breed")
					|| item.getCategory().equals("ship") || item.getCategory().equals("collect")
					|| item.getCategory().equals("chat"))
				{
					actionItems.add(item);
				}
	
				if (item.getCategory().equals("habitat"))
				{
					habitats.add(item);
				}
	
				if (item.getCategory().equals("temple"))
				{
					templeList.add(item);
				}
	
				if (item.getCategory().equals("decorative"))
				{
					decorativeList.add(item);
				}
	
				// Categories are distinct strings, so each item joins at most one category list
				// here.
				if (item.getCategory().equals("background"))
				{
					item.setImageName("http://static.game.example/app/backgrounds/" + item.getName() + ".png");
					backgrounds.add(item);
				}
				else
				{
					item.setImageName("http://static.game.example/app/items/" + item.getName() + ".png");
				}
			}
		}
		
		JSONArray limits = o.getJSONArray("item_type_limits");
		int limitNum = limits.length();
		for (int i = 0; i < limitNum; i++)
		{
			JSONObject ser = limits.getJSONObject(i);
			
			// Each limit carries a type, world, level range and max count, read by findTypeLimit
			// and the bonus methods.
			Mission limit = new Mission(ser);
			itemTypeLimits.add(limit);
		}
		
		// Sorting happens before the views are built, so every view keeps this order.
		Collections.sort(creatureList,  new CreatureLevelComparator(this));
		Collections.sort(actionItems, new ShopItemLevelComparator(this));
		Collections.sort(habitats, new ShopItemLevelComparator(this));
		Collections.sort(templeList, new ShopItemLevelComparator(this));
		Collections.sort(decorativeList, new ShopItemLevelComparator(this));
		Collections.sort(backgrounds, new ShopItemLevelComparator(this));
		
		rebuildFilteredLists();
		
		// loaded is set before the listener is notified, so lookups made from onComplete, or
		// from what it queues, find the parsed items.
		loaded = true;
		if(listener != null)
			listener.onComplete();
	}

	/**
	 * Each view keeps the entries of its master list whose world type equals the current world, in
	 * master order. Requires a prior parse, since the lists are null before it.
	 */
	public void rebuildFilteredLists()
	{
		foodItems.clear();
		for (int i = 0; i < actionItems.size(); ++i)
		{
			if (((ShopItem)actionItems.get(i)).getWorldType().equals(world))
				foodItems.add(actionItems.get(i));
		}

		decorativeItems.clear();
		for (int i = 0; i < decorativeList.size(); ++i)
		{
			if (((ShopItem)decorativeList.get(i)).getWorldType().equals(world))
				decorativeItems.add(decorativeList.get(i));
		}
		
		habitatItems.clear();
		for (int i = 0; i < habitats.size(); ++i)
		{
			if (((ShopItem)habitats.get(i)).getWorldType().equals(world))
				habitatItems.add(habitats.get(i));
		}

		templeItems.clear();
		for (int i = 0; i < templeList.size(); ++i)
		{
			if (((ShopItem)templeList.get(i)).getWorldType().equals(world))
				templeItems.add(templeList.get(i));
		}
		
		creatures.clear();
		for (int i = 0; i < creatureList.size(); ++i)
		{
			if (((Creature)creatureList.get(i)).getWorldType().equals(world))
				creatures.add(creatureList.get(i));
		}
		
		// Entries that are neither Creature nor ShopItem get an empty world and match only when
		// world is empty.
		newItems.clear();
		for (int i = 0; i < featuredItems.size(); ++i)
		{
			ItemData data = (ItemData)featuredItems.get(i);
			String worldStr =  data instanceof Creature ? ((Creature) data).getWorldType() :
					   data instanceof ShopItem ? ((ShopItem) data).getWorldType() :
						   "";
						   
			if (worldStr.equals(world))
				newItems.add(featuredItems.get(i));
		}
	}
	
	/**
	 * On the filtering path it returns a fresh list of the entries whose isAvailable() is true, in
	 * their original order, and leaves the input unchanged.
	 */
	public ArrayList filterByAvailability(ArrayList list)
	{
		// only the staging API url leaves unavailable items in the list
		if (!"http://game.example/app/api.php?".equals("http://game.example/app_stage/api.php?"))
		{		
			ArrayList ret = new ArrayList();
			for (int i = 0; i < list.size(); ++i)
				if ( ((ItemData)list.get(i)).isAvailable())
					ret.add(list.get(i));
			
			return ret;
		}
		else
			return list;
	}
	
	/**
	 * Returns null for any category not listed. The inventory category lists owned creatures from
	 * ParrotManager and skips availability filtering.
	 */
	public ArrayList getItemsByCategory(String category, boolean filterByHabitat)
	{
		ArrayList items = null;

		if (category.equals("food"))
		{
			items = filterByAvailability(foodItems);
		}
		else if (category.equals("category.new"))
		{
			items = filterByAvailability(newItems);
		}
		else if (category.equals("decorative"))
		{
			items = filterByAvailability(decorativeItems);
		}
		else if (category.equals("background"))
		{
			items = filterByAvailability(backgrounds);
		}
		else if (category.equals("category.creatures"))
		{
			if (filterByHabitat)
			{
				// keep creatures whose habitats match the current building
				filteredCreatures = new ArrayList();
	
				for (int i = 0; i < creatures.size(); ++i)
				{
					Creature creature = (Creature)creatures.get(i);
					// A creature is added once for each of its habitat ids equal to the current
					// building's item id.
					for (int j = 0; j < creature.getHabitats().size(); j++)
					{
						if (((Integer)creature.getHabitats().get(j)).equals(Integer.valueOf(UserDataManager.getInstance().getCurrentBuilding().data.itemId)))
						{
							filteredCreatures.add(creatures.get(i));
						}
					}
				}
	
				items = filterByAvailability(filteredCreatures);
			}
			else
				items = filterByAvailability(creatures);
		}
		else if (category.equals("habitat"))
		{
			items = filterByAvailability(habitatItems);
		}
		else if (category.equals("temple"))
		{
			items = filterByAvailability(templeItems);
		}
		else if (category.equals("category.inentory"))
		{
			// A new list on each call, copied from the ParrotManager list at that moment.
			inventoryItems = new ArrayList();

			ArrayList tempCreatures = ParrotManager.getInstance().getCreatures();
			for (int i = 0; i < tempCreatures.size(); ++i)
				inventoryItems.add(tempCreatures.get(i));
		
			items = inventoryItems;
		}

		return items;
	}
	
	/**
	 * Searches the action, decorative, habitat and temple lists in that order and returns the
	 * first match on the item id (the ship is "10"); backgrounds are never searched. Returns null until loading has finished.
	 */
	public ShopItem findShopItem(String name)
	{
		if (loaded)
		{
		    for (int i = 0; i < actionItems.size(); ++i)
		    {
		    	final ShopItem iItem = ((ShopItem)(actionItems.get(i)));
		        if (iItem.getItemId().equals(name))
		            return iItem;
		    }
			
	    	for (int i = 0; i < decorativeList.size(); ++i)
	    	{
		        final ShopItem iItem = ((ShopItem)(decorativeList.get(i)));
	
		        if (iItem.getItemId().equals(name))
		            return iItem;
		    }
		
		    for (int i = 0; i < habitats.size(); ++i)
		    {
		        final ShopItem iItem = ((ShopItem)(habitats.get(i)));
		
		        if (iItem.getItemId().equals(name))
		            return iItem;
		    }
			
		    for (int i = 0; i < templeList.size(); ++i)
		    {
		        final ShopItem iItem = ((ShopItem)(templeList.get(i)));

		        if (iItem.getItemId().equals(name))
		            return iItem;
		    }
		}
		
		return null;
	}

	/**
	 * Name of the first item, searched as above, whose creature gene is one of the given genes:
	 * the place a creature with those genes can live in. Empty when none matches or before loading.
	 */
	public String findShopItem(ArrayList genes)
	{
		if (loaded)
		{
			// Same order as the id search above, so earlier lists win when several match.
			ArrayList[] lists = { actionItems, decorativeList, habitats, templeList };
			for (ArrayList list : lists)
			{
				for (int i = 0; i < list.size(); ++i)
				{
					final ShopItem iItem = ((ShopItem)(list.get(i)));
					if (genes.contains(iItem.getCreatureGene()))
						return iItem.getName();
				}
			}
		}
		return "";
	}

	/**
	 * Searches creatureList across all worlds by parrot id, with no loaded check, so it needs a
	 * prior parse.
	 */
	public Creature findCreature(String name)
	{
		for (int i = 0; i < creatureList.size(); ++i)
		{
			final Creature iCreature = ((Creature)(creatureList.get(i)));
			if (iCreature.getParrotId().equals(name))
				return iCreature;
		}
		
		return null;
	}

	/**
	 * Stores the JSON text as one serialized String, the form loadShopData expects. Returns true
	 * only when writeObject completed; errors are printed and give false.
	 */
	public boolean saveShopData(JSONObject json)
    {
    	FileOutputStream fout = null;
    	boolean success = false;
    	ObjectOutputStream oout = null;
    	
        try
        {
    		fout = new FileOutputStream(cacheFile);
            oout = new ObjectOutputStream(fout);
            oout.writeObject(json.toString());
            success = true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
			{
        		// Closing the object stream first flushes its buffered bytes into the file; close
        		// errors are ignored.
        		if (oout != null)
        			oout.close();
			}
            catch (Exception e)
            {
			}
            try
            {
            	if (fout != null)
            		fout.close();
            }
            catch (Exception e)
            {
			}
        }
        
        return success;
    }

    /**
     * Static so the constructor can call it before the instance exists. Returns null for a missing
     * file, any I/O or class error, or text that is not a JSON object.
     */
    public static JSONObject loadShopData()
    {
    	FileInputStream fin = null;
    	ObjectInputStream oin = null;
    	JSONObject json = null; 
    	
        try
        {
    		fin = new FileInputStream(cacheFile);
            oin = openStringObjectStream(fin);
        	
            String jsonText = (String) oin.readObject();
            
            json = new JSONObject(jsonText);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
			{
            	if (oin != null)
            		oin.close();
            }
            catch (Exception e)
            {
			}
            try
            {
            	if (fin != null)
            		fin.close();
            }
            catch (Exception e)
            {
			}            
        }
        
        return json;
    }

    // The cache holds a single serialized String, which is read without any class lookup.
    private static ObjectInputStream openStringObjectStream(FileInputStream in) throws IOException
    {
        return new ObjectInputStream(in)
        {
            @Override
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                // InvalidClassException is an IOException, so loadShopData treats such a file as a
                // cache miss.
                throw new InvalidClassException(desc.getName(), "Unexpected class in shop cache");
            }

            @Override
            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
            {
                throw new InvalidClassException("Unexpected proxy class in shop cache");
            }
        };
    }

    /**
     * A stored version of -1 fails the constructor's check unless the settings version is also -1,
     * forcing a server fetch at the next construction; the current instance is unaffected.
     */
    public void resetRefreshTime()
    {
		GamePreferences.getInstance().setShopItemsVersion(-1);
    }

	/**
	 * Matches the item id, not the name, across all worlds; backgrounds are absent from allItems.
	 */
	public ShopItem findItemByName(String name)
	{
		for (int i = 0; i < this.allItems.size(); i++)
			if (((ShopItem)this.allItems.get(i)).getItemId().equals(name))
				return ((ShopItem)this.allItems.get(i));
		
		return null;
	}

	/**
	 * The category argument is looked up as an item id; returns null before loading or when
	 * nothing matches.
	 */
	public ArrayList getItemRequirements(String category)
	{
		ArrayList requirements = null;
		
		if (loaded)
		{
			ShopItem item = findItemByName(category);
			if (item != null)
				requirements = item.getItemStates();
		}
		
		return requirements;
	}
	
	/**
	 * Returns the first limit matching the type and the current item's world, with a level inside
	 * minLevel..maxLevel inclusive; for example, a range of 1-5 matches levels 1 and 5 but not 6.
	 */
	public Mission findTypeLimit(String type, int level)
	{
		for (int i = 0; i < this.itemTypeLimits.size(); i++)
			if ((((Mission)this.itemTypeLimits.get(i)).type.equals(type)) && 
				((Mission)this.itemTypeLimits.get(i)).worldType.equals(UserDataManager.getInstance().findCurrentItem().worldType) &&
				(level >= ((Mission)this.itemTypeLimits.get(i)).minLevel) && 
				(level <= ((Mission)this.itemTypeLimits.get(i)).maxLevel))
				return ((Mission)this.itemTypeLimits.get(i));
	
		return null;
	}

	/**
	 * Maps each item type to the max-count gain between the limit ending at lowLevel and the limit
	 * starting at highLevel. It adds a habitat entry from getTotalBonus for the current world and
	 * omits zero gains.
	 */
	public HashMap getStatBonuses(int lowLevel, int highLevel)
	{
		HashMap bonuses = new HashMap();
		
		if (this.allItems != null)
			for (int i = 0; i < this.allItems.size(); i++)
			{
				int lowLevelIndex = -1;
				int highLevelIndex = -1;
				int capacityDiff = 0;
				
				// The indexes keep the last matching limit, and the gain is recomputed whenever
				// both are set in order. For example, limits {maxLevel 3, count 2} then {minLevel
				// 4, count 5} with levels 3 and 4 give 5 - 2 = 3.
				for (int j = 0; j < ((ShopItem)this.allItems.get(i)).getItemLimits().size(); j++)
				{
					if (((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(j)).maxLevel == lowLevel)
						lowLevelIndex = j;
					
					if (((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(j)).minLevel == highLevel)
						highLevelIndex = j;
					
					if ((lowLevelIndex != -1) && 
						(highLevelIndex != -1) && 
						(lowLevelIndex < highLevelIndex))
						capacityDiff = ((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(highLevelIndex)).maxCount - ((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(lowLevelIndex)).maxCount;	
				}
				
				// Items sharing a type overwrite each other, so the last one with a non-zero gain
				// wins.
				if (capacityDiff != 0)
					bonuses.put(((ShopItem)this.allItems.get(i)).getType(), Integer.valueOf(capacityDiff));
			}

		int bonus = getTotalBonus(lowLevel, highLevel, UserDataManager.getInstance().findCurrentItem().worldType);
		// Replaces any item entry already stored under the habitat category key.
		if (bonus != 0)
			bonuses.put(GameItem.CATEGORY_HABITAT, Integer.valueOf(bonus));
		return bonuses;
	}

	/**
	 * Uses only habitat-type limits for the given world and takes the difference once after the
	 * scan. It compares the last limit with maxLevel equal to lowLevel against the last with
	 * minLevel equal to highLevel, and only when the first comes before the second. The result is
	 * zero otherwise, including when itemTypeLimits is null.
	 */
	public int getTotalBonus(int lowLevel, int highLevel, String world)
	{
		int capacityDiff = 0;
		
		if (this.itemTypeLimits != null)
		{
			int lowLevelIndex = -1;
			int highLevelIndex = -1;
	
			for (int i = 0; i < this.itemTypeLimits.size(); i++)
				if ((((Mission)this.itemTypeLimits.get(i)).type.equals(GameItem.CATEGORY_HABITAT)) && ((Mission)this.itemTypeLimits.get(i)).worldType.equals(world))
				{
					if (((Mission)this.itemTypeLimits.get(i)).maxLevel == lowLevel)
						lowLevelIndex = i;
					
					if (((Mission)this.itemTypeLimits.get(i)).minLevel == highLevel)
						highLevelIndex = i;
				}
			
			if ((lowLevelIndex != -1) && 
				(highLevelIndex != -1) && 
				(lowLevelIndex < highLevelIndex))
				capacityDiff = ((Mission)this.itemTypeLimits.get(highLevelIndex)).maxCount - ((Mission)this.itemTypeLimits.get(lowLevelIndex)).maxCount;
		}
		
		return capacityDiff;
	}

	/**
	 * Computes the same habitat difference as getTotalBonus, as text. For example, counts 3 then 5
	 * in world "world" give "+2 earth " followed by the limit's type. No gain gives an empty
	 * string. Needs a prior parse.
	 */
	public String describeBonus(int lowLevel, int highLevel, String world)
	{
		String bonusStr = "";
		
		int lowLevelIndex = -1;
		int highLevelIndex = -1;
		int capacityDiff = 0;
		for (int i = 0; i < this.itemTypeLimits.size(); i++)
			if ((((Mission)itemTypeLimits.get(i)).type.equals(GameItem.CATEGORY_HABITAT)) && 
				((Mission)itemTypeLimits.get(i)).worldType.equals(world))
			{
				if (((Mission)this.itemTypeLimits.get(i)).maxLevel == lowLevel)
					lowLevelIndex = i;
				
				if (((Mission)this.itemTypeLimits.get(i)).minLevel == highLevel)
					highLevelIndex = i;
			}
		
		if ((lowLevelIndex != -1) && 
			(highLevelIndex != -1) && 
			(lowLevelIndex < highLevelIndex))
			capacityDiff = ((Mission)this.itemTypeLimits.get(highLevelIndex)).maxCount - ((Mission)itemTypeLimits.get(lowLevelIndex)).maxCount;
		
		if (capacityDiff != 0)
		{
			// Renames only the parameter for display, after the limits were already matched on
			// "world".
			if (world.equals("world"))
				world = "earth";
			bonusStr = bonusStr + "+" + capacityDiff + " " + world + " " + ((Mission)this.itemTypeLimits.get(highLevelIndex)).type;
		}
		
		return bonusStr;
	}

	/**
	 * Builds comma-separated "+N name" parts, one for each item with a gain found as in
	 * getStatBonuses; empty when none.
	 */
	public String describeItemBonuses(int lowLevel, int highLevel)
	{
		String bonusStr = "";
		
		for (int i = 0; i < this.allItems.size(); i++)
		{
			int lowLevelIndex = -1;
			int highLevelIndex = -1;
			int capacityDiff = 0;

			for (int j = 0; j < ((ShopItem)this.allItems.get(i)).getItemLimits().size(); j++)
			{
				if (((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(j)).maxLevel == lowLevel)
					lowLevelIndex = j;

				if (((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(j)).minLevel == highLevel)
					highLevelIndex = j;

				if ((lowLevelIndex != -1) && 
					(highLevelIndex != -1) && 
					(lowLevelIndex < highLevelIndex))
					capacityDiff = ((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(highLevelIndex)).maxCount - ((Mission)((ShopItem)this.allItems.get(i)).getItemLimits().get(lowLevelIndex)).maxCount;	
			}

			if (capacityDiff != 0)
			{
				if (!bonusStr.equals(""))
					bonusStr = bonusStr + ", ";
				bonusStr = bonusStr + "+" + capacityDiff + " " + ((ShopItem)this.allItems.get(i)).getName();
			}
		}
		
		return bonusStr;
	}
	
	/**
	 * Adds one habitat part per cage, so cages sharing a world repeat the same text. Each
	 * non-empty group is prefixed by a newline, and the result is "" when there is no bonus.
	 */
	public String describeAllBonuses(int lowLevel, int highLevel)
	{
		String bonusStr = "";
		
		for (int i = 0; i < UserDataManager.getInstance().userInfo.cages.size(); ++i)
		{
			String bon = getInstance().describeBonus(lowLevel, highLevel, ((Cage)UserDataManager.getInstance().userInfo.cages.get(i)).worldType);
			
			if (bon.equals(""))
				continue;
			
			if (bonusStr.equals(""))
				bonusStr += bon;
			else
				bonusStr += ", " + bon;
		}
		
		final String bonuses = getInstance().describeItemBonuses(lowLevel, highLevel);
		
		String descr = "";
		
		if (!bonusStr.equals(""))
			descr += "\n" + bonusStr;
		
		if (!bonuses.equals(""))
			descr += "\n" + bonuses;
			
		return descr;
	}
	
	/**
	 * Looks up each Integer as a gene value; an empty list gives "". For example, [2, 5] gives
	 * their two values joined by " or ".
	 */
	public String joinTypeNames(ArrayList typeArray)
	{
		// format: "type1 or type2"
		
		String str = "";
		
		for (int i = 0; i < typeArray.size(); ++i)
		{
			str += UserDataManager.getInstance().userInfo.getCreatureGeneValue(((Integer)typeArray.get(i)).intValue());
			
			if (i != typeArray.size() - 1)
				str += " or ";
		}
		
		return str;
	}
}
