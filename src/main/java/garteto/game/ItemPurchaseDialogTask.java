package garteto.game;

import android.content.res.Resources;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ShopItem;
import garteto.dialogs.CreatureInfoDialog;

class ItemPurchaseDialogTask implements Runnable {
	final BoardManager owner;
	
    /**
     * Package-visible so PurchaseConfirmListener can dismiss it, and null until run() has
     * executed.
     */
    CreatureInfoDialog dialog;

	private final ShopItem item;

	ItemPurchaseDialogTask(final BoardManager owner, final ShopItem item) {
		this.owner = owner;
				
		this.item = item;
	}

	public void run() {

		dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		
		if (item.getUnreleaseDate() != 0) {
			dialog.setUnreleasedCountdown(item.getUnreleaseDate());
		} else {
			dialog.setUnreleasedCountdown(0L);
		}
		dialog.setPositiveButton(2131100185,
				new PurchaseConfirmListener(this, item)).setNegativeButton(
						2131100191, new DismissClickListener(this));
		dialog.show();

		// A null or empty description falls back to a formatted price line, and an unrecognised
		// currency leaves the message empty.
		if (item.getDescription() != null&&!item.getDescription().equals("")) {

			dialog.setMessage(item.getDescription());
		}
		else {
			Resources resources = BirdGame.getInstance().activity.getResources();
			String message = "";
			
			// Every currency uses the same format resource with the price and a currency-name
			// resource. For example, a price of 50 in "stone" is formatted with the stone name.
			if(item.getPriceCurrency().equals("coin"))
			{
				message = String.format(resources.getString(2131100256),
				        item.getPrice(), BirdGame.getInstance().activity.getString(2131100259));
			}
			else if(item.getPriceCurrency().equals("feather"))
			{
				message = String.format(resources.getString(2131100256),
				        item.getPrice(), BirdGame.getInstance().activity.getString(2131100260));
			}
			else if(item.getPriceCurrency().equals("stone"))
			{
				message = String.format(resources.getString(2131100256),
				        item.getPrice(), BirdGame.getInstance().activity.getString(2131100261));
			}			
			
			dialog.setMessage(message);
		}

		dialog.setTitle(item.getName());

		// The image loads asynchronously, after the dialog is already showing.
		new BitmapLoadTask(owner, dialog).execute("http://static.game-assets.example/egypt/items/10.png");
	}


}
