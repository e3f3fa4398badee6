/*
 * A lazily created singleton that sends bots to work at a random enabled PrayPanel. spawn starts a
 * timer of random length from 5 to 15 whose callback runs assignRandomWork. That method picks one
 * enabled panel at random, shows its icon, and turns each overlapping bot not in behaviour 3
 * toward the panel, setting behaviour 3. A new timer is started only when no panel is enabled.
 */
package garteto.game;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;

import garteto.items.ItemActor2;
import garteto.items.PrayPanel;
import garteto.creature.Animal;
import garteto.stage.GameStage;
import garteto.util.Timer;

public class SpawnManager
{

    private static SpawnManager instance = null;
    Timer spawnDialog;

    private SpawnManager()
    {
        spawnDialog = null;
        // Creating the instance starts the first timer, so calling getInstance is enough to begin
        // the cycle.
        spawn();
    }

    public static SpawnManager getInstance()
    {
        if (instance == null)
        {
            instance = new SpawnManager();
        }
        return instance;
    }

    public void assignRandomWork()
    {
        ArrayList arraylist = GameStage.instance.getBuildings();
        ArrayList arraylist1 = new ArrayList();
        int j = 0;
        // The loop first collects the enabled panels. Once j passes the end of the list, it acts
        // on them and exits.
        do
        {
            if (j < arraylist.size())
            {
                if ((arraylist.get(j) instanceof PrayPanel) && ((PrayPanel)arraylist.get(j)).getPrayIcon().getModel().enabled)
                {
                    arraylist1.add((PrayPanel)arraylist.get(j));
                }
            } else
            {
                if (arraylist1.size() > 0)
                {
                    // MathUtils.random is inclusive, so with 3 panels k is 0, 1 or 2.
                    int k = MathUtils.random(0, arraylist1.size() - 1);
                    ((PrayPanel)arraylist1.get(k)).getPrayIcon().showIn();
                    int i = 0;
                    while (i < GameStage.instance.tutorialController.getBots().size()) 
                    {
                        Animal animal = (Animal)GameStage.instance.tutorialController.getBots().get(i);
                        // A bot already in behaviour 3 keeps its current target.
                        if (GameStage.instance.gameCamera.isOverlapping((ItemActor2)arraylist1.get(k), animal) && animal.getBehavior() != 3)
                        {
                            animal.faceTowards((ItemActor2)arraylist1.get(k));
                            animal.setBehavior(3);
                        }
                        i++;
                    }
                } else
                {
                    // With no enabled panel, a new random timer is started so the search is
                    // retried later.
                    spawn();
                    return;
                }
                break;
            }
            j++;
        } while (true);
    }

    public void spawn()
    {
        int i = MathUtils.random(5, 15);
        spawnDialog = new Timer(i, false, true, new SpawnDialogCallback(this));
        BirdGame.getInstance().addUpdateable(spawnDialog);
    }
}
