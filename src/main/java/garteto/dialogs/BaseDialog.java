/*
 * A Dialog base whose Context must be an Activity, and in fact MainActivity, because every window
 * focus change is passed on to that activity after the normal Dialog handling.
 */
package garteto.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.calnoria.android.game.egyptgame.activity.MainActivity;

public class BaseDialog extends Dialog
{

    Activity activity;

    public BaseDialog(Context context, int i)
    {
        super(context, i);
        activity = null;
        activity = (Activity)context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        ((MainActivity)activity).onWindowFocusChanged(hasFocus);
    }
}
