/*
 * Handles the server reply to a bird purchase made from the shop dialog. On success it clears the
 * building's pending state and reports goals and species updates. It then either queues the bird
 * onto the game thread and closes the shop, or hands off to a background resource download. An
 * error posts a not-connected toast through the dialog's game-thread runner.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Bird;
import garteto.items.ItemWorker;
import garteto.report.ReportCallback;
import garteto.game.GoalManager;
import garteto.game.SpecieManager;
import garteto.game.UserDataManager;
import com.socialin.android.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BuyBirdCallback implements ReportCallback
{
	final ShopDialog fragment;

	BuyBirdCallback(ShopDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(String arg0, Exception arg1)
	{
		Logger.debug("on error buy bird response: " + arg0 + " e: " + arg1);

		fragment.runOnGameThread(new NotConnectedToast(this));
	}

	@Override
	public void onResult(JSONObject response)
	{
		// A JSON failure after the pending reset leaves the building reset and adds no bird; only
		// the stack trace is printed.
		try
		{
			((ItemWorker) UserDataManager.getInstance()
					.getCurrentBuilding()).resetPending();

			fragment.initialized = true;

			Bird parrot = new Bird(response.getJSONObject("parrot"));

			// Goal 1 gets the price and the numeric bird id, so a non-numeric parrotId makes
			// Integer.parseInt throw NumberFormatException, which the JSONException catch below
			// does not handle.
			GoalManager.getInstance().handleGoal(1, parrot.price,
					Integer.parseInt(parrot.parrotId));
			GoalManager.getInstance().handleEvent(20, 0, 0, 0, null);
			GoalManager.getInstance().handleGoal(10, parrot.price);
			SpecieManager.getInstance().refreshSpecie(parrot.parrotId);
			SpecieManager.getInstance().hideSpecie(parrot.parrotId);

			// Embedded birds need no download: the add is queued for the game, the wait dialog is
			// hidden on the UI thread, and the shop closes.
			if (parrot.fromEmbed)
			{
				Logger.debug("adding bird:");
				BirdGame.getInstance().queueRunnable(
						new AddBirdRunnable(this, parrot));
				BirdGame.getInstance().runOnUi(new ShopOpenRunnable(this));
				fragment.closeSafely();
			}
			else
			{
				// Otherwise a new background thread fetches the resources, using the full response
				// together with the parsed bird.
				new Thread(new ResourceDownloadTask(this, response, parrot))
						.start();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
