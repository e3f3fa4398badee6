/*
 * Shows a short toast from string resource 2131100632, the same message HintRunnable shows.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class SkipRunnable implements Runnable
{
    final SkipClickListener parent;
    
    SkipRunnable(final SkipClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100632, 0);
    }
}
