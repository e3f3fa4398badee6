/*
 * Builds and shows a CreatureInfoDialog with a close button, the given text as body, and a title
 * of "Message from" plus the sender name; GiftDialog runs it on the UI thread when a gift's
 * description or image is tapped.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;

class ShowMessageRunnable implements Runnable {

    private final String userId;

    private final String userName;

    final GiftDialog dialog;

    ShowMessageRunnable(GiftDialog dialog, String userId, String userName) {
        this.dialog = dialog;
        this.userId = userId;
        this.userName = userName;
    }

    public void run() {
        CreatureInfoDialog cd = new CreatureInfoDialog(BirdGame.getInstance().currentActivity);
        if (GameStage.instance == null) {
            cd.dismiss();
        }
        cd.setPositiveButton(BirdGame.getInstance().activity.getString(R.string.cg_close), new CloseDialogClickListener(this, cd)).setMessage(this.userId).setTitle(new StringBuilder("Message from ").append(this.userName).toString());
        cd.show();
    }
}
