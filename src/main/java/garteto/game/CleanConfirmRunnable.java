/*
 * Builds and shows an Android dialog asking whether to spend an amount of a resource;
 * PromptHelper.showTextPopup posts it to the UI thread. The message comes from the type and the
 * amount. The positive button leads to ConfirmCleanListener, which runs the resource check. The
 * negative button leads to CancelCleanListener, which only reports onDone.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CreatureInfoDialog;

class CleanConfirmRunnable implements Runnable
{
    private final int amount;
    private final ClanCallback callback;
    private final String text;
    private final int type;
    
    CleanConfirmRunnable(final String text, final int type, final int amount, final ClanCallback callback) {
        this.text = text;
        this.type = type;
        this.amount = amount;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        final String text = this.text;
        String message;
        // Types 1 and 2 use fixed format strings filled with the amount. Type 5 also passes the
        // currency name. Any other type gives an empty message.
        switch (this.type) {
            case 1: {
                message = String.format(BirdGame.getInstance().activity.getResources().getString(2131100521), this.amount);
                break;
            }
            case 2: {
                message = String.format(BirdGame.getInstance().activity.getResources().getString(2131100522), this.amount);
                break;
            }
            case 5: {
                String s;
                // An empty text means no custom message, so the stored format string is used
                // instead; either string receives the amount first and defaultName second. The
                // text must not be null.
                if (this.text.equals("")) {
                    s = BirdGame.getInstance().activity.getResources().getString(2131100523);
                }
                else {
                    s = text;
                }
                message = String.format(s, this.amount, PromptHelper.defaultName);
                break;
            }
            default: {
                message = "";
                break;
            }
        }
        creatureInfoDialog.setMessage(message);
        creatureInfoDialog.setPositiveButton(2131100213, new ConfirmCleanListener(this, creatureInfoDialog, this.type, this.amount, this.callback));
        creatureInfoDialog.setNegativeButton(2131100191, new CancelCleanListener(this, creatureInfoDialog, this.callback));
        creatureInfoDialog.show();
    }
}
