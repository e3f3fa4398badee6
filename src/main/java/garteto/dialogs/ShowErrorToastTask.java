package garteto.dialogs;

import garteto.util.AppUtils;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Shows the not-enough-food toast; posted to the UI thread by the feed handler.
 */
class ShowErrorToastTask implements Runnable
{
    final SliderProgressListener owner;
    
    ShowErrorToastTask(final SliderProgressListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100506, 0);
    }
}
