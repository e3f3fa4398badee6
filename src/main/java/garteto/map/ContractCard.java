/*
 * Contract card actor whose Spine skeleton folder is chosen from the contract's goods type plus a
 * numbered variant. The variant rotates through shared counters on BoardManager. The card loops
 * "idle" and starts on the "normal" skin. It carries a hidden level label that becomes visible
 * only with the "disabled" skin, and getLabel repositions the label each time it hands it out.
 */
package garteto.map;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;
import garteto.config.ShipRoute;
import garteto.game.BoardManager;

public class ContractCard extends SkeletonActor {
    /**
     * Assigned inside the super call so the same variant folder names both the skeleton JSON and
     * its atlas; being static, it holds the variant of the most recently built card.
     */
    private static String skeletonType;

    public static String foodKind = "food";
    public static String stoneKind = "stone";
    public static int maxFoodIndex = 4;
    public static int maxStoneIndex = 4;

    public boolean selected;
    private ShipRoute contract;
    private Label label = null;

    public ContractCard(int unitType, ShipRoute contract) {
        super("gfx/contracts/index/skeleton.json".replace("index", skeletonType = nextVariant(contract.goodType)),
                BirdGame.getInstance().loadAtlas("gfx/contracts/index/skeleton.atlas".replace("index", skeletonType)));
        this.setContract(contract);

        boolean loop = true;
        this.playAnimation("idle", loop);

        // label
        label = new Label(BirdGame.getInstance().activity.getString(R.string.lvl) + " " + contract.upgradeLevel,
                GameStage.instance.uiSkin, "font-24", "white");
        label.setAlignment(Align.center);
        label.setVisible(false);

        this.setAnimation("normal");
    }

    public void updateLabelPosition() {
        // Offsets the label from the card's origin by half the label's own width and height.
        label.setPosition(getX() + label.getWidth() / 2.0F, getY() + label.getHeight() / 2.0F);
    }

    /**
     * Returns, for example, "food/3" and advances the matching counter: food uses step and stone
     * uses baseValue. A counter at 4 yields 4 and wraps to 1, so later calls cycle through 1 to 4.
     * Any other type gives "<type>/-1" and touches no counter.
     */
    private static String nextVariant(String str) {
        int id = -1;
        if (str.equals(foodKind)) {
            id = BoardManager.getInstance().step;
            BoardManager.getInstance().step++;
            if (BoardManager.getInstance().step > maxFoodIndex) {
                BoardManager.getInstance().step = 1;
            }
        } else if (str.equals(stoneKind)) {
            id = BoardManager.getInstance().baseValue;
            BoardManager.getInstance().baseValue++;
            if (BoardManager.getInstance().baseValue > maxStoneIndex) {
                BoardManager.getInstance().baseValue = 1;
            }
        }

        String full = str + "/" + String.valueOf(id);
        return full;
    }

    public void playSelectAnimation() {
        animState.setAnimation(0, "select", false);
        // Queues looping "idle" on track 0 to follow the one-shot "select".
        animState.addAnimation(0, "idle", true, 0);
    }

    /**
     * Names here are skin names, passed on through SkeletonActor.setAnimation. The label is hidden
     * first, and only "disabled" shows it again. "enabled" also makes the card touchable, while no
     * branch here disables touch.
     */
    @Override
    public void setAnimation(String name) {
        if (label != null) {
            label.setVisible(false);
        }
        if (name.equals("disabled")) {
            label.setVisible(true);
            super.setAnimation(name);
        } else if (name.equals("enabled")) {
            super.setAnimation(name);
            this.setTouchable(Touchable.enabled);
        } else {
            super.setAnimation(name);
        }
    }

    public ShipRoute getContract() {
        return contract;
    }

    public void setContract(ShipRoute contract) {
        this.contract = contract;
    }

    public Label getLabel() {
        updateLabelPosition();
        return label;
    }
}
