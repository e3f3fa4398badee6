/*
 * Reads the tooltip text of button 12 and picks a toast. One fixed message appears when the text
 * equals a given string resource; otherwise a formatted message carries the current item's upgrade
 * level.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ValidateNameRunnable implements Runnable {
    final ValidateNameListener owner;

    @Override
    public void run() {
        // Button 12 must have been built with a tooltip so that infoLabel exists.
        String n = owner.owner.findButton(12).infoLabel.getText().toString();
        if(n.equals(owner.owner.getText(0x7f060377))) {
            AppUtils.showToastResId(BirdGame.getInstance().activity, 0x7f0602d5, 0);
        } else {
            AppUtils.showToast(BirdGame.getInstance().activity, BirdGame.getInstance().activity.getString(0x7f0602d6, new Object[] {
                Integer.valueOf(owner.owner.currentItem.data.upgradeLevel)
            }), 0);
        }
    }

    ValidateNameRunnable(ValidateNameListener validatenamelistener) {
        owner=validatenamelistener;
    }
}
