/*
 * Click handler that puts a random message or tip, chosen by the checked radio button, into the
 * selection dialog's name field, as SelectionDialog.fillName does.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.EditText;

import com.calnoria.egyptgame.R;

class FillNameClickListener implements View.OnClickListener {
    final SelectionDialog dialog;

    FillNameClickListener(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // This is null when neither option is checked, and that null is passed straight to
        // setText.
        final String selectedName = this.dialog.getSelectedName();
        ((EditText) this.dialog.findViewById(R.id.nameEditText)).setText(selectedName);
    }
}
