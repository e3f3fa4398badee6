/*
 * Posted by CheckFlagsListener when ShuffleBoard.allRoomsDone() is false. It shows the toast for
 * string resource 2131100634 with duration argument 0.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowErrorToastRunnable implements Runnable
{
    final CheckFlagsListener parent;
    
    ShowErrorToastRunnable(final CheckFlagsListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100634, 0);
    }
}
