/*
 * Shows a full-screen popup with a promo image and a close button, and records the ad as served
 * when the popup is built. Any click dismisses it. A click on the image, while activity is still
 * set, opens the promo's URL with a referrer appended and registers a countdown timer with the
 * game.
 */
package garteto.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import java.net.URLEncoder;

import garteto.game.GamePreferences;
import garteto.stage.GameStage;
import garteto.util.AnalyticsTracker;

public class PromoDialog extends Dialog implements View.OnClickListener
{
    Activity activity = null;
    garteto.config.AdInfo promo;
    garteto.util.Timer pendingDialog;
    
    /**
     * The utm parameters are URL-encoded so they travel as the single value of referrer.
     */
    private static final String referrerQuery = "referrer="
            + URLEncoder.encode("utm_source=egypt&utm_medium=x&utm_content=interstatial");
    private int countdownSeconds = 5;
    int timeoutSeconds = 180;
    
    public PromoDialog(Activity activity, garteto.config.AdInfo promo)
    {
        super(activity, R.style.PopupTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.promo_popup);
        
        this.activity = activity;
        this.promo = promo;
        findViewById(R.id.close_button).setOnClickListener(this);
        
        ImageView img = (ImageView) findViewById(R.id.ad_image);
        img.setImageBitmap(promo.getImage());
        img.setOnClickListener(this);
        
        // Recorded at construction, whether or not the popup is ever shown or clicked.
        GamePreferences.getInstance().setInterstitialAdServed(promo.adId, true);
        AnalyticsTracker.trackAdDialogOpened();
    }
    
    @Override
    public void onClick(View v)
    {
        dismiss();
        if (v.getId() == R.id.close_button)
            activity = null;
        else if (v.getId() == R.id.ad_image && activity != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The referrer is joined with "&", so actionUrl must already hold a query string.
            intent.setData(Uri.parse(promo.actionUrl + "&" + referrerQuery));
            try
            {
                GameStage.instance.hidePendingAd();
                BirdGame.getInstance().activity.startActivity(intent);
                // Reached only if startActivity did not throw; the timer counts countdownSeconds,
                // 5 by default.
                pendingDialog = new garteto.util.Timer(countdownSeconds, true, true, new ClanTriggerListener(this));
                BirdGame.getInstance().addUpdateable(pendingDialog);
            }
            catch (Exception ex)
            {
                // A failure, such as no app handling the URL, is printed and swallowed, and no
                // timer is registered.
                ex.printStackTrace();
            }
        }
    }
}
