/*
 * A lazily created singleton that holds the stored birds and the selected bird. It starts the
 * server calls that buy, rename, store or upload a bird. Each reply goes to a callback class,
 * which updates this manager's lists afterwards. addCreature and removeCreature keep creatures and
 * the shop inventory in step.
 */
package garteto.game;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;

import garteto.creature.Creature;
import garteto.config.Bird;
import garteto.report.CreatureApi;
import garteto.util.AppUtils;
import garteto.util.GameState;

public class ParrotManager
{

    private static ParrotManager instance = null;
    /**
     * Stored birds. addCreature and removeCreature mirror this list in ShopManager's
     * inventoryItems.
     */
    ArrayList creatures;
    private final String parentId = "0";
    private ArrayList pending;
    /**
     * The bird renameSelected acts on. While it is null, a rename request is ignored.
     */
    Bird selected;

    private ParrotManager()
    {
        creatures = new ArrayList();
        pending = new ArrayList();
        selected = null;
    }

    public static ParrotManager getInstance()
    {
        if (instance == null)
        {
            instance = new ParrotManager();
        }
        return instance;
    }

    public void addCreature(Bird bird)
    {
        // A bird moving into storage joins this list and the inventory, and leaves the current
        // item's parrots.
        creatures.add(bird);
        ShopManager.getInstance().inventoryItems.add(bird);
        UserDataManager.getInstance().findCurrentItem().parrots.remove(bird);
    }

    public void createCreature(String s, StringCallback stringcallback)
    {
        // random(0, 100) is inclusive: 51 even and 50 odd values, so i is 0 or 1 at nearly even
        // odds. An i of 1 picks the alternate naming, and the same i is sent with the purchase.
        int i = MathUtils.random(0, 100) % 2;
        String s1;
        if (i > 0)
        {
            s1 = AppUtils.randomAlternateName();
        } else
        {
            s1 = AppUtils.randomName();
        }
        BirdGame.getInstance().showWaitDialog();
        // ParrotFetchCallback receives the reply and hides the wait dialog opened just above.
        CreatureApi.buyParrot(UserDataManager.getInstance().userInfo.uid, s, "0", s1, i, 2, null, GameState.sessionKey, GameState.baseUrl, 1, new ParrotFetchCallback(this, stringcallback));
    }

    public ArrayList getCreatures()
    {
        return creatures;
    }

    public Bird getSelected()
    {
        return selected;
    }

    public void removeCreature(Bird bird)
    {
        // This is the reverse of addCreature, but the bird is not put back into the current item's
        // parrots.
        creatures.remove(bird);
        ShopManager.getInstance().inventoryItems.remove(bird);
    }

    public void renameSelected(String s)
    {
        if (selected == null)
        {
            return;
        } else
        {
            BirdGame.getInstance().showWaitDialog();
            // This sends flag 0 with the new name. The title changes only after the server
            // replies, through RenameRunnable.
            CreatureApi.setInventoryFlag("creature", selected.userParrotId, 0, UserDataManager.getInstance().findCurrentItem().userCageId, s, new ParrotRenameCallback(this, s));
            return;
        }
    }

    public void saveCreature(Bird bird)
    {
        if (bird != null)
        {
            // This sends flag 1 and "0" as the name. No wait dialog is opened here, although
            // ParrotSaveCallback hides it when the reply arrives.
            CreatureApi.setInventoryFlag("creature", bird.userParrotId, 1, UserDataManager.getInstance().findCurrentItem().userCageId, "0", new ParrotSaveCallback(this, bird));
        }
    }

    /**
     * Both lists are replaced by reference, and the shop inventory is not changed to match them.
     */
    public void setLists(ArrayList arraylist, ArrayList arraylist1)
    {
        creatures = arraylist;
        pending = arraylist1;
    }

    public void setSelected(Bird bird)
    {
        selected = bird;
    }

    public void uploadCreature(Creature creature)
    {
        // A creature without info has nothing to send, so no request is made.
        if (creature.getInfo() == null)
        {
            return;
        } else
        {
            CreatureApi.setInventoryFlag("creature", creature.getInfo().userParrotId, 1, UserDataManager.getInstance().findCurrentItem().userCageId, "0", new ParrotUploadCallback(this, creature));
            return;
        }
    }
}
