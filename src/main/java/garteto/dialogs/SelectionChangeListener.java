/*
 * Refills the selection dialog's name field whenever the checked radio button changes, whether the
 * user or a check() call changed it.
 */
package garteto.dialogs;

import android.widget.RadioGroup;

class SelectionChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SelectionDialog dialog;

    SelectionChangeListener(final SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        this.dialog.fillName();
    }
}
