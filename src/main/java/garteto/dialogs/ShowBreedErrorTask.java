/*
 * Runnable posted when confirm is tapped while canBreed is false; it shows a toast for string
 * 0x7f060363.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class ShowBreedErrorTask
    implements Runnable
{

    final BreedDialog dialog;

    ShowBreedErrorTask(BreedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 0x7f060363, 0);
    }
}
