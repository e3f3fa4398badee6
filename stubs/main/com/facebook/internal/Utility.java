// Stand-in for com.facebook.internal.Utility (Facebook Android SDK 3.x): clears the Facebook
// login cookies from the WebView cookie store.
package com.facebook.internal;

import android.content.Context;
import android.webkit.CookieManager;

public final class Utility {
	private Utility() {
	}

	public static void clearFacebookCookies(Context context) {
		// The SDK first creates and syncs a CookieSyncManager; this stub skips that step.
		CookieManager cookieManager = CookieManager.getInstance();
		for (String domain : new String[] { "facebook.com", ".facebook.com", "https://facebook.com", "https://.facebook.com" }) {
			String cookies = cookieManager.getCookie(domain);
			if (cookies == null)
				continue;
			for (String cookie : cookies.split(";")) {
				String[] pair = cookie.split("=");
				if (pair.length > 0)
					cookieManager.setCookie(domain, pair[0].trim() + "=;expires=Sat, 1 Jan 2000 00:00:01 UTC;");
			}
		}
		cookieManager.removeExpiredCookie();
	}
}
