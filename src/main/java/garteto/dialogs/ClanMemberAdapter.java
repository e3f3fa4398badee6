/*
 * Shows the members of one clan as rows and wires each row's action menu. getView binds a
 * ClanMember to a ClanMemberItemAndroid, writes the name, role and level, and attaches new
 * profile, promote, kick and demote listeners. It then shows or hides the action buttons according
 * to the viewer's standing in clanData and the row's role. Bound rows are kept in itemViews so
 * hideAllMenus can close every menu before MemberMenuClickListener opens one. The action listeners
 * hold the row view, so they act on whatever member that view holds when tapped.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import java.util.ArrayList;

import garteto.game.ClanManager;
import garteto.config.Clan;
import garteto.config.ClanMember;
import garteto.util.AppUtils;
import garteto.util.FontLoader;

class ClanMemberAdapter extends ArrayAdapter
    implements android.view.View.OnClickListener
{

    public ClanMemberAdapter( ClanJoinDialog clanjoindialog, Context context1, int i, ArrayList arraylist, Clan clan1)
    {
        super(context1, i, arraylist);
        owner = clanjoindialog;
        // One entry is added on each getView call, including for reused rows, so a view may appear
        // several times. hideAllMenus only hides views, so repeated entries just get hidden again.
        itemViews = new ArrayList();
        context = context1;
        clanData = clan1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup)
    {
        final ClanMember item = (ClanMember)getItem(position);
        ClanMemberItemAndroid memberView;
        if(convertView == null)
        {
            memberView = (ClanMemberItemAndroid)((Activity)context).getLayoutInflater().inflate(0x7f030010, null);
        } else
        {
            memberView = (ClanMemberItemAndroid)convertView;
        }
        memberView.setClanMemberData(item);
        memberView.setOnClickListener(this);
        itemViews.add(memberView);
        TextView textview = (TextView)memberView.findViewById(0x7f0e00c1);
        textview.setTypeface(FontLoader.getSecondaryFont(context));
        textview.setText(memberView.getClanMemberData().name);
        // Only the stored role "co_owner" is replaced by a localized string; any other role is
        // shown as stored. role.equals throws if role is null.
        String role = item.role;
        if(role.equals("co_owner"))
            role = AppUtils.getStringRes(0x7f06040a);
        TextView textview1 = (TextView)memberView.findViewById(0x7f0e00c2);
        textview1.setTypeface(owner.boldTypeface, 1);
        textview1.setText((new StringBuilder()).append(role).toString());
        textview1 = (TextView)memberView.findViewById(0x7f0e00bf);
        textview1.setTypeface(owner.boldTypeface, 1);
        // Appending the numeric level to a StringBuilder gives its decimal text. For example,
        // level 7 shows "7".
        textview1.setText((new StringBuilder()).append(memberView.getClanMemberData().level).toString());
        // Each bind replaces the buttons' listeners. They capture memberView, and the action
        // classes read its member data only when a button is tapped.
        bindProfileButton(memberView);
        bindPromoteButton(memberView);
        bindKickButton(memberView);
        bindDemoteButton(memberView);
        final Button profileBtn = (Button)memberView.findViewById(0x7f0e00c4);
        profileBtn.setTypeface(FontLoader.getSecondaryFont(context));
        final Button makeCoOwnerBtn = (Button)memberView.findViewById(0x7f0e00c5);
        makeCoOwnerBtn.setTypeface(FontLoader.getSecondaryFont(context));
        final Button kickBtn = (Button)memberView.findViewById(0x7f0e00c7);
        kickBtn.setTypeface(FontLoader.getSecondaryFont(context));
        final Button demoteBtn = (Button)memberView.findViewById(0x7f0e00c6);
        demoteBtn.setTypeface(FontLoader.getSecondaryFont(context));
        // Owners get demote and kick buttons on a co-owner row, and promote and kick buttons on a
        // member row.
        if(ClanManager.getInstance().isOwner(clanData))
        {
           if (memberView.getClanMemberData().role.equals("co_owner")) {
      memberView.findViewById(0x7f0e00c5).setVisibility(View.VISIBLE);
      memberView.findViewById(0x7f0e00c7).setVisibility(View.VISIBLE);
      memberView.findViewById(0x7f0e00c6).setVisibility(View.GONE);
         }
         else if (memberView.getClanMemberData().role.equals("member"))
         {
            memberView.findViewById(0x7f0e00c6).setVisibility(View.VISIBLE);
            memberView.findViewById(0x7f0e00c5).setVisibility(View.GONE);
            memberView.findViewById(0x7f0e00c7).setVisibility(View.VISIBLE);
         }
         else
         {
            // Any role other than co_owner or member gets no action buttons from an owner.
            memberView.findViewById(0x7f0e00c5).setVisibility(View.GONE);
            memberView.findViewById(0x7f0e00c6).setVisibility(View.GONE);
            memberView.findViewById(0x7f0e00c7).setVisibility(View.GONE);
         }
        } else
        if(ClanManager.getInstance().isCoOwner(clanData))
            if(memberView.getClanMemberData().role.equals("member"))
            {
                // A co-owner viewing a member row sees the promote and kick buttons; on any other
                // row, both are hidden. This branch leaves the demote button untouched. A viewer
                // who is neither owner nor co-owner changes no visibility, so the buttons keep
                // whatever state the layout or the reused row had.
                memberView.findViewById(0x7f0e00c6).setVisibility(View.VISIBLE);
                memberView.findViewById(0x7f0e00c7).setVisibility(View.VISIBLE);
            } else
            {
                memberView.findViewById(0x7f0e00c6).setVisibility(View.GONE);
                memberView.findViewById(0x7f0e00c7).setVisibility(View.GONE);
            }
        // This listener captures the ClanMember itself rather than the row view, and compares its
        // userId with the current user's uid.
        memberView.findViewById(0x7f0e00b7).setOnClickListener(new MemberMenuClickListener(this, item));
        return memberView;
    }

    /**
     * Hides the menu container in every tracked row. After MemberMenuClickListener shows the
     * tapped row's menu, that is the only one open.
     */
    public void hideAllMenus()
    {
        for(int i = 0; i < itemViews.size(); i++)
        {
            ((LinearLayout)((ClanMemberItemAndroid)itemViews.get(i)).findViewById(0x7f0e00c3)).setVisibility(View.GONE);
        }

    }

    /**
     * Rows register this adapter as their click listener, so a tap on the row body does nothing.
     * Menus open only through the inner view's listener set in getView.
     */
    @Override
    public void onClick(View view)
    {
    }

    public void bindProfileButton(ClanMemberItemAndroid ci)
    {
        ci.findViewById(0x7f0e00c4).setOnClickListener(new ProfileClickListener(this, ci));
    }

    public void bindPromoteButton(ClanMemberItemAndroid ci)
    {
        ci.findViewById(0x7f0e00c6).setOnClickListener(new PromoteClickListener(this, ci));
    }

    public void bindKickButton(ClanMemberItemAndroid ci)
    {
        ci.findViewById(0x7f0e00c7).setOnClickListener(new KickClickListener(this, ci));
    }

    public void bindDemoteButton(ClanMemberItemAndroid ci)
    {
        // Demote is bound to the button that an owner sees on co_owner rows. bindPromoteButton
        // binds the one shown on member rows.
        ci.findViewById(0x7f0e00c5).setOnClickListener(new DemoteClickListener(this, ci));
    }

    final ClanJoinDialog owner;
    private ArrayList itemViews;
    private Context context;
    /**
     * The clan whose roles decide button visibility. The confirm listeners pass it, and its
     * clanId, to setMemberRole.
     */
    Clan clanData;
}
