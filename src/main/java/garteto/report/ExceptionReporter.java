/*
 * Runs on its own thread to send one handled-exception report as a form-encoded HTTP POST. The
 * form carries the app's version name with a _handledexceptions suffix, the package name, device
 * model, Android release, the details string from the constructor, a user id, play time in minutes
 * and handled=1. Calling start() keeps the network call off the caller's thread. The response is
 * never read, and each failure is printed and swallowed, so the thread simply ends.
 */
package garteto.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import garteto.game.GamePreferences;
import garteto.net.HttpUtils;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class ExceptionReporter extends Thread {
    private final Context context;
    private final String details;

    ExceptionReporter(Context ctx, String details) {
        this.context = ctx;
        this.details = details;
    }

    @Override
    public void run() {
        try {
            // Milliseconds since the stored last login time; it is divided by 60000 below, so
            // 90000 ms is reported as 1.5 minutes.
            long playTime = System.currentTimeMillis() - GamePreferences.getInstance().getLastLoginTime();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(), 0);
            // The address goes through HttpUtils.rewrite, so the request is sent to whatever URL
            // that returns.
            HttpPost postRequest = new HttpPost(HttpUtils.rewrite(
                    "http://reports.example/exception_handler/exception.php"));
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("SECURITY_TOKEN", "YOUR_SECURITY_TOKEN"));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_VERSION", packageInfo.versionName
                    + "_handledexceptions"));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_PACKAGE", packageInfo
                    .packageName));
            nameValuePairs.add(new BasicNameValuePair("PHONE_MODEL", android.os.Build.MODEL));
            nameValuePairs.add(new BasicNameValuePair("ANDROID_VERSION",
                    android.os.Build.VERSION.RELEASE));
            nameValuePairs.add(new BasicNameValuePair("APPLICATION_STACKTRACE", this.details));
            nameValuePairs.add(new BasicNameValuePair("ADDITIONAL_DATA", "socialin_id:"
                    + CreatureApi.userId + ", play_time_minutes:" + (playTime / 60000f)));
            nameValuePairs.add(new BasicNameValuePair("handled", "1"));
            postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            httpClient.execute(postRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
