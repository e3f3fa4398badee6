/*
 * Popup result for the join row: on success it closes the clan window, applies a change of minus
 * clanId, and asks ClanManager to create a clan from the form.
 */
package garteto.dialogs;

import garteto.game.ClanCallback;
import garteto.game.ClanManager;
import garteto.game.RewardFeedback;

class JoinResultCallback implements ClanCallback {

	final JoinClickListener click;
	
	private final int clanId;
	
	JoinResultCallback(JoinClickListener click, int clanId) {
		this.click = click;
		this.clanId = clanId;
	}
	
	@Override
	public void onSuccess() {
		
		click.dialog.dismiss();
		// clanId carries the createClanCoins amount, so an amount of 500 is applied as -500.
		RewardFeedback.getInstance().applyChangeCenteredWith(12, -clanId, false);
		
		// Name, flag, description and type are read from the dialog's fields, with the type sent
		// as text.
		ClanManager.getInstance().createClan(click.dialog.nameInput.getText().toString(), click.dialog.getFlagId(), click.dialog.descriptionInput.getText().toString(),
				String.valueOf(click.dialog.getClanType()), "0");
    	
	}

	/**
	 * Failure and completion take no action.
	 */
	@Override
	public void onFailure() {}

	@Override
	public void onDone() {}
}
