/*
 * Binds Clan records to rows for a ClanJoinDialog and, when a row is tapped, switches that dialog
 * to its detail page. getView inflates or reuses a ClanItemAndroid, attaches the clan, fills the
 * name, type and member-count labels, loads the clan symbol and registers the adapter as the row's
 * click listener. onClick hands the tapped row to the dialog, fills its details, shows its confirm
 * button and records selection code 3.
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

public class ClanCacheAdapter extends ArrayAdapter
    implements android.view.View.OnClickListener
{

    public ClanCacheAdapter( ClanJoinDialog clanjoindialog, Context context)
    {
        // With -1 as the resource id and no list, the adapter starts empty. getView inflates its
        // own layout, so this id does not drive row creation there.
        super(context, -1);
        items = new ArrayList();
        owner = clanjoindialog;
    }

    public ClanCacheAdapter(ClanJoinDialog clanjoindialog, Context context, int i, ArrayList clans)
    {
        super(context, i, clans);
        items = new ArrayList();
        owner = clanjoindialog;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg)
    {
        Clan item = (Clan)getItem(pos);
        ClanItemAndroid cia;
        // A null view means there is no row to reuse. Otherwise the old row is reused, and its
        // clan data, click listener and labels are rebound below.
        if(view == null) {
            cia = (ClanItemAndroid) ((Activity) owner.context).getLayoutInflater().inflate(2130903054, null);
        } else {
            cia = (ClanItemAndroid) view;
        }
        cia.setClanData(item);
        cia.setOnClickListener(this);
        // Each call appends, including for reused rows, so the same view can appear in items more
        // than once.
        items.add(cia);
        TextView textview = (TextView)cia.findViewById(0x7f0e00b9);
        textview.setTypeface(FontLoader.getSecondaryFont(owner.context));
        textview.setText(cia.getClanData().name);
        textview = (TextView)cia.findViewById(0x7f0e00ba);
        textview.setTypeface(owner.boldTypeface, 1);
        textview.setText(cia.getClanData().getClanTypeDescription());
        textview = (TextView)cia.findViewById(0x7f0e00bb);
        textview.setTypeface(owner.boldTypeface, 1);
        textview = (TextView)cia.findViewById(0x7f0e00bc);
        textview.setTypeface(owner.boldTypeface, 1);
        // Shows the current member count over the configured cap. For example, 12 members and a
        // cap of 30 give "12/30".
        textview.setText((new StringBuilder()).append(cia.getClanData().getMembers().size()).append("/").append(UserDataManager.getInstance().userInfo.config.maxMembersInClan).toString());
        cia.loadSymbol( cia, cia.getClanData().flag, owner.context);
        return cia;
    }

    @Override
    public void onClick(View view)
    {
        if(view instanceof ClanItemAndroid)
        {
            ClanItemAndroid cia = (ClanItemAndroid)view;
            ((ViewFlipper)owner.findViewById(0x7f0e009d)).setDisplayedChild(1);
            // The details come from the clan data on the tapped view, which is whatever the most
            // recent getView bound to that view.
            owner.clanItem = cia;
            owner.populateClanDetails(owner.clanItem.getClanData());
            owner.confirmButton.setVisibility(View.VISIBLE);
            // Code 3 marks a selection made through this adapter. ClanListAdapter records 0 for
            // its rows.
            owner.selectedIndex = 3;
        }
    }
    private ArrayList items;
    final ClanJoinDialog owner;
}
