/*
 * Facebook bridge activity driven by its launch intent. It restores a saved access token from
 * private preferences and runs the login flow if the session is not valid. It then performs the
 * action named by the "method" extra: fetch the profile, post a photo with a message, or log out.
 * Results go through resultListener, which points back at this activity, so finishing sets
 * RESULT_OK and closes it. The login result arrives in onActivityResult, which passes it to the
 * Facebook client so that FacebookDialogListener can save the token and call handleRequest.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.FbActionsListener;
import com.facebook.internal.Utility;
import garteto.social.FacebookConfig;
import garteto.net.HttpUtils;
import garteto.network.RequestHelper;

import java.io.ByteArrayOutputStream;

public class FacebookActivity extends Activity implements FbActionsListener
{
    final String facebookName = "facebook";
    /**
     * asyncRunner wraps this same client, so a token set on it here is the one its Graph requests
     * use.
     */
    Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    /**
     * Activity-private preferences holding "access_token" and "access_expires";
     * FacebookDialogListener writes them and logout removes them.
     */
    SharedPreferences prefs;
    private AsyncFacebookRunner asyncRunner = null;
    final RequestHelper requestHelper = new RequestHelper();

    /**
     * Set to this in onCreate; helper runnables reach the activity as a context through it.
     */
    FacebookActivity self = null;
    /**
     * onCreate points this at the activity itself, so each result ends in
     * onActionsFinishWithResultOK.
     */
    FbActionsListener resultListener;

    /**
     * Chosen action: 2 posts a photo, 3 logs out, and any other value, including the default 1,
     * fetches the profile.
     */
    private int method = 1;

    /**
     * Inputs for method 2. postImage either comes straight from the intent or is made by
     * PNG-encoding the file at postImagePath.
     */
    private String postMessage = null;
    private byte postImage[] = null;
    private String postImagePath = null;

    /**
     * Profile values that finishWithUserInfo returns as intent extras; each stays null until
     * assigned.
     */
    String userId = null;
    String userName = null;
    String userProfileUrl = null;
    String userEmail = null;
    String accessToken = null;
    /**
     * Set by requestUserInfo and returned as the "newToken" extra, so it is true whenever a
     * profile fetch was started on this instance.
     */
    private boolean fetchingProfile = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        
        asyncRunner = new AsyncFacebookRunner(facebook);
        self = this;
        resultListener = self;

        // A null token or a zero expiry means nothing was saved, so each value is applied only
        // when present.
        prefs = getPreferences(MODE_PRIVATE);
        String access_token = prefs.getString("access_token", null);
        long expires = prefs.getLong("access_expires", 0);

        if (access_token != null)
        {
            facebook.setAccessToken(access_token);
        }

        if (expires != 0)
        {
            facebook.setAccessExpires(expires);
        }

        // With no valid session the login flow runs first, and handleRequest waits for
        // FacebookDialogListener.onComplete; otherwise the request runs at once.
        if (!facebook.isSessionValid())
        {
            facebook
            .authorize(this, FacebookConfig.PERMISSIONS, new FacebookDialogListener(this));
        }
        else
        {
            handleRequest();
        }
    }
    
    /**
     * Dispatches on the intent's "method" extra; if the extra is absent, the field keeps its
     * current value, which starts at 1.
     */
    public void handleRequest()
    {
        Intent intent = self.getIntent();

        if (intent.hasExtra("method"))
        {
            method = intent.getIntExtra("method", 1);
        }

        // makeRequest gates the photo post, and hasMessage records whether a message extra was
        // present.
        boolean makeRequest = true;
        boolean hasMessage = false;

        switch (method)
        {
            // 1. Retrieve UserInfo
            default:
                requestUserInfo();
                break;

            // 2. Upload Image
            case 2:
                if (intent.hasExtra("postMessage"))
                {
                    postMessage = intent.getStringExtra("postMessage");
                    hasMessage = true;
                }

                // from byte array
                if (intent.hasExtra("postImage"))
                {
                    postImage = intent.getByteArrayExtra("postImage");
                }
                // from file path
                else if (intent.hasExtra("postImagePath"))
                {
                    postImagePath = intent.getStringExtra("postImagePath");

                    // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                    // that case is handled below.
                    Bitmap image = BitmapFactory.decodeFile(postImagePath);

                    if (image != null)
                    {
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // Re-encoding as PNG yields the byte array that the upload sends as the
                        // "picture" parameter.
                        image.compress(Bitmap.CompressFormat.PNG, 100, os);

                        postImage = os.toByteArray();
                    }
                    else
                    {
                        // Without image bytes, makeRequest follows whether a message was given.
                        makeRequest = hasMessage;
                    }
                }
                else
                {
                    makeRequest = hasMessage;
                }

                if (makeRequest)
                {
                    postPhoto();
                }
                break;

            // 3. Logout
            case 3:
                // Logout ends through the result listener with code 133.
                logout();
                break;
        }
    }

    /**
     * Marks the fetch as started and, when offline, shows the no-network dialog on the UI thread.
     * It then issues the Graph "me" request, whose listener receives the profile.
     */
    public void requestUserInfo()
    {
        fetchingProfile = true;
        
        if (!HttpUtils.isNetworkAvailable(self))
        {
            self.runOnUiThread(new FacebookNoNetworkRunnable(this));
        }
        
        asyncRunner.request("me", new UserInfoRequestListener(this));
    }

    /**
     * Copies the profile fields into the launching intent and hands it back with code 131.
     */
    public void finishWithUserInfo()
    {        
        Intent intent = self.getIntent();

        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userProfileUrl", userProfileUrl);
        intent.putExtra("userEmail", userEmail);
        intent.putExtra("newToken", fetchingProfile);
        intent.putExtra("accessToken", accessToken);

        resultListener.onActionsFinishWithResultOK(131, intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the Facebook client finish the login started in onCreate and
        // call FacebookDialogListener.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

    public void logout()
    {
        // The saved token and the legacy client token are always cleared. With no active session,
        // nothing more is cleared, but the activity still finishes with code 133.
        prefs.edit().remove("access_token").remove("access_expires").commit();
        facebook.setAccessToken(null);
        facebook.setAccessExpires(0);

        Session session = Session.getActiveSession();
        if (session != null)
        {
            session.closeAndClearTokenInformation();
            Utility.clearFacebookCookies(this.self);
        }

        Intent intent = self.getIntent();

        // The original launch intent is returned as the result data without added extras.
        resultListener.onActionsFinishWithResultOK(133, intent);
    }

    /**
     * resultCode (131 or 133) is not used here: the caller always receives RESULT_OK with the
     * given intent, and the activity finishes.
     */
    @Override
    public void onActionsFinishWithResultOK(int resultCode, Intent intent)
    {
        setResult(RESULT_OK, intent);
        finish();
    }
    
    public void postPhoto()
    {
        // Both a message and image bytes are required. For example, a message with an unreadable
        // image path reaches here with postImage null and sends nothing.
        if (postMessage != null && postImage != null)
        {
            Bundle params = new Bundle();

            params.putString("message", postMessage);
            params.putByteArray("picture", postImage);

            // Asynchronous Graph POST to the user's photos; FacebookPostListener receives the
            // outcome.
            asyncRunner.request("me/photos", params, "POST", new FacebookPostListener(this), null);
        }
    }    
}
