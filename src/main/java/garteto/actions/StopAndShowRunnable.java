/*
 * BubbleStopListener posts this runnable. If the chat panel is open, it closes it with an
 * animation. It then passes ShowProgressDialogRunnable to Activity.runOnUiThread, which runs it at
 * once on the UI thread or posts it there.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.chat.ChatPanel;

class StopAndShowRunnable implements Runnable
{
    final BubbleStopListener parent;
    
    StopAndShowRunnable(final BubbleStopListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        // ChatPanel.instance must be non-null here, because isOpen is called on it directly.
        if (ChatPanel.instance.isOpen()) {
            ChatPanel.instance.animateClose();
        }
        BirdGame.getInstance().activity.runOnUiThread(new ShowProgressDialogRunnable(this));
    }
}
