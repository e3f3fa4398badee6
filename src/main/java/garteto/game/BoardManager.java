/*
 * Keeps the single shared board state: the ship actors, their clickable MiniShip widgets, one
 * contract marker per ship contract, and lookup tables of positions read from the world skeleton.
 * setWorld must run before loadPositions, and loadPositions must run before ensureWidget, because
 * widgets are placed from the ship-pos table. refreshBlocks builds or repositions each block's
 * widget and restarts the voyage of blocks that are away. getRequirementType and
 * dispatchRequirement check whether shop item "10" can be bought and open the matching dialog
 * through runOnUi. clear2 tears the board down again.
 */
package garteto.game;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.map.ContractCard;
import garteto.map.SkeletonActor;
import garteto.util.GameState;
import garteto.util.Point;
import garteto.config.Mission;
import garteto.config.ShopItem;
import garteto.config.UserProfile;
import garteto.report.CreatureApi;
import garteto.items.ShipActor;
import garteto.stage.GameStage;
import garteto.ship.MiniShip;

import java.util.ArrayList;
import java.util.Iterator;

public class BoardManager
{
    /**
     * Ship actors on the board; each one gets at most one widget, created lazily by ensureWidget.
     */
    public ArrayList<ShipActor> blocks = new ArrayList();
    /**
     * Filled by ensureWidget and kept so that resetWidgets and clear2 can reach every widget.
     */
    public ArrayList<MiniShip> widgets = new ArrayList();
    private ArrayList<ContractCard> markers = new ArrayList(18);
    /**
     * Keyed by the number after "ship-pos" in a slot name and holding world coordinates;
     * ensureWidget looks up a block's shipIndex here.
     */
    public SparseArray shipPositions;

    public SparseArray<Point> textFields;

    /**
     * Keyed by the number after "port" and holding bone-local x/y rather than world coordinates.
     */
    public SparseArray ports;

    public SparseArray<Point> bases;

    public SparseArray dots;

    private SkeletonActor world;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BoardManager instance;

    private BoardManager()
    {
    }

    public static BoardManager getInstance()
    {
        if(instance == null)
            instance = new BoardManager();
        return instance;
    }

    /**
     * Every block gets a widget, or has resetPosition called on its existing one. After that, only
     * blocks that are away look up their route from the contract at currentFarmContract and have
     * their voyage restarted.
     */
    public void refreshBlocks()
    {
        for(int i = 0; i < blocks.size(); i++)
        {
            ensureWidget((ShipActor)blocks.get(i));
            // Only blocks away (foodItemState 1) are sent along their route, from fromPort to toPort.
            if(((ShipActor)blocks.get(i)).shipData.foodItemState == 1)
            {
                garteto.config.ShipRoute route = UserDataManager.getInstance().userInfo.getShipContract(((ShipActor)blocks.get(i)).shipData.currentFarmContract);
                resizeBlockWidget((ShipActor)blocks.get(i), route.fromPort, route.toPort);
            }
        }

    }

    // Reads the named slot positions of the world skeleton into the lookup tables.
    public void loadPositions()
    {
        // New tables are made on each call, so positions from an earlier world are dropped.
        dots = new SparseArray();
        ports = new SparseArray();
        bases = new SparseArray();
        shipPositions = new SparseArray();
        textFields = new SparseArray();
        // The name checks run in the order dot, base, port, textfield, ship-pos, and the first
        // match wins. The key is the text after the prefix parsed as an int, so "port3" is stored
        // under 3 and "ship-pos12" under 12. Dots and ports keep bone-local x/y, while bases,
        // textfields and ship positions use world coordinates.
        for(int i = 0; i < world.skeleton.getData().getSlots().size; i++)
        {
            com.esotericsoftware.spine.SlotData slot = (com.esotericsoftware.spine.SlotData)world.skeleton.getData().getSlots().get(i);
            if(slot.getName().indexOf("dot") != -1)
            {
                int n = Integer.parseInt(slot.getName().substring("dot".length(), slot.getName().length()));
                dots.append(n, readPosition(slot.getName(), false));
                continue;
            }
            if(slot.getName().indexOf("base") != -1)
            {
                int n = Integer.parseInt(slot.getName().substring("base".length(), slot.getName().length()));
                bases.append(n, readPosition(slot.getName(), true));
                continue;
            }
            if(slot.getName().indexOf("port") != -1)
            {
                int n = Integer.parseInt(slot.getName().substring("port".length(), slot.getName().length()));
                ports.append(n, readPosition(slot.getName(), false));
                continue;
            }
            if(slot.getName().indexOf("textfield") != -1)
            {
                int n = Integer.parseInt(slot.getName().substring("textfield".length(), slot.getName().length()));
                textFields.append(n, readPosition(slot.getName(), true));
                continue;
            }
            if(slot.getName().indexOf("ship-pos") == -1)
                continue;
            int n = Integer.parseInt(slot.getName().substring("ship-pos".length(), slot.getName().length()));
            shipPositions.append(n, readPosition(slot.getName(), true));
        }

        // Emptying the slot list means a second call finds no slots and leaves all five tables
        // empty.
        world.skeleton.getData().getSlots().clear();
    }

