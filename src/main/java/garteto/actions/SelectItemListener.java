/*
 * On touch of a creature entry, looks for a breeding in the current level that includes this
 * creature. If one is found, the camera tweens to that breeding's scene object. Otherwise a
 * CreatureFeedPanel is added, but only when the shop is loaded and the creature has upgrades.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.config.Breeding;
import garteto.creature.Creature;
import garteto.dialogs.CreatureFeedPanel;
import garteto.items.BreedScene;
import garteto.game.ShopManager;

class SelectItemListener extends InputListener
{
    /**
     * The creature for this entry. getInfo() supplies the userParrotId matched against breedings
     * and the parrotId used for the shop lookup.
     */
    private final Creature item;
    final ActionMenu owner;
    
    SelectItemListener(final ActionMenu owner, final Creature item) {
        super();
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        final ArrayList<Breeding> list = GameStage.instance.currentLevel.breedings;
        int i = 0;
        Breeding breeding;
        // Find a breeding in which this creature is the father or the mother
        while (true) {
            // Linear scan: the first breeding whose father or mother id matches wins. breeding
            // stays null when the list is empty or nothing matches.
            if (i >= list.size()) {
                breeding = null;
                break;
            }
            if (Integer.valueOf(this.item.getInfo().userParrotId) == list.get(i).upIdFather || Integer.valueOf(this.item.getInfo().userParrotId) == list.get(i).upIdMother) {
                breeding = list.get(i);
                break;
            }
            i++;
        }
        if (breeding == null) {
            // ShopManager.loaded is checked first, so findCreature is not called before the shop
            // is loaded. An empty creatureUpgrades list means nothing is shown.
            if (ShopManager.loaded && ShopManager.getInstance().findCreature(this.item.getInfo().parrotId).creatureUpgrades.size() != 0) {
                // addActorAfter inserts the panel right after the main group among the root's
                // children, so it is drawn above that group.
                this.owner.game.getRoot().addActorAfter(this.owner.game.getMainGroup(), new CreatureFeedPanel("", this.owner.game.uiSkin, BirdGame.getInstance().activity, this.item, this.owner.game));
            }
        }
        else {
            // The breeding's userItemId, turned into a string, is the name used to find its
            // BreedScene.
            final BreedScene target = this.owner.game.findObjectiveByName(String.valueOf(breeding.userItemId));
            this.owner.game.gameCamera.tweenToPiece(target);
        }
        return true;
    }
}
