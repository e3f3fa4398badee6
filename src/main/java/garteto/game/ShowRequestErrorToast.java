package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowRequestErrorToast implements Runnable {
    final ItemFetchListener parent;

    ShowRequestErrorToast(ItemFetchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Shown even if the activity is finishing; no guard here.
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
