package garteto.game;

import android.view.View;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ShopItem;
import garteto.dialogs.CreatureInfoDialog;
import garteto.report.CreatureApi;
import garteto.util.GameState;

class ConfirmSpendListener implements View.OnClickListener {
	final PurchaseConfirmListener owner;
	
    private final CreatureInfoDialog dialog;
	
	private final ShopItem item;

	ConfirmSpendListener(PurchaseConfirmListener owner, CreatureInfoDialog dialog, ShopItem item) {
		this.owner = owner;
		
		this.dialog = dialog;
		
		this.item = item;
	}

	public void onClick(View v) {
		dialog.dismiss();
		BirdGame.getInstance().showWaitDialog();
		// The current session key goes with the request, and the response handler receives this
		// listener and the item.
		CreatureApi.getItemResources(item
		      .getItemId(), GameState.sessionKey, new ItemResponseListener(this, item));
	}
}
