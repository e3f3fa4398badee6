/*
 * Rebuilds the chat list when run; refreshLater posts it onto the render thread.
 */
package garteto.chat;

class RefreshRunnable
implements Runnable {
    final ChatPanel panel;

    RefreshRunnable(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public void run() {
        this.panel.loadMessages();
    }
}
