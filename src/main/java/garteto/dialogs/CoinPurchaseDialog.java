/*
 * Shows a full-screen dialog offering four coin packs, each a row of pricePacks with coins in
 * column 0, price in column 1 and, when a discount is shown, an original price in column 2. Row 0
 * backs the Big views, row 1 Medium, row 2 Small and row 3 Small2. The constructor loads the table
 * from the shop config. In game modes "2" and "5" it fills the card texts and wires the four buy
 * buttons. It then sets fonts and calls showDiscount, which may strike through prices and choose a
 * sale badge through setBadge. A buy click passes the row's price to
 * PromptHelper.checkResourceAndRun with PurchaseCallback2, which queues a GrantCoinsTask and
 * closes the dialog.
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
import garteto.game.PromptHelper;
import garteto.game.UserDataManager;
import garteto.util.FontLoader;

public class CoinPurchaseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Public and static, so all instances share one table; the constructor replaces it with the
     * shop config's coinPacks before binding any text. A row {10000, 2} reads as 10000 coins for a
     * price of 2.
     */
    public static int[][] pricePacks = {
            {10000, 2},
            {25000, 5},
            {50000, 10},
            {115000, 20}
    };

    private Activity activity;

    public CoinPurchaseDialog(Activity activity) {
        super(activity, R.style.BaseDialog);

        this.activity = activity;

        // The window feature has to be requested before setContentView, since Android rejects
        // requestWindowFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Alpha 119 of 255 gives a black backdrop about 47% opaque behind the dialog content.
        getWindow().setBackgroundDrawable((new ColorDrawable(
                Color.argb(119, 0, 0, 0))));
        setContentView(R.layout.coin_purchase);

        // Must come before bindPrices and showDiscount, which index into this table; every row
        // needs two entries, and three when the coin discount is on.
        pricePacks = UserDataManager.getInstance().userInfo.shopConfig.coinPacks;

        // In any other mode the card texts keep their layout values and the four buy buttons get
        // no listener, so their clicks never reach onClick.
        if (MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5")) {
            bindPrices();
        }

        findViewById(R.id.cancelDialogButton).setOnClickListener(this);

        // Giving the info label its own PurchaseClickListener keeps its clicks out of this
        // dialog's onClick; outside mode "2" or without purchaseInfoEnabled the label is hidden
        // instead.
        if (UserDataManager.getInstance().userInfo.shopConfig.purchaseInfoEnabled && MainActivity.gameMode.equals("2")){
            findViewById(R.id.icExchangeLabel).setVisibility(View.INVISIBLE);
            findViewById(R.id.icPurchaseLabel).setOnClickListener(new PurchaseClickListener(this));
        } else {
            findViewById(R.id.icPurchaseLabel).setVisibility(View.INVISIBLE);
        }

        // Runs after the branch above, so the exchange label ends up hidden whatever the mode or
        // flag.
        findViewById(R.id.icExchangeLabel).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.textTitlePurchase)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.amountCoinsPackBig)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountCoinsPackMedium)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountCoinsPackSmall)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountCoinsPackSmall2)).setTypeface(FontLoader.getPrimaryFont(activity));

        ((TextView) findViewById(R.id.icBigPack)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.icMedPack)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.icSmallPack)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.icSmallPack2)).setTypeface(FontLoader.getSecondaryFont(activity));


        ((TextView) findViewById(R.id.amountDollarsPackBig)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountDollarsPackMedium)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountDollarsPackSmall)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountDollarsPackSmall2)).setTypeface(FontLoader.getPrimaryFont(activity));

        ((TextView) findViewById(R.id.textButtonPurchaseBig)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.textButtonPurchaseMedium)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.textButtonPurchaseSmall)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.textButtonPurchaseSmall2)).setTypeface(FontLoader.getSecondaryFont(activity));

        ((TextView) findViewById(R.id.originalPriceBig)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.originalPriceMedium)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.originalPriceSmall)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.originalPriceSmall2)).setVisibility(View.GONE);

        // Called last so it can undo the GONE set just above: with coinDiscount on, the
        // original-price views become visible again.
        showDiscount(UserDataManager.getInstance().userInfo.shopConfig.coinDiscount, UserDataManager.getInstance().userInfo.shopConfig.showSaleBadge);
    }

    /**
     * Does nothing when showDiscount is false. Otherwise it strikes through the four column-1
     * prices and colours them red, and it shows the original-price views in bold with column 2 of
     * each row. With showBadge set, it also picks the sale bubble. OR-ing the strike-through flag
     * into the current paint flags keeps any flags the views already carry.
     */
    public void showDiscount(boolean showDiscount, boolean showBadge) {
        if(showDiscount) {
            ((TextView) findViewById(R.id.amountDollarsPackBig)).setPaintFlags(((TextView) findViewById(R.id.amountDollarsPackBig)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.amountDollarsPackMedium)).setPaintFlags(((TextView) findViewById(R.id.amountDollarsPackMedium)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.amountDollarsPackSmall)).setPaintFlags(((TextView) findViewById(R.id.amountDollarsPackSmall)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.amountDollarsPackSmall2)).setPaintFlags(((TextView) findViewById(R.id.amountDollarsPackSmall2)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((TextView) findViewById(R.id.amountDollarsPackBig)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.amountDollarsPackMedium)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.amountDollarsPackSmall)).setTextColor(Color.rgb(204, 0, 0));
            ((TextView) findViewById(R.id.amountDollarsPackSmall2)).setTextColor(Color.rgb(204, 0, 0));

            ((TextView) findViewById(R.id.originalPriceBig)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.originalPriceMedium)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.originalPriceSmall)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.originalPriceSmall2)).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.originalPriceBig)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.originalPriceMedium)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.originalPriceSmall)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);
            ((TextView) findViewById(R.id.originalPriceSmall2)).setTypeface(FontLoader.getPrimaryFont(activity), Typeface.BOLD);

            ((TextView) findViewById(R.id.originalPriceBig)).setText("" + String.valueOf(pricePacks[0][2]));
            ((TextView) findViewById(R.id.originalPriceMedium)).setText("" + String.valueOf(pricePacks[1][2]));
            ((TextView) findViewById(R.id.originalPriceSmall)).setText("" + String.valueOf(pricePacks[2][2]));
            ((TextView) findViewById(R.id.originalPriceSmall2)).setText("" + String.valueOf(pricePacks[3][2]));

            // The badge is only applied inside a shown discount; showBadge on its own changes
            // nothing.
            if (showBadge) {
                setBadge(UserDataManager.getInstance().userInfo.shopConfig.salePercent);
            }
        }

    }

    /**
     * Exactly 20, 30, 40 or 50 select their own bubble image; any other value, such as 0 or 35,
     * falls to the generic sale_bubble_purchase image.
     */
    public void setBadge(int badgePercent) {
        switch (badgePercent) {
            case 20:
                ((ImageView) findViewById(R.id.sale_bubble)).setBackgroundResource(R.drawable.sale_bubble_20);
                break;
            case 30:
                ((ImageView) findViewById(R.id.sale_bubble)).setBackgroundResource(R.drawable.sale_bubble_30);
                break;
            case 40:
                ((ImageView) findViewById(R.id.sale_bubble)).setBackgroundResource(R.drawable.sale_bubble_40);
                break;
            case 50:
                ((ImageView) findViewById(R.id.sale_bubble)).setBackgroundResource(R.drawable.sale_bubble_50);
                break;
            default:
                ((ImageView) findViewById(R.id.sale_bubble)).setBackgroundResource(R.drawable.sale_bubble_purchase);
                break;
        }

        // Visibility follows the shop config's salePercent, not the argument; from showDiscount
        // both hold the same value, so a salePercent of 0 first gets the generic image and then
        // hides it.
        if (UserDataManager.getInstance().userInfo.shopConfig.salePercent == 0) {
            ((ImageView) findViewById(R.id.sale_bubble)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Column 1 goes to the dollars text with a trailing space and column 0 to the coins text, so a
     * row {25000, 5} at index 1 shows "5 " and "25000" on the Medium card.
     */
    private void bindPrices(){
        ((TextView) findViewById(R.id.amountDollarsPackBig)).setText(String.valueOf(pricePacks[0][1])+ " ");
        ((TextView) findViewById(R.id.amountCoinsPackBig)).setText(String.valueOf(pricePacks[0][0]));
        ((TextView) findViewById(R.id.amountDollarsPackMedium)).setText(String.valueOf(pricePacks[1][1])+ " ");
        ((TextView) findViewById(R.id.amountCoinsPackMedium)).setText(String.valueOf(pricePacks[1][0]));
        ((TextView) findViewById(R.id.amountDollarsPackSmall)).setText(String.valueOf(pricePacks[2][1])+ " ");
        ((TextView) findViewById(R.id.amountCoinsPackSmall)).setText(String.valueOf(pricePacks[2][0]));
        ((TextView) findViewById(R.id.amountDollarsPackSmall2)).setText(String.valueOf(pricePacks[3][1])+ " ");
        ((TextView) findViewById(R.id.amountCoinsPackSmall2)).setText(String.valueOf(pricePacks[3][0]));


        findViewById(R.id.cancelDialogButton).setOnClickListener(this);
        findViewById(R.id.purchasePackLargeLabel).setVisibility(View.GONE);
        findViewById(R.id.buttonLargePack).setVisibility(View.VISIBLE);
        findViewById(R.id.largePurchaseLabel).setVisibility(View.VISIBLE);

        // These four registrations are the only route by which pack clicks reach onClick.
        findViewById(R.id.textButtonPurchaseMedium).setOnClickListener(this);
        findViewById(R.id.textButtonPurchaseBig).setOnClickListener(this);
        findViewById(R.id.textButtonPurchaseSmall).setOnClickListener(this);
        findViewById(R.id.textButtonPurchaseSmall2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == findViewById(R.id.icPurchaseLabel)) {
            // the info label has its own listener
        }else if (v == findViewById(R.id.cancelDialogButton)) {
            this.dismiss();
        } else {
            // Both stay 0 if the mode check fails or the view matches none of the four buttons,
            // and the check below still runs with amount 0.
            int amount = 0;
            int reward = 0;
            if (MainActivity.gameMode.equalsIgnoreCase("2")|| MainActivity.gameMode.equalsIgnoreCase("5")) {
                // The button order here differs from bindPrices, but the mapping matches it: Small
                // is row 2, Small2 row 3, Medium row 1 and Big row 0.
                if (v == findViewById(R.id.textButtonPurchaseSmall)) {
                    reward = pricePacks[2][0];
                    amount = pricePacks[2][1];

                } else if (v == findViewById(R.id.textButtonPurchaseSmall2)) {
                    reward = pricePacks[3][0];
                    amount = pricePacks[3][1];

                } else if (v == findViewById(R.id.textButtonPurchaseMedium)) {
                    reward = pricePacks[1][0];
                    amount = pricePacks[1][1];

                } else if (v == findViewById(R.id.textButtonPurchaseBig)) {
                    reward = pricePacks[0][0];
                    amount = pricePacks[0][1];
                }
            }
            // The dialog stays open here; only the price goes to the check, while price and reward
            // travel with PurchaseCallback2, which dismisses the dialog on success or failure.
            PromptHelper.checkResourceAndRun(1, amount, new PurchaseCallback2(this, amount, reward));
        }
    }
}
