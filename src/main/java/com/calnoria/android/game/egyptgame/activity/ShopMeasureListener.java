/*
 * One-shot page-size listener that fills the shop grid once the flinger view reports its columns
 * and rows. It records the grid size and, for creatures in a current building, hides the abilities
 * and featured tabs. It then loads that category's items, marks the shop shown and unregisters
 * itself.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;
import android.widget.RadioButton;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.FlingerView;
import com.calnoria.android.view.flingview.PageSizeListener;
import com.socialin.android.Logger;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

class ShopMeasureListener implements PageSizeListener {
	final ShopDialog fragment;

	ShopMeasureListener(ShopDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGridChanged(int columnCount, int rowCount) {
		Logger.debug("Shopfragment onMeasured, width: " + columnCount
				+ " height: " + rowCount);
		// A measure of one column or one row is ignored, as is any call after the shop is shown;
		// for example 4×3 proceeds, while 4×1 waits for a later callback.
		if ((columnCount > 1) && (rowCount > 1) && !this.fragment.shown) {
			this.fragment.updateColumnCount(columnCount, rowCount);

			// Set only for the creatures category with a current building, and passed to
			// ShopManager to pick the actor shop items.
			boolean showingActorShop = false;

			if ((this.fragment.currentCategory.equals("category.creatures"))
					&& (UserDataManager.getInstance().getCurrentBuilding() != null)) {

				((RadioButton) this.fragment.findViewById(R.id.shop_item_abilities))
						.setVisibility(View.GONE);
				((RadioButton) this.fragment.findViewById(R.id.shop_item_featured))
						.setVisibility(View.GONE);
				showingActorShop = true;
			}

			else {
				((RadioButton) this.fragment.findViewById(R.id.shop_item_featured))
						.setVisibility(View.VISIBLE);
			}
			// Reads ShopDialog's static layoutMode and columnCount after updateColumnCount has
			// run, not the callback arguments.
			this.fragment.setItems(
					ShopManager.getInstance().getItemsByCategory(
							this.fragment.currentCategory, showingActorShop),
					ShopDialog.layoutMode, ShopDialog.columnCount);
			// Together with the null listener below, this keeps the grid from being filled twice.
			this.fragment.shown = true;

			((FlingerView) this.fragment.findViewById(R.id.listView1))
					.setMeasureListener(null);
		}
	}
}
