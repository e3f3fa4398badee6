/*
 * Shows clans as rows in a ClanJoinDialog and opens the chosen clan's details. Each getView call
 * inflates or reuses a ClanItemAndroid and binds the Clan. It then sets the name, clan type and a
 * member count over the cap, using bold or secondary fonts, and loads the clan symbol. Tapping a
 * row flips the dialog to page 1, stores the row as clanItem, fills the details and sets
 * selectedIndex to 0. Unlike ClanCacheAdapter, it leaves the confirm button alone.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnoria.android.view.flingview.ClanItemAndroid;

import java.util.ArrayList;

import garteto.game.UserDataManager;
import garteto.config.Clan;
import garteto.util.FontLoader;

class ClanListAdapter extends ArrayAdapter
    implements android.view.View.OnClickListener
{

    public ClanListAdapter(ClanJoinDialog clanjoindialog, Context context1, int i, ArrayList arraylist)
    {
        super(context1, i, arraylist);
        owner = clanjoindialog;
        context = context1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        Clan clan = (Clan)getItem(i);
        ClanItemAndroid clanView;
        // A null view means a new row is inflated. A reused row is rebound below so that its clan,
        // listener and labels match position i.
        if(view == null)
        {
            clanView = (ClanItemAndroid)((Activity)context).getLayoutInflater().inflate(0x7f03000e, null);
        } else
        {
            clanView = (ClanItemAndroid)view;
        }
        clanView.setClanData(clan);
        clanView.setOnClickListener(this);
        TextView textview = (TextView)clanView.findViewById(0x7f0e00b9);
        textview.setTypeface(FontLoader.getSecondaryFont(context));
        textview.setText(clanView.getClanData().name);
        textview = (TextView)clanView.findViewById(0x7f0e00ba);
        textview.setTypeface(owner.boldTypeface, 1);
        textview.setText(clanView.getClanData().getClanTypeDescription());
        ((TextView)clanView.findViewById(0x7f0e00bb)).setTypeface(owner.boldTypeface, 1);
        textview = (TextView)clanView.findViewById(0x7f0e00bc);
        textview.setTypeface(owner.boldTypeface, 1);
        // The cap is read from the user's config on every bind. For example, 5 members with a cap
        // of 20 shows "5/20".
        textview.setText((new StringBuilder()).append(clanView.getClanData().getMembers().size()).append("/").append(UserDataManager.getInstance().userInfo.config.maxMembersInClan).toString());
        clanView.loadSymbol(clanView, clanView.getClanData().flag, context);
        return clanView;
    }

    @Override
    public void onClick(View view)
    {
        if(view instanceof ClanItemAndroid)
        {
            ClanItemAndroid clanView = (ClanItemAndroid)view;
            ((ViewFlipper)owner.findViewById(0x7f0e009d)).setDisplayedChild(1);
            owner.clanItem = clanView;
            owner.populateClanDetails(owner.clanItem.getClanData());
            // 0 records that the selection came from this list, and the confirm button's
            // visibility is not changed.
            owner.selectedIndex = 0;
        }
    }

    final ClanJoinDialog owner;
    private Context context;
}
