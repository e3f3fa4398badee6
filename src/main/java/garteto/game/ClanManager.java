/*
 * Singleton front for clan actions. Each request method calls CreatureApi with a handler class
 * from this package. Those handlers update UserDataManager's user info and post small Runnable
 * tasks for dialogs and toasts. The package-private static access methods let handlers reach the
 * private dialog and toast helpers. The local edit methods change the user's current clan in
 * memory, and refreshClanView and resetClanState rebuild the chat panel after a clan is left or
 * joined.
 */
package garteto.game;

import java.net.URLEncoder;
import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.CreatureApi;
import garteto.chat.ChatPanel;
import garteto.chat.ClanChat;
import garteto.dialogs.ClanListCallback;
import garteto.dialogs.CurrentDialog;
import garteto.dialogs.ResultListener;
import garteto.config.Clan;
import garteto.config.ClanMember;

public class ClanManager {

	/**
	 * Created lazily by getInstance on its first call.
	 */
	private static ClanManager instance;
	
	/**
	 * Shared with ClanListLoadHandler, which clears and refills it, and with ClanListDeliverTask,
	 * which passes it to fetchClans listeners; it holds Clan objects.
	 */
	ArrayList clans = new ArrayList();
	
	private ClanManager() {};
	
	public static ClanManager getInstance() {
		if(instance == null) {
			instance = new ClanManager();
		}
		return instance;
	}
	
	public void fetchClans(ResultListener listener) {
		CreatureApi.getClanList(new ClanListLoadHandler(this, listener));
	}
	 
	/**
	 * Scans members until it finds the current user's uid with role "owner", stopping at the first
	 * match; an empty member list gives false. isCoOwner does the same for "co_owner".
	 */
	public boolean isOwner(Clan clan) {
		boolean found = false;		
		for(int i = 0; i < clan.getMembers().size() && found == false; i++) {
			if(UserDataManager.getInstance().userInfo.uid.equals(((ClanMember)clan.getMembers().get(i)).userId) && "owner".equals(((ClanMember)clan.getMembers().get(i)).role)) {
				found = true;
			}
		}
		return found;
	}
	
	public boolean isCoOwner(Clan clan) {
		boolean found = false;
		for(int i = 0; i < clan.getMembers().size() && found == false; i++) {
			if(UserDataManager.getInstance().userInfo.uid.equals(((ClanMember)clan.getMembers().get(i)).userId) && "co_owner".equals(((ClanMember)clan.getMembers().get(i)).role)) {
				found = true;
			}
		}
		return found;
	}

	public void searchClans(String name, ClanListCallback callback) {
		// The name is URL-encoded with URLEncoder.encode before the search request, so spaces and
		// symbols survive in the query; ClanSearchHandler receives the reply.
		CreatureApi.searchClan(URLEncoder.encode(name), new ClanSearchHandler(this, callback));
	}
	
	/**
	 * Bridge used by ClanFlagHandler, which always passes true.
	 */
	static void accessFinishClanAction(ClanManager manager, boolean joined) {
		manager.finishClanAction(joined);
	}
	
	/**
	 * Closes the open dialog, if any, then posts the join-success toast when joined is true and
	 * the leave toast otherwise.
	 */
	private void finishClanAction(final boolean joined) {
		if(CurrentDialog.current != null) {
			CurrentDialog.current.close();
		}
		
		if(joined) {
			BirdGame.getInstance().runOnUi(new ShowJoinSuccessToastTask(this));
		} else {
			BirdGame.getInstance().runOnUi(new ShowLeaveToastTask(this));
		}
	}
	
	/**
	 * Bridge used by CreateClanHandler, which passes false, so every create reply posts
	 * ShowKickFailureTask.
	 */
	static void accessShowClanActionToast(ClanManager manager, boolean success) {
		manager.showClanActionToast(success);
	}
	
	private void showClanActionToast(final boolean success) {
		if(success) {
			BirdGame.getInstance().runOnUi(new ShowKickSuccessTask(this));
		} else {
			BirdGame.getInstance().runOnUi(new ShowKickFailureTask(this));
		}
	}
	
	public void createClan(String name, String type, String description, String flag, String language) {
		CreatureApi.addClan(name, type, description, flag, language, new CreateClanHandler(this));
	}
	
	public void updateClanFlag(String id, String description, int type, String flag) {
		// The id becomes "flag-"+id, sent as the second argument to editClan and stored by
		// ClanFlagHandler as the local flag; the flag parameter is sent separately. Example: id
		// "7" gives "flag-7".
		String clanFlag = "flag-" + id;
		CreatureApi.editClan(UserDataManager.getInstance().userInfo.clan.clanId, clanFlag, description, type, flag, new ClanFlagHandler(this, type, description, clanFlag));
	}

