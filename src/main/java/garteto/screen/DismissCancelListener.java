/*
 * Cancel listener that routes a dialog cancel, such as from the back key, to onSkipRestore on the
 * object two outer links above RestoreDialogTask.
 */
package garteto.screen;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final RestoreDialogTask outer;
    
    DismissCancelListener(final RestoreDialogTask outer) {
        this.outer = outer;
    }
    
    public void onCancel(final DialogInterface dialogInterface) {
        this.outer.outer.outer.onSkipRestore();
    }
}
