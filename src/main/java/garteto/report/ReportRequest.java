/*
 * Mutable data for one request: a url, payload or entity, callback, tag, sent flag and a retry
 * count starting at 2.
 */
package garteto.report;

import org.apache.http.HttpEntity;

class ReportRequest {
    String url;
    String payload;
    int retries = 2;
    ReportCallback callback;
    HttpEntity entity = null;
    boolean sent = false;
    String tag;
}