    /**
     * Calls remove on each block, widget and marker, then empties the three lists. Only count and
     * ready are reset here; step, baseValue and locked keep their values.
     */
    public void clear2()
    {
        count = 0;
        ready = false;
        for(int i = 0; i < blocks.size(); i++)
            ((ShipActor)blocks.get(i)).remove();

        for(int i = 0; i < widgets.size(); i++)
            ((MiniShip)widgets.get(i)).remove();

        for(int i = 0; i < markers.size(); i++)
            ((ContractCard)markers.get(i)).remove();

        widgets.clear();
        blocks.clear();
        markers.clear();
    }

    public int count = 0;
    public int step = 1;
    public int baseValue = 1;
    public boolean ready;
    public boolean locked = false;

    /**
     * With true this reads the bone's world position, and with false its local x/y. A bone with
     * the same name as the slot must exist.
     */
    private Point readPosition(String name, boolean skeleton)
    {
        float x;
        float y;
        if(skeleton)
        {
            x = world.skeleton.findBone(name).getWorldX();
            y = world.skeleton.findBone(name).getWorldY();
        } else
        {
            x = world.skeleton.findBone(name).getX();
            y = world.skeleton.findBone(name).getY();
        }
        Point point = new Point();
        point.x = x;
        point.y = y;
        return point;
    }

    public void resizeBlockWidget(ShipActor block, int source, int destination)
    {
        // The route is set before startMoving, so movement begins from source towards destination.
        // The last voyage's measured route, progress and tweens are cleared first (a ship back by
        // itself may still be sailing home), so every voyage measures its own.
        block.shipSettings.reset();
        block.shipSettings.travelTo(source, destination);
        block.shipSettings.startMoving();
    }

    /**
     * The widget is created only on the first call for a block. It is placed at
     * shipPositions[shipIndex], added to widgets and given one BlockClickListener. Later calls
     * only call resetPosition, so listeners do not pile up. shipPositions must already hold an
     * entry for the block's shipIndex.
     */
    public void ensureWidget(ShipActor block)
    {
        if(block.shipSettings == null)
        {
            Point shipPos = (Point)shipPositions.get(block.shipIndex);
            block.shipSettings = new MiniShip(block, shipPos.x, shipPos.y);
            widgets.add(block.shipSettings);
            block.shipSettings.addListener(new BlockClickListener(this, block));
        }
        block.shipSettings.resetPosition();
    }

    /**
     * Deselects every widget and clears finished and blocked; blocked is the flag that
     * BlockClickListener sets when a ship is picked in the construction panel.
     */
    public void resetWidgets()
    {
        for(int i = 0; i < widgets.size(); i++)
        {
            ((MiniShip)widgets.get(i)).deselect();
            ((MiniShip)widgets.get(i)).finished = false;
            ((MiniShip)widgets.get(i)).blocked = false;
        }

    }

    public SkeletonActor getWorld()
    {
        return world;
    }

