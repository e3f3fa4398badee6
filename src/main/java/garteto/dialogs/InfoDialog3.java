/*
 * Dialog that shows the user's social info from UserDataManager and offers its link. The
 * constructor sets up the window, applies the secondary font and fills the info text, and binds
 * both buttons to this dialog as click handler. onClick either closes the dialog or hands the
 * stored URL to a view intent started from the game's activity.
 */
package garteto.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;

import garteto.game.UserDataManager;
import garteto.util.FontLoader;

public class InfoDialog3 extends BaseDialog implements View.OnClickListener {
    private Typeface typeface;

    public InfoDialog3(final Context context) {
        super(context, 2131165200);
        this.setContentView(R.layout.adsdialog);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.typeface = FontLoader.getSecondaryFont(context);
        this.findViewById(R.id.watchAdBtn).setOnClickListener(this);
        this.findViewById(R.id.installButton).setOnClickListener(this);
        ((Button) this.findViewById(R.id.installButton)).setTypeface(this.typeface);
        final TextView textView = (TextView) this.findViewById(R.id.adsInfo);
        textView.setTypeface(this.typeface);
        // The message is read once, at construction, so later changes to the user info are not
        // shown while this dialog exists.
        textView.setText(UserDataManager.getInstance().userInfo.socialInfo.message);
        ((TextView) this.findViewById(R.id.adTitle)).setTypeface(FontLoader.getSecondaryFont(context));
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.watchAdBtn: {
                this.dismiss();
                break;
            }
            case R.id.installButton: {
                final Intent startActivity = new Intent("android.intent.action.VIEW");
                startActivity.setData(Uri.parse(UserDataManager.getInstance().userInfo.socialInfo.url));
                // A failed launch, for example when no app can handle the link, is only logged,
                // and the dialog stays open either way.
                try {
                    BirdGame.getInstance().activity.startActivity(startActivity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                break;
            }
        }
    }
}
