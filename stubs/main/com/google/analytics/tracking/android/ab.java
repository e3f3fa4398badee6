// Stand-in for com.google.analytics.tracking.android.ab (Google Analytics v3 internal, obfuscated):
// the hit sender; its service proxy drops every hit.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ab {
	Context mContext;
	String mClientId;
	String mInstallCampaign;
	List mCommands = new ArrayList();
	ServiceProxy mServiceProxy = new ServiceProxy() {
		public void putHit(Map<String, String> params, long hitTime, String path, List commands) {
		}

		public void dispatch() {
		}

		public void clearHits() {
		}

		public void setForceLocalDispatch() {
		}
	};

	ab(Context context, String clientId) {
		this.mContext = context;
		this.mClientId = clientId;
	}

	/** A hit is sampled out when its &sf sample rate (percent) is below 100. */
	boolean isSampledOut(Map<String, String> hit) {
		String rate = hit.get("&sf");
		if (rate == null)
			return false;
		try {
			// The library keeps the share of clients that the rate names, by a hash of the client
			// id; here every rate under 100 drops the hit.
			return Double.parseDouble(rate) < 100.0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	void fillAppParameters(Map<String, String> hit) {
		if (!hit.containsKey("&an") && mContext != null)
			hit.put("&an", mContext.getPackageName());
	}

	String getUrlScheme(Map<String, String> hit) {
		String scheme = hit.get("&us");
		return scheme == null ? "https:" : scheme;
	}
}
