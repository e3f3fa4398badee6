/*
 * Full-window message dialog with a title, message text and an OK button, all in the secondary
 * font; pressing OK dismisses it through DismissClickListener5.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import garteto.util.FontLoader;

public class MessageDialog extends Dialog {
    private TextView messageView;
    private Button okButton;
    private TextView titleView;

    public MessageDialog(final Context context) {
        super(context, 2131165200);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(1996488704));
        this.getWindow().setSoftInputMode(3);
        this.setContentView(2130903166);
        // These views are looked up by raw numeric IDs rather than R constants, so they must match
        // the layout set just above.
        this.titleView = (TextView) this.findViewById(2131624681);
        this.messageView = (TextView) this.findViewById(2131624682);
        (this.okButton = (Button) this.findViewById(2131624683)).setTypeface(FontLoader.getSecondaryFont(context));
        this.titleView.setTypeface(FontLoader.getSecondaryFont(context));
        this.messageView.setTypeface(FontLoader.getSecondaryFont(context));
        // The listener holds this dialog and only calls dismiss on it.
        this.okButton.setOnClickListener(new DismissClickListener5(this));
    }
}
