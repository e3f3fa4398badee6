/*
 * Builds the coin-purchase popup from the shop configuration. It loads the price table, and it
 * fills labels and wires buy buttons only in game modes "2" and "5". When a discount is on, it
 * strikes through the prices and shows old prices. A buy click looks up its row of the table and
 * asks PromptHelper to check resource 1 for that row's cost. It passes a PurchaseCallback that
 * grants the row's coins and dismisses the dialog. Labels, button listeners and the purchase
 * branch all depend on the same mode test, so they must stay in step.
 */
package garteto.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.game.PromptHelper;

public class PurchaseDialog extends BaseDialog implements View.OnClickListener
{

    private Activity activity3;

    /**
     * Each row is {coins granted, cost}, and row i feeds the i-th coin_no label, price label and
     * buy button. The field is static, so every instance shares it, and each constructor replaces
     * it from the shop config.
     */
    public static int[][] priceTable = {
        { 10, 1 }, { 100, 5 }, { 200, 10 }, { 440, 20 }
    };

    public PurchaseDialog(Activity activity)
    {
        super(activity, R.style.PopupTheme);
        activity3 = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Semi-transparent black fills the window behind the popup.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.popup_purchase);

        // Overwrites the shared table for all instances. The table needs at least four rows, since
        // each of the four buttons indexes one.
        priceTable = garteto.game.UserDataManager.getInstance().userInfo.shopConfig.prices;
        // Only modes "2" and "5" get table-driven labels and buy listeners; in other modes this
        // dialog gives the buy buttons no listener.
        if (MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5"))
            setupPriceLabels();

        findViewById(R.id.close_button).setOnClickListener(this);

        // The offer button gets a listener only when the config has an offer and the mode is
        // exactly "2"; otherwise it is hidden.
        if (garteto.game.UserDataManager.getInstance().userInfo.shopConfig.hasOffer && MainActivity.gameMode.equals("2"))
        {
            findViewById(R.id.purchase_no_offer).setVisibility(View.INVISIBLE);
            findViewById(R.id.offerButton).setOnClickListener(this);
        }
        else
            findViewById(R.id.offerButton).setVisibility(View.INVISIBLE);

        // Hidden after both branches, so the no-offer view stays invisible whatever the offer flag
        // is.
        findViewById(R.id.purchase_no_offer).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.coin_amount_1)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.coin_no_1)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.coin_no_2)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.coin_no_3)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.coin_no_4)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.price_1)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.price_2)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.price_3)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.price_4)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.p1)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.p3)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.p5)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.p7)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3));
        ((TextView) findViewById(R.id.buy_button_1)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.buy_button_2)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.buy_button_3)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));
        ((TextView) findViewById(R.id.buy_button_4)).setTypeface(garteto.util.FontLoader.getSecondaryFont(activity3));

        ((TextView) findViewById(R.id.old_price_1)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.old_price_2)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.old_price_3)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.old_price_4)).setVisibility(View.GONE);
        // discountOne drives the struck-out prices and old-price labels; discountTwo matters only
        // when discountOne is set.
        showDiscounts(garteto.game.UserDataManager.getInstance().userInfo.shopConfig.discountOne,
                garteto.game.UserDataManager.getInstance().userInfo.shopConfig.discountTwo);
    }

    /**
     * With discountView false nothing changes, and the old prices stay GONE as the constructor
     * left them.
     */
    public void showDiscounts(boolean discountView, boolean bonusView)
    {
        // Reads the third entry of each table row as the old price, so the configured rows need at
        // least three entries when discounts are on.
        if (discountView)
        {
            ((TextView) findViewById(R.id.p1)).setPaintFlags(((TextView) findViewById(R.id.p1)).
                    getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.p3)).setPaintFlags(((TextView) findViewById(R.id.p3)).
                    getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.p5)).setPaintFlags(((TextView) findViewById(R.id.p5)).
                    getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) findViewById(R.id.p7)).setPaintFlags(((TextView) findViewById(R.id.p7)).
                    getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((TextView) findViewById(R.id.p1)).setTextColor(Color.rgb(0xcc, 0x00, 0x00));
            ((TextView) findViewById(R.id.p3)).setTextColor(Color.rgb(0xcc, 0x00, 0x00));
            ((TextView) findViewById(R.id.p5)).setTextColor(Color.rgb(0xcc, 0x00, 0x00));
            ((TextView) findViewById(R.id.p7)).setTextColor(Color.rgb(0xcc, 0x00, 0x00));

            ((TextView) findViewById(R.id.old_price_1)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.old_price_2)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.old_price_3)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.old_price_4)).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.old_price_1)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3), 1);
            ((TextView) findViewById(R.id.old_price_2)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3), 1);
            ((TextView) findViewById(R.id.old_price_3)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3), 1);
            ((TextView) findViewById(R.id.old_price_4)).setTypeface(garteto.util.FontLoader.getPrimaryFont(activity3), 1);

            ((TextView) findViewById(R.id.old_price_1)).setText("$" + String.valueOf(priceTable[0][2]));
            ((TextView) findViewById(R.id.old_price_2)).setText("$" + String.valueOf(priceTable[1][2]));
            ((TextView) findViewById(R.id.old_price_3)).setText("$" + String.valueOf(priceTable[2][2]));
            ((TextView) findViewById(R.id.old_price_4)).setText("$" + String.valueOf(priceTable[3][2]));

            // The bonus icon is set only inside the discount branch, so bonusView on its own shows
            // nothing.
            if (bonusView)
                setBonusIcon(garteto.game.UserDataManager.getInstance().userInfo.shopConfig.bonusLevel);
        }
    }

    /**
     * Maps bonus levels 20, 30, 40 and 50 to their own icons; any other level, 0 included, gets
     * the plain x2 icon.
     */
    public void setBonusIcon(int level)
    {
        switch (level)
        {
        case 20:
            ((ImageView) findViewById(R.id.bonusIcon)).
                    setBackgroundResource(R.drawable.icon_purchase_x2_level2);
            break;

        case 30:
            ((ImageView) findViewById(R.id.bonusIcon)).
                    setBackgroundResource(R.drawable.icon_purchase_x2_level3);
            break;

        case 40:
            ((ImageView) findViewById(R.id.bonusIcon)).
                    setBackgroundResource(R.drawable.icon_purchase_x2_level4);
            break;

        case 50:
            ((ImageView) findViewById(R.id.bonusIcon)).
                    setBackgroundResource(R.drawable.icon_purchase_x2_level5);
            break;

        default:
            ((ImageView) findViewById(R.id.bonusIcon)).
                    setBackgroundResource(R.drawable.icon_purchase_x2);
        }

        // Visibility follows the config's bonusLevel, not the level argument. When that is 0, the
        // icon is hidden after its image is set, and nothing here makes it visible again.
        if (garteto.game.UserDataManager.getInstance().userInfo.shopConfig.bonusLevel == 0)
            ((ImageView) findViewById(R.id.bonusIcon)).setVisibility(View.INVISIBLE);
    }

    /**
     * Example: for a row {100, 5}, the price label shows "5 " and the coin label shows "100".
     */
    public void setupPriceLabels()
    {
        ((TextView) findViewById(R.id.p1)).setText(String.valueOf(priceTable[0][1]) + " ");
        ((TextView) findViewById(R.id.coin_no_1)).setText(String.valueOf(priceTable[0][0]));

        ((TextView) findViewById(R.id.p3)).setText(String.valueOf(priceTable[1][1]) + " ");
        ((TextView) findViewById(R.id.coin_no_2)).setText(String.valueOf(priceTable[1][0]));

        ((TextView) findViewById(R.id.p5)).setText(String.valueOf(priceTable[2][1]) + " ");
        ((TextView) findViewById(R.id.coin_no_3)).setText(String.valueOf(priceTable[2][0]));

        ((TextView) findViewById(R.id.p7)).setText(String.valueOf(priceTable[3][1]) + " ");
        ((TextView) findViewById(R.id.coin_no_4)).setText(String.valueOf(priceTable[3][0]));

        findViewById(R.id.close_button).setOnClickListener(this);
        findViewById(R.id.tutBackPopupTut).setVisibility(View.GONE);

        findViewById(R.id.headerTut).setVisibility(View.VISIBLE);
        findViewById(R.id.tutBackPopup).setVisibility(View.VISIBLE);

        findViewById(R.id.buy_button_1).setOnClickListener(this);
        findViewById(R.id.buy_button_2).setOnClickListener(this);
        findViewById(R.id.buy_button_3).setOnClickListener(this);
        findViewById(R.id.buy_button_4).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Both stay 0 when the mode test fails or the view matches no buy button, and the check
        // below still runs with a cost of 0.
        int coinAmount = 0;
        int coins = 0;
        // the offer button does nothing here
        if (v == findViewById(R.id.offerButton)) {}
        else if (v == this.findViewById(R.id.close_button))
            dismiss();
        else
        {
            if(MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5"))
            {
                if(v == this.findViewById(R.id.buy_button_1))
                {
                    // Column 1 is the cost charged, and column 0 is the coins granted.
                    coinAmount = priceTable[0][1];
                    coins = priceTable[0][0];

                }
                else if(v == this.findViewById(R.id.buy_button_2))
                {
                    coinAmount = priceTable[1][1];
                    coins = priceTable[1][0];
                }
                else if(v == this.findViewById(R.id.buy_button_3))
                {
                    coinAmount = priceTable[2][1];
                    coins = priceTable[2][0];
                }
                else if(v == this.findViewById(R.id.buy_button_4))
                {
                    coinAmount = priceTable[3][1];
                    coins = priceTable[3][0];
                }
            }
            // Example: for a row {100, 5}, the check asks for 5 of resource 1. On success,
            // PurchaseCallback queues a task that takes 5 and grants 100. The dialog is dismissed
            // on success or failure.
            PromptHelper.checkResourceAndRun(1, coinAmount,
                    new PurchaseCallback(PurchaseDialog.this, coinAmount, coins));
        }
    }
}
