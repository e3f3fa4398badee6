/*
 * Queues signed HTTP requests to the game API and to an ads endpoint, for a background
 * ReportSession thread to send. Each public method turns its arguments into query fields or a
 * URL-encoded form body. It then goes through sendGameRequest, buildAndQueue, postForm or
 * postFormWithCage, which end in enqueueRequest or enqueueEntity. Those two build a ReportRequest,
 * append a signature, nonce, API version and market string to its URL, and add it to the shared
 * requestQueue under its lock. The static userId, cageOwnerId and syncUserCageId are read at
 * enqueue time, and userId also feeds the signature, so each request carries the identity set when
 * it was queued.
 */
package garteto.report;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.R;
import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;

import garteto.util.GameState;
import garteto.storage.FileStore;
import garteto.game.GamePreferences;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without instances and holds request state shared
 * across the whole process.
 */
public class CreatureApi {
	
	/**
	 * Sent as the v parameter on every queued request.
	 */
	public static final int apiVersion = SocialinApplication.versionCode;
	
	/**
	 * Player id used in user_id fields and hashed into every request signature; checkNewUser sets
	 * it to "-1" and getUserInfo replaces it with the id it is given.
	 */
	public static String userId = "";
	/**
	 * Sent as sync_user_cage_id; sendGameRequest and postFormWithCage leave it out while it is
	 * null, but postForm always adds the pair.
	 */
	public static String syncUserCageId;
	/**
	 * Appended as cage_owner_id to game requests; while unset, string concatenation in
	 * sendGameRequest writes the text "null".
	 */
	public static String cageOwnerId;
	/**
	 * Worker thread created and started in the static block below; notifyRequestQueue sets a
	 * static flag on ReportSession and wakes threads waiting on requestQueue.
	 */
	private static ReportSession requestThread;
	
	/**
	 * Campaign fields added by getUserInfo only when non-empty, so the empty-string default means
	 * they are left out.
	 */
	public static String utmSource = "";
	public static String utmMedium = "";
	public static String utmContent = "";
	
	
	/**
	 * Starts the worker thread when the class is first loaded, so no separate start call is needed
	 * before queueing requests.
	 */
	static
	{
		requestThread = new ReportSession();
		requestThread.start();
		// MIN_PRIORITY + 3 is 4, one step below the normal priority of 5, so the sender runs below
		// normal-priority threads.
		requestThread.setPriority(Thread.MIN_PRIORITY + 3);
	}
	
	/**
	 * Shared FIFO of ReportRequest objects; every add and the retry notification happen inside
	 * synchronized(requestQueue), and notifyAll after each add wakes any thread waiting on this
	 * monitor.
	 */
	static LinkedList requestQueue = new LinkedList();
	
	/**
	 * Connection settings at package level: a 120000 ms (two minute) connect timeout, the same
	 * socket read timeout, and Nagle's algorithm turned off.
	 */
	static final HttpParams httpParams = new BasicHttpParams();
	static
	{
		HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
		HttpConnectionParams.setSoTimeout(httpParams, 120000);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
	}
	
