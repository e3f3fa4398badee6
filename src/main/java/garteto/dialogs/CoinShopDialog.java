/*
 * Shows a full-screen coin shop of four rows, filled from the shop config, and sends a tapped row
 * straight to the billing manager without a confirmation step. The constructor loads shopPrices
 * and shopProductIds into static fields. Only in modes "2" and "5" does it fill labels and wire
 * the buy buttons; it then sets fonts and applies offer styling from shopOfferActive. Rows are
 * read as the amount at index 0, price at index 1 and, during an offer, an old price at index 2. A
 * tap on row i calls purchase with that row's index-0 value and the product id at the same index,
 * so the two arrays are matched by position. The dialog stays open after a purchase call.
 */
package garteto.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.game.UserDataManager;
import garteto.util.FontLoader;

public class CoinShopDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Static and shared by all instances. Each constructor call replaces these rows with
     * shopPrices, so the last dialog built sets what all instances read.
     */
    private static int[][] prices = new int[][] { {40,2}, {100,5}, {200,10}, {440,20}};
    /**
     * Kept in step with prices by index: productIds[i] is sent with prices[i][0], so it needs at
     * least four entries.
     */
    private static String[] productIds;
    private Activity activity;

    public CoinShopDialog(Activity activity) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        // The title feature has to be requested before setContentView. The 0x77000000 backdrop is
        // translucent black over the screen behind.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

        setContentView(R.layout.coin_shop_layout);

        // shopPrices needs four rows, since fillPrices, showOffer and onClick index rows 0 to 3
        // directly.
        prices = UserDataManager.getInstance().userInfo.shopConfig.shopPrices;
        productIds = UserDataManager.getInstance().userInfo.shopConfig.shopProductIds;

        prices = UserDataManager.getInstance().userInfo.shopConfig.shopPrices;
        // Outside modes "2" and "5" the buy buttons get no listener and the labels keep their
        // layout text.
        if(MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5"))
            fillPrices();

        findViewById(R.id.close).setOnClickListener(this);
        // tier_num is wired only when tiers are enabled and the mode is exactly "2"; otherwise it
        // is hidden but still takes up space.
        if (UserDataManager.getInstance().userInfo.shopConfig.tierEnabled && MainActivity.gameMode.equals("2")) {
            findViewById(R.id.main_logo).setVisibility(View.INVISIBLE);
            findViewById(R.id.tier_num).setOnClickListener(this);
        }else{
            findViewById(R.id.tier_num).setVisibility(View.INVISIBLE);
        }

        // The logo ends up hidden in every mode, whichever branch ran above.
        findViewById(R.id.main_logo).setVisibility(View.INVISIBLE);

        ((TextView)findViewById(R.id.g)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.p1)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.p2)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.p3)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.p4)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.coins_1)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.coins_2)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.coins_3)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.coins_4)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.dollars_1)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.dollars_2)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.dollars_3)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.dollars_4)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView)findViewById(R.id.press_to_get_1)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.press_to_get_2)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.press_to_get_3)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView)findViewById(R.id.press_to_get_4)).setTypeface(FontLoader.getSecondaryFont(activity));

        ((TextView)findViewById(R.id.old_dollars_1)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.old_dollars_2)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.old_dollars_3)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.old_dollars_4)).setVisibility(View.GONE);


       // Must follow the GONE lines above, because an active offer makes the old_dollars labels
       // visible again.
       showOffer(UserDataManager.getInstance().userInfo.shopConfig.shopOfferActive, UserDataManager.getInstance().userInfo.shopConfig.tierIconEnabled);
    }

    /**
     * The branch runs only when t is true, and c is checked only inside it. Current prices are
     * struck through, keeping their other paint flags, and turn red. The old_dollars labels show
     * "$" plus column 2 in bold, so each row needs a third entry while the offer is active.
     */
    public void showOffer(boolean t, boolean c) {
        if (t) {

            ((TextView)findViewById(R.id.dollars_1)).setPaintFlags(((TextView)findViewById(R.id.dollars_1)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.dollars_2)).setPaintFlags(((TextView)findViewById(R.id.dollars_2)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.dollars_3)).setPaintFlags(((TextView)findViewById(R.id.dollars_3)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView)findViewById(R.id.dollars_4)).setPaintFlags(((TextView)findViewById(R.id.dollars_4)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((TextView)findViewById(R.id.dollars_1)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView)findViewById(R.id.dollars_2)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView)findViewById(R.id.dollars_3)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView)findViewById(R.id.dollars_4)).setTextColor(Color.rgb(204, 0, 0));

            ((TextView)findViewById(R.id.old_dollars_1)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.old_dollars_2)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.old_dollars_3)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.old_dollars_4)).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.old_dollars_1)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.old_dollars_2)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.old_dollars_3)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView)findViewById(R.id.old_dollars_4)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);

            ((TextView)findViewById(R.id.old_dollars_1)).setText("$"+String.valueOf(prices[0][2]));
            ((TextView)findViewById(R.id.old_dollars_2)).setText("$"+String.valueOf(prices[1][2]));
            ((TextView)findViewById(R.id.old_dollars_3)).setText("$"+String.valueOf(prices[2][2]));
            ((TextView)findViewById(R.id.old_dollars_4)).setText("$"+String.valueOf(prices[3][2]));

            // The icon level comes from shopConfig, not from a parameter.
            if (c) {
                setTierIcon(UserDataManager.getInstance().userInfo.shopConfig.tierLevel);
            }

        }

    }

    /**
     * Tiers 20, 30, 40 and 50 map to their own drawables, and every other value uses the default
     * one.
     */
    public void setTierIcon(int tier) {
        switch (tier) {
            case 20:
                ((ImageView) findViewById(R.id.tier_icon)).setBackgroundResource(R.drawable.illustrations_russian_60x56);
                break;
            case 30:
                ((ImageView) findViewById(R.id.tier_icon)).setBackgroundResource(R.drawable.illustrations_norway_60x56);
                break;
            case 40:
                ((ImageView) findViewById(R.id.tier_icon)).setBackgroundResource(R.drawable.illustrations_france_60x56);
                break;
            case 50:
                ((ImageView) findViewById(R.id.tier_icon)).setBackgroundResource(R.drawable.illustrations_china_60x56);
                break;
            default:
                ((ImageView) findViewById(R.id.tier_icon)).setBackgroundResource(R.drawable.illustrations_brazil_60x56);
                break;
        }
        // This checks shopConfig.tierLevel rather than tier. At level 0 the default icon is
        // assigned first and then hidden.
        if (UserDataManager.getInstance().userInfo.shopConfig.tierLevel == 0) {
            ((ImageView) findViewById(R.id.tier_icon)).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Unlike the pack dialog, the price gets a leading " $". For example, row {100,5} shows " $5 "
     * and "100".
     */
    private void fillPrices() {
        ((TextView)findViewById(R.id.dollars_1)).setText(" $" + String.valueOf(prices[0][1])+" ");
        ((TextView)findViewById(R.id.p1)).setText(String.valueOf(prices[0][0]));

        ((TextView)findViewById(R.id.dollars_2)).setText(" $" + String.valueOf(prices[1][1])+" ");
        ((TextView)findViewById(R.id.p2)).setText(String.valueOf(prices[1][0]));

        ((TextView)findViewById(R.id.dollars_3)).setText(" $" + String.valueOf(prices[2][1])+" ");
        ((TextView)findViewById(R.id.p3)).setText(String.valueOf(prices[2][0]));

        ((TextView)findViewById(R.id.dollars_4)).setText(" $" + String.valueOf(prices[3][1])+" ");
        ((TextView)findViewById(R.id.p4)).setText(String.valueOf(prices[3][0]));

        // Also set in the constructor; the second call just replaces the listener with the same
        // one.
        findViewById(R.id.close).setOnClickListener(this);
        // Replaces the smiley panel with the two purchase panels that hold the rows filled above.
        findViewById(R.id.smiley_panel).setVisibility(View.GONE);
        findViewById(R.id.iap_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.iap_panel_2).setVisibility(View.VISIBLE);
        // These four listeners are the only route to the purchase calls in onClick.
        findViewById(R.id.press_to_get_1).setOnClickListener(this);
        findViewById(R.id.press_to_get_2).setOnClickListener(this);
        findViewById(R.id.press_to_get_3).setOnClickListener(this);
        findViewById(R.id.press_to_get_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps on tier_num fall through with no action. A close tap dismisses the dialog; any
        // other tap goes to the billing manager only in modes "2" and "5".
        if (view != findViewById(R.id.tier_num)) {
            if (view == findViewById(R.id.close)) {
                dismiss();

            } else if(MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5")){

                // Passes column 0, the value shown in the p labels, not the column-1 price, along
                // with the product id of the same row.
                if (view == findViewById(R.id.press_to_get_1)) {
                    BirdGame.getInstance().billingManager.purchase(prices[0][0], productIds[0]);
                } else if (view == findViewById(R.id.press_to_get_2)) {
                    BirdGame.getInstance().billingManager.purchase(prices[1][0], productIds[1]);
                } else if (view == findViewById(R.id.press_to_get_3)) {
                    BirdGame.getInstance().billingManager.purchase(prices[2][0], productIds[2]);
                } else if (view == findViewById(R.id.press_to_get_4)) {
                    BirdGame.getInstance().billingManager.purchase(prices[3][0], productIds[3]);
                }

            }

        }
    }
}
