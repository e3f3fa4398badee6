/*
 * Click handler that closes the MessageDialog it was built with; MessageDialog attaches it to its
 * OK button.
 */
package garteto.dialogs;

import android.view.View;

class DismissClickListener5 implements View.OnClickListener {
    final MessageDialog dialog;

    DismissClickListener5(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
