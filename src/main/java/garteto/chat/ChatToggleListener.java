/*
 * Click listener for the chat toggle button. A completed click opens the panel when it is closed
 * and closes it when it is open, while touchDown and touchUp lock and unlock the game's input
 * around the press.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChatToggleListener
extends ClickListener {
    final ChatPanel panel;

    ChatToggleListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        if (!this.panel.isOpen()) {
            this.panel.animateOpen();
        } else {
            this.panel.animateClose();
        }
    }

    @Override
    public boolean touchDown(InputEvent inputEvent, float f, float f2, int n, int n2) {
        this.panel.lockInput();
        return super.touchDown(inputEvent, f, f2, n, n2);
    }

    @Override
    public void touchUp(InputEvent inputEvent, float f, float f2, int n, int n2) {
        this.panel.unlockInput();
        super.touchUp(inputEvent, f, f2, n, n2);
    }
}
