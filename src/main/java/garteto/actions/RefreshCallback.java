/*
 * Success handler for the unit price check started by ConfirmClickListener. It asks the menu's
 * current unit to finish.
 */
package garteto.actions;

import garteto.game.ClanCallback;

class RefreshCallback implements ClanCallback
{
    final ConfirmClickListener owner;
    
    RefreshCallback(final ConfirmClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess() {
        // The unit is read again when the callback runs and is skipped when it is null.
        if (this.owner.owner.owner.owner.currentUnit != null) {
            this.owner.owner.owner.owner.currentUnit.requestFinish();
        }
    }
    
    @Override
    public void onFailure() {
    }
    
    @Override
    public void onDone() {
    }
}
