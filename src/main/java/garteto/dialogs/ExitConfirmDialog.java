/*
 * Dialog with two buttons. One button finishes the game's activity outright. The other goes
 * through confirmExit, which needs network access to send a request-queue notification before the
 * dialog closes. The back key is routed to the same confirmExit path, so leaving that way also
 * needs connectivity.
 */
package garteto.dialogs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.report.CreatureApi;

public class ExitConfirmDialog extends BaseDialog implements android.view.View.OnClickListener
{

    Activity activity;

    public ExitConfirmDialog(Activity activity)
    {
        super(activity, 2131165200);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(2130903143);
        this.activity = activity;
        ((TextView)findViewById(2131624083)).setTypeface(FontLoader.getSecondaryFont(this.activity));
        ((TextView)findViewById(2131624581)).setTypeface(FontLoader.getSecondaryFont(this.activity));
        ((Button)findViewById(2131624580)).setTypeface(FontLoader.getSecondaryFont(this.activity));
        ((Button)findViewById(2131624579)).setTypeface(FontLoader.getSecondaryFont(this.activity));
        // With cancel-on-back turned off, back presses reach onKeyDown and go through confirmExit.
        setCancelable(false);
        findViewById(2131624580).setOnClickListener(this);
        findViewById(2131624579).setOnClickListener(this);
    }

    public void confirmExit()
    {
        // When offline, a toast is shown and the dialog stays open, so this path cannot close it
        // until the network returns.
        if (!BirdGame.getInstance().isNetworkAvailable())
        {
            AppUtils.showToastResId(activity.getApplicationContext(), 2131100289, 0);
            return;
        }
        // The callback discards the response, so dismissal does not wait for the server.
        CreatureApi.notifyRequestQueue(new EmptyResponseCallback(this));
        dismiss();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case 2131624579: 
                confirmExit();
                break;

            case 2131624580: 
                BirdGame.getInstance().activity.finish();
                break;
        }
    }

    public boolean onKeyDown(int keycode, KeyEvent event)
    {
        switch (keycode)
        {
            case KeyEvent.KEYCODE_BACK:
        	confirmExit();
        	break;
        	
            default:
        	break;
        }

        // Returning true for every key, back or not, marks each key event as consumed.
        return true;
    }
}
