/*
 * Report callback that ignores both outcomes, so the exit dialog's queue notification gets no
 * follow-up on success or failure.
 */
package garteto.dialogs;

import garteto.report.ReportCallback;
import org.json.JSONObject;

class EmptyResponseCallback implements ReportCallback
{
    final ExitConfirmDialog owner;

    EmptyResponseCallback(ExitConfirmDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public void onResult(JSONObject response)
    {
        
    }

    @Override
    public void onError(String errorMessage, Exception exception)
    {
        
    }
}
