/*
 * Queued by ContractDialog.dismiss so the panel's selection toggles after the dialog closes.
 */
package garteto.dialogs;

class DialogDismissTask implements Runnable {
    final ContractDialog dialog;

    DialogDismissTask(ContractDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.gameScreen.toggleSelected();
    }
}
