/*
 * Presents a full-screen grid of stickers for the current pack and lets the user pick one or
 * unlock a locked pack. populateStickers inflates StickerItem views into a shared list and wraps
 * them in a new StickerAdapter; onPackSelected clears that list, switches packId, repopulates and
 * decides from the user's owned packs whether to show the unlock button. That button's listener
 * calls unlockPack, which confirms through PromptHelper with an UnlockCallback; buildStickerJson
 * turns packId and selectedSticker into the payload StickerAdapter sends to chat.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.StickerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import garteto.util.FontLoader;
import garteto.config.Pack;
import garteto.game.PromptHelper;
import garteto.game.UserDataManager;

public class StickerPickerDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private StickerAdapter adapter = null;
    private GridView stickerGrid;
    private StickerItem currentSticker = null;
    /**
     * Package-private so StickerAdapter can set it on click; null until a sticker is clicked.
     */
    StickerItem selectedSticker = null;
    /**
     * One list reused across packs; ArrayAdapter works on the list it is given, so clearStickers
     * empties this list through the adapter.
     */
    private ArrayList stickers = new ArrayList();
    private ArrayList unlockPacks = null;
    private Context context;
    /**
     * populateStickers counts from 1 up to but excluding this value, so 16 gives 15 stickers with
     * ids "1" to "15".
     */
    private int stickerCount = 16;
    private int packId = 1;
    private String unlockMessage = "Do you want to unlock this pack for %1$d diamonds?";

    public StickerPickerDialog(final Context context) {
        super(context, 2131165200);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2130903163);
        this.context = context;

        // The catalogue of packs with their prices; unlockPack indexes it by packId - 1, so
        // position i must hold pack i + 1.
        unlockPacks = UserDataManager.getInstance().userInfo.chatStickers;

        ((RadioGroup) findViewById(R.id.sticker_menu)).setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.sticker_dialog_find)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView) findViewById(R.id.sticker_unlock_label)).setTypeface(FontLoader.getSecondaryFont(context));
        ((RelativeLayout) findViewById(R.id.sticker_dialog_close)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.sticker_more_button)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.sticker_unlock_border)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.sticker_unlock_layout)).setOnClickListener(this);
        stickerGrid = (GridView) findViewById(R.id.smiles_gridview);
        stickerGrid.setVerticalFadingEdgeEnabled(true);

        populateStickers(packId);
    }

    public void populateStickers(int packId) {
        for (int i = 1; i < stickerCount; i++) {

            currentSticker = (StickerItem) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903160,
                    null);
            currentSticker.setSmileId(i + "");
            currentSticker.loadSmileImage(context, packId);
            stickers.add(currentSticker);
        }



        // Each call installs a new adapter over the same list, so clearStickers must run first or
        // the new items are appended after the old ones.
        adapter = new StickerAdapter(this, context, 2130903160, stickers);

        stickerGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideUnlockButton();
    }

    @Override
    public void dismiss() {
    	
    	super.dismiss();
    }

    public void showUnlockButton(int packId, int stickerId) {
        ((RelativeLayout) findViewById(R.id.sticker_unlock_border)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.sticker_unlock_pack)).setTypeface(FontLoader.getSecondaryFont(context));
        // Matches by packId, so the label shows the price of the catalogue entry with that id;
        // with no match the label keeps its previous text.
        for (int i = 0; i < unlockPacks.size(); i++) {
            if (((Pack) unlockPacks.get(i)).packId == packId) {
                ((TextView) findViewById(R.id.sticker_unlock_pack)).setText("Unlock for" + ((Pack) unlockPacks.get(i)).price);
            }
        }

        ((RelativeLayout) findViewById(R.id.sticker_unlock_layout)).setOnClickListener(new StickerUnlockClickListener(this, packId, stickerId));
    }

    public void hideUnlockButton() {
        ((RelativeLayout) findViewById(R.id.sticker_unlock_border)).setVisibility(View.GONE);
    }

    public void onPackSelected(int packId, int stickerId) {
        clearStickers();
        setPackId(packId);
        populateStickers(getPackId());

        // Walks the owned packs in order: the first entry equal to packId, or any entry when
        // packId is 1, hides the button and stops; each earlier non-matching entry shows it. E.g.
        // owned [2, 3] with packId 3: entry 2 shows the button, entry 3 hides it; owned [2] leaves
        // it shown.
        if (UserDataManager.getInstance().userInfo.stickerPacks.size() != 0) {
            for (int i = 0; i < UserDataManager.getInstance().userInfo.stickerPacks.size(); i++) {
                if (((Integer) UserDataManager.getInstance().userInfo.stickerPacks.get(i)).intValue() != packId && packId != 1) {
                    showUnlockButton(packId, stickerId);
                } else {
                    // the pack is free or already unlocked
                    hideUnlockButton();
                    break;
                }
            }
        } else {
            if (packId == 1) {
                hideUnlockButton();
            } else {
                showUnlockButton(packId, stickerId);
            }
        }

    }

    public void unlockPack(final int packId, final int stickerId) {
        final int packPrice = ((Pack) unlockPacks.get(packId - 1)).price;

        // A "feather" currency passes 1 to showTextPopup and any other passes 2; the callback is
        // the same either way.
        if (((Pack) unlockPacks.get(packId - 1)).currency.equals("feather")) {
            PromptHelper.showTextPopup(unlockMessage, 1, packPrice, true, new UnlockCallback(this, packId, packPrice));
        } else {
            PromptHelper.showTextPopup(unlockMessage, 2, packPrice, true, new UnlockCallback(this, packId, packPrice));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button1:
                onPackSelected(1, R.id.button1);
                break;
        }
    }

    public void clearStickers() {
    	if(adapter!=null){
            adapter.clear();
    	}
    }

    @Override
    public void onClick(View view) {

        // Only the close view is handled; the other views registered in the constructor fall to
        // default, though showUnlockButton later replaces the unlock layout's listener.
        switch (view.getId()) {
            case R.id.sticker_dialog_close:
                dismiss();
                break;

            default:
                break;
        }

    }

    public JSONArray buildStickerJson() {
        JSONArray jSticker = new JSONArray();


        try {


            JSONObject joSticker = new JSONObject();
            // Payload is an array holding one object, e.g. [{"pack_id":1,"sticker_id":"3"}], with
            // sticker_id as the smile id string.
            joSticker.put("pack_id", packId);


            // A null selectedSticker throws here; the catch prints it and an empty array is
            // returned.
            joSticker.put("sticker_id", selectedSticker.getSmileId());

            jSticker.put(joSticker);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jSticker;

    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }
}
