/*
 * Builds and shows the creature rename dialog on the Android UI thread with the secondary font in
 * bold. The text field starts with the creature's current name, fully selected. OK goes to
 * RenameConfirmListener and cancel to DismissListener, and both get this runnable and the dialog.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.FontLoader;

class RenameDialogRunnable implements Runnable {
    final RenameClickListener listener;
    RenameDialogRunnable(RenameClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void run() {
        Dialog dialog = new Dialog(BirdGame.getInstance().currentActivity, R.style.EditDialog);
        dialog.setContentView(R.layout.ordinaryeditdialog);
        // The soft keyboard is not opened when the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        messageView.setText(R.string.creature_edit_rename_title);
        messageView.setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().currentActivity),
                Typeface.BOLD);
        EditText editText = (EditText) dialog.findViewById(R.id.edittext);
        editText.setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().currentActivity), Typeface.BOLD);
        editText.setText(this.listener.panel.creature.getInfo().name);
        // The whole name is selected so typing replaces it instead of adding to it.
        editText.selectAll();

        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        okButton.setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().currentActivity), Typeface.BOLD);
        dialog.show();
        // Both click listeners receive the dialog so they can read the field or close it.
        dialog.findViewById(R.id.ok_button).setOnClickListener(new RenameConfirmListener(this, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissListener(this, dialog));
    }
}
