/*
 * Sends the typed text as a clan chat message of type "message" when the send button is pressed.
 * It then rebuilds the list and clears both the field and its mirror.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SendMessageListener
extends InputListener {
    final ChatPanel panel;

    SendMessageListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public boolean touchDown(InputEvent inputEvent, float f, float f2, int n, int n2) {
        // Empty text sends nothing, but the press is still claimed by returning true.
        if (this.panel.messageText.length() > 0) {
            ClanChat.getInstance().sendChatMessage(this.panel.messageText, "message");
            this.panel.loadMessages();
            // Setting the field text does not fire keyTyped, so messageText must be cleared by
            // hand as well.
            this.panel.messageField.setText("");
            this.panel.messageText = "";
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent inputEvent, float f, float f2, int n, int n2) {
        super.touchUp(inputEvent, f, f2, n, n2);
    }
}
