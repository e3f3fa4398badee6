/*
 * Handles the confirmation to leave a clan. It asks ClanManager to leave clanData and clears the
 * name and description inputs on the dialog reached through ShowLeaveConfirmRunnable. It then
 * cancels the confirmation dialog and hides the chat panel's alert.
 */
package garteto.dialogs;

import android.view.View;

import garteto.chat.ChatPanel;
import garteto.game.ClanManager;
import garteto.config.Clan;

class ResetDialogClickListener implements View.OnClickListener
{
    final ShowLeaveConfirmRunnable owner;
    private final Clan clanData;
    private final CreatureInfoDialog dialog;

    ResetDialogClickListener(ShowLeaveConfirmRunnable owner, Clan clanData, CreatureInfoDialog dialog)
    {
        this.owner = owner;
        this.clanData = clanData;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The leave request is sent first; the form inputs are cleared and the dialog is closed
        // only after requestLeave returns.
        ClanManager.getInstance().requestLeave(clanData);
        owner.listener.dialog.nameInput.setText("");
        owner.listener.dialog.descriptionInput.setText("");
        dialog.cancel();
        ChatPanel.instance.hideAlert();
    }
}
