/*
 * Handles the purchase dialog's buy button: it clears CreatureDialog's busy flag so another item
 * can be opened, dismisses the purchase dialog and dims the grid item's picture back to alpha 100.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.ImageView;

import com.calnoria.android.view.flingview.ItemInfoSelector;
import com.calnoria.egyptgame.R;

class ItemBuyListener
    implements android.view.View.OnClickListener
{
	final ItemAdapter adapter;
    private final SelectionDialog purchaseDialog;
	private final ItemInfoSelector selector;
	
    ItemBuyListener(ItemAdapter adapter,
			SelectionDialog selectionDialog, ItemInfoSelector selector) {
		this.adapter = adapter;
		this.purchaseDialog = selectionDialog;
		this.selector = selector;
	}

	@Override
	public void onClick(View view)
    {
		adapter.dialog.busy = false;
		purchaseDialog.dismiss();
		  if(((ImageView)selector.findViewById(R.id.creature_table_inner)).getDrawable() != null)
			  ((ImageView)selector.findViewById(R.id.creature_table_inner)).getDrawable().setAlpha(100);
    }
}
