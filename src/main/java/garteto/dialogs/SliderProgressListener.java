/*
 * Handles one feeding of the panel's creature per change event: without enough food it only posts
 * a toast, otherwise it adds one unitFeed step to the slider and the creature's feed level and
 * applies a RewardFeedback change. When the step fills the slider the creature levels up:
 * levelInfo moves to the next level, the slider and labels reset, goal events fire, from level 4
 * it takes its adult look, and at maxLevel the feed controls are removed.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import garteto.stage.GameStage;
import garteto.game.GoalManager;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

import com.calnoria.android.game.egyptgame.BirdGame;

class SliderProgressListener extends ChangeListener
{
    final CreatureFeedPanel owner;
    
    SliderProgressListener(final CreatureFeedPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeListener.ChangeEvent changeEvent, final Actor actor) {
        // not enough food for one feeding
        if (UserDataManager.getInstance().userInfo.food < this.owner.levelInfo.unitFeed) {
            // Activity.runOnUiThread runs the toast on the UI thread; nothing else changes on this
            // path.
            BirdGame.getInstance().activity.runOnUiThread(new ShowErrorToastTask(this));
        }
        else {
            this.owner.feedSlider.setStyle(this.owner.fullSliderStyle);
            // n is the new slider value; value 40 with unitFeed 10 gives 50.
            final float n = this.owner.feedSlider.getValue() + this.owner.levelInfo.unitFeed;
            this.owner.feedSlider.setValue(n);
            this.owner.creature.getInfo().currentFeedLevel += this.owner.levelInfo.unitFeed;
            // Feeding costs food (RewardFeedback source 3); the food label is refreshed right after.
            RewardFeedback.getInstance().applyChangeCenteredWith(3, this.owner.levelInfo, false);
            this.owner.foodAmountLabel.setText("" + UserDataManager.getInstance().userInfo.food);
            // slider is full: reset progress and move on to the next level
            if (n == this.owner.levelInfo.maxFeed) {
                // Level-up needs n to equal maxFeed exactly: with maxFeed 50 and unitFeed 10, the
                // fifth feeding (40 + 10) triggers it.
                this.owner.feedSlider.setStyle(this.owner.emptySliderStyle);
                // emptySliderStyle must be set first, because this style copies the current
                // background and has a null knob.
                this.owner.feedSlider.setStyle(new Slider.SliderStyle(this.owner.feedSlider.getStyle().background, null));
                // The experience reward reads the old levelInfo, before it is replaced below.
                RewardFeedback.getInstance().applyChangeCenteredWith(6, this.owner.levelInfo.exp, false);
                this.owner.creature.getInfo().currentFeedLevel = 0;
                ++this.owner.creature.getInfo().upgradeLevel;
                this.owner.feedSlider.setValue(0.0f);
                // upgradeLevel is raised first so the lookup returns the next level's data; the
                // earning rate, range and labels below all read from it.
                this.owner.levelInfo = this.owner.species.findCreatureUpgrade(this.owner.creature.getInfo().upgradeLevel);
                this.owner.creature.getInfo().upgradeEarningCoin = this.owner.levelInfo.earningCoin;
                this.owner.feedSlider.setRange(0.0f, this.owner.levelInfo.maxFeed);
                this.owner.foodAmountLabel.setText("" + UserDataManager.getInstance().userInfo.food);
                this.owner.levelLabel.setText("Level " + this.owner.creature.getInfo().upgradeLevel);
                this.owner.earnRateLabel.setText(this.owner.creature.getInfo().upgradeEarningCoin + "/Min");
                this.owner.feedButton.setText("");
                this.owner.feedValueLabel.setText("" + this.owner.levelInfo.unitFeed);
                // Integer.parseInt throws NumberFormatException if parrotId is not a decimal
                // integer.
                GoalManager.getInstance().handleEvent(5, this.owner.creature.getInfo().upgradeLevel, Integer.parseInt(this.owner.creature.getInfo().parrotId), 0, null);
                GoalManager.getInstance().handleEvent(17, this.owner.creature.getInfo().upgradeLevel, 0, 0, null);
                if (this.owner.creature.getInfo().upgradeLevel >= 4) {
                    this.owner.creatureActor.getSprite().setAnimation("adult");
                    this.owner.creature.getSprite().setAnimation("adult");
                    this.owner.creature.getInfo().stage = 3;
                    this.owner.creature.getInfo().hasHatched = true;
                    this.owner.creature.setScale(this.owner.creature.getInfo().scale);
                    this.owner.applyScale(3);
                }
                // no further feeding once the last level is reached
                if (this.owner.creature.getInfo().upgradeLevel == this.owner.maxLevel) {
                    // remove() takes each widget out of its parent, so no feed controls remain to
                    // raise another change event from them.
                    this.owner.feedButton.remove();
                    this.owner.feedLeftTable.remove();
                    this.owner.feedRightTable.remove();
                    this.owner.feedSlider.remove();
                    this.owner.feedIcon.remove();
                }
                this.owner.creature.getSpawnArea().toggleSelected();
                GameStage.instance.notifyListeners(15, this.owner.creature.getInfo(), null);
            }
        }
    }
}
