/*
 * Full-screen Android dialog that pages through four tutorial screens inside a DragableSpace
 * pager, each screen pairing an image with a text string. Clicking the image or the next button
 * advances one page, and the previous button goes back one. Next on the last page, or the close
 * button, ends the tutorial. Ending it dismisses the dialog, which records the racing tutorial as
 * shown, and then queues a task that opens a new race dialog.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.view.DragableSpace;
import garteto.util.FontLoader;
import garteto.game.GamePreferences;

/**
 * The Class InfoDialog2.
 */
public class InfoDialog2 extends BaseDialog implements
                                           View.OnClickListener {

  /** The item pager. */
  DragableSpace itemPager;

  /** The typeface. */
  private Typeface typeface;

  /**
   * Instantiates a new info dialog.
   *
   * @param context the context
   */
  public InfoDialog2(final Context context) {
    super(context, R.style.basedialog);

    // Sets the fullscreen flag and clears the force-not-fullscreen flag so the dialog covers the
    // whole screen.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    this.setContentView(R.layout.report_dialog);

    this.typeface = FontLoader.getSecondaryFont(context);

    // Pages are added to this pager in index order; onClick relies on its current screen and child
    // count.
    this.itemPager = (DragableSpace) this.findViewById(R.id.dr_report);

    final ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    // The image and text arrays are read with the same index, so they must stay the same length.
    // The text order differs from the resource names: page three shows race_tut_4.
    final int[] images = new int[] {R.drawable.support_dialog_info_1,
        R.drawable.support_dialog_info_2
        , R.drawable.support_dialog_info_3, R.drawable.support_dialog_info_4};
    final int[] infoText = new int[] {R.string.race_tut_1, R.string.race_tut_2
        , R.string.race_tut_4, R.string.race_tut_3};

    for (int x = 0; x < images.length; x++) {
      // creating pages
      final ViewGroup item =
          (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_reportimage, null);

      item.setLayoutParams(layoutParams);

      // add image
      final ImageView image = (ImageView) item.findViewById(R.id.imageReport);
      image.setImageDrawable(BirdGame.getInstance().currentActivity.getResources()
          .getDrawable(images[x]));

      // add info text
      final TextView text = (TextView) item.findViewById(R.id.infoText);
      text.setTypeface(this.typeface);
      text.setText(infoText[x]);

      // Inserting at index x keeps the page order the same as the array order.
      this.itemPager.addView(item, x);

      // with listener
      image.setOnClickListener(this);

      // nav buttons, removing the prev button on the first screen
      if (x == 0) {
        // The first page has no previous button; INVISIBLE hides it but keeps its layout space.
        item.findViewById(R.id.goprev).setVisibility(View.INVISIBLE);
      } else {
        item.findViewById(R.id.goprev).setOnClickListener(this);
      }
      if (x == 6) {
        final Button btn = (Button) item.findViewById(R.id.gonext);
        final Drawable d =
            this.getContext().getResources().getDrawable(R.drawable.gfx_reportmenu_finish);
        btn.setBackgroundDrawable(d);
      }
      item.findViewById(R.id.gonext).setOnClickListener(this);
    }
    // exit button

    this.findViewById(R.id.closeinfodialog).setOnClickListener(this);
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.closeinfodialog:
        this.dismiss();
        this.launchRace();
        break;
      case R.id.imageReport:
      case R.id.gonext:
        // With four pages, screens 0 to 2 advance; on screen 3 the tutorial ends just as the close
        // button would end it.
        if (this.itemPager.getCurrentScreen() < this.itemPager.getChildCount() - 1) {
          this.itemPager.snapToScreen(this.itemPager.getCurrentScreen() + 1);
        } else {
          this.dismiss();
          this.launchRace();
        }
        break;
      case R.id.goprev:
        // Previous on page 0 does nothing.
        if (this.itemPager.getCurrentScreen() > 0) {
          this.itemPager.snapToScreen(this.itemPager.getCurrentScreen() - 1);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Launch race.
   */
  public void launchRace() {
    // The new RaceDialog is created when the queueRunnable queue runs this task, not inside the
    // click.
    BirdGame.getInstance().queueRunnable(new ReopenRaceDialogTask(this));
  }

  @Override
  public void dismiss() {
    // Every dismissal, whether from close, from next on the last page or from any other caller,
    // marks the tutorial as shown before closing.
    GamePreferences.getInstance().setRacingTutorialShown(true);
    super.dismiss();
  }
}
