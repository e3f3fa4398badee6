/*
 * Fills the inventory list with one row per Goal from the list that InventoryDialog passes in.
 * getView reuses a recycled row when Android offers one; otherwise it inflates view_inventory_item
 * and sets fonts once. It then rebinds every field from the goal: the title, the progress count or
 * use button, the description, the image, and one holder for each reward kind. Clicks on the
 * expand and use buttons go to the dialog's onClick, and the goal is stored as the use button's
 * tag.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.R;
import garteto.config.Goal;

public class InventoryAdapter extends BaseAdapter
{
    /**
     * Supplies the fonts and acts as the click listener for every row.
     */
    final InventoryDialog dialog;
    Context context;
    /**
     * A raw list; getItemAt casts each element to Goal, so any other element type throws
     * ClassCastException.
     */
    ArrayList items;
    
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    
    public InventoryAdapter(final InventoryDialog dialog, final Context context, final ArrayList objects) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.items = objects;
    }
    
    @Override
    public View getView(final int position, View itemView, final ViewGroup parent) {
        final Goal it = getItemAt(position);

        // Fonts and the expand listener are set only on freshly inflated rows, because recycled
        // rows already carry them.
        if (itemView == null) {
            final LayoutInflater el = ((Activity)this.context).getLayoutInflater();
            itemView = el.inflate(R.layout.view_inventory_item, null);
            
            ((TextView)itemView.findViewById(R.id.item_view_name)).setTypeface(dialog.bodyFont, Typeface.BOLD);
            ((TextView)itemView.findViewById(R.id.item_view_count)).setTypeface(dialog.titleFont, Typeface.BOLD);
            
            itemView.findViewById(R.id.expand_button).setOnClickListener(dialog);
        }

        ((TextView)itemView.findViewById(R.id.item_view_name)).setText(it.title);
        TextView countView = ((TextView)itemView.findViewById(R.id.item_view_count));
        Button useButton = ((Button)itemView.findViewById(R.id.right_button));
        
        // A goal not at status 1 with a nonzero target shows its progress; for example, curCount 3
        // and count 10 give "3 / 10".
        if (it.status != 1 && it.count != 0) {
        	useButton.setVisibility(View.GONE);
        	countView.setVisibility(View.VISIBLE);
        	
        	countView.setText("" + it.curCount + " / " + it.count);
        } else if (it.status == 1) {
        	countView.setVisibility(View.INVISIBLE);
        	useButton.setVisibility(View.VISIBLE);
        	
        	// use button
			useButton.setOnClickListener(this.dialog);
			useButton.setTypeface(dialog.bodyFont);
			
			// onClick in InventoryDialog reads this tag to learn which goal was used. Setting it
			// on every bind keeps a recycled row pointing at its current goal.
			itemView.findViewById(R.id.right_button).setTag(it);
        } else {
        	// A goal with status other than 1 and count 0 shows neither progress nor a button.
        	useButton.setVisibility(View.GONE);
        	countView.setVisibility(View.INVISIBLE);
        }

        // The description is hidden only for status 1 and shown for every other status.
        if (it.status == 1) {
        	itemView.findViewById(R.id.item_view_description).setVisibility(View.GONE);
        } else {
        	itemView.findViewById(R.id.item_view_description).setVisibility(View.VISIBLE);
        }
        
        ((ImageView)itemView.findViewById(R.id.item_view_image)).setImageBitmap(it.getImage());
        
        ((TextView)itemView.findViewById(R.id.condition_message)).setTypeface(dialog.bodyFont);
        ((TextView)itemView.findViewById(R.id.item_view_description)).setTypeface(dialog.titleFont);
        ((TextView)itemView.findViewById(R.id.item_view_description)).setText(it.description);
        
        // The count view is shown again whenever count is nonzero. For a status 1 goal, this
        // replaces the INVISIBLE set above, so that row shows both the count and the use button.
        countView = ((TextView)itemView.findViewById(R.id.item_view_count));
        if (it.count != 0) {
        	countView.setVisibility(View.VISIBLE);
            countView.setText(it.curCount + " / " + it.count);
        }
        // Each reward kind toggles its own holder, and countView is reused to set the amount text.
        // feather, coin and food appear only when positive, while exp and stone appear for any
        // nonzero value, including negative ones.
        if (it.reward.feather > 0) {
        	itemView.findViewById(R.id.gem_gain_holder).setVisibility(View.VISIBLE);
        	countView = (TextView)itemView.findViewById(R.id.gem_gain);
        	countView.setText(it.reward.feather + "");
        	countView.setTypeface(dialog.bodyFont);
        } else {
        	itemView.findViewById(R.id.gem_gain_holder).setVisibility(View.GONE);
        }
        if (it.reward.coin > 0) {
        	itemView.findViewById(R.id.gold_gain_holder).setVisibility(View.VISIBLE);
        	countView = (TextView)itemView.findViewById(R.id.gold_gain);
        	countView.setText(it.reward.coin + "");
        	countView.setTypeface(dialog.bodyFont);
        } else {
        	itemView.findViewById(R.id.gold_gain_holder).setVisibility(View.GONE);
        }
        if (it.reward.food > 0) {
        	itemView.findViewById(R.id.earn_gain_holder).setVisibility(View.VISIBLE);
        	countView = (TextView)itemView.findViewById(R.id.earn_amount);
        	countView.setText(it.reward.food + "");
        	countView.setTypeface(dialog.bodyFont);
        } else {
        	itemView.findViewById(R.id.earn_gain_holder).setVisibility(View.GONE);
        }
        if (it.reward.exp != 0) {
        	itemView.findViewById(R.id.xp_gain_holder).setVisibility(View.VISIBLE);
        	countView = (TextView)itemView.findViewById(R.id.xp_amount);
        	countView.setText(it.reward.exp + "");
        	countView.setTypeface(dialog.bodyFont);
        } else {
        	itemView.findViewById(R.id.xp_gain_holder).setVisibility(View.GONE);
        }
        if (it.reward.stone != 0) {
        	itemView.findViewById(R.id.mixing_speed_holder).setVisibility(View.VISIBLE);
        	countView = (TextView)itemView.findViewById(R.id.mixing_speed);
        	countView.setText(it.reward.stone + "");
        	countView.setTypeface(dialog.bodyFont);
        } else {
        	itemView.findViewById(R.id.mixing_speed_holder).setVisibility(View.GONE);
        }
        
        return itemView;
    }
    
    @Override
    public long getItemId(final int position) {
        // The row id is simply the position.
        return position;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    public Goal getItemAt(final int position) {
        return (Goal)items.get(position);
    }
}
