/*
 * Contract for sending a hit with its time, URL scheme and URLs, clearing hits, and connecting or
 * disconnecting.
 */
package com.google.analytics.tracking.android;

import java.util.List;
import java.util.Map;

interface a {
  void sendHit(Map<String, String> params, long hitDate, String urlScheme, List urls);

  void clearHits();

  void connect();
  
  void disconnect();
}
