/*
 * Shows received gifts as GiftItem rows and keeps them ticking. The constructor hangs a one-second
 * timer on the GiftDialog and adds it to the game's updateables, and registerRefresh posts a
 * RefreshRunnable to the UI thread. getView binds each GiftRecord2 to a row: the sender name as an
 * underlined link, the remaining claim time, the waiting, give or claim controls, the gift image
 * and the description link. The dialog is the click listener for every control.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.GiftItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import garteto.config.GiftRecord2;
import garteto.util.Timer;

/**
 * Adapter for the received-gift list; one row per record in items, and each row's widgets are
 * reset on every bind so a recycled view keeps no state from its last gift.
 */
class ReceivedGiftListAdapter extends ArrayAdapter {
    /**
     * The same list passed to ArrayAdapter, so getCount here and getItem in the superclass read
     * one list, and the caller keeps that reference.
     */
    public List items;
    /**
     * Must be an Activity, since getView casts it to get the layout inflater.
     */
    private Context context;
    
    /**
     * Installs a repeating one-second timer on the dialog and registers it for game updates, so
     * rows are redrawn each tick and countdowns advance.
     */
    public ReceivedGiftListAdapter(GiftDialog gd, Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        this.owner = gd;
        this.context = context;
        this.items = objects;
        
        // refreshes the list each time the claim timer fires
        gd.loader = new Timer(1.0F, true, true, new ClaimTimerListener(this));        
        BirdGame.getInstance().addUpdateable(gd.loader);
    }
        
    /**
     * Posts the redraw to the UI thread, since timer ticks arrive from the game update loop and
     * views may only change there.
     */
    public void registerRefresh() {
        // A new runnable is made on each call; the field keeps only the latest one.
        this.refreshTask = new RefreshRunnable(this);
        
        BirdGame.getInstance().runOnUi(this.refreshTask);    
    }

    /**
     * The GiftDialog that supplies the fonts, the gifts list, numberLabels and the shared click
     * listener.
     */
    final GiftDialog owner;
    private Runnable refreshTask;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftItem gi;
        
