/*
 * Handles the server reply to ClanManager.updateClanFlag. It closes the current dialog and queues
 * the join-success toast, then, on an ok status, copies type, description and the "flag-"+id
 * string into the user's local clan. Errors are ignored.
 */
package garteto.game;

import org.json.JSONObject;

import garteto.report.ReportCallback;

class ClanFlagHandler implements ReportCallback {
    final ClanManager manager;
    private final String description;
    private final String flag;
    private final int type;

    ClanFlagHandler(ClanManager clanManager, int i, String str, String str2) {
        this.manager = clanManager;
        this.type = i;
        this.description = str;
        this.flag = str2;
    }

    @Override
    public void onResult(JSONObject response) {
        // Runs before the status check, so the dialog closes and the toast shows even on a non-ok
        // reply.
        ClanManager.accessFinishClanAction(this.manager, true);
        if (response.optString("status").equals("ok")) {
            UserDataManager.getInstance().userInfo.clan.clanType = this.type;
            UserDataManager.getInstance().userInfo.clan.description = this.description;
            UserDataManager.getInstance().userInfo.clan.flag = this.flag;
        }
    }

    @Override
    public void onError(String reason, Exception e) {
    }
}
