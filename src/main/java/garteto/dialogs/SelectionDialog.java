/*
 * Dialog that shows a creature's details next to a name field. Callers fill the header, subtitle,
 * preview image, price, countdown, earning rate, gene icons and trait text through the setters,
 * and each setter styles its view as it fills it. A radio group chooses between a random message
 * and a random tip. Every change of the checked button refills the name field through
 * SelectionChangeListener, whether it comes from the user, setSelectedIndex or randomizeSelection;
 * clicking the fill-name view refills it the same way.
 */
package garteto.dialogs;

import android.view.View;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.egyptgame.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import garteto.game.UserDataManager;
import garteto.config.Creature;
import garteto.config.FeedLevel;
import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.util.GameState;

public class SelectionDialog extends BaseDialog {
    private Context context;
    private LinearLayout geneList;
    /**
     * Holds the last value passed to setSelectedIndex; getSelectedIndex reads the radio group
     * rather than this field.
     */
    private int selectedIndex;
    private Typeface titleFont;
    private Typeface bodyFont;

    public SelectionDialog(final Context context) {
        super(context, 2131165200);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.getWindow().setSoftInputMode(3);
        this.context = context;
        this.setContentView(R.layout.confirmdialog);
        this.titleFont = FontLoader.getSecondaryFont(context);
        this.bodyFont = FontLoader.getPrimaryFont(context);
        ((Button) this.findViewById(R.id.nameButton)).setTypeface(this.titleFont, 1);
        ((TextView) this.findViewById(R.id.nameHeader)).setTypeface(FontLoader.getSecondaryFont(context));
        this.findViewById(R.id.fillName).setOnClickListener(new FillNameClickListener(this));
        ((RadioGroup) this.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new SelectionChangeListener(this));
        ((TextView) this.findViewById(R.id.traitsHeader)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView) this.findViewById(R.id.titleRate)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView) this.findViewById(R.id.nameTraits)).setTypeface(FontLoader.getSecondaryFont(context));
        this.geneList = (LinearLayout) this.findViewById(R.id.geneList);
    }

    public void setPreviewImage(final Drawable backgroundDrawable) {
        ((ImageView) this.findViewById(R.id.previewImage)).setBackgroundDrawable(backgroundDrawable);
    }

    public void fillName() {
        final String selectedName = this.getSelectedName();
        ((EditText) this.findViewById(R.id.nameEditText)).setText(selectedName);
    }

    public void setPriceLabel(final String str, final int n) {
        // Any type other than exactly "coin" gets the second icon; str must not be null.
        if (str.equals("coin")) {
            this.findViewById(R.id.priceIcon).setBackgroundResource(2130837549);
        } else {
            this.findViewById(R.id.priceIcon).setBackgroundResource(2130837624);
        }
        final TextView textView = (TextView) this.findViewById(R.id.priceOfBird);
        textView.setText(AppUtils.formatInt(n));
        textView.setTypeface(this.titleFont);
    }

    public void setHeader(final String s) {
        final TextView textView = (TextView) this.findViewById(R.id.creatureLabel);
        textView.setText(s);
        textView.setTypeface(this.titleFont);
    }

    /**
     * n is an absolute time compared with the server time. A value of 0 hides the countdown and a
     * later time shows the remainder; a nonzero time at or before the server time leaves the views
     * as they were. Example: with serverTime 1000 and n 1090, formatDuration receives 90.
     */
    public void setCountdown(final long n) {
        final long currentTime = UserDataManager.getInstance().userInfo.serverTime;
        if (n != 0L) {
            if (n > currentTime) {
                // The difference is cast to int, so it must fit in an int to format correctly.
                final String formatDuration = AppUtils.formatDuration((int) (n - currentTime), false);
                this.findViewById(R.id.countdownLabel).setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(R.id.youHaveForLabel)).setTypeface(this.titleFont);
                final TextView textView = (TextView) this.findViewById(R.id.countdownText);
                textView.setText(formatDuration);
                textView.setTypeface(this.titleFont);
            }
        } else {
            this.findViewById(R.id.countdownLabel).setVisibility(View.INVISIBLE);
        }
    }

    public void setSubtitle(final String s) {
        final TextView textView = (TextView) this.findViewById(R.id.birdSubtitle);
        textView.setText(s);
        textView.setTypeface(this.bodyFont);
    }

    /**
     * Shows the first upgrade's earningCoin with a "/Min" suffix, so 12 becomes "12/Min";
     * creatureUpgrades must be non-empty and must hold a FeedLevel first.
     */
    public void setRate(final Creature creature) {
        final TextView textView = (TextView) this.findViewById(R.id.rateValueText);
        textView.setText(((FeedLevel) creature.creatureUpgrades.get(0)).earningCoin + "/Min");
        textView.setTypeface(this.titleFont);
    }

    /**
     * Rebuilds the gene row from scratch, with one image per gene id decoded from gene_<id>.png in
     * the app's cache folder on external storage. A missing file throws FileNotFoundException out
     * of this method, and rows built before it stay in the list.
     */
    public void showGenes(final Creature creature) throws FileNotFoundException {
        this.geneList.removeAllViewsInLayout();
        for (int i = 0; i < creature.creatureGenes.size(); ++i) {
            final RelativeLayout relativeLayout = new RelativeLayout(this.context);
            relativeLayout.setBackgroundResource(2130837664);
            relativeLayout.setGravity(19);
            // Left padding is 10 only when musicVolume is 8.9 or more and 8 otherwise: 9.0 gives
            // 10, while 7.5 and 5.0 both give 8.
            if (GameState.musicVolume < 8.9 && GameState.musicVolume > 6.8) {
                relativeLayout.setPadding(8, 0, 0, 0);
            } else if (GameState.musicVolume > 6.8) {
                relativeLayout.setPadding(10, 0, 0, 0);
            } else {
                relativeLayout.setPadding(8, 0, 0, 0);
            }
            final ImageView imageView = new ImageView(this.context);
            imageView.setAdjustViewBounds(true);
            // When the first screen size value is 320, each icon is capped at 50 by 35.
            if (GameState.screenSize[0] == 320) {
                imageView.setMaxWidth(50);
                imageView.setMaxHeight(35);
            }
            final String path = "/Android/data/com.calnoria.egyptgame/.cache/gene/gene_" + creature.creatureGenes.get(i) + ".png";
            final File file = new File(Environment.getExternalStorageDirectory() + path);
            imageView.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(file)));
            relativeLayout.addView(imageView);
            this.geneList.addView(relativeLayout);
        }
    }

    /**
     * Joins the user's value for each gene with ", " and then drops the final separator, so genes
     * that map to "a" and "b" build "a, b, " and show "a, b". At least one gene is required,
     * because an empty list leaves an empty string and substring(0, -2) throws.
     */
    public void showTraits(final Creature creature) {
        String string = "";
        final TextView textView = (TextView) this.findViewById(R.id.creatureTraits);
        textView.setTypeface(this.titleFont);
        for (int i = 0; i < creature.creatureGenes.size(); ++i) {
            string = string + UserDataManager.getInstance().userInfo.getCreatureGeneValue(((Integer) creature.creatureGenes.get(i)).intValue()) + ", ";
        }
        textView.setText(string.substring(0, string.length() - 2));
    }

    /**
     * Picks fresh random text on each call, so two calls can differ; the result is null when
     * neither option is checked.
     */
    public String getSelectedName() {
        final String s = null;
        final int checkedRadioButtonId = ((RadioGroup) this.findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        String s2;
        if (checkedRadioButtonId == R.id.selectMessage) {
            s2 = AppUtils.randomMessage();
        } else {
            s2 = s;
            if (checkedRadioButtonId == R.id.selectTip) {
                s2 = AppUtils.randomTip();
            }
        }
        return s2;
    }

    /**
     * Maps the checked button to 0 for tip and 1 for message; no selection, or any other button,
     * also gives 1.
     */
    public int getSelectedIndex() {
        final int checkedRadioButtonId = ((RadioGroup) this.findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        int n;
        if (checkedRadioButtonId == R.id.selectTip) {
            n = 0;
        } else if (checkedRadioButtonId == R.id.selectMessage) {
            n = 1;
        } else {
            n = 1;
        }
        return n;
    }

    /**
     * A value of 1 checks message, 0 checks tip and -1 picks one at random; any other value is
     * only stored. Each check that changes the selection refills the name field through the group
     * listener.
     */
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (this.selectedIndex == 1) {
            ((RadioGroup) this.findViewById(R.id.radioGroup)).check(R.id.selectMessage);
        }
        if (this.selectedIndex == 0) {
            ((RadioGroup) this.findViewById(R.id.radioGroup)).check(R.id.selectTip);
        }
        if (this.selectedIndex == -1) {
            this.randomizeSelection();
        }
    }

    public void randomizeSelection() {
        int n;
        // MathUtils.random(0, 1) includes both ends, so message and tip each come up about half
        // the time.
        if (MathUtils.random(0, 1) == 0) {
            n = R.id.selectMessage;
        } else {
            n = R.id.selectTip;
        }
        ((RadioGroup) this.findViewById(R.id.radioGroup)).check(n);
    }
}