        // Inflates a new row only when no view is offered for reuse; otherwise the given view is
        // rebound as it stands.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
            // The row layout's root must be a GiftItem for this cast to hold.
            gi = (GiftItem)inflater.inflate(R.layout.custom_giftview, null);
        } else {
            gi = (GiftItem)convertView;
        }

        // Guards against a position past the end; such a row is returned with its previous
        // contents unchanged.
        if (position <= getCount() - 1) {            
            // The record is stored on the row first, and every later read goes through
            // getGiftData.
            gi.setGiftData((GiftRecord2)getItem(position));
            
            ((TextView)gi.findViewById(R.id.custom_giftview_title)).setTypeface(this.owner.normalFont);
            ((TextView)gi.findViewById(R.id.custom_giftview_user_name)).setTypeface(this.owner.boldFont);
            ((TextView)gi.findViewById(R.id.custom_giftview_give_text)).setTypeface(this.owner.normalFont);
            ((TextView)gi.findViewById(R.id.custom_giftview_time)).setTypeface(this.owner.normalFont);
            
            ((TextView)gi.findViewById(R.id.custom_giftview_user_name)).setOnClickListener(this.owner);
            
            // Underlines the whole sender name so it reads as a link; the dialog handles the
            // click.
            SpannableString content = new SpannableString(gi.getGiftData().senderName);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            ((TextView)gi.findViewById(R.id.custom_giftview_user_name)).setText(content);
            
            {
                // remaining time as "Xh Ym Zs", leading zero parts dropped
                TextView tv = (((TextView)gi.findViewById(R.id.custom_giftview_time)));
                // claimTime is treated as whole seconds.
                int t = gi.getGiftData().claimTime;
                
                // Splits seconds into parts, e.g. 3725 gives 1h, 125 left, then 2m and 5s, shown
                // as "1h 2m 5s".
                int h = t / 3600;
                t -= h * 3600;
                int m = t / 60;
                t -= m * 60;
                
                // Seconds are what is left after removing hours and minutes, so t is 0..59 for
                // nonnegative input.
                String text = h + "h " + m + "m " + t + "s";
                
                // Parts are dropped only from the left: 3600 shows "1h 0m 0s", 65 shows "1m 5s",
                // and 0 shows nothing.
                if (h == 0) {
                    text = m + "m " + t + "s";
                    
                    if (m == 0) {
                        text = t + "s";
                        
                        if (t == 0) {
                            text = "";
                        }
                    }
                }
                
                tv.setText(text);
            }
            
            Button claimBtn = (Button)gi.findViewById(R.id.custom_giftview_give_claim);
            
            claimBtn.setTypeface(this.owner.boldFont);
            ((Button)gi.findViewById(R.id.custom_giftview_give_gift)).setTypeface(this.owner.boldFont);
            
            // Status 0 shows only the waiting text; otherwise a zero countdown offers Claim and a
            // running one offers Give. Every branch sets all four widgets because rows are reused.
            if (gi.getGiftData().goodId == 0) {
                ((TextView)gi.findViewById(R.id.custom_giftview_waiting_text)).setVisibility(View.VISIBLE);
                ((TextView)gi.findViewById(R.id.custom_giftview_waiting_text)).setTypeface(this.owner.boldFont);
                ((LinearLayout)gi.findViewById(R.id.custom_giftview_give)).setVisibility(View.GONE);
                ((Button)gi.findViewById(R.id.custom_giftview_give_gift)).setVisibility(View.INVISIBLE);
                claimBtn.setVisibility(View.INVISIBLE);
            } else {
                if (gi.getGiftData().claimTime == 0) {
                    ((LinearLayout)gi.findViewById(R.id.custom_giftview_give)).setVisibility(View.GONE);
                    ((TextView)gi.findViewById(R.id.custom_giftview_waiting_text)).setVisibility(View.INVISIBLE);
                    ((Button)gi.findViewById(R.id.custom_giftview_give_gift)).setVisibility(View.INVISIBLE);
                    claimBtn.setVisibility(View.VISIBLE);
                    // The font is set again here; the listener is attached only when Claim is
                    // visible.
                    claimBtn.setTypeface(this.owner.boldFont);
                    claimBtn.setOnClickListener(this.owner);
                } else {
                    ((LinearLayout)gi.findViewById(R.id.custom_giftview_give)).setVisibility(View.VISIBLE);
                    ((TextView)gi.findViewById(R.id.custom_giftview_waiting_text)).setVisibility(View.INVISIBLE);
                    ((Button)gi.findViewById(R.id.custom_giftview_give_gift)).setVisibility(View.VISIBLE);
                    ((Button)gi.findViewById(R.id.custom_giftview_give_gift)).setOnClickListener(this.owner);
                    claimBtn.setVisibility(View.INVISIBLE);
                }
            }
            
            ImageView iv = (ImageView)gi.findViewById(R.id.custom_giftview_gift_image);
            
            // The image file is chosen by position through numberLabels, so that array must hold
            // at least as many entries as the list has rows. An unreadable asset leaves the image
            // as it was.
            if (this.owner.gifts.size() > 0) {
                try {
                    // The asset path is gift/ plus the label plus .png, e.g. label abc gives
                    // gift/abc.png.
                    InputStream ims = context.getAssets().open("gift/" + this.owner.numberLabels[position] + ".png");
                    
                    Bitmap bmp = BitmapFactory.decodeStream(ims);
                    // If the stream cannot be decoded, decodeStream returns null and the image is
                    // cleared.
                    ims.close();
                    
                    iv.setImageBitmap(bmp);
                } catch (IOException ex) {
                }
            }
                        
            // An empty description hides the description link and makes the image unclickable;
            // otherwise both open it through the dialog.
            if (gi.getGiftData().message.equals("")) {
                gi.findViewById(R.id.custom_giftview_desc).setVisibility(View.GONE);
                
                iv.setClickable(false);
            } else {
                gi.findViewById(R.id.custom_giftview_desc).setVisibility(View.VISIBLE);
                gi.findViewById(R.id.custom_giftview_desc).setOnClickListener(this.owner);
                
                iv.setClickable(true);
                // The image shares the dialog listener with the description.
                iv.setOnClickListener(this.owner);                                                                
            }           
        }               
        
        // Returned even when the position check fails, still holding its previous binding.
        return gi;
    }

    @Override
    public int getCount() {
        // Counts items rather than using ArrayAdapter's own count, so both must refer to one list.
        return this.items.size();
    }
}
