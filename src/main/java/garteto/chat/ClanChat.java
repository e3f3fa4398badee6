/*
 * Holds the clan chat message list in one shared instance and keeps it in step with the server.
 * startPolling registers a repeating timer whose PullListener asks for messages newer than
 * lastMessageId. Replies to sends and polls go through processMessages, and history replies
 * through HistoryCallback. Both update the list, the cursor and the clan roster, and
 * processMessages asks the chat panel to refresh. lastMessageId holds a message timestamp, not a
 * message id, and is the cursor every request sends.
 */
package garteto.chat;

import java.util.ArrayList;

import garteto.util.Timer;
import garteto.config.ClanMember;
import garteto.report.CreatureApi;
import garteto.game.ClanManager;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

public class ClanChat {
	/**
	 * Static flag, set true by shouldLoadMore while the panel is closed and by HistoryCallback,
	 * and cleared only when the instance is first created.
	 */
	static boolean loaded = false;
	private Timer pull;

	public static boolean enabled = true;

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		ClanChat.loaded = loaded;
	}

	public boolean isEnded() {
		return ended;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	private int messageCount;

	private boolean refreshing;

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public String getLastMessageId() {
		return lastMessageId;
	}

	public void setLastMessageId(String lastMessageId) {
		this.lastMessageId = lastMessageId;
	}


	private boolean ended;
	/**
	 * processMessages inserts at index 0, while HistoryCallback appends at the end.
	 */
	ArrayList messages = new ArrayList();

	/**
	 * Starts at "0" so the first request asks for everything after timestamp 0; it must parse as a
	 * double because processMessages and HistoryCallback compare it numerically.
	 */
	String lastMessageId = "0";

	public ArrayList getMessages() {
		return messages;
	}

	private static ClanChat instance;


	/**
	 * Creates the instance on the first call, which is the only place loaded is reset.
	 */
	public static ClanChat getInstance(){
		if(instance == null){
			instance = new ClanChat();
			ClanChat.loaded = false;
		}

		return instance;
	}


	/**
	 * Sends the current cursor with the message, so the reply can carry newer messages, which
	 * SendMessageCallback passes to processMessages.
	 */
	public void sendChatMessage(String type, String content){
		CreatureApi.sendMessage(content, type, UserDataManager.getInstance().userInfo.getClanId(),
				UserDataManager.getInstance().userInfo.uid,
				UserDataManager.getInstance().userInfo.firstName,
				UserDataManager.getInstance().userInfo.role,
				lastMessageId,
				new SendMessageCallback(this));

	}

	private String draft = "";

	/**
	 * Clears the list, then registers a Timer built from the user's pullInterval setting, with
	 * PullListener as its callback, in the game's updateables under this class's name.
	 */
	public void startPolling(){
		messages.clear();

		int interval = UserDataManager.getInstance().userInfo.settings.pullInterval;
		pull = new Timer(interval, true, true, new PullListener(this));
		BirdGame.getInstance().putUpdateable(getClass().getName(), pull);
	}

	/**
	 * Walks the reply from its last message to its first. A message is kept only if its timestamp
	 * is above lastMessageId and its type is supported, and join messages add the member from
	 * extra_object straight away. Only index 0 can move the cursor, and only if it passed the age
	 * check.
	 */
	public void processMessages(JSONObject jsonObject, boolean force) throws JSONException{
		ArrayList handleNow = new ArrayList();
		JSONArray jArray = jsonObject.getJSONArray("messages");

		for(int c = (jArray.length() - 1); c >= 0; c--){
			JSONObject object = jArray.getJSONObject(c);
			ChatMessage message = new ChatMessage(object);


			// Ignore old messages
			if (Double.parseDouble(message.timestamp) <= Double.parseDouble(lastMessageId))
				continue;

			// Save last message id
			if(c == 0){
				lastMessageId = message.timestamp;
			}

			// Process join messages
			JSONObject extraObject = null;
			if(!object.isNull("extra_object")){
				extraObject = object.getJSONObject("extra_object");
			}

			// Join is applied during the scan because it needs extraObject; the other membership
			// changes are applied by handleMembershipChange below.
			if(message.type.equals("join")){
				ClanManager.getInstance().addMember(new ClanMember(extraObject));
			}

			if(isSupportedType(message.type)){
				handleNow.add(message);
			}

		}





		// Check message duplication
		for(int i = 0; i < handleNow.size(); i++){
			// An existing entry with the same non-empty messageId is removed before the new copy
			// goes to the front, so a repeated message is replaced rather than listed twice; empty
			// ids never match.
			for(int j = 0; j < messages.size(); j++){
				if(!((ChatMessage)messages.get(j)).messageId.equals("") && !((ChatMessage)handleNow.get(i)).messageId.equals("") && ((ChatMessage)messages.get(j)).messageId.equals(((ChatMessage)handleNow.get(i)).messageId)){
					messages.remove(j);
				}
			}

			messages.add(0, handleNow.get(i));

			handleMembershipChange(((ChatMessage)handleNow.get(i)));
		}


		// messageCount records the raw reply size, including messages skipped above.
		setRefreshing(shouldLoadMore(jArray.length()));
		setMessageCount(jArray.length());

		// The panel refreshes when its scroll percent is 0 (at the top) or the caller forces it;
		// otherwise the reader's scroll position is left as it is.
		if(!(ChatPanel.messageScroll.getScrollPercentY() > 0) || force){
			ChatPanel.instance.refreshLater();
		}
	}

	/**
	 * Returns true for a non-empty reply while not ended, also setting loaded if the panel is
	 * closed; an empty reply hides the panel's alert and returns false.
	 */
	public boolean shouldLoadMore(int length){
		if(length > 0 && !isEnded()){
			if(!ChatPanel.instance.isOpen()){
				loaded = true;
			}
			return true;
		}else{
			ChatPanel.instance.hideAlert();
			return false;
		}
	}

	/**
	 * Requests messages from the current cursor; HistoryCallback appends them and moves the
	 * cursor.
	 */
	public void loadHistory(){
		CreatureApi.pullMessage(lastMessageId, UserDataManager.getInstance().userInfo.clan.clanId, new HistoryCallback(this));
	}

	/**
	 * Keeps the clan roster in step: leave removes the sender, kick removes the target, and demote
	 * and promote set the target's role to member or co_owner.
	 */
	public void handleMembershipChange(ChatMessage message){
		if(message.type.equals("leave")){
			ClanManager.getInstance().removeMember(message.senderId);
		}else if(message.type.equals("kick")){
			ClanManager.getInstance().removeMember(message.targetId);
		}else if(message.type.equals("demote")){
			ClanManager.getInstance().setMemberRole(message.targetId,"member");
		}else if(message.type.equals("promote")){
			ClanManager.getInstance().setMemberRole(message.targetId, "co_owner");
		}
	}

	/**
	 * Only these types enter the message list; others are dropped, though a join still updates the
	 * roster before this check.
	 */
	boolean isSupportedType(String type){
		return type.equals("accept_revenge") || type.equals("ask_for_revenge")
				|| type.equals("ask_troops") || type.equals("clan_revenge_result")
				|| type.equals("demote") || type.equals("donate_money")
				|| type.equals("join") || type.equals("kick")
				|| type.equals("leave") || type.equals("message")
				|| type.equals("sticker") || type.equals("promote")
				|| type.equals("share_fight_log");
	}
}
