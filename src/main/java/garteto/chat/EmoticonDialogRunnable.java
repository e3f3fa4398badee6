/*
 * Creates and shows the emoticon dialog on the Android UI thread, linking it back to the listener
 * whose flag it resets.
 */
package garteto.chat;

import com.calnoria.android.game.egyptgame.BirdGame;

class EmoticonDialogRunnable
implements Runnable {
    final EmoticonButtonListener listener;

    EmoticonDialogRunnable(EmoticonButtonListener emoticonButtonListener) {
        this.listener = emoticonButtonListener;
    }

    @Override
    public void run() {
        new EmoticonDialog(this, BirdGame.getInstance().activity).show();
    }
}
