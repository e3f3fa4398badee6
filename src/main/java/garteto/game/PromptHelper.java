/*
 * Decides whether the player can afford an action and drives the prompts around that decision.
 * checkResourceAndRun compares one balance in the user data with the amount, then calls onSuccess
 * or onFailure. For types 1 to 4, a shortage also posts a dialog before onFailure. The two popup
 * methods first ask for confirmation when the flag is set and the amount is positive:
 * showTextPopup uses an Android dialog, and showSpeedUpPopup uses a scene2d SpeedUpDialog.
 * Otherwise they run the check at once. Confirming leads back into checkResourceAndRun, and
 * declining only calls onDone.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.SpeedUpDialog;
import garteto.stage.GameStage;

public class PromptHelper
{
    /**
     * Read once when the class initialises, not on each use; it fills the second placeholder of
     * the type-5 messages.
     */
    public static String defaultName;
    
    static {
        // UserDataManager's user info and its config must already exist when PromptHelper is first
        // touched, or this initialiser throws.
        PromptHelper.defaultName = UserDataManager.getInstance().userInfo.config.extraCurrencyName;
    }
    
    // Resource types: 1 feathers, 2 coins, 3 food, 4 stone, 5 health
    public static void checkResourceAndRun(final int n, final int n2, final ClanCallback promptCallback) {
        // Every case compares with >=, so an exact balance passes: with 50 coins and an amount of
        // 50, type 2 calls onSuccess. With a null callback nothing happens, not even a dialog, and
        // an unknown type does nothing.
        switch (n) {
            case 1: {
                if (UserDataManager.getInstance().userInfo.feather >= n2) {
                    if (promptCallback != null) {
                        promptCallback.onSuccess();
                    }
                }
                else if (promptCallback != null) {
                    // The warning dialog is posted to the UI thread, so onFailure runs before
                    // the dialog appears.
                    BirdGame.getInstance().activity.runOnUiThread(new ShowWarningDialogTask());
                    promptCallback.onFailure();
                }
                break;
            }
            case 2: {
                if (UserDataManager.getInstance().userInfo.money >= n2) {
                    if (promptCallback != null) {
                        promptCallback.onSuccess();
                    }
                }
                else if (promptCallback != null) {
                    BirdGame.getInstance().activity.runOnUiThread(new ShowMessageDialogTask());
                    promptCallback.onFailure();
                }
                break;
            }
            case 3: {
                if (UserDataManager.getInstance().userInfo.food >= n2) {
                    if (promptCallback != null) {
                        promptCallback.onSuccess();
                    }
                }
                else if (promptCallback != null) {
                    BirdGame.getInstance().activity.runOnUiThread(new ShowInfoDialogTask());
                    promptCallback.onFailure();
                }
                break;
            }
            case 4: {
                if (UserDataManager.getInstance().userInfo.stone >= n2) {
                    if (promptCallback != null) {
                        promptCallback.onSuccess();
                    }
                }
                else if (promptCallback != null) {
                    BirdGame.getInstance().activity.runOnUiThread(new ShowAlertDialogTask());
                    promptCallback.onFailure();
                }
                break;
            }
            case 5: {
                // On a shortage, type 5 shows no dialog and only reports onFailure.
                if (UserDataManager.getInstance().userInfo.extraCurrency >= n2) {
                    if (promptCallback != null) {
                        promptCallback.onSuccess();
                    }
                }
                else if (promptCallback != null) {
                    promptCallback.onFailure();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Maps a resource name to the type code used by checkResourceAndRun. An unmatched name gives
     * 0, which checkResourceAndRun ignores, and no name maps to 5. A null name throws.
     */
    public static int resourceIdFromName(final String s) {
        int n = 0;
        if (s.equals("coin")) {
            n = 2;
        }
        else if (s.equals("feather")) {
            n = 1;
        }
        else if (s.equals("food")) {
            n = 3;
        }
        else if (s.equals("stone")) {
            n = 4;
        }
        return n;
    }
    
    /**
     * Same as showTextPopup with an empty text, so a type-5 confirmation uses the stored format
     * string.
     */
    public static void showPopup(final int n, final int n2, final boolean b, final ClanCallback promptCallback) {
        PromptHelper.showTextPopup("", n, n2, b, promptCallback);
    }
    
    public static void showSpeedUpPopup(int i, final String s, int n, final int n2, final boolean b, final ClanCallback promptCallback) {
        // With b false or an amount of 0 or less, the check runs straight away; for example,
        // amount 0 with b true skips the dialog.
        if (b && n2 > 0) {
            final SpeedUpDialog speedUpDialog = new SpeedUpDialog(GameStage.instance, BirdGame.getInstance().activity, i, s);
            String text = "";
            // Unlike CleanConfirmRunnable, type 5 here always uses the stored format string. Types
            // 3 and 4 leave the description empty.
            switch (n) {
                case 1: {
                    text = String.format(BirdGame.getInstance().activity.getResources().getString(2131100521), n2);
                    break;
                }
                case 2: {
                    text = String.format(BirdGame.getInstance().activity.getResources().getString(2131100522), n2);
                    break;
                }
                case 5: {
                    text = String.format(BirdGame.getInstance().activity.getResources().getString(2131100523), n2, PromptHelper.defaultName);
                    break;
                }
                default: {
                    break;
                }
            }
            speedUpDialog.descriptionLabel.setText(text);
            // The yes button runs the check and then closes the dialog; the no button closes it
            // and reports onDone. GameStage.instance must exist.
            speedUpDialog.yesButton.addListener(new SpeedUpListener(n, n2, promptCallback, speedUpDialog));
            speedUpDialog.noButton.addListener(new CloseListener(speedUpDialog, promptCallback));
            GameStage.instance.addActor(speedUpDialog);
        }
        else {
            checkResourceAndRun(n, n2, promptCallback);
        }
    }
    
    public static void showTextPopup(final String s, final int n, final int n2, final boolean b, final ClanCallback promptCallback) {
        // Same rule as showSpeedUpPopup, but the confirmation is an Android dialog, which must be
        // built on the UI thread.
        if (!b || n2 <= 0) {
            checkResourceAndRun(n, n2, promptCallback);
        }
        else {
            BirdGame.getInstance().activity.runOnUiThread(new CleanConfirmRunnable(s, n, n2, promptCallback));
        }
    }
}
