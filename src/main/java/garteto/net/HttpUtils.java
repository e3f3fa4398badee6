/*
 * Static network helpers used around HTTP requests: an Android connectivity check, reading an
 * Apache response body as UTF-8 text, and rewrite, which points request URLs at the server named
 * by a system property. ReportSession runs each URL through rewrite before sending and reads
 * replies with readResponse.
 */
package garteto.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Network helpers: connectivity checks, reading a response body, and the one place where the
 * hosts the game calls are pointed at another server.
 */
public class HttpUtils {

    /**
     * System property naming a server (e.g. "http://127.0.0.1:8080") that every host the game
     * calls is pointed at; unset, each URL goes to the host it names.
     */
    public static final String SERVER_PROPERTY = "egypt.server";

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** The response body as UTF-8 text ("" when there is none). */
    public static String readResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
    }

    /**
     * With the server property set, swaps the scheme, host and port of url for that server and
     * keeps the path and query; otherwise returns url as it is.
     */
    public static String rewrite(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null)
            return url;
        int hostStart = url.indexOf("://");
        if (hostStart < 0)
            return url;
        int pathStart = hostStart + 3;
        // Scans from just after "://" to the first '/', '?' or '#', so user info, host and port
        // are all dropped and only what follows is kept, which may be empty.
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0)
            pathStart++;
        String path = url.substring(pathStart);
        if (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        // The server's trailing slash was cut above, and a slash is added only when the kept part
        // lacks one, so a kept "?a=1" becomes server + "/?a=1".
        return server + (path.startsWith("/") ? "" : "/") + path;
    }
}
