/*
 * Reply handler for ClanManager.setMemberRole(Clan, ...). On an ok status it finds the target
 * member, applies the new role and stores the clan as the user's own. It then drops the member for
 * a "kick" action, or updates the current user's role when they are the target. The reply then
 * goes to ClanChat.processMessages; other statuses and errors change nothing.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.chat.ClanChat;
import garteto.config.Clan;
import garteto.config.ClanMember;

class MemberActionHandler implements ReportCallback {

    final ClanManager manager;
    private final String action;
    private final Clan clan;
    private final ClanMember member;
    private final String role;

	MemberActionHandler(ClanManager clanManager, Clan clan, ClanMember clanMember, String role, String action) {
        this.manager = clanManager;
        this.clan = clan;
        this.member = clanMember;
        this.role = role;
        this.action = action;
    }

    @Override
    public void onResult(JSONObject response) throws JSONException {
        if (response.optString("status").equals("ok")) {
            for (int i = 0; i < this.clan.getMembers().size(); i++) {
                // Only the first member with a matching userId changes; on a kick the role is
                // still set just before that member is removed.
                if (this.member.userId.equals(((ClanMember) this.clan.getMembers().get(i)).userId)) {
                    ((ClanMember) this.clan.getMembers().get(i)).role = this.role;
                    UserDataManager.getInstance().userInfo.clan = this.clan;
                    if (this.action.equals("kick")) {
                        this.clan.getMembers().remove(i);
                    } else if (this.member.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
                        UserDataManager.getInstance().userInfo.role = this.role;
                    }
                    break;
                }
            }
            ClanChat.getInstance().processMessages(response, false);
        }
    }

    @Override
    public void onError(String reason, Exception e) {

    }
}
