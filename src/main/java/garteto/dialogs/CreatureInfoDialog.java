/*
 * Shows creature information in a full-screen Android dialog with no title bar over a
 * semi-transparent black backdrop. Its layout's title, message, icon, button and remember sections
 * all start hidden. Each builder-style setter reveals the section it fills and returns the dialog,
 * so calls can be chained before show. setUnreleasedCountdown compares a release time with the
 * user's server time to show a countdown. The back key closes the dialog only while the network is
 * available.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.socialin.android.Logger;
import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.report.CreatureApi;
import garteto.game.UserDataManager;

public class CreatureInfoDialog extends BaseDialog {
    private Typeface typeface;

    public CreatureInfoDialog(Context context) {
        super(context, R.style.Dialog);
        // No title bar is requested, so the window drawn is the custom layout alone; soft input is
        // kept hidden when the dialog opens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.creatureinfodialog);
        // Every optional section starts hidden, and its setter shows it again. iconSeparatorView
        // is INVISIBLE instead of GONE, so it still takes up space in the layout.
        findViewById(R.id.titleView).setVisibility(View.GONE);
        findViewById(R.id.titleSeparatorView).setVisibility(View.GONE);
        findViewById(R.id.iconLayout).setVisibility(View.GONE);
        findViewById(R.id.messageLayout).setVisibility(View.GONE);
        findViewById(R.id.rightButton).setVisibility(View.GONE);
        findViewById(R.id.leftButton).setVisibility(View.GONE);
        findViewById(R.id.titleSeparatorView).setVisibility(View.GONE);
        findViewById(R.id.iconSeparatorView).setVisibility(View.INVISIBLE);
        findViewById(R.id.rememberLayout).setVisibility(View.GONE);

        // The secondary font is set here once on both buttons and the text views, so later setters
        // change only text.
        typeface = FontLoader.getSecondaryFont(context);
        ((Button) findViewById(R.id.leftButton)).setTypeface(typeface);
        ((Button) findViewById(R.id.rightButton)).setTypeface(typeface);
        ((TextView) findViewById(R.id.titleSeparatorView)).setTypeface(typeface);
        ((TextView) findViewById(R.id.titleView)).setTypeface(typeface);
        ((TextView) findViewById(R.id.messageView)).setTypeface(typeface);
        ((TextView) findViewById(R.id.remaining)).setTypeface(FontLoader
                .getSecondaryFont(context));
        ((TextView) findViewById(R.id.remaining)).setTextColor(Color.WHITE);
    }

    public CreatureInfoDialog setTitleText(CharSequence title) {
        findViewById(R.id.titleView).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleView)).setText(title);
        return this;
    }

    /**
     * The int overloads take a string resource id and resolve it through the context's resources
     * before setting the text.
     */
    public CreatureInfoDialog setTitleText(int title) {
        findViewById(R.id.titleView).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleView)).setText(getContext()
                .getResources().getString(title));
        return this;
    }

    // The window has no title bar (FEATURE_NO_TITLE), so a title goes to the dialog's own view.
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int title) {
        setTitleText(title);
    }

    public CreatureInfoDialog setMessage(CharSequence text) {
        findViewById(R.id.messageLayout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.messageView)).setText(text);
        return this;
    }

    public CreatureInfoDialog setMessage(int text) {
        findViewById(R.id.messageLayout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.messageView)).setText(getContext()
                .getResources().getString(text));
        return this;
    }

    public CreatureInfoDialog setPositiveButton(CharSequence text,
            View.OnClickListener clickListener) {
        // Positive goes to rightButton and negative to leftButton. Nothing here dismisses on
        // click, so the listener passed in decides whether the dialog closes, and a later call
        // replaces it.
        findViewById(R.id.rightButton).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.rightButton)).setText(text);
        ((Button) findViewById(R.id.rightButton))
                .setOnClickListener(clickListener);
        return this;
    }

    public CreatureInfoDialog setPositiveButton(int text,
            View.OnClickListener clickListener) {
        return setPositiveButton(getContext().getResources().getString(text),
                clickListener);
    }

    public CreatureInfoDialog setNegativeButton(CharSequence text,
            View.OnClickListener clickListener) {
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.leftButton)).setText(text);
        ((Button) findViewById(R.id.leftButton))
                .setOnClickListener(clickListener);
        return this;
    }

    public CreatureInfoDialog setNegativeButton(int text,
            View.OnClickListener clickListener) {
        return setNegativeButton(getContext().getResources().getString(text),
                clickListener);
    }

    public CreatureInfoDialog setIcon(Drawable drawable) {
        // The drawable is set as the icon view's background rather than its image.
        findViewById(R.id.iconLayout).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.icon)).setBackgroundDrawable(drawable);
        return this;
    }

    public CreatureInfoDialog setImageResource(int resource) {
        ((ImageView) findViewById(R.id.icon)).setImageBitmap(null);
        findViewById(R.id.iconLayout).setVisibility(View.VISIBLE);
        return setIcon(getContext().getResources().getDrawable(resource));
    }

    public CreatureInfoDialog setImage(Bitmap image) {
        ((ImageView) findViewById(R.id.icon)).setBackgroundDrawable(null);
        findViewById(R.id.iconLayout).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.icon)).setImageBitmap(image);
        return this;
    }

    public CreatureInfoDialog setSubtitle(CharSequence text) {
        // Uses the "remaining" text view, which the constructor sets to white.
        findViewById(R.id.remaining).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.remaining)).setText(text);
        return this;
    }

    // Shows the time left until release; a release time of 0 hides the countdown.
    public void setUnreleasedCountdown(long unreleasedTime) {
        long currentServerTime = UserDataManager.getInstance().userInfo.serverTime;
        if (unreleasedTime != 0) {
            // A non-zero release time that is not after the server time changes nothing, so
            // viewUnrelease keeps its visibility. With server time 1000 and release time 4600, the
            // difference of 3600 is narrowed to int and passed to AppUtils.formatDuration with
            // false.
            if (unreleasedTime > currentServerTime) {
                int timeRest = (int) (unreleasedTime - currentServerTime);
                Logger.debug("Devon",
                        new Object[] { "server time = " + currentServerTime });
                Logger.debug("Devon",
                        new Object[] { "unrealease time = " + unreleasedTime });
                String timeRestString = AppUtils.formatDuration(timeRest,
                        false);
                findViewById(R.id.viewUnrelease).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.head)).setTypeface(typeface);
                TextView remainingTime = (TextView) findViewById(R.id.time);
                remainingTime.setText(timeRestString);
                remainingTime.setTypeface(typeface);
            }
        } else {
            findViewById(R.id.viewUnrelease).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses are consumed and keys other than back do
        // nothing. Back with no network shows a toast and leaves the dialog open. With network, it
        // calls CreatureApi.notifyRequestQueue(null) before dismissing.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (!BirdGame.getInstance().isNetworkAvailable()) {
                AppUtils.showToastResId(BirdGame.getInstance().activity
                        .getApplicationContext(), R.string.common_network_is_not_available, Toast.LENGTH_SHORT);
            } else {
                CreatureApi
                        .notifyRequestQueue(null);
                dismiss();
            }
            break;
        }
        return true;
    }
}
