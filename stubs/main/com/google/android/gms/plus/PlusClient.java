// Stand-in for com.google.android.gms.plus.PlusClient (Google+ API): only its people listener.
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class PlusClient {
	private PlusClient() {
	}

	public interface OnPeopleLoadedListener {
		void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
	}
}
