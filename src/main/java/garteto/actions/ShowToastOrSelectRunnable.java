/*
 * When the shop has not loaded, shows a toast for resource 2131100371. Otherwise it passes the
 * current item to the activity's showMessage and checks one radio button in the loading dialog's
 * RadioGroup.
 */
package garteto.actions;

import android.widget.RadioGroup;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.game.ShopManager;

class ShowToastOrSelectRunnable implements Runnable
{
    final ActionTouchListener parent;
    
    ShowToastOrSelectRunnable(final ActionTouchListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (!ShopManager.loaded) {
            AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100371, 0);
        }
        else {
            // RadioGroup.check selects the button with the given id and unchecks the other buttons
            // in that group.
            BirdGame.getInstance().activity.showMessage(this.parent.owner.currentItem);
            ((RadioGroup)BirdGame.getInstance().activity.getLoadingDialog().findViewById(2131624255)).check(2131624256);
        }
    }
}
