/*
 * Single instance built on the first getInstance call. Own-world items live in worlds, a map from
 * world type to BuildingItem lists, which loadMapItems fills from the database plus item data JSON
 * kept in preferences. On a first start that data is empty, so it asks the server. loadWorlds then
 * rebuilds both stores and nulls worlds, so the next getItems rereads the database. Clearing an
 * item marks the current user cage in a comma-separated preference list, and saveItemsForWorld
 * sends a world's items to the server.
 */
package garteto.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.config.BuildingItem;
import garteto.database.GameDatabase;
import garteto.items.ItemActor2;
import garteto.report.CreatureApi;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

/**
 * Owns the map items (obstacles that are cleared on a timer) of each world: loads them from the
 * server and the database, places, clears and collects them, and sends a world's items back.
 * Worlds are keyed by world type; "saved" state is kept per user cage id.
 */
public class WorldManager {
	private static WorldManager instance;

	/** The map items of the friend's cage being visited. */
	public ArrayList worldItems = new ArrayList();

	/**
	 * Null until loaded, and null again after loadWorlds; getItems rebuilds it then.
	 */
	private HashMap worlds;
	/**
	 * Item data JSON keyed by item_id as a string; also stored in preferences.
	 */
	private JSONObject itemData;

	public static WorldManager getInstance() {
		if (instance == null) {
			instance = new WorldManager();
		}
		return instance;
	}

	/**
	 * get_map_items_new with all=1: data is [{world_type, map_items:[{id, item_id, position,
	 * remove_date, speed_up, pack_name, width_in_tiles, ...}]}]. The items replace those in the
	 * database and their item data is kept for the next start.
	 */
	public void loadWorlds(JSONArray data) throws JSONException {
		itemData = new JSONObject();
		// The whole table is cleared before inserting, so the server answer replaces every stored
		// world.
		GameDatabase.getInstance().deleteAllMapItems();
		for (int i = 0; i < data.length(); i++) {
			JSONArray items = data.getJSONObject(i).optJSONArray("map_items");
			for (int k = 0; items != null && k < items.length(); k++) {
				JSONObject item = items.getJSONObject(k);
				// A repeated item_id keeps only its last object in itemData, but each object is
				// still inserted as a row.
				itemData.put(item.getString("item_id"), item);
				GameDatabase.getInstance().insertMapItem(item);
			}
		}
		GamePreferences.getInstance().setMapItemsData(itemData.toString());
		worlds = null;
	}

	/**
	 * First start: asks the server for every world's map items. Later starts build the worlds
	 * from the database and the stored item data.
	 */
	public void loadMapItems() {
		String stored = GamePreferences.getInstance().getMapItemsData();
		worlds = new HashMap();
		// An empty stored string marks a first start.
		if (stored.equals("")) {
			// Until the answer comes every world is empty; loadWorlds clears this again.
			CreatureApi.getMapItemsNew(1, new MapItemsCallback(this));
			return;
		}
		try {
			// Unparsable stored data falls back to an empty object, and items then keep only their
			// database values.
			itemData = new JSONObject(stored);
		} catch (JSONException e) {
			itemData = new JSONObject();
		}
		ArrayList rows = GameDatabase.getInstance().getMapItems();
		for (int i = 0; i < rows.size(); i++) {
			BuildingItem item = (BuildingItem) rows.get(i);
			// Looked up by itemId2 as a string; a missing entry leaves the item unchanged.
			applyItemData(item, itemData.optJSONObject(String.valueOf(item.itemId2)));
			ArrayList list = (ArrayList) worlds.get(item.worldType);
			if (list == null) {
				list = new ArrayList();
				worlds.put(item.worldType, list);
			}
			list.add(item);
		}
	}

	/** The friend's map items from get_map_items_new with all=0. */
	public void buildWorldItems(JSONArray mapItems) throws JSONException {
		ArrayList list = new ArrayList();
		for (int i = 0; i < mapItems.length(); i++) {
			JSONObject json = mapItems.getJSONObject(i);
			BuildingItem item = new BuildingItem(json);
			// An item carrying pack_name is completed from its own JSON; otherwise the stored item
			// data fills it.
			applyItemData(item, json.has("pack_name") ? json : findItemData(item.itemId2));
			list.add(item);
		}
		worldItems = list;
	}

