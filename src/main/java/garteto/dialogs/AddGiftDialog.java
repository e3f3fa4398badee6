/*
 * Confirms placing a gift in a friend's gift panel and sends it to the server. show() sets the
 * panel's blocked flag, and cancel() and both buttons clear it. On OK, pickCurrency() chooses a
 * resource type from the user's gift settings and onClick reads the matching amount. It then shows
 * the activity's progress indicator and calls CreatureApi.addGiftForFriend with an
 * AddGiftCallback, which hides the progress and records the sent gift.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.game.UserDataManager;
import garteto.config.GiftRecord;
import garteto.report.CreatureApi;
import garteto.items.GiftPanel;
import garteto.util.AnalyticsTracker;
import garteto.util.FontLoader;
import garteto.util.Utils;

/**
 * Confirmation dialog for placing a gift with a friend. The friend panel is blocked while it shows
 * and unblocked on either button or when the dialog is cancelled.
 */
public class AddGiftDialog extends BaseDialog implements OnClickListener {    
    /**
     * Panel whose blocked flag this dialog toggles; its data.userItemId names the target item in
     * the request.
     */
    GiftPanel panel;
    /**
     * Read back by AddGiftCallback through its dialog reference and stored as a sent gift when the
     * request succeeds.
     */
    GiftRecord gift;
    
    @Override
    public void show() {
        // The flag is set before super.show(), so the panel is already blocked by the time the
        // dialog appears.
        this.panel.blocked = true;
        
        super.show();
    }
    
    @Override
    public void cancel() {
        // Clears the block for every cancel path, including the back key, which does not go
        // through onClick.
        this.panel.blocked = false;
        
        super.cancel();
    }
    
    private Typeface typeface;

