/*
 * Dialog listing received gifts for a GiftPanel and routing clicks on each gift row to claiming
 * it, claiming it through a paid prompt, visiting the sender or reading the sender's message. The
 * constructor fills the list through updateList, or shows a no-gifts label when the list is null
 * or empty. A claim goes through sendGift to CreatureApi.openEasterGift with a GiftRemoveCallback,
 * which later removes the claimed gift from this dialog's gifts list and updates the panel.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.GiftItem;

import java.util.List;

import garteto.util.AnalyticsTracker;
import garteto.util.FontLoader;
import garteto.util.Timer;
import garteto.config.GiftRecord2;
import garteto.util.GameState;
import garteto.items.GiftPanel;
import garteto.report.CreatureApi;
import garteto.game.PromptHelper;
import garteto.game.UserDataManager;

public class GiftDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    /**
     * Shared with GiftRemoveCallback, which removes claimed entries from it by id; the adapter is
     * built over this same list.
     */
    List gifts;

    private ListView giftList;

    /**
     * One label per gift, filled by updateList; the array is only allocated when the constructor
     * sees a non-empty list, so updateList relies on that allocation having happened.
     */
    String[] numberLabels;

    ReceivedGiftListAdapter adapter = null;

    /**
     * Set by the claim and paid-claim clicks; GiftDialogCallback reads it when the paid prompt
     * succeeds, so it must still hold the chosen record at that point.
     */
    public GiftRecord2 selectedGift = null;

    GiftPanel owner;

    Timer loader;

    Typeface boldFont;

    Typeface normalFont;

    public GiftDialog(Context context, List gifts, GiftPanel owner) {
        super(context, R.style.CustomDialogTheme);
        setContentView(R.layout.dialog3);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.context = context;
        this.owner = owner;
        this.boldFont = FontLoader.getSecondaryFont(context);
        this.normalFont = FontLoader.getPrimaryFont(context);
        findViewById(R.id.dismiss).setOnClickListener(this);
        this.gifts = gifts;
        // An empty or null list leaves numberLabels and adapter null and the list view without an
        // adapter.
        if (this.gifts == null || this.gifts.size() <= 0) {
            TextView noGifter = (TextView) findViewById(R.id.noGifts);
            noGifter.setVisibility(View.VISIBLE);
            noGifter.setTypeface(this.boldFont);
        } else {
            this.numberLabels = new String[this.gifts.size()];
            updateList();
        }
        ((TextView) findViewById(R.id.textView4)).setTypeface(this.boldFont);
    }

    public void show() {
        // The owner panel is blocked while the dialog is open; onClick unblocks it on any click,
        // and dismiss unblocks it too.
        owner.blocked = true;
        super.show();
    }

    public void updateList() {
        // Labels are 1-based: three gifts give "1", "2" and "3".
        for (int i = 0; i < this.gifts.size(); i++) {
            this.numberLabels[i] = new StringBuilder(String.valueOf(i + 1)).toString();
        }
        if (this.adapter != null) {
            this.adapter.clear();
        }
        // A new adapter is created and bound on every call instead of reusing the previous one.
        this.adapter = new ReceivedGiftListAdapter(this, context, R.layout.list_element_gifts2, this.gifts);
        this.giftList = (ListView) findViewById(R.id.greenList);
        this.giftList.setAdapter(this.adapter);
    }

    /**
     * needGems is 0 for a plain claim and 1 after the paid prompt succeeds; the record's id and
     * goodId are sent as decimal strings, together with the gift type, a fixed placement string
     * and the session key and base URL from GameState.
     */
    public void sendGift(GiftRecord2 gift, int needGems) {
        CreatureApi.openEasterGift(new StringBuilder(String.valueOf(gift.id)).toString(), new StringBuilder(String.valueOf(gift.goodId)).toString(), gift.type, "dir:1,x:55,y:189", true, GameState.sessionKey, GameState.baseUrl, needGems, new GiftRemoveCallback(this, gift));
    }

    public void onClick(View v) {
        owner.blocked = false;
        if (v.getId() == R.id.dismiss) {
            dismiss();
        } else if (v.getId() == R.id.custom_giftview_give_claim) {
            dismiss();
            BirdGame.getInstance().activity.showProgress("");
            // The number of getParent calls matches each view's depth inside the GiftItem row: one
            // for the claim button, two for the gift button, description and image, four for the
            // user name; changing the row layout means changing these casts.
            this.selectedGift = ((GiftItem) v.getParent()).getGiftData();
            sendGift(this.selectedGift, 0);
        } else if (v.getId() == R.id.custom_giftview_give_gift) {
            dismiss();
            this.selectedGift = ((GiftItem) v.getParent().getParent()).getGiftData();
            // The paid claim only continues through GiftDialogCallback.onSuccess; the prompt is
            // shown with the user's giftClaimFeather config value.
            PromptHelper.showTextPopup("", 1, UserDataManager.getInstance().userInfo.config.giftClaimFeather, true,  new GiftDialogCallback(this));
        } else if (v.getId() == R.id.custom_giftview_user_name) {
            AnalyticsTracker.trackVisitFriendFromGifts();
            // The record is read before dismissing, then a new friends dialog searches for the
            // sender by name and id, and a progress indicator is shown.
            GiftRecord2 gift = ((GiftItem) v.getParent().getParent().getParent().getParent()).getGiftData();
            dismiss();
            FriendsDialog friendsDialog = new FriendsDialog(BirdGame.getInstance().activity, R.style.CustomDialogTheme);
            friendsDialog.search(gift.senderName, gift.senderId);
            friendsDialog.show();
            BirdGame.getInstance().activity.showProgress("");
        } else if (v.getId() == R.id.custom_giftview_desc || v.getId() == R.id.custom_giftview_gift_image) {
            GiftRecord2 record = ((GiftItem) v.getParent().getParent()).getGiftData();
            // The gift's message text is passed in ShowMessageRunnable's userId slot and becomes
            // the body of a message dialog titled with the sender name.
            String sender_id = record.message;
            BirdGame.getInstance().activity.runOnUiThread(new ShowMessageRunnable(this, sender_id, record.senderName));
        }
    }

    public void dismiss() {
        BirdGame.getInstance().removeUpdateable(this.loader);
        owner.blocked = false;
        super.dismiss();
    }
}
