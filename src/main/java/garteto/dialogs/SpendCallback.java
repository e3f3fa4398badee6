package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.shuffle.ShuffleBoard;
import garteto.game.ClanCallback;
import garteto.game.RewardFeedback;
import garteto.stage.GameStage;

/**
 * Unlike the coin path, the change is applied right away on confirm, not queued, and cancel leaves
 * the dialog open.
 */
class SpendCallback implements ClanCallback {
    final CoinSpendDialog dialog;
    private final int amount;
    private final int reward;

    SpendCallback(CoinSpendDialog dialog, int amount, int reward) {
        this.dialog = dialog;
        this.amount = amount;
        this.reward = reward;
    }

    @Override
    public void onSuccess() {
        // take the price off resource 11 and credit the reward to resource 25
        RewardFeedback.getInstance().applyChangeCenteredWith(11, -amount, false);
        // The reward goes to resource 25, where the coin purchase credits resource 20.
        RewardFeedback.getInstance().applyChangeCenteredWith(25, reward, false);
        // The feathers spent on extra currency are sent with the next sync (pendingE).
        GameStage.instance.pendingE += amount;
        ShuffleBoard.refreshMoveCountText();
        dialog.dismiss();
        // The toast is posted after dismiss, so it appears once the dialog has closed.
        BirdGame.getInstance().runOnUi(new ShowSuccessTask(this));
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onDone() {
    }
}