	public void requestJoin(final Clan clan) {
		// Skipped when the user is already in this clan; otherwise the wait dialog is posted
		// before the join request, and JoinClanHandler hides it on success.
		if(!UserDataManager.getInstance().userInfo.getClanId().equals(clan.clanId)) {
			BirdGame.getInstance().runOnUi(new ShowClanMenuRefreshTask(this));

			CreatureApi.joinClan(clan.clanId, UserDataManager.getInstance().userInfo.uid,
					UserDataManager.getInstance().userInfo.firstName, "0", new JoinClanHandler(this, clan));
		}
	}
	
	
	public void requestLeave(final Clan clan) {
		// Runs only for the user's own clan; HideClanMenuTask shows the wait dialog, and
		// LeaveClanHandler's RefreshClanMenuTask hides it.
		if(UserDataManager.getInstance().userInfo.getClanId().equals(clan.clanId)) {
			BirdGame.getInstance().runOnUi(new HideClanMenuTask(this));

			CreatureApi.leaveClan(clan.clanId, UserDataManager.getInstance().userInfo.uid,
					UserDataManager.getInstance().userInfo.firstName, UserDataManager.getInstance().userInfo.role, new LeaveClanHandler(this));				
		}
	}
	
	public void setMemberRole(Clan clan, ClanMember member, String role, String temp, String roleName) {
		// temp becomes MemberActionHandler's action, so a "kick" removes the member locally on
		// success; the chat's last message id goes along, and the handler feeds the reply to
		// ClanChat.processMessages.
		CreatureApi.setRoleInClan(UserDataManager.getInstance().userInfo.uid, member.userId,
				UserDataManager.getInstance().userInfo.firstName, member.name, role, temp, roleName, UserDataManager.getInstance().userInfo.role, ClanChat.getInstance().getLastMessageId(), new MemberActionHandler(this, clan, member, role, temp));
	}
	
	public void removeMember(String userId) {
		// Removes only the first member with this userId. Removing the current user also clears
		// their role and clan and rebuilds the chat panel. Nothing happens when the user has no
		// clan.
		if(UserDataManager.getInstance().userInfo.clan != null){
			ArrayList clanMembers = UserDataManager.getInstance().userInfo.clan.getMembers();
			
			for(int i = 0; i < clanMembers.size(); i++) {
				if(userId.equals(((ClanMember)clanMembers.get(i)).userId)) {
					ClanMember removed = (ClanMember)clanMembers.remove(i);
					if(removed.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
						UserDataManager.getInstance().userInfo.role = "";
						UserDataManager.getInstance().userInfo.clan = null;
						refreshClanView();
					}
					break;
				}
			}
		}
	}
	
	public void addMember(ClanMember clanMember) {
		// The current user is never added, and the user must already have a clan.
		if(!clanMember.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
			UserDataManager.getInstance().userInfo.clan.addMember(clanMember);
		}
	}
	
	public void setMemberRole(String userId, String role) {
		// Updates the first matching member's role and mirrors it into userInfo.role when that
		// member is the current user; nothing happens without a clan.
		if(UserDataManager.getInstance().userInfo.clan != null){
			ArrayList clanMembers = UserDataManager.getInstance().userInfo.clan.getMembers();

			for(int i = 0; i < clanMembers.size(); i++) {
				if(userId.equals(((ClanMember)clanMembers.get(i)).userId)) {
					((ClanMember)clanMembers.get(i)).role = role;
					if(((ClanMember)clanMembers.get(i)).userId.equals(UserDataManager.getInstance().userInfo.uid)) {
						UserDataManager.getInstance().userInfo.role = role;
					}
					break;
				}
			}
		}
	}	

	/**
	 * Rebuilds the chat panel with clan info hidden, then resets the pending order's clan buttons
	 * on the UI thread.
	 */
	public void refreshClanView() {
		ChatPanel.instance.hideAlert();
		ChatPanel.instance.buildLayout();
		ChatPanel.instance.setOpen(false);
		ChatPanel.instance.hideClanInfo();
		BirdGame.getInstance().activity.runOnUiThread(new RefreshClanPanelTask(this));
	}
	
	/**
	 * Restarts clan chat from message id "0" with an empty list, a history load and polling. It
	 * then rebuilds the panel with clan info shown and refreshes the pending order's clan data on
	 * the UI thread. JoinClanHandler calls this after a successful join.
	 */
	public void resetClanState() {
		ClanChat.getInstance().setLastMessageId("0");
		ClanChat.getInstance().getMessages().clear();
		ClanChat.getInstance().loadHistory();
		ClanChat.getInstance().startPolling();
		ChatPanel.instance.buildLayout();
		ChatPanel.instance.setOpen(false);
		ChatPanel.instance.showClanInfo();
		BirdGame.getInstance().activity.runOnUiThread(new RefreshClanDataTask(this));
	}
}