	/**
	 * Debug dump of one request and its response, done only when Logger.enabled. For a
	 * ReportRequest it logs requestString and the URL. For requests with retries == 1 (every form
	 * post here passes 1) it also reads the body and logs each name=value pair on its own line.
	 * Other request objects are logged through toString, and the response is printed as JSON
	 * indented by 3 spaces.
	 */
	static void logResponse(Object request, JSONObject reportResponse, String requestString)
	{
		if (Logger.enabled)
		{
			Logger.log("birdland_api", "+++++++++++++++++++++++++++++++++++++");
			// Any exception, such as a pair without "=" leaving fields[1] out of range or a null
			// response, ends the dump silently and does not touch the request itself.
			try{

				if (request instanceof ReportRequest)
				{
					ReportRequest r = (ReportRequest)request;
					Logger.log("birdland_api", requestString + ":" + r.url);
					if (r.retries == 1)
					{
						// Reads the form body back as text, e.g. "clan_id=5&user_id=34", which the
						// loop splits into "clan_id=5" and then into "clan_id" and "5".
						String urlStr = FileStore.readString(r.entity.getContent());
						String[] parts = urlStr.split("&");
						for (int i = 0; i < parts.length; i++)
						{
							String fields[] = parts[i].split("=");
							Logger.log("birdland_api", fields[0] + "=" + fields[1]);
						}
					}
				}
				else
				{
					Logger.log("birdland_api", request.toString());
				}
				
				Logger.log("birdland_api", "response: " +reportResponse.toString(3));
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Registers a fresh install: the URL carries only the device id as jexp and socialin_id=-1,
	 * and the callback receives the server's answer.
	 */
	public static void checkNewUser(ReportCallback callback)
	{
		// Nonce between 1 and 1000000 inclusive, later sent as r and hashed into the signature.
		String random = String.valueOf(MathUtils.random(1, 1000000));
		
		String jexpString = garteto.util.AppUtils.getDeviceId(BirdGame.getInstance().activity, true);
		
		// Set before enqueueRequest because the signature hash reads userId, so this request is
		// signed with "-1".
		userId = "-1";
		enqueueRequest("http://game-api.example/game/api.php?t=check_new_user&jexp="+jexpString+"&socialin_id=-1", "check_new_user", false, callback, random);
		
	}
	
	/**
	 * The syncUserCageId parameter shadows the static field, so the caller's cage id is sent
	 * rather than the stored one; userId is still the static value. The URL is built by hand, so
	 * no cage_owner_id is added.
	 */
	public static void getResources(String size, String syncUserCageId, String animQuality, ReportCallback callback)
	{
		String requestString = "user_id=" + userId + "&sync_user_cage_id=" + syncUserCageId + "&size=" + size + "&anim_quality=" + animQuality;
		String random = String.valueOf(MathUtils.random(1, 1000000));
		enqueueRequest("http://game-api.example/game/api.php?t=get_resources&" + requestString, "get_resources", false, callback, random);
	}

	/**
	 * With deltas the request becomes a form post: the deltas go in the body as a json field next
	 * to the identity fields, while the breeding options stay in the query. Without deltas every
	 * field goes in the URL through sendGameRequest. The name is URL-encoded because it is free
	 * text; the other values are appended as given.
	 */
	public static void requestBreeding(String fatherParrotId, String motherParrotId, int userItemId, int elixirId, int slotId, String name, String gender, JSONArray deltas, 
			String size, String animQuality, ReportCallback callback)
	{
		String requestString = "mother_id=" + motherParrotId + 
				"&father_id=" + fatherParrotId + 
				"&user_item_id=" + userItemId+ 
				"&slot_index=" + slotId+ 
				"&name=" + URLEncoder.encode(name) +
				"&gender=" + gender +
				"&size=" + size + 
				"&anim_quality=" + animQuality;
		
		// -1 means no elixir, and elixir_id is then left out entirely.
		if (elixirId!=-1)
			requestString+="&elixir_id="+elixirId;
		
		if (deltas!=null){
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("json", deltas.toString()));
			postForm("breeding", requestString, arrayList, callback, 1);
		}
		else{
			sendGameRequest("breeding", requestString, callback);
		}
	}
	
	/**
	 * Same json-or-URL split as requestBreeding, sent as set_creatures_to_breed_new. The mother's
	 * user id goes out as user_item_id and the father's as item_id.
	 */
	public static void setCreaturesToBreed(String fatherParrotId, String motherParrotId, String motherUserParrotId, String fatherUserParrotId, JSONArray deltas, ReportCallback callback)
	{
		String requestString = "mother_id=" + motherParrotId + 
				"&father_id=" + fatherParrotId + 
				"&user_item_id=" + motherUserParrotId+ 
				"&item_id=" + fatherUserParrotId;
		
		if (deltas!=null){
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("json", deltas.toString()));
			postForm("set_creatures_to_breed_new", requestString, arrayList, callback, 1);
		}
		else{
			sendGameRequest("set_creatures_to_breed_new", requestString, callback);
		}
	}
	
	/**
	 * Passes null fields; sendGameRequest treats null and empty alike and sends only the identity
	 * fields.
	 */
	public static void getCrossBreededParrots(ReportCallback callback)
	{
		sendGameRequest("get_cross_breeded_parrots", null, callback);
	}

	/**
	 * Loads the user and builds its own full URL instead of using sendGameRequest, so no cage
	 * fields are sent. Resource counters and screen size come from the caller. Optional flags are
	 * added only when their condition holds, and the signature uses whatever userId holds after
	 * the branches below.
	 */
	public static void getUserInfo(String pUserId, String socialinUserId, String updateSocialinId, long money, int feather, long exp, int food, int stone, long extraCurrency, int[] size, String referrer, ReportCallback callback, String frontLang, boolean isNeedUserData)
	{
		
		String random = String.valueOf(MathUtils.random(1, 1000000));
		
		// Assigned first so a socialin-only login signs with that id; a non-null pUserId overrides
		// it further down.
		userId = socialinUserId;
		
		Log.e("language", "api: preference lang: " + frontLang);
		
		String jexpString = garteto.util.AppUtils.getDeviceId(BirdGame.getInstance().activity, true);
		
		
		// size is read as {height, width}: size[1] goes out as width and size[0] as height, so
		// {720, 1280} sends width=1280&height=720.
		String requestString = 
				"http://game-api.example/game/api.php?t=get_user_info&" + 
				"money=" + money +
				"&exp=" + exp +
				"&feather=" + feather +
				"&food=" + food +
				"&stone=" + stone + 
				"&extra_curerncy=" + extraCurrency + 
				"&width=" + size[1] +
				"&height=" + size[0] +
				"&lang=" + frontLang +
				"&armando=" + jexpString;
		
		if (referrer != null && !referrer.equals(""))
			requestString += "&referrer=" + referrer;
		
		// pUserId takes precedence: only one of user_id or socialin_id is sent, and the literal
		// text "null" counts as absent for the socialin id.
		if (pUserId!=null)
		{
			requestString+="&user_id="+pUserId;
			userId = pUserId;
		}
		else if (socialinUserId!=null && !socialinUserId.equals("null"))
		{
			requestString+="&socialin_id="+socialinUserId;
		}
		
		// The literal text "null" is treated like a null reference here too.
		if(updateSocialinId != null && !updateSocialinId.equals("null"))
		{
			requestString+="&update_socialin_id="+updateSocialinId;
		}
		
		if (isNeedUserData)
		{
			requestString+="&update_user_id=1";
		}
		
		// Requests unlocked goods only while GamePreferences reports them as not connected; the
		// roulette flag below follows the same rule using isRouletteGoodsSynced.
		if (GamePreferences.getInstance().isUnlockedConnected()==false)
		{
			requestString += "&get_unlocked_goods=1";
		}
		
		if (GamePreferences.getInstance().isRouletteGoodsSynced()==false)
		{
			requestString += "&get_roulette_goods=1";
		}
		
		if(!utmSource.equals(""))
			requestString += "&utm_source=" + utmSource;
		
		if(!utmMedium.equals(""))
			requestString += "&utm_medium=" + utmMedium;
		
		if(!utmContent.equals(""))
			requestString += "&utm_content=" + utmContent;
		
		enqueueRequest(requestString, "get_user_info", false, callback, random);
	}
	
	public static void getSpecieInfos(ReportCallback callback)
	{
		sendGameRequest("get_specie_infos", "", callback);
	}
	
	/**
	 * Loads a cage by owner: socialinUserId becomes cage_owner_id, while user_id is the logged-in
	 * uid from UserDataManager rather than the static userId. The text starts with "&" because it
	 * is joined directly after t=get_cage_info.
	 */
	public static void getCageInfo(String socialinUserId, String userCageId, ReportCallback callback)
	{
		String requestString = "&cage_owner_id=" + socialinUserId + "&user_id=" + UserDataManager.getInstance().userInfo.uid;
		
		if (userCageId!=null)
		{
			requestString+="&sync_user_cage_id="+userCageId;
		}
		
		enqueueRequest("http://game-api.example/game/api.php?t=get_cage_info" + requestString, "get_cage_info", false, callback, String.valueOf(MathUtils.random(1, 1000000)));
	}
	
	public static void getClanList(ReportCallback callback)
	{
		sendGameRequest("get_clan_list", null, callback);
	}
	
	public static void searchClan(String searchText, ReportCallback callback)
	{
		String postFields = "search_text=" + searchText;
		sendGameRequest("search_clan", postFields, callback);
	}
	
	/**
	 * Form posts keep free text such as the description out of the URL, and UrlEncodedFormEntity
	 * encodes each value. The icon is prefixed with "flag-" here, so icon "3" is sent as "flag-3",
	 * while editClan sends its icon unchanged.
	 */
	public static void addClan(String name, String icon, String description, String clanTypeId, String requiredRating, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("name", name));
		arrayList.add(new BasicNameValuePair("icon", "flag-"+icon));
		arrayList.add(new BasicNameValuePair("description", description));
		arrayList.add(new BasicNameValuePair("clan_type_id", clanTypeId));
		arrayList.add(new BasicNameValuePair("required_rating", requiredRating));
		arrayList.add(new BasicNameValuePair("owner_id", UserDataManager.getInstance().userInfo.uid));
		postFormWithCage("add_clan", arrayList, callback, 1);
	}
	
