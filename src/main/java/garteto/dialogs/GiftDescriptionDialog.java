/*
 * Shows a completed goal's title, image and reward amounts, with one button to claim it. setData
 * must run first: it formats the text, shows a reward row only for a nonzero amount and stores the
 * goal. The click handler reads the goal from the button's tag, marks it with status 3 and reloads
 * goals. It then queues a ClaimRunnable so the game loop applies the reward, saves the goal to the
 * database and dismisses the dialog. The dialog cannot be cancelled, and the back key dismisses it
 * directly.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.socialin.android.Logger;

import garteto.game.GoalManager;
import garteto.config.Goal;
import garteto.database.GameDatabase;
import garteto.util.FontLoader;

public class GiftDescriptionDialog extends BaseDialog implements
        OnClickListener {
    /**
     * The secondary font is used for reward amounts and the share text; the primary font is used
     * for the heading and the button.
     */
    private Typeface regularFont;
    private Typeface boldFont;
    /**
     * Set only by setData and returned by getData; it stays null until setData is called.
     */
    private Goal data = null;

    public GiftDescriptionDialog(Context context) {
        super(context, R.style.bg_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.dialog_gift_description);

        this.regularFont = FontLoader.getSecondaryFont(context);
        this.boldFont = FontLoader.getPrimaryFont(context);

        ((TextView) this.findViewById(R.id.gift_description_text))
                .setTypeface(this.boldFont);
        ((TextView) this.findViewById(R.id.gift_description_reward1_reward_coin))
                .setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.gift_description_reward1_reward_feather))
                .setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.gift_description_reward1_reward_food))
                .setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.gift_description_reward1_reward_cash))
                .setTypeface(this.regularFont);
        ((TextView) this.findViewById(R.id.custom_share_text))
                .setTypeface(this.regularFont);
        Button birdButton = (Button) this.findViewById(R.id.gift_description_button);
        birdButton.setTypeface(this.boldFont);

        birdButton.setOnClickListener(this);

        // With cancelling off, the dialog closes only through the button or the back key in
        // onKeyDown.
        setCancelable(false);
    }

    public GiftDescriptionDialog setData(Goal goal) {
        // The goal title is substituted into a format string resource, which is then parsed as
        // HTML.
        String text = String.format(BirdGame.getInstance().activity.getResources().getString(R.string.gift_description_text_string), goal.title);

        // Html.fromHtml turns markup in the formatted string into styled spans for the TextView.
        Spanned textSpanned = Html.fromHtml(text);

        ((TextView) this.findViewById(R.id.custom_share_text)).setText(textSpanned);

        ((ImageView) this.findViewById(R.id.gift_description_image))
                .setImageBitmap(goal.getImage());

        // Each reward row is shown only for a nonzero amount; zero removes the row from the layout
        // with GONE, so shown rows close up.
        if (goal.reward.coin != 0) {
            this.findViewById(R.id.gift_description_reward1_coin)
                    .setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.gift_description_reward1_reward_coin))
                    .setText("" + goal.reward.coin);
        } else {
            this.findViewById(R.id.gift_description_reward1_coin).setVisibility(
                    View.GONE);
        }

        if (goal.reward.feather != 0) {
            this.findViewById(R.id.gift_description_reward1_feather)
                    .setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.gift_description_reward1_reward_feather))
                    .setText("" + goal.reward.feather);
        } else {
            this.findViewById(R.id.gift_description_reward1_feather)
                    .setVisibility(View.GONE);
        }

        // The experience reward is displayed in the row whose ids say cash.
        if (goal.reward.exp != 0) {
            this.findViewById(R.id.gift_description_reward1_cash)
                    .setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.gift_description_reward1_reward_cash))
                    .setText("" + goal.reward.exp);
        } else {
            this.findViewById(R.id.gift_description_reward1_cash)
                    .setVisibility(View.GONE);
        }

        if (goal.reward.food != 0) {
            this.findViewById(R.id.gift_description_reward1_food)
                    .setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.gift_description_reward1_reward_food))
                    .setText("" + goal.reward.food);
        } else {
            this.findViewById(R.id.gift_description_reward1_food).setVisibility(
                    View.GONE);
        }

        // The stone reward fills the extra-currency row.
        if (goal.reward.stone != 0) {
            this.findViewById(R.id.gift_description_reward1_extra_currency)
                    .setVisibility(View.VISIBLE);
            ((TextView) this.findViewById(R.id.gift_description_reward1_reward_extra_currency))
                    .setText("" + goal.reward.stone);
        } else {
            this.findViewById(R.id.gift_description_reward1_extra_currency)
                    .setVisibility(View.GONE);
        }

        // The goal is stored only after every view has been filled in.
        this.data = goal;

        // Returns this so a call can be chained, as in new dialog, then setData, then show.
        return this;
    }

    public Goal getData() {
        return this.data;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog; returning true for every key means no key event reaches the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.dismiss();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_description_button:
                // The claimed goal comes from the button's tag, not from the data field, so the
                // tag must hold a Goal or the cast fails.
                final Goal goal = (Goal) v.getTag();

                // Status 3 is set before reloadGoals, so the reload already sees the goal in that
                // state.
                goal.status = 3;

                GoalManager.getInstance().reloadGoals();

                final GiftDescriptionDialog gdd = this;

                // The reward is applied later on the game loop through ClaimRunnable, not during
                // this click.
                BirdGame.getInstance().queueRunnable(new ClaimRunnable(gdd, goal));

                Logger.debug("claimed description: " + goal.description);

                // The goal is saved with its new status right after the reward is queued, and
                // before the dialog is dismissed.
                GameDatabase.getInstance().insertGoal(goal);

                this.dismiss();
                break;
        }
    }

}
