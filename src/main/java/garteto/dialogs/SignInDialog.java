/*
 * Full-screen Android dialog asking the player to sign in: No only dismisses it, while Yes calls
 * the activity's signIn and then dismisses.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;

import garteto.util.FontLoader;

public class SignInDialog extends BaseDialog implements OnClickListener {
   public boolean confirmed = false;
   private Typeface typeface;

   public SignInDialog(Context context, int theme) {
      super(context, R.style.customExitDialog);
      // Window features must be requested before setContentView; 1 is Window.FEATURE_NO_TITLE, and
      // 1024 is FLAG_FULLSCREEN, given as both flags and mask.
      this.requestWindowFeature(1);
      this.getWindow().setFlags(1024, 1024);
      this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
      this.setContentView(R.layout.dialog_sign_in);
      this.typeface = FontLoader.getSecondaryFont(context);
      ((TextView)this.findViewById(R.id.tvLogInDialogQuestion)).setTypeface(this.typeface);
      ((TextView)this.findViewById(R.id.tvLogInDialogLabel)).setTypeface(this.typeface);
      this.findViewById(R.id.btnLogInDialogNo).setOnClickListener(this);
      this.findViewById(R.id.btnLogInDialogYes).setOnClickListener(this);
      // The Yes view is cast to the Play services SignInButton, so the layout must declare it as
      // one; setStyle takes that library's size and color-scheme constants.
      SignInButton gplBtn = (SignInButton)this.findViewById(R.id.btnLogInDialogYes);
      gplBtn.setStyle(1, 0);
   }

   public void onClick(View v) {
      if(v.getId() == R.id.btnLogInDialogNo) {
         this.dismiss();
      } else if(v.getId() == R.id.btnLogInDialogYes) {
         BirdGame.getInstance().activity.signIn();
         this.dismiss();
      }

   }
}
