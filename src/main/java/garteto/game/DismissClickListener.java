package garteto.game;

import android.view.View;
import garteto.stage.GameStage;

class DismissClickListener  implements View.OnClickListener {
    final ItemPurchaseDialogTask dialog;

    DismissClickListener(ItemPurchaseDialogTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	// The stage flag must be cleared too, or the stage keeps treating a dialog as open.
    	dialog.dialog.dismiss();
        GameStage.instance.flagC = false;
    }
}
