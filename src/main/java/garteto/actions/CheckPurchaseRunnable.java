/*
 * Shows one of two toasts for a disabled upgrade button and picks between them by the text on
 * button 35's info label.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class CheckPurchaseRunnable implements Runnable
{
    final CheckPurchaseListener parent;
    
    CheckPurchaseRunnable(final CheckPurchaseListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // The label text is compared with string resource 2131100535 through owner.getText. A
        // match shows a fixed resource toast. Any other text shows resource 2131100374 formatted
        // with the building's upgradeLevel.
        if (this.parent.owner.findButton(35).infoLabel.getText().toString().equals(this.parent.owner.getText(2131100535))) {
            AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100373, 0);
        }
        else {
            AppUtils.showToast(BirdGame.getInstance().activity, BirdGame.getInstance().activity.getString(2131100374, this.parent.owner.currentBuilding.shipData.upgradeLevel), 0);
        }
    }
}
