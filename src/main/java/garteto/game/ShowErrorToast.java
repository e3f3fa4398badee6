package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowErrorToast implements Runnable {
    final ItemResponseListener parent;

    ShowErrorToast(ItemResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Skips the dialog while the activity is finishing, since showing one then could fail.
        if (!(BirdGame.getInstance().activity.isFinishing())) {
            AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
        }
    }
}
