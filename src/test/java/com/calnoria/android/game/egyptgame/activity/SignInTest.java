/*
 * Launches the game to the map without playing the tutorial, then walks through three steps in
 * order: the sign-in offer, a Facebook login and the share dialog. Each step checks that no
 * account became linked. The activity reference is held for the whole run because the later steps
 * call its methods directly. The fake server's request log shows what the client sent.
 */
package com.calnoria.android.game.egyptgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.calnoria.android.game.egyptgame.R;
import com.facebook.Session;

import garteto.dialogs.ShareDialog;
import garteto.dialogs.SignInDialog;
import garteto.game.UserDataManager;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: Google+ and Facebook sign-in never sign in; the share dialog then offers saving, not sharing. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInLeavesThePlayerSignedOut() throws Exception {
        // Only the map is awaited, because the sign-in dialog is offered as soon as the map
        // appears.
        StartGame game = new StartGame().launch(StartGame::mapShown, 120);
        MainActivity activity = game.activity;

        // Google+: the map offers the sign-in at the start; its Yes starts a sign-in that fails; the dialog closes
        game.await("the sign-in is offered at the start", () -> ShadowDialog.getLatestDialog() instanceof SignInDialog
                && ShadowDialog.getLatestDialog().isShowing(), 1800);
        // The dialog is captured here so the close check follows this instance even if another
        // dialog becomes the latest one.
        Dialog signIn = ShadowDialog.getLatestDialog();
        signIn.findViewById(R.id.btnLogInDialogYes).performClick();
        game.await("the sign-in dialog closes", () -> !signIn.isShowing(), 1800);
        assertFalse(signIn.isShowing());
        // After the failed sign-in, gameHelper's API client must still be disconnected.
        assertFalse(activity.gameHelper.getApiClient().isConnected());

        // Facebook: the login opens no session, so nothing is linked on the server
        activity.loginFacebook();
        // The test waits for the session to close, then confirms that it never opened and that no
        // connect_fb request reached the server.
        game.await("the Facebook login ends", () -> Session.getActiveSession().isClosed(), 1800);
        assertFalse(Session.getActiveSession().isOpened());
        assertFalse(game.server.log.contains("connect_fb"));
        assertEquals("", UserDataManager.getInstance().userInfo.fbId);

        // Share: without a Facebook id the dialog offers saving the picture
        activity.showDialog(1);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        assertEquals(View.GONE, share.findViewById(R.id.share_dialog_fb_share).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_dialog_save).getVisibility());
        game.server.stop();
    }
}
