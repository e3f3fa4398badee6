/*
 * After the delegate handles a successful reply, schedules an alarm with settings.alarmInterval
 * when notifications are on and cancels it otherwise. Errors go to the delegate first and may then
 * start a preload that carries the error text.
 */
package garteto.game;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;

/**
 * Wraps a login callback. On success it builds the global UserDataManager from the response before
 * forwarding the result.
 */
class SessionCallback implements ReportCallback
{
    private final String sessionKey;
    private final ReportCallback callback;

    SessionCallback(String sessionKey, ReportCallback callback)
    {
        this.sessionKey = sessionKey;
        this.callback = callback;
    }

    @Override
    public void onResult(JSONObject response)
            throws JSONException
    {
        // Must come first, because the delegate and the alarm settings below read
        // UserDataManager.getInstance().
        UserDataManager.instance = new UserDataManager(response, this.sessionKey);

        this.callback.onResult(response);
        // If the delegate throws JSONException, this step is skipped and the exception propagates
        // to the caller.
        if (UserDataManager.getInstance().userInfo.settings.notificationsEnabled)
        {
            AppUtils.scheduleAlarm((Context) BirdGame.getInstance().currentActivity, UserDataManager.getInstance().userInfo.settings.alarmInterval);
        }
        else
        {
            AppUtils.cancelAlarm(BirdGame.getInstance().currentActivity);
        }
    }

    @Override
    public void onError(String response, Exception e)
    {
        this.callback.onError(response, e);
        // The error starts a preload only when UserDataManager.loaded is set.
        if (UserDataManager.loaded)
        {
            String errorText = "";
            if (response != null)
            {
                // Keeps at most the first 600 characters, e.g. a 1000-character reply is cut to
                // 600; a null reply leaves only the suffix.
                errorText = response.substring(0, response.length() > 600 ? 600 : response.length());
            }
            CreatureApi.startPreload(errorText + "  ++New User", BirdGame.getInstance().currentActivity);
        }
    }
}
