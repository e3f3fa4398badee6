/*
 * Copies the field's full text into the panel's messageText on every typed key; that copy is the
 * value SendMessageListener sends.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class MessageTextListener
implements TextField.TextFieldListener {
    final ChatPanel panel;

    MessageTextListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public void keyTyped(TextField textField, char c) {
        this.panel.messageText = textField.getText();
    }
}