	private JSONObject findItemData(int itemId) {
		if (itemData == null) {
			// May rebuild worlds and, on a first start, send the map items request.
			loadMapItems();
		}
		return itemData == null ? null : itemData.optJSONObject(String.valueOf(itemId));
	}

	private void applyItemData(BuildingItem item, JSONObject data) {
		if (data != null) {
			item.updateFromJson(data);
		}
	}

	/** The map items of the given world type, read from the database on first use. */
	public ArrayList getItems(String worldType) {
		if (worlds == null) {
			loadMapItems();
		}
		ArrayList list = worlds == null ? null : (ArrayList) worlds.get(worldType);
		// A world type with no items gets a fresh list that is not put in worlds, so changes to it
		// are lost.
		return list == null ? new ArrayList() : list;
	}

	/** User cage ids whose map items changed since they were last sent. */
	public List<String> getSavedWorlds() {
		String ids = GamePreferences.getInstance().getSyncMapItemsUserCageIds();
		// Split on commas; an empty preference gives an empty list, not one empty id.
		return ids.equals("") ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(ids.split(",")));
	}

	/** Sends the items of a world type under the given user cage id. */
	public void saveItemsForWorld(String name, String worldType) {
		ArrayList items = getItems(worldType);
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < items.size(); i++) {
				BuildingItem item = (BuildingItem) items.get(i);
				JSONObject json = new JSONObject();
				json.put("id", item.id);
				json.put("item_id", item.itemId2);
				json.put("position", item.position);
				json.put("remove_date", item.removeDate);
				json.put("speed_up", item.speedUp);
				array.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request is sent even when building an entry fails, with whatever entries were added
		// before the failure.
		CreatureApi.syncMapItems(name, array, new ConnectCallback(this, name));
	}

	/** Unsaved worlds are listed in the preferences until the server accepts them. */
	public void setWorldSaved(String name, boolean saved) {
		List<String> ids = getSavedWorlds();
		// Removing first keeps each id only once: with "a,b", saving false for a gives "b,a" and
		// saving true gives "b".
		ids.remove(name);
		if (!saved) {
			ids.add(name);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			sb.append(i == 0 ? "" : ",").append(ids.get(i));
		}
		GamePreferences.getInstance().setSyncMapItemsUserCageIds(sb.toString());
	}

	/** The shovel: asks to pay the item's price in coins to start clearing it. */
	public void openItemDialog(ItemActor2 actor) {
		BuildingItem item = (BuildingItem) actor.data;
		PromptHelper.showPopup(2, item.price2, true, new BuildingFinishCallback(this, item, actor));
	}

	/** The speed-up: offers to finish the clearing at once for feathers. */
	public void openBuyDialog(BuildingItem item) {
		// The feather cost is derived from the remaining time through AppUtils.getScaledValue and
		// passed on to SpeedUpCallback.
		int cost = AppUtils.getScaledValue(item.remainingTime);
		PromptHelper.showSpeedUpPopup(item.remainingTime, "This building will finish in ", 1, cost, true, new SpeedUpCallback(this, item, cost));
	}

	/** The clearing is done: the bar gives way to the experience icon, which clears the item. */
	public void collectItem(ItemActor2 actor) {
		startMove(actor);
	}

	public void startMove(ItemActor2 actor) {
		actor.hideProgressBar();
		actor.showExpIcon(new DialogTouchListener(this, actor));
	}

	/** Takes the cleared item off the map, out of its world and out of the database. */
	public void sellItem(ItemActor2 actor) {
		BuildingItem item = (BuildingItem) actor.data;
		// The item is removed from its world list, then its row is deleted, then the actor leaves
		// the stage and the camera.
		getItems(item.worldType).remove(item);
		GameDatabase.getInstance().deleteMapItem(item);
		GameStage.instance.items.remove(actor);
		GameStage.instance.gameCamera.removePiece(actor);
		// Sets the sync flag and lists the current user cage as unsaved.
		GamePreferences.getInstance().setSyncMapItems(true);
		setWorldSaved(UserDataManager.getInstance().findCurrentItem().userCageId, false);
	}
}
