/*
 * Limits the loading dialog's UI to the one control the current tutorial step targets, then shows
 * a hint next to it. The tab name picks the id to keep and the id passed with it. For the shop
 * tabs, it also reads an item or creature id from the manager's current step. Other radio buttons
 * and all flinger items are made unclickable, except the matching item.
 */
package garteto.tutorial;

import android.view.View;
import android.widget.RadioButton;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.FlingerController;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.config.SlotData;
import garteto.dialogs.BreedDialog;
import garteto.dialogs.ContractDialog;

class TabSelectRunnable implements Runnable
{
    private final String tabName;
    final TutorialManager manager;
    
    TabSelectRunnable(final TutorialManager manager, final String tabName) {
        this.manager = manager;
        this.tabName = tabName;
    }
    
    @Override
    public void run() {
        // n is an item id, used only by shop_building, and n2 is a creature id, used only by
        // shop_creature; -1 means unused. n3 stays clickable and goes to every hint call, and n4
        // is passed alongside it.
        int n = -1;
        int n2 = -1;
        boolean showInitialItems = false;
        boolean b = false;
        int n3 = -1;
        int n4 = -1;
        // An unknown tab name leaves n3 at -1, so every radio button and item is still locked but
        // no hint is shown.
        if (this.tabName.equals("tab_creature")) {
            n3 = 2131624256;
            n4 = 2131624236;
        }
        else if (this.tabName.equals("tab_habitat")) {
            n3 = 2131624598;
            n4 = 2131624236;
        }
        else if (this.tabName.equals("tab_food")) {
            n3 = 2131624599;
            n4 = 2131624236;
        }
        else if (this.tabName.equals("tab_decoration")) {
            n3 = 2131624600;
            n4 = 2131624236;
        }
        else if (this.tabName.equals("shop_building")) {
            n3 = 2131624227;
            n4 = 2131624236;
            // stepIndex must be a valid index into steps, and that step must be a SlotData.
            n = ((SlotData)this.manager.steps.get(this.manager.stepIndex)).hoverIndex;
        }
        else if (this.tabName.equals("shop_creature")) {
            n3 = 2131624227;
            n4 = 2131624236;
            n2 = ((SlotData)this.manager.steps.get(this.manager.stepIndex)).selectedIndex;
        }
        else if (this.tabName.equals("breed_button")) {
            n3 = 2131624248;
            n4 = 2131624236;
            b = true;
            // BreedDialog.instance is used here and below without a null check, so it must exist
            // for this tab.
            BreedDialog.instance.selectInitialItems();
        }
        else if (this.tabName.equals("food_contract_button")) {
            // In this case the kept id and n4 are the same value.
            n4 = 2131624236;
            showInitialItems = true;
            n3 = 2131624236;
        }
        if (BirdGame.getInstance().activity.getLoadingDialog() != null) {
            for (int i = 0; i < BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildCount(); ++i) {
                final View child = BirdGame.getInstance().activity.getLoadingDialog().getCategoryGroup().getChildAt(i);
                if (child instanceof RadioButton && child.getId() != n3) {
                    ((RadioButton)child).setClickable(false);
                }
            }
            final FlingerController flingerController = BirdGame.getInstance().activity.getLoadingDialog().flinger;
            // All items are disabled first, then at most one is re-enabled, matched by item id or
            // else by creature id. A missing match leaves all of them disabled.
            flingerController.disableClicks();
            if (n != -1) {
                final FlingerItem findItemById = flingerController.findItemById(n);
                if (findItemById != null) {
                    findItemById.setClickable(true);
                }
            }
            else if (n2 != -1) {
                final FlingerItem findItemByBirdId = flingerController.findItemByBirdId(n2);
                if (findItemByBirdId != null) {
                    findItemByBirdId.setClickable(true);
                }
            }
        }
        // Only one hint is shown, chosen in this order: the breed popup, the contract view, an
        // item tooltip of kind 1 for buildings or 2 for creatures, and otherwise a plain tooltip.
        // The tooltip branches need the loading dialog present.
        if (n3 != -1) {
            if (b) {
                BreedDialog.instance.showPopupAbove(n4, n3);
            }
            else if (showInitialItems) {
                if (ContractDialog.instance != null) {
                    ContractDialog.instance.showAt(n4, n3);
                }
            }
            else if (n != -1) {
                BirdGame.getInstance().activity.getLoadingDialog().showItemTooltip(n3, n, 1);
            }
            else if (n2 != -1) {
                BirdGame.getInstance().activity.getLoadingDialog().showItemTooltip(n3, n2, 2);
            }
            else {
                BirdGame.getInstance().activity.getLoadingDialog().showTooltip(n4, n3);
            }
        }
    }
}
