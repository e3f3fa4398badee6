/*
 * Click listener for TextInputDialog's OK button; any click dismisses the dialog it was created
 * with.
 */
package garteto.dialogs;

import android.view.View;

class TextInputDismissListener implements View.OnClickListener
{
    final TextInputDialog dialog;

    TextInputDismissListener(final TextInputDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