	/**
	 * typeId is an int and is turned into text with + "" for the form pair.
	 */
	public static void editClan(String clanId, String icon, String description, int typeId, String requiredRating, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("icon", icon));
		arrayList.add(new BasicNameValuePair("description", description));
		arrayList.add(new BasicNameValuePair("clan_type_id", typeId + ""));
		arrayList.add(new BasicNameValuePair("required_rating", requiredRating));
		arrayList.add(new BasicNameValuePair("owner_id", UserDataManager.getInstance().userInfo.uid));
		postFormWithCage("edit_clan", arrayList, callback, 1);
	}
	
	/**
	 * Join request with the clan id, user name and the get_all_clan_data switch; postFormWithCage
	 * adds the identity fields.
	 */
	public static void joinClan(String clanId, String senderRole, String senderUserName, String getAllClanData, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("user_name", senderUserName));
		arrayList.add(new BasicNameValuePair("get_all_clan_data", getAllClanData));
		postFormWithCage("join_clan", arrayList, callback, 1);
	}
	
	public static void leaveClan(String clanId, String lastTimestamp, String senderUserName, String senderRole, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("sender_role", senderRole));
		arrayList.add(new BasicNameValuePair("user_name", senderUserName));
		postFormWithCage("leave_clan", arrayList, callback, 1);
	}
	
	/**
	 * Sends every role-change field as its own form pair; the parameter names, including
	 * choosen_user_id, are sent exactly as spelled.
	 */
	public static void setRoleInClan( String ownerUserId, String choosenUserId, String ownerUserName,  
			String chosenUserName, String role, String messageType, String clanId, String senderRole, 
			String lastTimestamp, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("owner_user_id", ownerUserId));
		arrayList.add(new BasicNameValuePair("choosen_user_id", choosenUserId));
		arrayList.add(new BasicNameValuePair("owner_user_name", ownerUserName));
		arrayList.add(new BasicNameValuePair("choosen_user_name", chosenUserName));
		arrayList.add(new BasicNameValuePair("role", role));
		arrayList.add(new BasicNameValuePair("message_type", messageType));
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("sender_role", senderRole));
		arrayList.add(new BasicNameValuePair("last_timestamp", lastTimestamp));
		postFormWithCage("set_role_in_clan", arrayList, callback, 1);
	}
	
	/**
	 * Name and email are URL-encoded because they may hold spaces or symbols, while the id is
	 * appended as is. A null name or email makes URLEncoder throw before anything is queued.
	 */
	public static void connectFacebook(String facebookId, String facebookName, String socialinUserId, String facebookEmail, ReportCallback callback)
	{
		String postFields = "fbId=" + facebookId + 
				"&fbName=" + URLEncoder.encode(facebookName) + 
				"&email=" + URLEncoder.encode(facebookEmail)
				;
		sendGameRequest("connect_fb", postFields, callback);
	}
	
	public static void disconnectFacebook(String facebookId, ReportCallback callback)
	{
		String postFields = "fbId=" + facebookId;
		sendGameRequest("disconnect_fb", postFields, callback);
	}
	
	/**
	 * gender is an int and is sent as its number.
	 */
	public static void connectGooglePlus(String googlePlusId, String displayName, int gender, ReportCallback callback)
	{
		String postFields = "google_plus_id=" + googlePlusId + 
				"&display_name=" + URLEncoder.encode(displayName) + "&gender=" + gender;
		sendGameRequest("connect_google_plus", postFields, callback);
	}
	
	/**
	 * One id and a connect_param go in the URL.
	 */
	public static void updateGooglePlusOrFbMap(String id, String connectParam, ReportCallback callback)
	{
		String postFields = "google_plus_or_fb_id=" + id + "&connect_param=" + connectParam;
		sendGameRequest("update_google_plus_or_fb_map", postFields, callback);
	}
	
	public static void searchUserByName(String searchText, ReportCallback callback)
	{
		String postFields = "search_text=" + searchText;
		sendGameRequest("search_user_by_name", postFields, callback);
	}
	
	/**
	 * addNeighbor and removeNeighbor differ only in the request type.
	 */
	public static void addNeighbor(String neighborId, ReportCallback callback)
	{
		sendGameRequest("add_neighbor", "neighbor_id=" + neighborId, callback);
	}
	
	public static void removeNeighbor(String neighborId, ReportCallback callback)
	{
		sendGameRequest("remove_neighbor", "neighbor_id=" + neighborId, callback);
	}
	
	/**
	 * The new name is URL-encoded because it is free text.
	 */
	public static void renameUser(String name, ReportCallback callback)
	{
		sendGameRequest("rename_user_name", "update_name=" + URLEncoder.encode(name), callback);
	}
	
	public static void getRandomUsers(ReportCallback callback)
	{
		sendGameRequest("get_random_users", "", callback);
	}
	
	/**
	 * Sends the reward amounts waiting in RewardFeedback along with the purchase, then zeroes
	 * them; free is sent as 1 or 0.
	 */
	public static void buyItem(String itemId, String position, boolean free, String size, ReportCallback callback)
	{	
		String request = "item_id=" + itemId + 
				"&position=" + position + 
				"&sending_mon=" + RewardFeedback.getInstance().pendingCoins + 
				"&sending_fet=" + RewardFeedback.getInstance().pendingFeathers + 
				"&sending_st=" + RewardFeedback.getInstance().pendingStone + 
				"&free=" + (free?1:0)+
				"&size="+size; 
		
		sendGameRequest("buy_item", request, callback);
		// Reset after the values were copied into the URL string, so each pending amount goes out
		// with exactly one purchase request.
		RewardFeedback.getInstance().pendingCoins = 0;
		RewardFeedback.getInstance().pendingStone = 0;
		RewardFeedback.getInstance().pendingFeathers = 0;
	}
	
	/**
	 * hatch is 1 when isHatching is true; as elsewhere, deltas switch the call to a form post with
	 * a json field.
	 */
	public static void changeCreatureHabitat(String parrotId, String userParrotId, String userItemId, String habitatId, boolean isHatching, JSONArray deltas, ReportCallback callback)
	{
		String request = "parrot_id=" + parrotId + 
				"&user_parrot_id=" + userParrotId +
				"&user_item_id=" + userItemId + 
				"&item_id=" + habitatId + 
				"&hatch=" + (isHatching?1:0);
		
		if (deltas!=null){
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("json", deltas.toString()));
			postForm("change_creature_habitat", request, arrayList, callback, 1);
		}
		else{
			sendGameRequest("change_creature_habitat", request, callback);
		}
	}
	
	/**
	 * state is sent as its integer value.
	 */
	public static void changeUserItemState(String userItemId, int state, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&state=" + state;
		
		sendGameRequest("change_user_item_state", request, callback);
	}
	
	public static void upgradeUserItem(String userItemId, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId;
		
		sendGameRequest("upgrade_user_item", request, callback);
	}
	
	public static void recoverUserItem(String userItemId, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId;
		
		sendGameRequest("recover_user_item", request, callback);
	}
	
	/**
	 * The speed-up calls differ only in request type and, for eggHatchSpeedUp, the id field name;
	 * featherToSpend is sent as the caller passes it.
	 */
	public static void itemBuildSpeedUp(String userItemId, int featherToSpend, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&featherToSpend=" + featherToSpend;
		
		sendGameRequest("item_build_speedup", request, callback);
	}
	/**
	 * Takes the item id as an int, while the other speed-ups take a String.
	 */
	public static void breedSpeedUp(int userItemId, int featherToSpend, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&featherToSpend=" + featherToSpend;
		
		sendGameRequest("breed_speed_up", request, callback);
	}
	public static void foodHarvestSpeedUp(String userItemId, int featherToSpend, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&featherToSpend=" + featherToSpend;
		
		sendGameRequest("food_harvest_speed_up", request, callback);
	}
	
	/**
	 * Pairs a user item with a contract id; setShipContract below has the same shape.
	 */
	public static void setFarmContract(String userItemId, int farmContractId, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&farm_contract_id=" + farmContractId;
		
		sendGameRequest("set_farm_contract", request, callback);
	}
	
	public static void shipContractSpeedUp(String userItemId, int featherToSpend, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&featherToSpend=" + featherToSpend;
		
		sendGameRequest("ship_contract_speed_up", request, callback);
	}
	
	public static void setShipContract(String userItemId, int shipContractId, ReportCallback callback)
	{
		String request = "user_item_id=" + userItemId + 
				"&ship_contract_id=" + shipContractId;
		
		sendGameRequest("set_ship_contract", request, callback);
	}
	
	/**
	 * The id passed in is sent as user_parrot_id, not user_item_id.
	 */
	public static void eggHatchSpeedUp(String userItemId, int featherToSpend, ReportCallback callback)
	{
		String request = "user_parrot_id=" + userItemId + 
				"&featherToSpend=" + featherToSpend;
		
		sendGameRequest("egg_hatch_speed_up", request, callback);
	}
	
	/**
	 * Sends one item id with the requested size.
	 */
	public static void getItemResources(String itemId, String size, ReportCallback callback)
	{
		String requestString = "item_id=" + itemId + "&size=" + size;
		sendGameRequest("get_item_resources", requestString, callback);
	}
	
	/**
	 * The message is URL-encoded here and then encoded again by UrlEncodedFormEntity, so after
	 * form decoding the server holds the once-encoded text. The other fields are passed raw.
	 */
	public static void sendMessage(String type, String message, String clanId, String senderUserName, String senderUserId, String senderRole, String lastTimestamp, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("message", URLEncoder.encode(message)));
		arrayList.add(new BasicNameValuePair("message_type", type));
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("name", senderUserName));
		arrayList.add(new BasicNameValuePair("owner_id", senderUserId));
		arrayList.add(new BasicNameValuePair("sender_role", senderRole));
		arrayList.add(new BasicNameValuePair("last_timestamp", lastTimestamp));
		postFormWithCage("send_message", arrayList, callback, 1);
	}
	
	/**
	 * Asks for clan messages from the given timestamp, with owner_id taken from UserDataManager.
	 */
	public static void pullMessage(String from, String clanId, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("timestamp", from));
		arrayList.add(new BasicNameValuePair("clan_id", clanId));
		arrayList.add(new BasicNameValuePair("owner_id", UserDataManager.getInstance().userInfo.uid));
		postFormWithCage("pull_message", arrayList, callback, 1);
	}
	
	/**
	 * Single-field form post; the identity fields come from postFormWithCage.
	 */
	public static void buyStickerPack(String packId, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("pack_id", packId));
		postFormWithCage("buy_sticker_pack", arrayList, callback, 1);
	}
	
	/**
	 * Asks for one kind of cage data; syncCageDeltas uses the same request type with resource
	 * changes added.
	 */
	public static void syncCageData(String syncDataType, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("sync_data", syncDataType));
		postFormWithCage("sync_cage_data", arrayList, callback, 1);
	}

	/**
	 * Reports resource changes. Only non-zero deltas are sent, so coinDelta 50 with every other
	 * delta 0 posts sending_money=50 plus the identity fields. An empty syncDataType leaves out
	 * sync_data, and the deltas array goes out as expired_gifts only when it has entries.
	 */
	public static void syncCageDeltas(
			String syncDataType,
			int coinDelta, 
			int expDelta,
			int featherDelta, 
			int foodDelta, 
			int stoneDelta,
			int coinFeatherDelta, 
			int foodFeatherDelta,
			int stoneFeatherDelta, 
			int extraCurrencyCoinDelta,
			int extraCurrencyFeatherDelta, 
			JSONArray deltas, 
			ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		if(!syncDataType.equals(""))
			arrayList.add(new BasicNameValuePair("sync_data", syncDataType));
		
		if(deltas!=null && deltas.length()>0){
			arrayList.add(new BasicNameValuePair("expired_gifts", deltas.toString()));
		}

		if (coinDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_money", String.valueOf(coinDelta)));
		if (expDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_exp", String.valueOf(expDelta)));
		if (featherDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_feather", String.valueOf(featherDelta)));
		if (foodDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_food", String.valueOf(foodDelta)));
		if (stoneDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_stone", String.valueOf(stoneDelta)));
		if (coinFeatherDelta!=0)
			arrayList.add(new BasicNameValuePair("buy_coin_feather", String.valueOf(coinFeatherDelta)));
		if (foodFeatherDelta!=0)
			arrayList.add(new BasicNameValuePair("buy_food_feather", String.valueOf(foodFeatherDelta)));
		if (stoneFeatherDelta!=0)
			arrayList.add(new BasicNameValuePair("buy_stone_feather", String.valueOf(stoneFeatherDelta)));
		if (extraCurrencyCoinDelta!=0)
			arrayList.add(new BasicNameValuePair("sending_extra_currency", String.valueOf(extraCurrencyCoinDelta)));
		if (extraCurrencyFeatherDelta!=0)
			arrayList.add(new BasicNameValuePair("fill_extracurrency_feather", String.valueOf(extraCurrencyFeatherDelta)));
				
		postFormWithCage("sync_cage_data", arrayList, callback, 1);
	}
	
	/**
	 * Sells a creature, switching to a form post when deltas are given.
	 */
	public static void sellParrot(String userParrotId, JSONArray deltas, ReportCallback callback)
	{
		String requestString = "user_parrot_id=" + userParrotId;
		
		if (deltas!=null){
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("json", deltas.toString()));
			postForm("sell_parrot", requestString, arrayList, callback, 1);
		}
		else{
			sendGameRequest("sell_parrot", requestString, callback);
		}
	}
	
	/**
	 * All five values go in the URL as given.
	 */
	public static void setInventoryFlag(String type, String id, int value, String inventoryCageId, String userItemId, ReportCallback callback)
	{
		String requestString = "type=" + type + 
				"&id=" + id + 
				"&flag_value=" + value + 
				"&inventory_cage_id=" + inventoryCageId +
				"&user_item_id=" + userItemId;
		sendGameRequest("set_inventory_flag", requestString, callback);
	}
	
	/**
	 * Only the name is encoded, since it is free text.
	 */
	public static void setParrotName(String usersParrotId, String name, ReportCallback callback)
	{
		String requestString = "user_parrot_id=" + usersParrotId + 
				"&name=" + URLEncoder.encode(name);
		sendGameRequest("set_parrot_name", requestString, callback);
	}
	
	/**
	 * Card and room ids are ints, sent as numbers.
	 */
	public static void openRoomCard(int cardId, int roomId, ReportCallback callback)
	{
		String requestString = "card_id=" + cardId + "&room_id=" + roomId;
		sendGameRequest("open_room_card", requestString, callback);
	}
	
	public static void openRoom(int roomId, ReportCallback callback)
	{
		String requestString = "room_id=" + roomId;
		sendGameRequest("open_room", requestString, callback);
	}
	
	public static void getUserRooms(String size, String animQuality, ReportCallback callback)
	{
		String requestString = "anim_quality=" + animQuality+"&size="+size;
		sendGameRequest("get_user_rooms", requestString, callback);
	}
	
	/**
	 * free is 1 when paidForTheEgg is true. claim_early is sent only when it equals 1; any other
	 * value leaves the field out.
	 */
	public static void openEasterGift(String giftId, String goodId, String type,
			String position,
			boolean paidForTheEgg,
			String size, String animQuality, 
			int claim_early, ReportCallback callback)
	{
		String requestString = "gift_id=" + giftId + 
				"&good_id=" + goodId + 
				"&type=" + type +
				"&anim_quality="+animQuality+
				"&position="+position+	
				"&free="+(paidForTheEgg?1:0)+
				"&size="+size;
		
		if(claim_early==1){
			requestString+="&"+"claim_early="+claim_early;
		}
		
		sendGameRequest("open_easter_gift", requestString, callback);

	}
	
	/**
	 * The message is trimmed before encoding, so "  hi  " goes out as "hi"; a null message throws
	 * before anything is queued.
	 */
	public static void addGiftForFriend(int goodId, String type, String receiverId, String giftId, String message, ReportCallback callback)
	{
		String requestString = "good_id=" + goodId + 
				"&good_type=" + type + 
				"&receiver_id=" + receiverId +
				"&referenced_item_id=" + giftId+
				"&message=" + URLEncoder.encode(message.trim());
		sendGameRequest("add_gift_for_friend", requestString, callback);
	}
	
	
	/**
	 * Passes the order number and purchase details through the normal game request path, so they
	 * are signed like any other request.
	 */
	public static void googleCheckoutCallback(String orderNumber, String goodType, String goodSku, long purchaseTime, int userLevel, ReportCallback callback)
	{
		String requestString = "txnid=" + orderNumber+
				 "&good_type=" + goodType +
				 "&good_sku=" +goodSku+
				 "&purchase_time="+purchaseTime+
				 "&user_level="+userLevel;
		
		sendGameRequest("google_checkout_callback", requestString, callback);
	}
	
	/**
	 * Same pattern for purchases carrying an Amazon request id and token.
	 */
	public static void amazonInappPurchase(String purchaseRequestId, String token, String amazonUserId, String type, String sku, ReportCallback callback)
	{
		String requestString = "request_id=" + purchaseRequestId+
				 "&good_type=" + type +
				 "&good_sku=" +sku+
				 "&amazon_user_id="+amazonUserId+
				 "&token="+token;
		
		sendGameRequest("amazon_inapp_purchase", requestString, callback);
	}
	
	/**
	 * The userId parameter shadows the static field: the query uses the caller's value, but the
	 * signature in enqueueRequest and enqueueEntity still uses the static userId.
	 */
	public static void buyParrot(String userId, String 	parrotId, String usersItemId, String parrotName, 
			int gender, int stage, JSONArray jsonArray, String size, String animQuality, int inventory, ReportCallback callback)
	{ 
		// Maps stage 1, 2 and 3 to egg, teenage and adult; any other stage leaves stg null, which
		// concatenation sends as stage=null.
		String stg = null;
		if(stage == 3) stg = "adult";
		else if(stage == 1) stg = "egg";
		else if(stage == 2) stg = "teenage";
		
		String request = "user_id=" + userId + 
				"&parrot_id=" + parrotId +
				"&name=" + URLEncoder.encode(parrotName)+
				"&gender=" + gender + 
				"&stage=" + stg + 
				"&size="+size +
				"&anim_quality=" + animQuality + 
				"&user_item_id=" + usersItemId+
				"&sending_mon=" + RewardFeedback.getInstance().pendingCoins +
				"&sending_fet=" + RewardFeedback.getInstance().pendingFeathers +
				"&inventory="+inventory;
		
		if (jsonArray!=null){
			ArrayList arrayList = new ArrayList();
			arrayList.add(new BasicNameValuePair("json", jsonArray.toString()));
			postForm("buy_parrot", request, arrayList, callback, 1);
		}
		else{
			sendGameRequest("buy_parrot", request, callback);
		}
		
		// As in buyItem, pending coins and feathers are cleared once written into the request;
		// pendingStone is not sent here and keeps its value.
		RewardFeedback.getInstance().pendingCoins = 0;
		RewardFeedback.getInstance().pendingFeathers = 0;
	}
	
	/**
	 * Empty fields, so only the identity fields follow t=get_shop_items.
	 */
	public static void getShopItems(ReportCallback callback)
	{
		sendGameRequest("get_shop_items", "", callback);
	}
	
	/**
	 * type goes out as item_type and the theme id as item_id.
	 */
	public static void buyTheme(String shopThemeId, String type, String size, ReportCallback callback)
	{
		String request = "item_type=" + type + 
				"&item_id=" + shopThemeId+"&size="+size;
		
		sendGameRequest("buy_theme", request, callback);
	}
	
	public static void setCageName(String userCageId, String name, ReportCallback callback)
	{
		String request = "user_cage_id=" + userCageId + 
				"&name=" + name;
		
		sendGameRequest("set_cage_name", request, callback);
	}
	
	public static void sellItem(String usersItemId, ReportCallback callback)
	{
		String request = "user_item_id=" + usersItemId;
		
		sendGameRequest("sell_item", request, callback);
	}
	
	/**
	 * upperBoundRewardValue is sent under the name level.
	 */
	public static void saveRacingStats(int upperBoundRewardValue,
			int racingPrice,
			int userPlace,
			String rewardType,
			int rewardValue, ReportCallback callback){
		String requestString="level="+upperBoundRewardValue+
					"&racing_price="+racingPrice+
					"&user_place="+userPlace+
					"&reward_type="+rewardType+
					"&reward_value="+rewardValue;
		
		sendGameRequest("save_racing_stats", requestString, callback);
	}
	
	/**
	 * The whole sync payload travels as one encoded sync parameter.
	 */
	public static void sync(String syncString, ReportCallback reportCallback) {

		sendGameRequest("sync", "sync=" + URLEncoder.encode(syncString), reportCallback);
	}
	
	/**
	 * Builds an ads request for a separate host with market and config strings from resources, the
	 * screen size and device info. It carries no cage_owner_id or user_id fields, though the
	 * signature still hashes userId.
	 */
	public static void getAllAds(ReportCallback reportCallback)
	{
		String market = BirdGame.getInstance().currentActivity.getResources().getString(R.string.market);
		
		String appMarket = BirdGame.getInstance().currentActivity.getResources().getString(R.string.config_version);
		String jexpString = garteto.util.AppUtils.getDeviceId(BirdGame.getInstance().activity, true);
		String deviceModel = URLEncoder.encode(garteto.util.AppUtils.getDeviceModel());
		
		// screenSize is read as {height, width}, the same order getUserInfo uses for size.
		String requestString = "market=" + market + 
							   "&app=" + appMarket + 
							   "&screen_width=" + GameState.screenSize[1] + 
							   "&screen_height=" + GameState.screenSize[0] + 
							   "&dev_id=" + jexpString +
							   "&device_model=" + deviceModel;			
		// The base ends with "?", so the "t=" added by buildAndQueue joins it directly:
		// .../api.php?t=get_all_ads&market=....
		buildAndQueue("get_all_ads", requestString, "http://ads.example/appservice/api.php?", true, reportCallback);
		
		
	}

	/**
	 * mapItems must be non-null, since toString is called on it.
	 */
	public static void syncMapItems(String userItemId, JSONArray mapItems, ReportCallback callback)
	{
		ArrayList arrayList = new ArrayList();
		arrayList.add(new BasicNameValuePair("map_items", mapItems.toString()));
		arrayList.add(new BasicNameValuePair("user_current_cage_id", userItemId));
		postFormWithCage("sync_map_items", arrayList, callback, 1);
	}
	
	/**
	 * isBasic is sent as the all field.
	 */
	public static void getMapItemsNew(int isBasic, ReportCallback callback){
		String requestString = "all=" + isBasic;
		sendGameRequest("get_map_items_new", requestString, callback);
	}
	
	public static void getGoals(ReportCallback callback)
	{
		sendGameRequest("get_goals", "", callback);
	}
	
	/**
	 * Sets ReportSession.retryRequested and wakes threads waiting on requestQueue, under the same
	 * lock used for adds.
	 */
	public static void notifyRequestQueue(ReportCallback callback)
	{
		synchronized (requestQueue) {
			ReportSession.retryRequested = true;
			requestQueue.notifyAll();
		}
	}
	
	/**
	 * Unlike sendGameRequest it adds no cage or user fields. requestString is the base URL and
	 * must end so that "t=" can follow it, for example with "?".
	 */
	private static void buildAndQueue(String type, String fields, String requestString, boolean sent, ReportCallback callback)
	{
		String random = String.valueOf(MathUtils.random(1, 1000000));
		enqueueRequest(requestString+"t="+type+"&"+fields, type, sent, callback, random);
	}
	
	/**
	 * Common path for URL-only game calls. For example, type open_room, fields room_id=7,
	 * cageOwnerId 12, userId 34 and no sync cage give
	 * .../api.php?t=open_room&cage_owner_id=12&user_id=34&room_id=7, and enqueueRequest then
	 * appends sig, r, v and configVersion.
	 */
	private static void sendGameRequest(String type, String fields, ReportCallback callback)
	{
		
		// Read at call time, so a request carries the ids set when it was queued, not when it is
		// sent.
		String requestString = "&cage_owner_id=" + cageOwnerId + "&user_id=" + userId;
		
		if (syncUserCageId!=null)
			requestString+="&sync_user_cage_id="+syncUserCageId;
		
		if(fields != null && !fields.equals(""))
		{
			requestString += "&" + fields;
		}
		
		String random = String.valueOf(MathUtils.random(1, 1000000));
		
		enqueueRequest("http://game-api.example/game/api.php?t=" + type + requestString, type, false, callback, random);
	}
	
	/**
	 * Wraps a URL-only request in a ReportRequest: payload holds the request type and sent is
	 * copied from the caller. The URL then gets the signature fields and the request is handed to
	 * the queue.
	 */
	private static void enqueueRequest(String request, String type, boolean sent, ReportCallback callback, String r)
	{
		ReportRequest reportRequest = new ReportRequest();
		reportRequest.callback = callback;
		reportRequest.url = request;
		reportRequest.payload = type;
		reportRequest.sent = sent;
		
		// signature over the random nonce, the salt and the current user id
		reportRequest.tag = garteto.util.AppUtils.hash(r + "SIGNATURE_SALT_PLACEHOLDER" + userId);
		
		// Appended after the request fields, so sig, r, v and configVersion (the market string)
		// always end the query.
		reportRequest.url += "&sig="+reportRequest.tag + "&r="+r + "&v=" + apiVersion + "&configVersion=" + BirdGame.getInstance().currentActivity.getResources().getString(R.string.market);
		
		// Adding and notifying under the queue's own monitor lets a waiting consumer see the new
		// item and be woken.
		synchronized (requestQueue) {
			requestQueue.add(reportRequest);
			requestQueue.notifyAll();
		}
	}
	
	/**
	 * Form-post variant that keeps fields in the query and sends arrayList as the body. It appends
	 * the identity pairs to the caller's list, so the list is changed by the call, and
	 * sync_user_cage_id is added even when null.
	 */
	private static void postForm(String type, String fields, ArrayList arrayList, ReportCallback callback, int retryCount)
	{
		arrayList.add(new BasicNameValuePair("cage_owner_id", cageOwnerId));
		arrayList.add(new BasicNameValuePair("user_id", userId));
		arrayList.add(new BasicNameValuePair("sync_user_cage_id", syncUserCageId));
		
		String random = String.valueOf(MathUtils.random(1, 1000000));
		
		String newUrl = "http://game-api.example/game/api.php?t=" + type + "&" + fields;
		
		try {
			// If encoding fails the stack trace is printed and nothing is queued, so the callback
			// is never called.
			UrlEncodedFormEntity itemEntity = new UrlEncodedFormEntity(arrayList);
	
			enqueueEntity(newUrl, type, itemEntity, callback, retryCount, random);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Form post with every field in the body and only the request type in the URL;
	 * sync_user_cage_id is added only when set.
	 */
	private static void postFormWithCage(String type, ArrayList arrayList, ReportCallback callback, int retryCount)
	{
		arrayList.add(new BasicNameValuePair("cage_owner_id", cageOwnerId));
		arrayList.add(new BasicNameValuePair("user_id", userId));
		
		if (syncUserCageId!=null)
			arrayList.add(new BasicNameValuePair("sync_user_cage_id", syncUserCageId));
		
		String random = String.valueOf(MathUtils.random(1, 1000000));
		
		String newUrl = "http://game-api.example/game/api.php?t=" + type;
		
		
		try {
			UrlEncodedFormEntity itemEntity = new UrlEncodedFormEntity(arrayList);
	
			enqueueEntity(newUrl, type, itemEntity, callback, retryCount, random);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same signing and queueing as enqueueRequest, but also stores the form body and retry count;
	 * sent is not set here.
	 */
	private static void enqueueEntity(String newUrl, String type, HttpEntity entity, ReportCallback callback, int retryCount, String r)
	{
		ReportRequest reportRequest = new ReportRequest();
		reportRequest.callback = callback;
		reportRequest.url = newUrl;
		reportRequest.payload = type;
		// Every caller in this class passes 1, the value logResponse checks before printing a
		// body.
		reportRequest.retries = retryCount;
		reportRequest.entity = entity;
		
		
		reportRequest.tag = garteto.util.AppUtils.hash(r + "SIGNATURE_SALT_PLACEHOLDER" + userId);
		
		reportRequest.url += "&sig="+reportRequest.tag + "&r="+r + "&v=" + apiVersion + "&configVersion=" + BirdGame.getInstance().currentActivity.getResources().getString(R.string.market);
		
		synchronized (requestQueue) {
			requestQueue.add(reportRequest);
			requestQueue.notifyAll();
		}
	}
	
	/**
	 * Starts an ExceptionReporter. Because && binds tighter than ||, it runs when error reporting
	 * is on in the user's settings, or when UserDataManager has no instance yet.
	 */
	public static void startPreload(String prefVersion, Context context)
	{
		if(UserDataManager.getInstance() != null && UserDataManager.getInstance().userInfo != null && UserDataManager.getInstance().userInfo.settings.reportErrors || UserDataManager.getInstance() == null)
			new ExceptionReporter(context, prefVersion).start();
	}
	
	/**
	 * reward is sent as reward_type, and the request type is sent exactly as spelled.
	 */
	public static void setAdRewardReceived(int adId, String reward, int reward_value, ReportCallback callback)
	{
		String requestString = "ad_id=" + adId + 
				"&reward_type=" + reward + 
				"&reward_value=" + reward_value;
		sendGameRequest("set_ad_reward_recieved", requestString, callback);
	}
	
	/**
	 * Empty fields, so only the identity fields are sent.
	 */
	public static void getUserCreatureCount(ReportCallback callback)
	{
		sendGameRequest("get_user_creature_count", "", callback);
	}
	



}
