/*
 * Prepares one hit map and hands it to the outer ab object's service proxy, unless the app has
 * opted out or the hit is sampled out.
 */
package com.google.analytics.tracking.android;

import android.text.TextUtils;

import java.util.Map;

class ac implements Runnable {
  final ab this$0;
  final Map val$hitCopy;
  
  ac(ab outer, Map hit) {
    this.this$0 = outer;
    this.val$hitCopy = hit;
  }

  @Override
  public void run() {
    // A missing or empty &cid is filled with the outer object's client id before the opt-out
    // check.
    if (TextUtils.isEmpty((CharSequence) val$hitCopy.get("&cid"))) {
      val$hitCopy.put("&cid", this$0.mClientId);
    }
    // Opted-out or sampled-out hits are dropped without any call.
    if (GoogleAnalytics.getInstance(this$0.mContext).getAppOptOut() ||
        this$0.isSampledOut(val$hitCopy)) {
    }
    else {
      // The install campaign is merged only into the next hit sent, because the field is cleared
      // afterwards. Usage tracking is switched off around the MapBuilder call.
      if (!TextUtils.isEmpty(this$0.mInstallCampaign)) {
        GAUsage.getInstance().setDisableUsage(true);
        val$hitCopy.putAll(new MapBuilder().setCampaignParamsFromUrl(this$0.mInstallCampaign).build());
        GAUsage.getInstance().setDisableUsage(false);
        this$0.mInstallCampaign = null;
      }
      this$0.fillAppParameters(val$hitCopy);

      Map<String, String> params = ah.generateHitParams(val$hitCopy);

      // &ht must hold a numeric string; if it is missing or not a number, parseLong throws.
      this$0.mServiceProxy.putHit(params, Long.valueOf(Long.parseLong((String) val$hitCopy.get("&ht"))),
          this$0.getUrlScheme(val$hitCopy), this$0.mCommands);
    }
  }
}
