/*
 * Reacts to a selection in the shop's fling view according to the type of the item's data: a shop
 * item, a creature for sale or a bird the user already owns. Shop items and creatures are checked
 * against level, currencies and limits in shop.userData. The result is then shown through
 * ShopDialog.showDialog with a numeric id. Owned birds open a CreatureInfoDialog whose button
 * listeners keep this object, so later steps reach the shop through its shop field.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.FlingerItemListener;
import com.calnoria.egyptgame.R;
import garteto.util.AppUtils;
import garteto.config.Bird;
import garteto.config.Creature;
import garteto.config.Cage;
import garteto.config.Mission;
import garteto.config.ShopItem;
import garteto.dialogs.CreatureInfoDialog;
import garteto.loader.CageResourceLoader;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

class ItemFlingListener implements FlingerItemListener {
    final ShopDialog shop;

    ItemFlingListener(ShopDialog shop) {
        this.shop = shop;
    }

    /**
     * Null items and data of any other type are ignored. The ShopItem check comes first, so it
     * wins if data ever matches more than one type.
     */
    @Override
    public void onItemSelected(FlingerItem item) {
        if (item != null) {
            if ((item.getData() instanceof ShopItem)) {
                doShopItemSelect((ShopItem) item.getData());
            } else if ((item.getData() instanceof Creature)) {
                doCreatureSelect((Creature) item.getData());
            } else if ((item.getData() instanceof Bird)) {
                doBirdSelect((Bird) item.getData());
            }
        }
    }

    /**
     * Move goes to ConfirmBuyListener. Cancel goes to CancelBuyListener, which opens the sell
     * confirmation instead of only closing.
     */
    private void doBirdSelect(Bird item) {
        CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);

        creatureInfoDialog.setPositiveButton(BirdGame.getInstance().activity.getResources().getString(R.string.move_text), new ConfirmBuyListener(this, item, creatureInfoDialog)).setNegativeButton(BirdGame.getInstance().activity.getResources().getString(R.string.cancel), new CancelBuyListener(this, creatureInfoDialog, item)).setMessage(BirdGame.getInstance().activity.getResources().getString(R.string.are_sure_want_to_purchase));
        creatureInfoDialog.show();
    }

    private void doCreatureSelect(Creature creature) {
        // Below the creature's level nothing is shown at all, neither a dialog nor a toast.
        if (shop.userData.level >= creature.getLevel()) {
            // Feathers are checked before coins, so a user short of both sees dialog 9, not 8.
            if (shop.userData.feather < creature.getBuyPriceFeather()) {
                shop.showDialog(9);
            } else if (shop.userData.money < creature.getPrice()) {
                shop.showDialog(8);
            } else {
                boolean valid = false;

                // With no current building every creature is accepted. Otherwise the building's
                // item id must appear among the creature's habitat ids: habitats [3, 7] with
                // building id 7 give valid = true, and with id 5 they show the toast.
                if (UserDataManager.getInstance().getCurrentBuilding() != null) {
                    for (int i = 0; i < creature.getHabitats().size(); ++i) {
                        // Integer.valueOf boxes the id so equals compares Integer values, which
                        // matches only when the habitat list holds Integers.
                        if (creature.getHabitats().get(i).equals(Integer.valueOf(UserDataManager.getInstance().getCurrentBuilding().data.itemId))) {
                            valid = true;
                            break;
                        }
                    }
                } else {
                    valid = true;
                }

                if (valid) {
                    // A failed icon download is only printed, and purchase dialog 2 still opens.
                    try {
                        CageResourceLoader.downloadCreatureIcons(creature.getParrotId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shop.showDialog(2);
                } else {
                    AppUtils.showToast(shop.getActivity().getApplicationContext(), String.format(shop.getActivity().getResources().getString(R.string.this_bird_not_supported_on_this_cage)), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Owned items skip every check and only react when they are not the current theme. Unowned
     * items priced 0 fall through without any dialog.
     */
    private void doShopItemSelect(ShopItem item) {
        if (!item.hasItem()) {
            if (item.getPrice() != 0) {
                boolean canBuy = true;
                // nextLevel keeps 1 only when no limit applies, and it is read only when canBuy is
                // false, which needs a limit.
                int nextLevel = 1;

                // limit per item if the item has its own limits, else per category
                if (item.getItemLimits().size() != 0) {
                    // The limit is looked up for the user's current level, and a null result means
                    // this item has no limit at that level.
                    Mission m = item.getItemLimit(shop.userData.level);
                    if (m != null) {
                        int maxCount = m.maxCount;
                        // The next level is one above the limit's maxLevel, so maxLevel 9 leads to
                        // an unlock-at-level-10 message.
                        nextLevel = m.maxLevel + 1;
                        Cage currentItem = UserDataManager.getInstance().findCurrentItem();
                        int count = currentItem.countItemsOfId(Integer.parseInt(item.getItemId()));
                        // A maxCount of 0 or less means unlimited. With maxCount 2 and two copies
                        // of this id already in the current cage, buying is blocked.
                        if (maxCount > 0) {
                            if (count >= maxCount) {
                                canBuy = false;
                            }
                        }
                    }
                } else {
                    Mission m = ShopManager.getInstance().findTypeLimit(item.getCategory(), shop.userData.level);
                    if (m != null) {
                        int maxCount = m.maxCount;
                        nextLevel = m.maxLevel + 1;
                        Cage currentItem = UserDataManager.getInstance().findCurrentItem();
                        // The category limit counts every item of that category in the cage, not
                        // just copies of this item.
                        int count = currentItem.countItemsOfKind(item.getCategory());
                        if (maxCount > 0) {
                            if (count >= maxCount) {
                                canBuy = false;
                            }
                        }
                    }
                }

                // Below the item's level nothing is shown, even when the limit is reached.
                if (shop.userData.level >= item.getLevel()) {
                    if (!canBuy) {
                        // A nextLevel of 999 or more is treated as never unlocking, so the
                        // unique-item text with the item's name is used. Either text goes into
                        // shop.arguments under "dialog_message" before dialog 5 reads it.
                        if (nextLevel < 999) {
                            shop.arguments.putString("dialog_message", shop.getActivity().getResources().getString(R.string.unlock_by_level_msg,nextLevel));
                        } else {
                            shop.arguments.putString("dialog_message", shop.getActivity().getResources().getString(R.string.unique_item_text, item.getName()));
                        }
                        shop.showDialog(5);
                    } else {
                        // Currencies are compared as exact, case-sensitive strings. A currency
                        // other than "feather", "coin" or "stone" passes all three checks and
                        // opens purchase dialog 1.
                        if ((item.getPriceCurrency().equals("feather")) && (shop.userData.feather < item.getPrice())) {
                            shop.showDialog(9);
                        } else {
                            if ((item.getPriceCurrency().equals("coin")) && (shop.userData.money < item.getPrice())) {
                                shop.showDialog(8);
                            } else {
                                if ((item.getPriceCurrency().equals("stone")) && (shop.userData.stone < item.getPrice())) {
                                    shop.showDialog(11);
                                } else {
                                    shop.showDialog(1);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // hasItem() is always true in this branch. Dialog 7 opens only when the item id
            // differs, ignoring case, from the user's current theme.
            if ((item.hasItem()) && (!item.getItemId().equalsIgnoreCase(shop.userData.currentTheme))) {
                shop.showDialog(7);
            }
        }
    }
}
