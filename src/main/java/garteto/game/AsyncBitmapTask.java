/*
 * Loads a goal's icon bitmap off the UI thread and gives it back to the goal on the UI thread.
 * renderImage stores the goal in the creature field, and applyImage reads and then clears that
 * field, so one task instance serves one goal. When ShopManager.loaded is false, a null bitmap is
 * still set on the goal.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import garteto.config.Goal;

class AsyncBitmapTask extends AsyncTask
{

    Goal creature;
    final GoalManager goalManager;

    AsyncBitmapTask(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return renderImage((Goal[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        applyImage((Bitmap)obj);
    }

    protected Bitmap renderImage(Goal goals[])
    {
        creature = goals[0];
        if (ShopManager.loaded)
        {
            return creature.getIconBitmap();
        } else
        {
            return null;
        }
    }

    protected void applyImage(Bitmap bitmap)
    {
        if (creature != null)
        {
            creature.setImage(bitmap);
            creature.claimed = false;
            if (goalManager.dialogShowing)
            {
                goalManager.progressDialog.refreshItems();
            }
            creature = null;
        }
    }
}
