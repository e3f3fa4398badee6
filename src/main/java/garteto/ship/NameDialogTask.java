/*
 * Runs on the Android UI thread to build the rename dialog from its layout. It sets the message
 * and fonts and keeps the soft keyboard hidden on open. It wires the keyboard Done action, the
 * submit button and the close button to listeners that reach back through owner.dialog. The field
 * is prefilled with the current item's name, selected, and then the dialog is shown.
 */
package garteto.ship;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.game.UserDataManager;
import garteto.util.FontLoader;

class NameDialogTask implements Runnable {
    final DialogTrigger owner;

    NameDialogTask(DialogTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Replaces whatever owner.dialog held before, so the listeners always act on the newest
        // dialog.
        owner.dialog = new Dialog(BirdGame.getInstance().activity, R.style.Dialog);
        owner.dialog.setContentView(R.layout.dialog_name_cage);
        ((TextView)owner.dialog.findViewById(R.id.change_name_message_tv)).
                setText(String.format(BirdGame.getInstance().activity.getResources().getString(R.string.change_cage_name_dialog_text)));
        ((TextView)owner.dialog.findViewById(R.id.change_name_message_tv)).setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().activity));
        ((TextView)owner.dialog.findViewById(R.id.name_et)).setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().activity), Typeface.BOLD);
        // The keyboard stays hidden when the dialog opens until the user taps the field.
        owner.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((EditText)owner.dialog.findViewById(R.id.name_et)).setOnEditorActionListener(new NameSubmitEditorListener(this));
        ((Button)owner.dialog.findViewById(R.id.submit_name_btn)).setTypeface(FontLoader.getSecondaryFont(BirdGame.getInstance().activity));
        owner.dialog.findViewById(R.id.submit_name_btn).setOnClickListener(new NameSubmitClickListener(this));

        owner.dialog.findViewById(R.id.dismiss_ibtn).setOnClickListener(new DialogDismissListener(this));

        ((EditText)owner.dialog.findViewById(R.id.name_et)).setText(UserDataManager.getInstance().findCurrentItem().name);
        ((EditText)owner.dialog.findViewById(R.id.name_et)).selectAll();
        owner.dialog.show();
    }
}
