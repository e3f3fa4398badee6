/*
 * Sticker picker that clears the emote listener's sending flag when it is dismissed, so the next
 * press can open a new picker.
 */
package garteto.chat;

import android.content.Context;

import garteto.dialogs.StickerPickerDialog;

class EmoticonDialog
extends StickerPickerDialog {
    final EmoticonDialogRunnable runnable;

    EmoticonDialog(EmoticonDialogRunnable emoticonDialogRunnable, Context context) {
        super(context);
        this.runnable = emoticonDialogRunnable;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.runnable.listener.sending = false;
    }
}
