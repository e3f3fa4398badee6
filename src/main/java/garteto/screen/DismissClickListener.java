/*
 * Click listener that calls onSkipRestore through RestoreDialogTask's outer chain, doing for a
 * view click what DismissCancelListener does for cancel.
 */
package garteto.screen;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RestoreDialogTask outer;
    
    DismissClickListener(final RestoreDialogTask outer) {
        this.outer = outer;
    }
    
    public void onClick(final View view) {
        this.outer.outer.outer.onSkipRestore();
    }
}
