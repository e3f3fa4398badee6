/*
 * Runs one daemon thread that drains CreatureApi.requestQueue, which doubles as lock and
 * wait/notify monitor. Each request is peeked, sent through HttpUtils.rewrite and escape with a
 * fresh client, and tried up to its retry count. It leaves the queue only when delivered, when
 * sending throws a RuntimeException, or when its tries run out with its sent flag set. Otherwise a
 * dialog is posted to the UI thread and the worker waits for retryRequested before trying again.
 */
package garteto.report;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import garteto.game.UserDataManager;
import garteto.net.HttpUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Worker thread that sends CreatureApi's queued requests one at a time, in order. The head stays
 * in the queue until it goes through, so a request that keeps failing holds back the ones behind
 * it until the player asks for a retry (CreatureApi.notifyRequestQueue).
 */
class ReportSession extends Thread {

    /** Set by CreatureApi.notifyRequestQueue; a plain enqueue also wakes the queue but is no retry. */
    static boolean retryRequested;

    ReportSession() {
        super("ReportSession");
        // The worker alone never keeps the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            ReportRequest request;
            synchronized (CreatureApi.requestQueue) {
                while (CreatureApi.requestQueue.isEmpty()) {
                    try {
                        CreatureApi.requestQueue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The head is only peeked, and the lock is released before sending, so other
                // threads can keep enqueueing during the network call.
                request = (ReportRequest) CreatureApi.requestQueue.getFirst();
            }
            try {
                send(request);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // A callback's onError or the dialog failed; drop the request rather than resend it forever.
                e.printStackTrace();
                remove(request);
            }
        }
    }

    /** Sends request until it goes through or, for a silent request, its tries run out. */
    private void send(ReportRequest request) throws InterruptedException {
        // The starting count is saved so that each round the player grants after a dialog gets the
        // full count again.
        int tries = request.retries;
        while (true) {
            String body = null;
            // Starting at 200 keeps a failure before any response, such as no connection or a
            // timeout, from being taken as an HTTP error when the dialog is chosen.
            int status = 200;
            JSONObject result = null;
            Exception error = null;
            // A fresh client per attempt, shut down in finally so its connections are released
            // whatever happens.
            DefaultHttpClient client = new DefaultHttpClient(CreatureApi.httpParams);
            try {
                HttpUriRequest http;
                String url = escape(HttpUtils.rewrite(request.url));
                if (request.entity != null) {
                    HttpPost post = new HttpPost(url);
                    post.setEntity(request.entity);
                    http = post;
                } else {
                    http = new HttpGet(url);
                }
                HttpResponse response = client.execute(http);
                status = response.getStatusLine().getStatusCode();
                body = HttpUtils.readResponse(response);
                if (status != 200)
                    throw new ReportException("HTTP status " + status + " for " + request.payload);
                result = new JSONObject(body);
            } catch (Exception e) {
                error = e;
            } finally {
                client.getConnectionManager().shutdown();
            }
            if (result != null) {
                deliver(request, result, body);
                return;
            }
            Logger.log("birdland_api", request.payload + " failed: " + error);
            // Each failure spends one try: a count of 3 gives three attempts (2, 1, then 0 stops),
            // and a count of 0 or 1 gives one.
            if (--request.retries > 0)
                continue;
            // With the sent flag set, the request is dropped and its callback gets the body, or
            // the exception's text when no body was read.
            if (request.sent) {
                remove(request);
                if (request.callback != null)
                    request.callback.onError(body != null ? body : String.valueOf(error), error);
                return;
            }
            Runnable dialog;
            // A non-200 status picks the code dialog, a 200 body that failed to parse as JSON the
            // error dialog, a timeout (an InterruptedIOException) the resume dialog, and anything
            // else the restart dialog.
            if (status != 200)
                dialog = new CodeRunnable(this, status);
            else if (body != null)
                dialog = new ErrorRunnable(this);
            else if (error instanceof InterruptedIOException)
                dialog = new ResumeRunnable(this);
            else
                dialog = new RestartRunnable(this);
            synchronized (CreatureApi.requestQueue) {
                // The flag is cleared before posting so an old retry cannot skip the wait; wait
                // releases the queue lock, and wake-ups from ordinary enqueues just loop back into
                // waiting.
                retryRequested = false;
                BirdGame.getInstance().runOnUi(dialog);
                while (!retryRequested)
                    CreatureApi.requestQueue.wait();
                retryRequested = false;
            }
            request.retries = tries;
        }
    }

    /**
     * Takes the request off the queue and hands the result to its callback on this thread, then the
     * user's events (money, feathers, food, stone, experience, accepted_users) to UserDataManager. The
     * events come after the callback: a sync's callback clears the pending amounts the server has
     * just counted, which updateUserResources would otherwise add to the server's values again.
     */
    private void deliver(ReportRequest request, JSONObject result, String body) {
        remove(request);
        CreatureApi.logResponse(request, result, request.payload);
        try {
            if (request.callback != null)
                request.callback.onResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            request.callback.onError(body, e);
        }
        JSONObject events = result.optJSONObject("events");
        UserDataManager users = UserDataManager.getInstance();
        if (events != null && users != null && users.userInfo != null) // the user is loaded
            users.updateUserResources(events);
    }

    private static void remove(ReportRequest request) {
        synchronized (CreatureApi.requestQueue) {
            CreatureApi.requestQueue.remove(request);
        }
    }

    /**
     * Percent-encodes what a URL can't carry as it is (spaces, quotes, non-ASCII, a '%' that starts
     * no escape, ...); the builders put many values into URLs raw.
     */
    static String escape(String url) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            boolean escapeStart = c == '%' && i + 2 < url.length()
                    && Character.digit(url.charAt(i + 1), 16) >= 0 && Character.digit(url.charAt(i + 2), 16) >= 0;
            // Only ASCII is kept as it is: unreserved and reserved URL characters, plus a '%'
            // followed by two hex digits, so "a b%2Fc%zz" becomes "a%20b%2Fc%25zz".
            if (c < 128 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:/?@".indexOf(c) >= 0 || escapeStart)) {
                out.append(c);
                continue;
            }
            // A surrogate pair is encoded as one code point of four UTF-8 bytes. The mask undoes
            // byte sign extension and the digits come out lowercase, so é becomes %c3%a9.
            int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
            for (byte b : url.substring(i, end).getBytes("UTF-8"))
                out.append('%').append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            i = end - 1;
        }
        return out.toString();
    }
}
