package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.util.AppUtils;

/**
 * Runs from BirdGame's queue after a click on a locked marker and shows a long task-locked toast.
 * The stored click listener is only passed in through the constructor.
 */
class TaskLockedToast implements Runnable {
    final TaskClickListener clickListener;

    TaskLockedToast(TaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(
                BirdGame.getInstance().activity,
                R.string.string_task_locked,
                Toast.LENGTH_LONG
        );
    }
}
