/*
 * Shows a full-screen dialog of four spend packs, each trading its column-1 amount of resource 11
 * for its column-0 reward of resource 25. It reuses the coin dialog's four-card layout pattern but
 * takes the shop config's spend tables, labels and title. The constructor reloads the tables. In
 * modes "2" and "5" it binds texts and buy buttons. It then decides which info label stays
 * visible, sets fonts and title, and ends with showDiscount. A buy click goes through purchase to
 * PromptHelper.checkResourceAndRun with a SpendCallback. On success, SpendCallback applies both
 * changes, adds the amount to GameStage pendingE, refreshes the move count text, dismisses the
 * dialog and posts a success toast. Row 0 backs the Big views, row 1 Medium, row 2 Small and row 3
 * Small2.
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

public class CoinSpendDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Read once when the class is initialized and again in every constructor, so the table matches
     * spendPacks as of the latest dialog built; being public and static, it is shared by all
     * instances.
     */
    public static int[][] pricePacks = UserDataManager.getInstance().userInfo.shopConfig.spendPacks;
    /**
     * Refreshed from spendLabels by each constructor, alongside pricePacks.
     */
    private static String[] labels;
    /**
     * Unlike pricePacks, the constructor never re-reads this from the shop config; the title view
     * shows the value read at class initialization, or whatever was assigned to the field since.
     */
    public static String title = UserDataManager.getInstance().userInfo.shopConfig.spendTitle;

    /**
     * Passed to FontLoader for typefaces, both in the constructor and later in showDiscount.
     */
    private Activity activity;


    public CoinSpendDialog(Activity activity) {
        super(activity, R.style.BaseDialog);

        this.activity = activity;

        // Android only accepts requestWindowFeature before setContentView, so this order is
        // required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Alpha 119 of 255 dims the screen behind the dialog with black at about 47% opacity.
        getWindow().setBackgroundDrawable((new ColorDrawable(
                Color.argb(119, 0, 0, 0))));
        setContentView(R.layout.coin_spend_layout);

        // Reloaded here so that bindPrices, showDiscount and onClick all index the current
        // spendPacks; each row needs two entries, and three when spendDiscount is on.
        pricePacks = UserDataManager.getInstance().userInfo.shopConfig.spendPacks;
        labels = UserDataManager.getInstance().userInfo.shopConfig.spendLabels;

        // Outside these two modes the card texts keep their layout values and the buy buttons get
        // no listener.
        if (MainActivity.gameMode.equalsIgnoreCase("2") || MainActivity.gameMode.equalsIgnoreCase("5")) {
            bindPrices();
        }

        findViewById(R.id.cancelDialogButton).setOnClickListener(this);

        // In mode "2" with purchaseInfoEnabled, only the purchase info label stays, and it gets
        // its own SpendClickListener; otherwise that label is hidden.
        if (UserDataManager.getInstance().userInfo.shopConfig.purchaseInfoEnabled && MainActivity.gameMode.equals("2")){
            findViewById(R.id.icExchangeLabel).setVisibility(View.INVISIBLE);
            findViewById(R.id.icPurchaseLabel).setOnClickListener(new SpendClickListener(this));
        } else {
            findViewById(R.id.icPurchaseLabel).setVisibility(View.INVISIBLE);
        }

        // This block can only keep a label in mode "5", so at most one info label survives. For
        // example, mode "5" with exchangeInfoEnabled hides the purchase label in both blocks and
        // wires the exchange label to ExchangeClickListener, whose click shows the no-exchanges
        // toast.
        if (UserDataManager.getInstance().userInfo.shopConfig.exchangeInfoEnabled && MainActivity.gameMode.equals("5")){
            findViewById(R.id.icPurchaseLabel).setVisibility(View.INVISIBLE);
            findViewById(R.id.icExchangeLabel).setOnClickListener(new ExchangeClickListener(this));
        } else {
            findViewById(R.id.icExchangeLabel).setVisibility(View.INVISIBLE);
        }

        ((TextView) findViewById(R.id.textTitleSpend)).setTypeface(FontLoader.getSecondaryFont(activity));
        ((TextView) findViewById(R.id.textTitleSpend)).setText(title);

        ((TextView) findViewById(R.id.amountRewardPackBig)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountRewardPackMedium)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountRewardPackSmall)).setTypeface(FontLoader.getPrimaryFont(activity));
        ((TextView) findViewById(R.id.amountRewardPackSmall2)).setTypeface(FontLoader.getPrimaryFont(activity));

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

        // Must stay after the GONE calls above: with spendDiscount on, showDiscount makes the
        // original-price views visible again.
        showDiscount(UserDataManager.getInstance().userInfo.shopConfig.spendDiscount, UserDataManager.getInstance().userInfo.shopConfig.showSaleBadge);
    }

    /**
     * With showDiscount false, the views keep what the constructor set. Otherwise it strikes
     * through the four column-1 amounts and turns them red, and it fills the now visible bold
     * original-price views from column 2. With showBadge set, it also picks the sale bubble. The
     * strike-through flag is OR-ed in, so other paint flags survive.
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

            ((TextView) findViewById(R.id.originalPriceBig)).setText(String.valueOf(pricePacks[0][2]));
            ((TextView) findViewById(R.id.originalPriceMedium)).setText(String.valueOf(pricePacks[1][2]));
            ((TextView) findViewById(R.id.originalPriceSmall)).setText(String.valueOf(pricePacks[2][2]));
            ((TextView) findViewById(R.id.originalPriceSmall2)).setText(String.valueOf(pricePacks[3][2]));

            // The badge depends on a shown discount; showBadge by itself has no effect.
            if (showBadge) {
                setBadge(UserDataManager.getInstance().userInfo.shopConfig.salePercent);
            }
        }

    }

    /**
     * Only 20, 30, 40 and 50 have their own bubble images; a salePercent of 25, say, falls to the
     * default image.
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

        // The check reads the shop config, not badgePercent; from showDiscount they are the same
        // value, so 0 sets the default image and then hides the bubble.
        if (UserDataManager.getInstance().userInfo.shopConfig.salePercent == 0) {
            ((ImageView) findViewById(R.id.sale_bubble)).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the coin dialog, the amounts get no trailing space: a row {300, 40} at index 2 shows
     * "40" and "300" on the Small card.
     */
    private void bindPrices(){
        ((TextView) findViewById(R.id.amountDollarsPackBig)).setText(String.valueOf(pricePacks[0][1]));
        ((TextView) findViewById(R.id.amountRewardPackBig)).setText(String.valueOf(pricePacks[0][0]));
        ((TextView) findViewById(R.id.amountDollarsPackMedium)).setText(String.valueOf(pricePacks[1][1]));
        ((TextView) findViewById(R.id.amountRewardPackMedium)).setText(String.valueOf(pricePacks[1][0]));
        ((TextView) findViewById(R.id.amountDollarsPackSmall)).setText(String.valueOf(pricePacks[2][1]));
        ((TextView) findViewById(R.id.amountRewardPackSmall)).setText(String.valueOf(pricePacks[2][0]));
        ((TextView) findViewById(R.id.amountDollarsPackSmall2)).setText(String.valueOf(pricePacks[3][1]));
        ((TextView) findViewById(R.id.amountRewardPackSmall2)).setText(String.valueOf(pricePacks[3][0]));

        findViewById(R.id.cancelDialogButton).setOnClickListener(this);
        // The large card swaps its plain label for the button and its purchase label.
        findViewById(R.id.purchasePackLargeLabel).setVisibility(View.GONE);
        findViewById(R.id.buttonLargePack).setVisibility(View.VISIBLE);
        findViewById(R.id.largePurchaseLabel).setVisibility(View.VISIBLE);

        // These are the only places the four pack buttons are routed to onClick.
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
            // Outside modes "2" and "5" a pack click does nothing here, whereas the coin dialog
            // still starts a check with amount 0.
            if (MainActivity.gameMode.equalsIgnoreCase("2")|| MainActivity.gameMode.equalsIgnoreCase("5")) {
                // Same row mapping as bindPrices: Small is row 2, Small2 row 3, Medium row 1 and
                // Big row 0; column 1 is always passed as the amount and column 0 as the reward.
                if (v == findViewById(R.id.textButtonPurchaseSmall)) {
                    purchase(pricePacks[2][1], pricePacks[2][0]);
                } else if (v == findViewById(R.id.textButtonPurchaseSmall2)) {
                    purchase(pricePacks[3][1], pricePacks[3][0]);

                } else if (v == findViewById(R.id.textButtonPurchaseMedium)) {
                    purchase(pricePacks[1][1], pricePacks[1][0]);

                } else if (v == findViewById(R.id.textButtonPurchaseBig)) {
                    purchase(pricePacks[0][1], pricePacks[0][0]);
                }
            }
        }
    }

    /**
     * The dialog stays open unless SpendCallback's onSuccess runs, which dismisses it; its
     * onFailure and onDone leave the dialog as it is.
     */
    public void purchase(int amount, int reward) {
        PromptHelper.checkResourceAndRun(1, amount, new SpendCallback(this, amount, reward));
    }
}
