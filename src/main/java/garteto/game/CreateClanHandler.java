/*
 * Reply handler for ClanManager.createClan. Whatever the status, it first posts the toast chosen
 * by accessShowClanActionToast(false). On ok it stores the new Clan from "clan_data", makes the
 * user its owner and restarts clan chat and the chat panel. These are the steps of
 * ClanManager.resetClanState, except that no RefreshClanDataTask is posted.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.chat.ChatPanel;
import garteto.chat.ClanChat;
import garteto.config.Clan;

class CreateClanHandler implements ReportCallback {
    final ClanManager manager;

    CreateClanHandler(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void onResult(JSONObject response) throws JSONException {
        ClanManager.accessShowClanActionToast(this.manager, false);
        if (response.optString("status").equals("ok")) {
            // getJSONObject throws JSONException when "clan_data" is missing, leaving the user's
            // clan and role unchanged.
            UserDataManager.getInstance().userInfo.clan = new Clan(response.getJSONObject("clan_data"));
            UserDataManager.getInstance().userInfo.role = "owner";
            ClanChat.getInstance().setLastMessageId("0");
            ClanChat.getInstance().getMessages().clear();
            ClanChat.getInstance().loadHistory();
            ClanChat.getInstance().startPolling();
            ChatPanel.instance.buildLayout();
            ChatPanel.instance.setOpen(false);
            ChatPanel.instance.showClanInfo();
        }
    }

    @Override
    public void onError(String reason, Exception e) {
    }
}
