/*
 * Handler for the price confirmation's positive button; it only dismisses that confirmation and
 * leaves BreedDialog and its picks unchanged.
 */
package garteto.dialogs;

import android.view.View;

class CancelClickListener
    implements android.view.View.OnClickListener
{

    final BreedDialog dialog;
    private final CreatureInfoDialog confirmDialog;

    CancelClickListener(BreedDialog dialog, CreatureInfoDialog confirmDialog)
    {
        this.dialog = dialog;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View view)
    {
        confirmDialog.dismiss();
    }
}
