/*
 * Handles the reply to storing a creature that is on the stage. On success the creature's info
 * joins the stored birds, the creature is removed from the stage and its spawn area is updated.
 * Then the wait dialog closes and a toast is posted to the UI thread. On error only the wait
 * dialog closes.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

import garteto.creature.Creature;
import garteto.stage.GameStage;

class ParrotUploadCallback
    implements garteto.report.ReportCallback
{

    final ParrotManager parrotManager;
    private final Creature creature;

    ParrotUploadCallback(ParrotManager parrotmanager, Creature creature1)
    {
        parrotManager = parrotmanager;
        creature = creature1;
    }

    @Override
    public void onResult(JSONObject jsonobject)
    {
        parrotManager.addCreature(creature.getInfo());
        // As in a sale, pending collection is reset before removal from the stage, and the area
        // refreshes after it.
        creature.getSpawnArea().resetPending();
        GameStage.instance.removeAnimal(creature);
        creature.getSpawnArea().toggleSelected();
        BirdGame.getInstance().hideWaitDialog();
        BirdGame.getInstance().runOnUi(new ShowSavedToastTask(this));
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
