/*
 * Handles the reply to storing a bird. On success it sets the bird's stage to 2, moves the bird
 * into the stored lists, removes the current actor from the game stage, hides the wait dialog and
 * posts a saved toast to the UI thread. On error only the wait dialog is hidden.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

import garteto.creature.Creature;
import garteto.config.Bird;
import garteto.stage.GameStage;

class ParrotSaveCallback
    implements garteto.report.ReportCallback
{

    final ParrotManager parrotManager;
    private final Bird creature;

    ParrotSaveCallback(ParrotManager parrotmanager, Bird bird)
    {
        parrotManager = parrotmanager;
        creature = bird;
    }

    @Override
    public void onResult(JSONObject jsonobject)
    {
        creature.stage = 2;
        parrotManager.addCreature(creature);
        GameStage.instance.getListener().removeItem((Creature)UserDataManager.getInstance().getCurrentActor(), false);
        BirdGame.getInstance().hideWaitDialog();
        BirdGame.getInstance().runOnUi(new ShowSavedToastTask2(this));
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
