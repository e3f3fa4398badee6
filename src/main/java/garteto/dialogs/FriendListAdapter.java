/*
 * Binds a list of UserProfile2 entries to recycled friend rows for FriendsDialog. getView
 * highlights the user whose level is on stage and shows a marker for loaded profiles. It also
 * labels the player's own row and shows the visit and gift buttons depending on whose row it is
 * and on selectable. Each button carries its row's profile as its tag, and the dialog, registered
 * as their click listener, acts on that profile.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.config.UserProfile2;
import garteto.game.UserDataManager;

/**
 * Adapter for the friend rows, with visit and gift buttons; clicks go to the dialog, which reads
 * the profile from each button's tag.
 */
public class FriendListAdapter extends BaseAdapter {

    private int layoutId;

    Context context;

    /**
     * Compared against each row's userId to pick the highlighted cage background.
     */
    private String currentUserId;

    /**
     * Raw list that must hold only UserProfile2 entries; getItemAt casts each one.
     */
    ArrayList items;

    /**
     * When false, the gift button is hidden on every row.
     */
    public boolean selectable = false;

    final FriendsDialog dialog;

    /**
     * Returns the same object as getItemAt, typed as Object for BaseAdapter.
     */
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public FriendListAdapter(FriendsDialog dialog, Context context, ArrayList items, int layoutId) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getCount() {
        return this.items.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Overwrites any value set through setCurrentUserId on each call; the shown level's user
        // always wins.
        currentUserId = GameStage.instance.currentLevel.userId;
        View listElement = convertView;
        UserProfile2 friend = getItemAt(position);
        // Fonts and listeners are set only on first inflation; recycled rows keep them, so
        // everything row-specific below must be set on every call.
        if (listElement == null) {
            // Inflated without a parent view; the list attaches the returned row.
            listElement = ((Activity) this.context).getLayoutInflater().inflate(R.layout.list_element_gift, null);
            ((Button) listElement.findViewById(R.id.visit)).setTypeface(dialog.boldFont);
            listElement.findViewById(R.id.visit).setOnClickListener(dialog);
            listElement.findViewById(R.id.gift).setOnClickListener(dialog);
        }
        // highlight the user whose cage is currently shown
        if (friend.userId.equals(currentUserId)) {
            // Background level 1 marks the shown user's row and level 0 every other row; both
            // branches run, so a recycled row is reset.
            listElement.findViewById(R.id.imageCage).getBackground().setLevel(1);
        } else {
            listElement.findViewById(R.id.imageCage).getBackground().setLevel(0);
        }
        View test = listElement.findViewById(R.id.test);
        // Reset before the check so a recycled row doesn't keep the marker from another user.
        test.setVisibility(View.GONE);
        if (friend.loaded) {
            test.setVisibility(View.VISIBLE);
        }
        // The visit tag is set here for every row, including the player's own, and set again in
        // the non-own branch below.
        listElement.findViewById(R.id.visit).setTag(friend);
        TextView tName = (TextView) listElement.findViewById(R.id.name);
        tName.setText(friend.firstName);
        tName.setTypeface(dialog.boldFont);
        ((TextView) listElement.findViewById(R.id.itIsYou)).setTypeface(dialog.boldFont);
        TextView tLevel = (TextView) listElement.findViewById(R.id.level);
        // The label is the to_level string, a space and the level number, e.g. level 7 gives that
        // text followed by " 7".
        tLevel.setText(new StringBuilder(String.valueOf(dialog.context.getText(R.string.to_level))).append(" ").append(String.valueOf(friend.level)).toString());
        tLevel.setTypeface(dialog.regularFont, Typeface.BOLD);
        TextView itIsYou = (TextView) listElement.findViewById(R.id.itIsYou);
        // The player's own row hides visit and shows the "it is you" label; gift is hidden for it
        // too.
        if (friend.userId.equals(UserDataManager.getInstance().userInfo.uid)) {
            listElement.findViewById(R.id.visit).setVisibility(View.GONE);
            itIsYou.setVisibility(View.VISIBLE);
            itIsYou.setTypeface(dialog.boldFont);
        } else {
            listElement.findViewById(R.id.visit).setVisibility(View.VISIBLE);
            listElement.findViewById(R.id.visit).setTag(friend);
            itIsYou.setVisibility(View.GONE);
        }
        View gift = listElement.findViewById(R.id.gift);
        // Gift shows only on another player's row while selectable is true; its tag is set only
        // when it is shown.
        if (friend.userId.equals(UserDataManager.getInstance().userInfo.uid) || !this.selectable) {
            gift.setVisibility(View.GONE);
        } else {
            gift.setVisibility(View.VISIBLE);
            gift.setTag(friend);
        }
        return listElement;
    }

    /**
     * Casts without checking, so a wrong type throws ClassCastException and an index outside
     * 0..size-1 throws from ArrayList.get.
     */
    public UserProfile2 getItemAt(int index) {
        return (UserProfile2) this.items.get(index);
    }

    /**
     * Row ids are just positions, so they change when the list order changes.
     */
    public long getItemId(int position) {
        return (long) position;
    }
}
