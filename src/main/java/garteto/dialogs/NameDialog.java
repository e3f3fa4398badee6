/*
 * Android dialog in which the player types a new display name. Pressing OK or the keyboard's done
 * action shows a progress indicator and sends the text to CreatureApi.renameUser; the close button
 * only dismisses. The optional NameListener set through setCallback is the one the result handlers
 * tell of success or failure. The context field is kept so those handlers can load strings.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.FontLoader;
import garteto.report.CreatureApi;

/**
 * The Class NameDialog.
 */
public class NameDialog extends BaseDialog implements View.OnClickListener {

  /** The callback. */
  NameListener callback = null;
  
  /** The context. */
  Context context;

  /** The name input. */
  EditText nameInput;
  
  /** The typeface. */
  private Typeface typeface;

  /**
   * Instantiates a new name dialog.
   *
   * @param context the context
   * @param theme the theme
   */
  public NameDialog(Context context, int theme) {
    super(context, theme);
    this.setContentView(R.layout.dialog_layout_name);
    this.context = context;
    // loading fonts
    typeface = FontLoader.getSecondaryFont(context);

    // Keeps the soft keyboard hidden when the dialog opens; the player has to tap the field to
    // type.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    final TextView info = (TextView) this.findViewById(R.id.nameInfo);
    info.setText(R.string.name_info_txt);
    info.setTypeface(this.typeface);

    this.nameInput = (EditText) this.findViewById(R.id.nameInput);

    // The field starts empty, so the current name is not filled in.
    this.nameInput.setText("");

    this.nameInput.setTypeface(this.typeface);
    // Makes the keyboard offer a done action, which NameEditorActionListener treats as a submit.
    this.nameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.nameInput.setOnEditorActionListener(new NameEditorActionListener(NameDialog.this));

    this.findViewById(R.id.closebutton).setOnClickListener(this);
    this.findViewById(R.id.okbutton).setOnClickListener(this);
    ((Button)this.findViewById(R.id.okbutton)).setTypeface(FontLoader
        .getSecondaryFont(context));
  }

  /**
   * Sets the callback.
   *
   * @param callback the new callback
   */
  public void setCallback(final NameListener callback) {
    // May be null; NameSubmitCallback checks for null before calling it.
    this.callback = callback;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View v) {

    // The two checks are separate ifs, but a view has only one id, so at most one branch runs.
    if (v.getId() == R.id.closebutton) {
      this.dismiss();
    }

    if (v.getId() == R.id.okbutton) {
      // The raw text is sent with no trimming or empty check. The result of this path goes to
      // NameChangeHandler, not to NameSubmitCallback.
      BirdGame.getInstance().activity.showProgress("");
      CreatureApi.renameUser(this.nameInput.getText().toString(),
          new NameChangeHandler(this));
    }
  }
}