    /**
     * Also switches each texture of the world's atlas to Nearest filtering for both minification
     * and magnification. The loop's update clause runs after the body, so t is assigned before
     * setFilter is called on it.
     */
    public void setWorld(SkeletonActor world)
    {
        this.world = world;
        Texture t;
        for(Iterator it = world.getAtlas().getTextures().iterator(); it.hasNext(); t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest))
            t = (Texture)it.next();

    }

    public ArrayList<ContractCard> getMarkers()
    {
        return markers;
    }

    /**
     * Appends one ContractCard per ship contract, passing its index in shipContracts. Nothing is
     * cleared first, so cards from an earlier call stay until clear2 runs.
     */
    public void createMarkers()
    {
        ArrayList shipContracts = UserDataManager.getInstance().userInfo.shipContracts;
        for(int i = 0; i < shipContracts.size(); i++)
        {
            ContractCard cc = new ContractCard(i, (garteto.config.ShipRoute)shipContracts.get(i));
            markers.add(cc);
        }

    }

    /**
     * Returns true when every block is away (foodItemState 1), and also when there are no blocks.
     * The first block in any other state ends the check with false.
     */
    public boolean allBlocksComplete()
    {
        for(int i = 0; i < getInstance().blocks.size(); i++)
        {
            if(((ShipActor)getInstance().blocks.get(i)).shipData.foodItemState != 1)
                return false;
        }

        return true;
    }

    /**
     * Does nothing while the camera is being dragged, or when the item is missing or free.
     * nextMaxLevel is used only by case 5. It is one above the limit's maxLevel, taken from the
     * item's own limits if it has any and otherwise from its category's limit, and it stays 1 when
     * no limit applies.
     */
    public void dispatchRequirement()
    {
        if(GameStage.instance.gameCamera.isDragging())
            return;
        ShopItem item = ShopManager.getInstance().findShopItem("10");
        UserProfile profile = UserDataManager.getInstance().userInfo;
        if(item == null || item.getPrice() == 0)
            return;
        final int type = getRequirementType();
        int nextMaxLevel = 1;
        if(item.getItemLimits().size() != 0)
        {
            Mission mission = item.getItemLimit(profile.level);
            if(mission != null)
                nextMaxLevel = mission.maxLevel + 1;
        } else
        {
            Mission mission = ShopManager.getInstance().findTypeLimit(item.getCategory(), profile.level);
            if(mission != null)
                nextMaxLevel = mission.maxLevel + 1;
        }
        switch(type)
        {
        case 0:
            BirdGame.getInstance().runOnUi(new ItemPurchaseDialogTask(this, item));
            break;

        // When the level is too low, no dialog opens; only the stage's flagC is cleared.
        case 1:
            GameStage.instance.flagC = false;
            break;

        case 2:
            BirdGame.getInstance().runOnUi(new ShopDialogTask(this));
            break;

        case 3:
            BirdGame.getInstance().runOnUi(new MenuDialogTask(this));
            break;

        case 4:
            BirdGame.getInstance().runOnUi(new ShowNoStonesDialog(this));
            break;

        case 5:
            BirdGame.getInstance().runOnUi(new CountDialogTask(this, nextMaxLevel));
            break;

        case 6:
            BirdGame.getInstance().runOnUi(new ItemMessageDialogTask(this, item));
            break;
        }
    }

    // 0: can buy, 1: level too low, 2-4: not enough feathers, coins or stones, 5/6: limit reached.
    public int getRequirementType()
    {
        ShopItem item = ShopManager.getInstance().findShopItem("10");
        UserProfile profile = UserDataManager.getInstance().userInfo;
        if(item != null && item.getPrice() != 0)
        {
            boolean itemLimitReached = false;
            int itemNextMaxLevel = 1;
            // If the item has its own limits, owned items with its id are counted; otherwise the
            // category's limit applies and items of that kind are counted.
            if(item.getItemLimits() == null || item.getItemLimits().size() == 0)
            {
                Mission typeMission = ShopManager.getInstance().findTypeLimit(item.getCategory(), profile.level);
                if(typeMission != null)
                {
                    int maxCount = typeMission.maxCount;
                    itemNextMaxLevel = typeMission.maxLevel + 1;
                    int currentCount = UserDataManager.getInstance().findCurrentItem().countItemsOfKind(item.getCategory());
                    // A maxCount of 0 means there is no cap; with a maxCount of 3 and 3 items
                    // owned, the limit is reached.
                    itemLimitReached = maxCount > 0 && currentCount >= maxCount;
                }
            } else
            {
                Mission mission = item.getItemLimit(profile.level);
                if(mission != null)
                {
                    int maxCount = mission.maxCount;
                    itemNextMaxLevel = mission.maxLevel + 1;
                    int currentCount = UserDataManager.getInstance().findCurrentItem().countItemsOfId(Integer.parseInt(item.getItemId()));
                    itemLimitReached = maxCount > 0 && currentCount >= maxCount;
                }
            }
            if(profile.level < item.getLevel())
                return 1;
            if(itemLimitReached)
                return itemNextMaxLevel >= 999 ? 6 : 5;
            if(item.getPriceCurrency().equals("feather") && profile.feather < item.getPrice())
                return 2;
            if(item.getPriceCurrency().equals("coin") && profile.money < item.getPrice())
                return 3;
            if(item.getPriceCurrency().equals("stone") && profile.stone < item.getPrice())
                return 4;
        }
        return 0;
    }

    /**
     * Sends a buy request for the block's item with the session key and the data
     * "dir:1,x:<positionX>,y:<positionY>", for example "dir:1,x:4,y:7" for position (4, 7). An
     * ItemFetchListener for this block is passed as the callback.
     */
    public void showBlockDialog(ShipActor block)
    {
        ItemFetchListener result;
        result = new ItemFetchListener(this, block);
        String data = (new StringBuilder("dir:1,x:")).append(block.shipData.positionX).append(",y:").append(block.shipData.positionY).toString();
        CreatureApi.buyItem(block.shipData.itemId, data, false, GameState.sessionKey, result);
    }

}
