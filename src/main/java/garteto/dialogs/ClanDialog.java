/*
 * Builds a message dialog with a title, a message and one confirm button. Its window has no title
 * bar, is fullscreen, has a translucent black backdrop and keeps the keyboard hidden. All three
 * views use the secondary font, and the confirm button gets a DismissClickListener built around
 * this dialog.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import garteto.util.FontLoader;

public class ClanDialog extends Dialog
{

    public ClanDialog(Context context)
    {
        super(context, 0x7f070010);
        // Feature 1 removes the title bar, flags 1024 make the window fullscreen, and soft-input
        // mode 3 keeps the keyboard hidden. The platform requires the feature request to come
        // before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        getWindow().setSoftInputMode(3);
        setContentView(0x7f030025);
        titleView = (TextView)findViewById(0x7f0e0112);
        messageView = (TextView)findViewById(0x7f0e0113);
        confirmButton = (Button)findViewById(0x7f0e0114);
        confirmButton.setTypeface(FontLoader.getSecondaryFont(context));
        titleView.setTypeface(FontLoader.getSecondaryFont(context));
        messageView.setTypeface(FontLoader.getSecondaryFont(context));
        confirmButton.setOnClickListener(new DismissClickListener(this));
    }

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
}
