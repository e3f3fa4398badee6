package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowJsonErrorToast implements Runnable {
    final ItemFetchListener parent;

    ShowJsonErrorToast(ItemFetchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // No isFinishing check here, unlike the other error dialogs.
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
