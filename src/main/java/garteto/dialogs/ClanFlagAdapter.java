/*
 * Supplies flag ids, as strings, to an adapter view in a ClanJoinDialog and turns a tap into the
 * next step of building a clan. getView binds the id to a ClanFlagItem and starts loading its
 * image. onClick stores the chosen id on the dialog, loads its flag image, flips to page 2 and
 * prepares the clan form.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ViewFlipper;

import com.calnoria.android.view.flingview.ClanFlagItem;

import java.util.ArrayList;

class ClanFlagAdapter extends ArrayAdapter
    implements android.view.View.OnClickListener
{

    public ClanFlagAdapter(ClanJoinDialog clanjoindialog, Context context1, int i, ArrayList arraylist)
    {
        super(context1, i, arraylist);
        owner = clanjoindialog;
        context = context1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        String s = (String)getItem(i);
        ClanFlagItem flagItem;
        if(view == null)
        {
            flagItem = (ClanFlagItem)((Activity)context).getLayoutInflater().inflate(0x7f03000b, null);
        } else
        {
            flagItem = (ClanFlagItem)view;
        }
        // The id is stored first, and loadFlag is then given the id read back from the item.
        flagItem.setFlagId(s);
        flagItem.loadFlag(flagItem, flagItem.getFlagId(), context);
        flagItem.setOnClickListener(this);
        return flagItem;
    }

    @Override
    public void onClick(View view)
    {
        if(view instanceof ClanFlagItem)
        {
            ClanFlagItem flagItem = (ClanFlagItem)view;
            // Because the id is stored first, loadFlagImage and setupClanForm run with the newly
            // chosen flag already on the dialog.
            owner.setFlagId(flagItem.getFlagId());
            owner.loadFlagImage();
            ((ViewFlipper)owner.findViewById(0x7f0e009d)).setDisplayedChild(2);
            owner.setupClanForm();
        }
    }

    final ClanJoinDialog owner;
    private Context context;
}