    public AddGiftDialog(Context context, GiftPanel panel, GiftRecord gift) {
        super(context, R.style.bg_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ARGB 0x77000000 is black at roughly 47% alpha, so the game shows dimmed behind the
        // dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        // Keeps the soft keyboard closed when the dialog opens, even though the layout has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.dialog_addgift);
        
        this.panel = panel;
        this.gift = gift;
        
        this.typeface = FontLoader.getPrimaryFont(context);
        
        findViewById(R.id.addgift_picture);
        ((TextView)this.findViewById(R.id.addgift_title)).setTypeface(this.typeface);
        ((TextView)this.findViewById(R.id.addgift_button_ok)).setTypeface(this.typeface);
        this.findViewById(R.id.addgift_button_cancel).setOnClickListener(this);
        this.findViewById(R.id.addgift_button_ok).setOnClickListener(this);
        ((EditText)this.findViewById(R.id.addgift_edittext)).setTypeface(this.typeface);
        
        // The message field is only hidden here, and onClick reads its text only under this same
        // setting, so a hidden field never contributes a message.
        if (!UserDataManager.getInstance().userInfo.settings.giftMessageEnabled) {
            this.findViewById(R.id.addgift_edittext).setVisibility(View.GONE);
        }
    }
    
    // 0 coin, 1 feather, 2 food, 3 extra currency; falls back to the first type with a positive amount
    public int pickCurrency() {
        // The configured type, converted to an int by Utils.toInt, is honoured only if its amount
        // is usable; otherwise the fallback chain below decides.
        int pickedCurrency = Utils.toInt(UserDataManager.getInstance().userInfo.settings.giftResourceType);        
        
        // Cases 0 to 2 accept the configured type when its amount is positive; any other value
        // skips straight to the fallback.
        switch(pickedCurrency) {
            case 0:
                if (UserDataManager.getInstance().userInfo.settings.giftCoinAmount > 0) {
                    return pickedCurrency;
                }
                break;
            case 1:
                if (UserDataManager.getInstance().userInfo.settings.giftFeatherAmount > 0) {
                    return pickedCurrency;
                }
                break;
            case 2:
                if (UserDataManager.getInstance().userInfo.settings.giftFoodAmount > 0) {
                    return pickedCurrency;
                }
                break;
            case 3:
                // Type 3 needs the feature enabled, the user's level and the cage set's level both
                // at or above extraCurrencyMinLevel, and a positive amount.
                if (UserDataManager.getInstance().userInfo.settings.extraCurrencyEnabled) {
                    if (UserDataManager.getInstance().userInfo.level >=  UserDataManager.getInstance().userInfo.settings.extraCurrencyMinLevel) {
                        if (UserDataManager.getInstance().userInfo.cageSet.level >=  UserDataManager.getInstance().userInfo.settings.extraCurrencyMinLevel) {
                            if (UserDataManager.getInstance().userInfo.settings.giftExtraCurrencyAmount > 0) {
                                return pickedCurrency;
                            }
                        }
                    }
                }
                
                break;
        }               
        
        // The fallback checks amounts only, in the order coin, feather, food, extra currency,
        // without the level checks used above. Example: configured 3 with extra currency disabled,
        // coin 0 and feather 5 returns 1.
        if (UserDataManager.getInstance().userInfo.settings.giftCoinAmount > 0) {
            pickedCurrency = 0;
        }
        else if (UserDataManager.getInstance().userInfo.settings.giftFeatherAmount > 0) {
            pickedCurrency = 1;
        }
        else if (UserDataManager.getInstance().userInfo.settings.giftFoodAmount > 0) {
            pickedCurrency = 2;
        }
        else if (UserDataManager.getInstance().userInfo.settings.giftExtraCurrencyAmount > 0) {
            pickedCurrency = 3;
        }
        
        // If no amount is positive, the configured type is returned unchanged.
        return pickedCurrency;
    }

    @Override
    public void onClick(View v) {
        // Both buttons unblock the panel before dismissing, because dismiss() does not go through
        // the cancel() override.
        this.panel.blocked = false;
        
        if (v.getId() == R.id.addgift_button_cancel) {
            this.dismiss();
        } else if (v.getId() == R.id.addgift_button_ok) {
            this.dismiss();
            
            // These defaults are sent as they are when pickCurrency returns a value outside 0 to
            // 3: an amount of 0 with type "coin".
            int value = 0;
            String resourceType = "coin";
            
            int pickedCurrency = this.pickCurrency();
        
            Random random = new Random();
        
            switch(pickedCurrency) {
                case 0:
                    value = UserDataManager.getInstance().userInfo.settings.giftCoinAmount;
                    resourceType = "coin";
                    break;
                case 1:
                    value = UserDataManager.getInstance().userInfo.settings.giftFeatherAmount;
                    resourceType = "feather";
                    break;
                case 2:
                    value = UserDataManager.getInstance().userInfo.settings.giftFoodAmount;
                    resourceType = "food";
                    break;
                case 3:
                    value = UserDataManager.getInstance().userInfo.settings.giftExtraCurrencyAmount;
                    resourceType = "extra_currency";
                    break;
            }
            
            // The progress indicator stays up until AddGiftCallback hides it, in both onResult and
            // onError.
            BirdGame.getInstance().activity.showProgress("");
            
            String message = "";
            
            // Checks the same setting that hid the field in the constructor; when it is off, the
            // message is an empty string.
            if (UserDataManager.getInstance().userInfo.settings.giftMessageEnabled) {
                message = ((EditText)this.findViewById(R.id.addgift_edittext)).getText().toString();
            }
            
            // The request carries the amount, the type string, the cage set's userId, the panel's
            // userItemId and the message; the callback holds this dialog to reach the panel and
            // gift later.
            CreatureApi.addGiftForFriend(value, resourceType, UserDataManager.getInstance().userInfo.cageSet.userId, this.panel.data.userItemId, message, 
                    new AddGiftCallback(this));
            
            // Tracked when the request is issued, before any server result arrives.
            AnalyticsTracker.trackPutEggInFriendsBasket();
        }       
    }
}
