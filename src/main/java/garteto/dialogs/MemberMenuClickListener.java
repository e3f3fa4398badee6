/*
 * Opens one member row's action menu. It first hides every row's menu through the adapter, then
 * shows the menu container inside the tapped view. If the member is the current user, that menu
 * stays hidden, so no one gets actions against their own row.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import garteto.game.UserDataManager;
import garteto.config.ClanMember;

class MemberMenuClickListener implements View.OnClickListener {

    MemberMenuClickListener(ClanMemberAdapter owner, ClanMember member)
    {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v)
    {
        owner.hideAllMenus();
        if(!member.userId.equals(UserDataManager.getInstance().userInfo.uid))
            ((LinearLayout)v.findViewById(0x7f0e00c3)).setVisibility(View.VISIBLE);
        else
            ((LinearLayout)v.findViewById(0x7f0e00c3)).setVisibility(View.GONE);
    }

    final ClanMemberAdapter owner;
    private final ClanMember member;
}
