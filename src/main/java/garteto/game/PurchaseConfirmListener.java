package garteto.game;

import android.view.View;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.config.ShopItem;
import garteto.dialogs.CreatureInfoDialog;

class PurchaseConfirmListener implements View.OnClickListener {
	final ItemPurchaseDialogTask owner;

	private final ShopItem item;

	PurchaseConfirmListener(final ItemPurchaseDialogTask owner, final ShopItem item) {
		this.owner = owner;
		
		this.item = item;
	}

	public void onClick(View v) {
		// owner.dialog is set in ItemPurchaseDialogTask.run, which has already run because that
		// dialog shows this button.
		owner.dialog.dismiss();
		GameStage.instance.flagC = false;

		final CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);

		// The format receives the price, then the raw currency code, for example 50 and "coin".
		dialog.setMessage(
		String.format(
		BirdGame.getInstance().activity.getResources().getString(2131100525),
		
		item.getPrice(),
		
		item.getPriceCurrency()));
		dialog.setNegativeButton(2131100191,new CancelPurchaseListener(this, dialog));
		dialog.setPositiveButton(2131100213,new ConfirmSpendListener(this, dialog, item));
		dialog.show();

	}    
}
