/*
 * Handles clicks on message rows. It finds the clicked row through the event target's parent and
 * clears every row, then either shows that row's action button or deselects it.
 */
package garteto.chat;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import garteto.game.UserDataManager;

class MessageRowClickListener
extends ClickListener {
    final ChatPanel panel;

    MessageRowClickListener(ChatPanel chatPanel) {
        this.panel = chatPanel;
    }

    @Override
    public void clicked(InputEvent inputEvent, float f, float f2) {
        // Only clicks on a direct child of a row count; hits on the row itself or on deeper actors
        // are ignored.
        if (inputEvent.getTarget().getParent() instanceof ChatMessageView) {
            this.panel.selectedRow = (ChatMessageView) inputEvent.getTarget().getParent();
            this.panel.resetRowSelection();
            if (!this.panel.selectedRow.isSelected()) {
                // No action button is shown on the user's own messages, judged by matching the
                // sender id against the user's uid.
                if (!UserDataManager.getInstance().userInfo.uid.equals(this.panel.selectedRow.getMessage().senderId)) {
                    this.panel.selectedRow.showButton();
                }
                if (this.panel.selectedRow.getButtonGroup() != null && this.panel.selectedRow.getStatusLabel() != null) {
                    // Places the button group left of the status label by the row background's
                    // width plus rowGap, which is 20 at scale 1.
                    this.panel.selectedRow.getButtonGroup().setX(this.panel.selectedRow.getStatusLabel().getX() - this.panel.selectedRow.getBackgroundImage().getWidth() - ChatPanel.rowGap);
                }
            } else {
                this.panel.selectedRow.clearContent();
                this.panel.selectedRow.setSelected(false);
            }
        }
    }
}
