/*
 * ArrayAdapter that builds each row of the friend search results from a FriendInfo. For each row
 * it checks whether the user already has that id among friends, then shows either a visit or a
 * request button with the friends dialog as click listener. Both buttons are tagged with the
 * FriendInfo so the dialog's click handling can tell which friend was tapped.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;

import garteto.config.UserProfile2;
import garteto.game.UserDataManager;

public class RequestListAdapter extends ArrayAdapter<FriendInfo> {

    final FriendsDialog dialog;

    public RequestListAdapter(FriendsDialog dialog, Context context) {
        // Resource id -1 is passed because getView inflates its own layout and never calls the
        // base class's row building.
        super(context, -1);
        this.dialog = dialog;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FriendInfo friend = (FriendInfo) getItem(position);
        View listElement = convertView;
        if (listElement == null) {
            // Unlike FriendListAdapter, fonts and listeners are reapplied on every call, for
            // recycled rows as well.
            listElement = ((Activity) dialog.context).getLayoutInflater().inflate(R.layout.send_friend_request, null);
        }
        ((Button) listElement.findViewById(R.id.visit)).setTypeface(dialog.boldFont);
        ((Button) listElement.findViewById(R.id.request)).setTypeface(dialog.boldFont);
        // already a friend: offer a visit instead of a request
        UserProfile2 profile = UserDataManager.getInstance().userInfo.getFriendById(friend.userId);
        // Visibility and clickability are both set in each branch because a recycled row may still
        // carry the other state from a previous friend.
        if (profile != null) {
            listElement.findViewById(R.id.request).setVisibility(View.GONE);
            listElement.findViewById(R.id.request).setClickable(false);
            listElement.findViewById(R.id.visit).setVisibility(View.VISIBLE);
            listElement.findViewById(R.id.visit).setClickable(true);
            listElement.findViewById(R.id.visit).setOnClickListener(dialog);
        } else {
            listElement.findViewById(R.id.request).setVisibility(View.VISIBLE);
            listElement.findViewById(R.id.request).setClickable(true);
            listElement.findViewById(R.id.visit).setVisibility(View.GONE);
            listElement.findViewById(R.id.visit).setClickable(false);
            listElement.findViewById(R.id.request).setOnClickListener(dialog);
        }
        TextView tName = (TextView) listElement.findViewById(R.id.name);
        tName.setText(friend.name);
        tName.setTypeface(dialog.boldFont);
        TextView tLevel = (TextView) listElement.findViewById(R.id.level);
        // The level text is the to_level string, a space and the number; level 7 gives that string
        // followed by " 7".
        tLevel.setText(new StringBuilder(String.valueOf(dialog.context.getText(R.string.to_level))).append(" ").append(String.valueOf(friend.level)).toString());
        tLevel.setTypeface(dialog.regularFont, Typeface.BOLD);
        ((Button) listElement.findViewById(R.id.request)).setTypeface(dialog.boldFont);
        // The tags are set again on every call so a recycled row never points at the previous
        // friend.
        listElement.findViewById(R.id.request).setTag(friend);
        listElement.findViewById(R.id.visit).setTag(friend);
        return listElement;
    }
}
