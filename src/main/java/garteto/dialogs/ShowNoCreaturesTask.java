/*
 * Runnable posted by selectInitialItems when there are no candidates; it shows a toast for string
 * 0x7f0602d9.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowNoCreaturesTask
    implements Runnable
{

    final BreedDialog dialog;

    ShowNoCreaturesTask(BreedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 0x7f0602d9, 0);
    }
}
