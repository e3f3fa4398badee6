/*
 * Shows a full-screen coin pack menu of four rows, filled from the user's shop config, and turns a
 * tap on a row into a confirmation prompt. The constructor loads packPrices into the shared static
 * table. Only in game modes "2" and "5" does it fill the labels and wire the buy buttons; it then
 * sets fonts and applies the offer styling. Each row is read as coins at index 0, price at index 1
 * and, while an offer is active, an old price at index 2. A tap hands the row's price and coins to
 * PromptHelper.checkResourceAndRun with a PurchaseConfirmCallback, which closes the dialog and, on
 * success, queues a PurchaseGrant that applies the negative cost and the coins through
 * RewardFeedback.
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

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.game.UserDataManager;
import garteto.util.FontLoader;

/**
 * Acts as its own click listener for close, tier_num and the four press_to_get buttons, telling
 * them apart by view identity in onClick.
 */
public class CoinPackDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The field is static, so every instance reads the same table. Each constructor call replaces
     * these initial rows with packPrices, so the last dialog built decides what all instances
     * read.
     */
    public static int[][] prices = new int[][] { {10,1}, {100,5}, {200,10}, {440,20}};
    private Activity activity;

    public CoinPackDialog(Activity activity) {
        super(activity, R.style.full_screen_dialog);
        this.activity = activity;
        // requestWindowFeature must run before setContentView adds content. The 0x77000000
        // backdrop is black with partial alpha, so the screen behind stays dimly visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));

        setContentView(R.layout.coin_pack_layout);

        // packPrices needs at least four rows, because fillPrices, showOffer and onClick index
        // rows 0 to 3 directly.
        prices = UserDataManager.getInstance().userInfo.shopConfig.packPrices;

        // In any other mode the labels keep their layout text and the buy buttons get no listener,
        // so their taps never reach onClick.
        if(MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5"))
            fillPrices();

        findViewById(R.id.close).setOnClickListener(this);
        // tier_num gets a listener only when tiers are enabled and the mode is exactly "2";
        // otherwise it is hidden but keeps its space.
        if (UserDataManager.getInstance().userInfo.shopConfig.tierEnabled && MainActivity.gameMode.equals("2")) {
            findViewById(R.id.main_logo).setVisibility(View.INVISIBLE);
            findViewById(R.id.tier_num).setOnClickListener(this);

        }else{
            findViewById(R.id.tier_num).setVisibility(View.INVISIBLE);

        }

        // The logo is hidden in every mode, whichever branch ran above.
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


        // This must come after the old_dollars labels are set to GONE above, because an active
        // offer makes them visible again. Called earlier, those lines would hide the offer.
        showOffer(UserDataManager.getInstance().userInfo.shopConfig.packOfferActive, UserDataManager.getInstance().userInfo.shopConfig.tierIconEnabled);


    }



       /**
        * t turns on offer styling and c allows the tier icon; c is only checked inside the t
        * branch. The current price labels are struck through by OR-ing the flag into their
        * existing paint flags, which keeps other flags, and they turn red. The old_dollars labels
        * become visible in bold and show "$" plus column 2 of each row, so every row needs a third
        * entry while an offer is active.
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

            // Uses the stored tierLevel, not an argument, so the icon always follows shopConfig.
            if (c) {
                setTierIcon(UserDataManager.getInstance().userInfo.shopConfig.tierLevel);
            }
        }

    }

    /**
     * Tiers 20, 30, 40 and 50 each get their own drawable. Any other value, such as 0 or 35, falls
     * to the default drawable.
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
        // This reads shopConfig.tierLevel, not the tier argument; the two match when showOffer is
        // the caller. At level 0 the default icon is set and then hidden, and nothing here makes
        // it visible again.
        if (UserDataManager.getInstance().userInfo.shopConfig.tierLevel == 0) {
            ((ImageView) findViewById(R.id.tier_icon)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes column 1 to the dollars labels with a trailing space and no currency sign, and column
     * 0 to the p labels. For example, the row {100,5} shows "5 " and "100".
     */
    public void fillPrices() {
        ((TextView)findViewById(R.id.dollars_1)).setText(String.valueOf(prices[0][1])+" ");
        ((TextView)findViewById(R.id.p1)).setText(String.valueOf(prices[0][0]));
        ((TextView)findViewById(R.id.dollars_2)).setText(String.valueOf(prices[1][1])+" ");
        ((TextView)findViewById(R.id.p2)).setText(String.valueOf(prices[1][0]));
        ((TextView)findViewById(R.id.dollars_3)).setText(String.valueOf(prices[2][1])+" ");
        ((TextView)findViewById(R.id.p3)).setText(String.valueOf(prices[2][0]));
        ((TextView)findViewById(R.id.dollars_4)).setText(String.valueOf(prices[3][1])+" ");
        ((TextView)findViewById(R.id.p4)).setText(String.valueOf(prices[3][0]));

        // The constructor sets this listener as well; setting it twice only replaces it with the
        // same one.
        findViewById(R.id.close).setOnClickListener(this);
        // Swaps the smiley panel for the two purchase panels, so the rows filled above are the
        // ones shown.
        findViewById(R.id.smiley_panel).setVisibility(View.GONE);
        findViewById(R.id.iap_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.iap_panel_2).setVisibility(View.VISIBLE);

        // These listeners exist only after fillPrices has run, which ties buy taps to modes "2"
        // and "5".
        findViewById(R.id.press_to_get_1).setOnClickListener(this);
        findViewById(R.id.press_to_get_2).setOnClickListener(this);
        findViewById(R.id.press_to_get_3).setOnClickListener(this);
        findViewById(R.id.press_to_get_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap on tier_num passes this check and does nothing else.
        if (view != findViewById(R.id.tier_num)) {
            if (view == findViewById(R.id.close)) {
                dismiss();

            } else {

                // Both values start at 0. If the mode check below fails or the view matches no
                // button, the prompt still runs with a price of 0 and 0 coins.
                int price = 0;
                int coins = 0;
                // Each branch takes price from column 1 and coins from column 0 of its row. The
                // callback built below dismisses this dialog on both success and failure.
                if(MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5")){
                if (view == findViewById(R.id.press_to_get_1)) {
                    price = prices[0][1];
                    coins = prices[0][0];
                } else if (view == findViewById(R.id.press_to_get_2)) {
                    price = prices[1][1];
                    coins = prices[1][0];
                } else if (view == findViewById(R.id.press_to_get_3)) {
                    price = prices[2][1];
                    coins = prices[2][0];

                } else if (view == findViewById(R.id.press_to_get_4)) {
                    price = prices[3][1];
                    coins = prices[3][0];
                }
                }

                //CONFIRMATION MESSAGE
                garteto.game.PromptHelper.checkResourceAndRun(1, price, new PurchaseConfirmCallback(this, price, coins));

            }
        }
    }
}
