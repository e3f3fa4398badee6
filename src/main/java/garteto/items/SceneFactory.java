/*
 * Picks the scene class for a game item by its type and prepares the list of arrays that scene
 * gets. Food and nursery items keep the first creatureCount arrays in the main list and pass the
 * rest as a second list. Breed and collect items take out the single array at index creatureCount.
 * Nursery and collect scenes are also registered on the stage as listener and music holder, and a
 * breed scene as an objective. Any type not matched becomes a plain ItemActor2.
 */
package garteto.items;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.config.GameItem;

public class SceneFactory
{
    /**
     * Same as the four-argument form with no extra list.
     */
    public static ItemActor2 createScene(final GameStage gameStage, final GameItem gameItem, final ArrayList list) {
        return createScene(gameStage, gameItem, list, null);
    }
    
    /**
     * The list is changed in place for food, breed, nursery and collect types, so the caller sees
     * it shortened.
     */
    public static ItemActor2 createScene(final GameStage gameStage, final GameItem gameItem, final ArrayList list, final ArrayList list2) {
        ItemActor2 scene;
        if (gameItem.type.equals(GameItem.CATEGORY_HABITAT)) {
            scene = new ItemWorker(gameStage, gameItem, list, list2);
        }
        else if (gameItem.type.equals(GameItem.CATEGORY_TEMPLE)) {
            scene = new PrayPanel(gameStage, gameItem, list);
        }
        else {
            if (gameItem.type.equals(GameItem.CATEGORY_FOOD)) {
                // entries past creatureCount are moved into their own list
                final ArrayList<Array> list3 = new ArrayList<Array>();
                // Example: creatureCount 2 and five arrays give a main list of indexes 0 to 1 and
                // a second list of indexes 2 to 4.
                for (int i = gameItem.creatureCount; i < list.size(); ++i) {
                    list3.add((Array) list.get(i));
                }
                // Removes from the end until the size equals creatureCount; if the list is already
                // that short, nothing is removed.
                for (int j = list.size(); j > gameItem.creatureCount; --j) {
                    list.remove(list.size() - 1);
                }
                return new FoodPanel(gameStage, gameItem, list, list3, list2);
            }
            if (gameItem.type.equals(GameItem.CATEGORY_MAP)) {
                scene = new TimedScene(gameStage, gameItem, list);
            }
            else if (gameItem.type.equals(GameItem.CATEGORY_BREED)) {
                // Needs at least creatureCount + 1 arrays, otherwise remove throws
                // IndexOutOfBoundsException; entries after that index shift down by one.
                final Array array = (Array) list.remove(gameItem.creatureCount);
                final BreedScene breedScene = new BreedScene(gameStage, gameItem, list, array, list2);
                scene = breedScene;
                GameStage.instance.addObjective(breedScene);
            }
            else {
                if (gameItem.type.equals(GameItem.CATEGORY_NURSERY)) {
                    final ArrayList<Array> list4 = new ArrayList<Array>();
                    for (int k = gameItem.creatureCount; k < list.size(); ++k) {
                        list4.add((Array) list.get(k));
                    }
                    for (int l = list.size(); l > gameItem.creatureCount; --l) {
                        list.remove(list.size() - 1);
                    }
                    // The new nursery scene is stored on the stage and then read back from it as
                    // the return value.
                    GameStage.instance.setListener(new ItemGroup(gameStage, gameItem, list, list4, list2));
                    return GameStage.instance.getListener();
                }
                if (gameItem.type.equals(GameItem.CATEGORY_COLLECT)) {
                    final Array array = (Array) list.remove(gameItem.creatureCount);
                    GameStage.instance.setMusicHolder(new GiftPanel(gameStage, gameItem, list, array));
                    scene = GameStage.instance.getMusicHolder();
                }
                else {
                    scene = new ItemActor2(gameStage, gameItem, list);
                }
            }
        }
        return scene;
    }
}
