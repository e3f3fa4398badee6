/*
 * Adapts the ready-built ItemInfoSelector views from CreatureDialog to its grid. getView returns
 * the stored view for each position and ignores convertView, so views are never recycled. A tap
 * opens a SelectionDialog purchase dialog filled from the ShopManager creature with the same id.
 * CreatureDialog.busy is set here and cleared by the ItemBuyListener attached to the buy button,
 * so only one purchase dialog opens at a time.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.ItemInfoSelector;
import com.calnoria.egyptgame.R;

import garteto.report.CreatureApi;
import garteto.config.Creature;
import garteto.game.ShopManager;
import garteto.util.AppUtils;
import garteto.util.FontLoader;

import java.io.FileNotFoundException;
import java.util.List;

class ItemAdapter extends ArrayAdapter implements View.OnClickListener
{
    final CreatureDialog dialog;

    public ItemAdapter(CreatureDialog dialog, Context context,
			int resource, List objects) {
		super(context, resource, objects);
		this.dialog = dialog;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemInfoSelector itemSelector = (ItemInfoSelector) getItem(position);
		itemSelector.setOnClickListener(this);
		// Locked species get the locked overlay background; because views are not recycled,
		// unlocked ones never need it reset.
		if (itemSelector.getSpecieInfoData().isLocked())
		{
			itemSelector.findViewById(R.id.creature_table_inner_overlay).setBackgroundResource(R.drawable.circle_bg_locked);

		}

		return itemSelector;
	}


	@Override
	public void onClick(View view) {
		if(view instanceof ItemInfoSelector){
			ItemInfoSelector item = (ItemInfoSelector)view;
			// While a purchase dialog is open, further taps on any item are ignored.
			if (!dialog.busy){
				dialog.busy = true;
				showPurchaseDialog(item);
			}
		}
	}
	
    public void showPurchaseDialog(ItemInfoSelector itemSelector)
    {
        // The creature is used without a null check, so every species id shown in the grid needs a
        // matching shop entry.
        Creature creature =  ShopManager.getInstance().findCreature(String.valueOf(itemSelector.getSpecieInfoData().getParrotId()));
        SelectionDialog purchaseDialog = new SelectionDialog(BirdGame.getInstance().activity);
        String s = purchaseDialog.getSelectedName();
        TextView titleText = ((TextView)purchaseDialog.findViewById(R.id.title));
        titleText.setText(s);
        titleText.setTypeface(FontLoader.getSecondaryFont(dialog.context), Typeface.BOLD);
        ((TextView)purchaseDialog.findViewById(R.id.special)).setTypeface(FontLoader.getSecondaryFont(dialog.context), Typeface.BOLD);
        ((TextView)purchaseDialog.findViewById(R.id.subtitle)).setTypeface(FontLoader.getSecondaryFont(dialog.context));
        
		  // Copies the grid item's picture into the preview and sets that drawable to full
		  // opacity; ItemBuyListener dims it back to 100.
		  if(((ImageView)itemSelector.findViewById(R.id.creature_table_inner)).getDrawable() != null){
			  purchaseDialog.setPreviewImage(((ImageView)itemSelector.findViewById(R.id.creature_table_inner)).getDrawable());
			  ((ImageView)itemSelector.findViewById(R.id.creature_table_inner)).getDrawable().setAlpha(255);
		  }
			
        // A coin price above 0 wins; a price of 0 or less shows the feather price instead.
        if (creature.getPrice() > 0)
            purchaseDialog.setPriceLabel("coin", creature.getPrice());
        else
            purchaseDialog.setPriceLabel("feather", creature.getBuyPriceFeather());
        purchaseDialog.setHeader(creature.getTitle());
        purchaseDialog.setSubtitle(creature.getDescription());
        try
        {
            purchaseDialog.showGenes(creature);
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
            // A missing gene file is reported by passing a message with the stack trace to
            // CreatureApi.startPreload, and the dialog still opens.
            CreatureApi.startPreload((new StringBuilder("Exception in BirdBuyDialog setGeneImages: ")).append(AppUtils.stackTraceToString(filenotfoundexception)).toString(), BirdGame.getInstance().activity.getApplicationContext());
        }
        if (creature.getUnreleaseDate() != 0L)
            purchaseDialog.setCountdown(creature.getUnreleaseDate());
        else
            purchaseDialog.setCountdown(0L);
        // The old-price block, the title and one more view are hidden, so the header set above
        // carries the name.
        purchaseDialog.findViewById(R.id.old_price_layout).setVisibility(View.INVISIBLE);
        purchaseDialog.findViewById(R.id.title).setVisibility(View.INVISIBLE);
        purchaseDialog.findViewById(2131623994).setVisibility(View.INVISIBLE);
        purchaseDialog.findViewById(R.id.buy_item).setOnClickListener(new ItemBuyListener(this, purchaseDialog, itemSelector));
        purchaseDialog.setRate(creature);
        purchaseDialog.showTraits(creature);
        purchaseDialog.show();
    }

}
