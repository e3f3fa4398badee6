/*
 * Builds and swaps the bar of action buttons shown for whatever the player has selected: the whole
 * world, a placed item, a building, a unit or a creature. Each show method fills a list of Slot
 * objects. A slot's index picks the action, and its payload is the target. The list goes to
 * showMenu with a mode number. showMenu either ignores the request or rebuilds the buttons through
 * buildButtons, notifies the stage's listeners and slides the buttons in. While the buttons are
 * built, their targets are stored in currentItem, currentBuilding, currentUnit or selectedCreature
 * for the listeners to read, and the static instance and currentMode are shared with the rest of
 * the game.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.items.BreedScene;
import garteto.items.FoodPanel;
import garteto.items.ItemWorker;
import garteto.items.ItemActor;
import garteto.items.ItemActor2;
import garteto.items.ItemGroup;
import garteto.items.ShipActor;
import garteto.creature.Creature;
import garteto.config.Breeding;
import garteto.config.BuildingItem;
import garteto.config.GameItem;
import garteto.config.Slot;
import garteto.config.Cage;
import garteto.game.GoalManager;
import garteto.game.ShopManager;
import garteto.game.SoundManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.util.StringTruncator;

/**
 * A scene2d Group whose children are all meant to be ActionButton objects, because hideButtons,
 * showButtons and findButton cast every child to that type.
 */
public class ActionMenu extends Group
{
   /**
    * Points at the most recently constructed menu, since the constructor overwrites it each time.
    */
   public static ActionMenu instance;
   /**
    * Holds the mode passed to the last showMenu call that was accepted, and starts at -1 so the
    * first request passes the guard. Only showMenu writes it in this class, and it does so only
    * after its guard passes.
    */
   public static int currentMode = -1;
   private String title;
   /**
    * Holds the creature of the last creature slot (index 11) that buildButtons processed.
    */
   Creature selectedCreature;
   /**
    * Each ItemActor2 slot processed by buildButtons overwrites this, so after a rebuild it holds
    * the last such payload in list order. Menus without ItemActor2 slots leave the earlier value
    * in place.
    */
   ItemActor2 currentItem;
   ShipActor currentBuilding;
   ItemActor currentUnit;
   /**
    * The target of the open item menu. The focus fields are set by the show methods, while the
    * current fields are set per slot in buildButtons. showDefaultMenu, showHomeMenu and
    * showCancelMenu reset focusItem to null.
    */
   private ItemActor2 focusItem;
   private ShipActor focusBuilding;
   private ItemActor focusUnit;
   /**
    * When true, showMenu slides the old buttons out and the new ones in. When false, the buttons
    * are rebuilt without either step.
    */
   private boolean animate;
   /**
    * True only while the default or home menu is shown. Every item, building or unit menu sets it
    * to false.
    */
   private boolean open;
   float scale;
   GameStage game;

   /**
    * Must run after GameStage.instance has been assigned, because the scale is read from that
    * static instance and not from the stage passed in here.
    */
   public ActionMenu(GameStage paramGameStage1)
   {
      this.currentItem = null;
      this.currentBuilding = null;
      this.currentUnit = null;
      this.focusItem = null;
      this.focusBuilding = null;
      this.focusUnit = null;
      this.animate = true;
      this.open = true;
      this.scale = 1.0F;
      this.game = paramGameStage1;
      // Registers this object as the globally reachable menu.
      instance = this;
      this.scale = GameStage.instance.uiScale;
   }

   public void setAnimate(boolean paramBoolean)
   {
      this.animate = paramBoolean;
   }

   // rebuilds the menu of the focused item, which picks its own menu in toggleSelected
   public void refresh()
   {
      if (this.focusItem != null)
         this.focusItem.toggleSelected();
   }

   public ItemActor2 getFocus()
   {
      return this.focusItem;
   }

   public ShipActor getFocusBuilding()
   {
      return this.focusBuilding;
   }

   public ItemActor getFocusUnit()
   {
      return this.focusUnit;
   }

   /**
    * The guard rejects three kinds of request: mode 1 while currentMode is already 1, mode 7 while
    * it is already 7, and any request while currentMode is 2 or 4. For example, showItemMenu sets
    * mode 2, and a following showDefaultMenu call then returns without changing the buttons.
    * Because this class only writes currentMode past the guard, leaving modes 2 and 4 depends on
    * the public static field being changed directly.
    */
   public void showMenu(List<Slot> paramList, int paramInt, GameItem paramGameItem)
   {
      if (((paramInt != 1) || (paramInt != currentMode)) && ((paramInt != 7) || (paramInt != currentMode)) && (currentMode != 2) && (currentMode != 4))
      {
         // The mode is recorded before the buttons are built.
         currentMode = paramInt;
         // The old buttons get their slide-out here, before buildButtons clears them. The
         // animation therefore runs on buttons that are about to be removed.
         if (this.animate)
            hideButtons();
         buildButtons(paramList);
         // Each mode sends a different stage notification. Mode 1 sends event 6 with no item.
         // Modes 3 and 6 send event 5 with the item's data. Mode 2 sends event 3 with the item's
         // data. Modes 4, 5 and 7 send nothing.
         if (paramInt == 1)
         {
            GameStage.instance.notifyListeners(6, null, null);
         }
         else if (paramInt == 3)
         {
            GameStage.instance.notifyListeners(5, paramGameItem, null);
         }
         else if (paramInt == 6)
         {
            GameStage.instance.notifyListeners(5, paramGameItem, null);
         }
         else if (paramInt == 2)
         {
            GameStage.instance.notifyListeners(3, paramGameItem, null);
         }
         if (this.animate)
            showButtons();
      }
   }

   /**
    * Throws ClassCastException if any child of this group is not an ActionButton.
    */
   private void hideButtons()
   {
      for (int i = 0; i < getChildren().size; i++)
      {
         ((ActionButton)getChildren().get(i)).slideOut();
      }
   }

   private void showButtons()
   {
      for (int i = 0; i < getChildren().size; i++)
      {
         ((ActionButton)getChildren().get(i)).slideIn();
      }
   }

   /**
    * Returns the first child whose type matches, in child order, or null if none matches. Several
    * slot indices share a button type: index 13 builds type 3, index 31 builds type 6 and index 41
    * builds type 17. So findButton(3), findButton(6) or findButton(17) can return either button,
    * whichever comes first.
    */
   public ActionButton findButton(int paramInt)
   {
      for (int i = 0; i < getChildren().size; i++)
      {
         ActionButton localActionButton = (ActionButton)getChildren().get(i);
         if ((localActionButton.type != -1) && (localActionButton.type == paramInt))
            return localActionButton;
      }
      return null;
   }

   /**
    * Turns each slot into a button in list order, passing the slot's list position i to the
    * button. Slot indices with no case, such as 15, 33, 34, 39, 40 and 43, are skipped without a
    * button while still using up a position number.
    */
   public void buildButtons(List<Slot> paramList)
   {
      // Group.clear removes the previous buttons, and in libGDX it also removes the group's own
      // actions and listeners.
      clear();
      // The button sound plays once per rebuild, even when the slot list is empty.
      SoundManager.getInstance().playNamedMusic("menu_btn", false);
      for (int i = 0; i < paramList.size(); i++)
      {
         Slot localSlot = (Slot)paramList.get(i);
         switch (localSlot.getIndex())
         {
         // Most cases store the payload in the matching current field before creating the button.
         // This lets the listener, which only receives this menu, find its target afterwards.
         case 1:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(1, "uiDecorate", i, getText(2131100533), localSlot, new SelectToggleListener(this));
            break;
         case 2:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(2, "uiDone", i, getText(2131100544), localSlot, new PickUpItemListener(this));
            break;
         case 3:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(3, "uiCancel", i, getText(2131100545), localSlot, new ClearSelectionListener(this));
            break;
         case 4:
            // The shop button is built from a slot that has no payload, as showDefaultMenu creates
            // it.
            addButton(4, "uiShop", i, getText(2131100529), localSlot, new ToggleTouchListener(this));
            // The findButton lookup right after addButton is sure to find the type 4 button just
            // added, so it cannot return null here.
            if (!ShopManager.loaded)
               findButton(4).setDisabled(false);
            break;
         case 5:
            addButton(5, "uiFriends", i, getText(2131100530), localSlot, new GuardedTouchListener(this));
            break;
         case 6:
            addButton(6, "uiHome", i, getText(2131100531), localSlot, new ShowScreenTouchListener(this));
            break;
         case 7:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(7, "uiSell", i, getText(2131100532), localSlot, new ShowPromptListener(this));
            break;
         case 8:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(8, "uiDone", i, getText(2131100544), localSlot, new CommitStateListener(this));
            break;
         case 9:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            // remember the current position so a cancel can restore it
            this.currentItem.data.tileX = this.currentItem.data.positionX;
            this.currentItem.data.tileY = this.currentItem.data.positionY;
            addButton(9, "uiCancel", i, getText(2131100545), localSlot, new RevertStateListener(this));
            break;
         case 10:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(10, "hatch", i, getText(2131100536), localSlot, new ActionTouchListener(this));
            break;
         // Unlike the other cases, this one sets selectedCreature and gives the listener the
         // creature directly.
         case 11:
         {
            Creature localCreature2 = (Creature)localSlot.getPayload();
            this.selectedCreature = localCreature2;
            SelectItemListener localSelectItemListener = new SelectItemListener(this, localCreature2);
            String str2 = "";
            // The icon folder depends on the creature's stage: 3 selects the adult folder and 1 or
            // 2 selects the baby folder. The file name is the creature's colors string plus .png.
            if (localCreature2.getInfo().stage == 3)
               str2 = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/adult/";
            else if ((localCreature2.getInfo().stage == 2) || (localCreature2.getInfo().stage == 1))
               str2 = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/baby/";
            // The creature's name is cut to 9 characters with a "..." suffix to fit the label.
            ActionButton localActionButton2 = addButton(11, str2 + localCreature2.getInfo().colors + ".png", i, StringTruncator.truncateWithSuffix(localCreature2.getInfo().name, 9, "..."), localSlot, localSelectItemListener);
            // creatures that belong to a breeding pair get a heart instead of their level
            ArrayList localArrayList = GameStage.instance.currentLevel.breedings;
            boolean k = false;
            // Scans every breeding of the current level and stops at the first one where this
            // creature is either the father or the mother. The comparison uses the creature's
            // userParrotId as an int.
            for (int m = 0; m < localArrayList.size(); m++)
            {
               if ((Integer.valueOf(localCreature2.getInfo().userParrotId).intValue() == ((Breeding)localArrayList.get(m)).upIdFather) || (Integer.valueOf(localCreature2.getInfo().userParrotId).intValue() == ((Breeding)localArrayList.get(m)).upIdMother))
               {
                  k = true;
                  break;
               }
            }
            if (k)
               localActionButton2.addHeartIcon();
            else
               localActionButton2.setLevel(localCreature2.getInfo().upgradeLevel);
            // addButton has already added this button once, and it is added again here after the
            // heart or level decoration.
            addActor(localActionButton2);
            break;
         }
         // This is the upgrade button for items, and case 35 repeats the same logic for buildings.
         case 12:
         {
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            ValidateNameListener localValidateNameListener = new ValidateNameListener(this);
            String str1 = getText(2131100535);
            // The flag is true when the player's level is below the level the item needs. In that
            // case the label becomes the level-requirement text followed by that number, for
            // example the text plus " 8" when the item needs level 8.
            boolean bool1 = UserDataManager.getInstance().userInfo.level < this.currentItem.data.upgradeLevel;
            if (bool1)
               str1 = getText(2131100342) + " " + this.currentItem.data.upgradeLevel;
            // Food items that meet the level are also flagged while they are busy. That means
            // foodItemState is 2, or foodItemState is 1 with a non-zero foodGrowTime. The flag is
            // passed as the last argument of addButton.
            if ((!bool1) && (this.currentItem.data.type.equals(GameItem.CATEGORY_FOOD)))
               bool1 = (this.currentItem.data.foodItemState == 2) || ((this.currentItem.data.foodItemState == 1) && (this.currentItem.data.foodGrowTime != 0));
            addButton(12, "uiUpgrade", i, str1, localSlot, localValidateNameListener, bool1);
            break;
         }
         case 13:
            // The cancel button shown by showCancelMenu is given button type 3, which is the same
            // type the item cancel button uses.
            addButton(3, "uiCancel", i, getText(2131100545), localSlot, new CancelListener(this));
            break;
         case 14:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(14, "shovel-icon", i, getText(2131100541), localSlot, new ShowCoinShopListener(this));
            break;
         case 16:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(16, "uiClaim", i, getText(2131100543), localSlot, new CoinPurchaseListener(this));
            break;
         case 17:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(17, "uiSpeedup", i, getText(2131100540), localSlot, new FinishTimerListener(this));
            break;
         case 18:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(18, "pray-icon", i, getText(2131100542), localSlot, new RefreshListener(this));
            break;
         case 19:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(19, "uiSpeedup", i, getText(2131100540), localSlot, new SellBuildingListener(this));
            break;
         case 20:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(20, "heart-icon", i, getText(2131100534), localSlot, new BreedingNestListener(this));
            break;
         // This case builds the hatch speed-up button for one creature in a creature group.
         case 21:
         {
            Creature localCreature1 = (Creature)localSlot.getPayload();
            // The remaining time is captured now. The listener keeps this value even if age
            // changes while the menu is open.
            int i3 = localCreature1.getInfo().age;
            InfantSpeedupListener localInfantSpeedupListener = new InfantSpeedupListener(this, localCreature1, i3);
            ActionButton localActionButton4 = addButton(21, "hatch", i, getText(2131100548), localSlot, localInfantSpeedupListener);
            // The progress bar is shown only while age is non-zero and no egg speed-up has been
            // applied. Its value is eggPeriodSeconds minus age, within 0 to eggPeriodSeconds. For
            // example, a period of 3600 and an age of 600 give 3000 out of 3600.
            if ((localCreature1.getInfo().age != 0) && (!localCreature1.getInfo().eggSpeedUp))
            {
               localActionButton4.addProgressBar();
               int i4 = localCreature1.getInfo().eggPeriodSeconds;
               localActionButton4.progressBar.setValueInRange(i4 - localCreature1.getInfo().age, 0, i4);
            }
            break;
         }
         case 22:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(22, "uiInfo", i, "Info", localSlot, new ShowHintDialogListener(this));
            break;
         case 23:
         {
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            // The payload must be a BreedScene. Its resetColor() result is read here for the
            // remaining breeding seconds, which are fixed into the listener. showBuildingMenu adds
            // this slot only when that result is non-null and the seconds are non-zero.
            int j = ((BreedScene)this.currentItem).resetColor().remainBreedSeconds;
            addButton(23, "uiSpeedup", i, getText(2131100540), localSlot, new FinishBreedingListener(this, j));
            break;
         }
         case 24:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(24, "uiSpeedup", i, getText(2131100540), localSlot, new CompleteGrowingListener(this));
            break;
         case 25:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(25, "uiDone", i, getText(2131100544), localSlot, new ResetListener(this));
            break;
         case 26:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            // remember the current position so a cancel can restore it
            this.currentItem.data.tileX = this.currentItem.data.positionX;
            this.currentItem.data.tileY = this.currentItem.data.positionY;
            addButton(26, "uiCancel", i, getText(2131100545), localSlot, new RestoreStateListener(this));
            break;
         case 27:
         {
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            ShowInfoDialogListener2 localShowInfoDialogListener2 = new ShowInfoDialogListener2(this);
            // The feed button is disabled while the food panel is ready or already has a feed
            // pending.
            boolean bool3 = ((FoodPanel)this.currentItem).ready || ((FoodPanel)this.currentItem).feedPending;
            ActionButton localActionButton1 = addButton(27, "food-icon", i, getText(2131100546), localSlot, localShowInfoDialogListener2);
            if (bool3)
               localActionButton1.setDisabled(true);
            break;
         }
         case 28:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(28, "gift-icon", i, getText(2131100550), localSlot, new CastRefreshListener(this));
            break;
         case 29:
            this.currentItem = ((ItemActor2)localSlot.getPayload());
            addButton(29, "uiInfo", i, "Info", localSlot, new AddHintDialogListener(this));
            break;
         case 30:
            addButton(30, "goal-icon", i, getText(2131100551), localSlot, new ConfirmTouchListener(this));
            // The goals button appears in showDefaultMenu only when GoalManager is enabled and
            // initialized.
            if (!ShopManager.loaded)
               findButton(30).setDisabled(false);
            break;
         case 31:
         {
            // The label and the icon are both looked up by the cage's worldType key in parallel
            // maps. A worldType outside world, hades and water gives null for both.
            HashMap<String, String> localHashMap = new HashMap();
            localHashMap.put("world", getText(2131100560));
            localHashMap.put("hades", getText(2131100561));
            localHashMap.put("water", getText(2131100562));
            HashMap localHashMap1 = new HashMap();
            localHashMap1.put("world", "earth-icon");
            localHashMap1.put("hades", "hades-icon");
            localHashMap1.put("water", "water");
            Cage localWorldInfo = (Cage)localSlot.getPayload();
            ItemTouchListener localItemTouchListener = new ItemTouchListener(this, localWorldInfo);
            // World buttons are created with type 6, the same type as the home button.
            addButton(6, (String)localHashMap1.get(localWorldInfo.worldType), i, (String)localHashMap.get(localWorldInfo.worldType), localSlot, localItemTouchListener);
            break;
         }
         case 32:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(32, "uiRacing", i, getText(2131100537), localSlot, new PurchaseClickListener(this));
            break;
         case 35:
         {
            this.currentBuilding = ((ShipActor)localSlot.getPayload());
            CheckPurchaseListener localCheckPurchaseListener = new CheckPurchaseListener(this);
            String str2 = getText(2131100535);
            // This mirrors case 12 but reads the building's shipData, and it applies the busy
            // check to every building, not only food items.
            boolean bool2 = UserDataManager.getInstance().userInfo.level < this.currentBuilding.shipData.upgradeLevel;
            if (bool2)
               str2 = getText(2131100342) + " " + this.currentBuilding.shipData.upgradeLevel;
            if (!bool2)
               bool2 = (this.currentBuilding.shipData.foodItemState == 2) || ((this.currentBuilding.shipData.foodItemState == 1) && (this.currentBuilding.shipData.foodGrowTime != 0));
            addButton(35, "uiUpgrade", i, str2, localSlot, localCheckPurchaseListener, bool2);
            break;
         }
         case 36:
            this.currentBuilding = ((ShipActor)localSlot.getPayload());
            addButton(36, "uiSpeedup", i, getText(2131100540), localSlot, new ReloadListener(this));
            break;
         case 37:
         {
            this.currentBuilding = ((ShipActor)localSlot.getPayload());
            StartGameListener localStartGameListener = new StartGameListener(this);
            // The expedition button is disabled while the building is locked or being claimed.
            boolean bool4 = this.currentBuilding.isLocked || this.currentBuilding.isClaiming;
            ActionButton localActionButton3 = addButton(37, "uiMap", i, getText(2131100547), localSlot, localStartGameListener);
            if (bool4)
               localActionButton3.setDisabled(true);
            break;
         }
         case 38:
            this.currentBuilding = ((ShipActor)localSlot.getPayload());
            addButton(38, "uiInfo", i, "Info", localSlot, new OpenBuildingInfoListener(this));
            break;
         case 41:
            this.currentBuilding = ((ShipActor)localSlot.getPayload());
            // The building speed-up is given type 17, the same type as the item speed-up, even
            // though its slot index is 41.
            addButton(17, "uiSpeedup", i, getText(2131100540), localSlot, new FinishBuildingListener(this));
            break;
         case 42:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(42, "uiRecover", i, getText(2131100553), localSlot, new ShowInfoDialogListener(this));
            break;
         case 44:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(44, "uiSpeedup", i, getText(2131100540), localSlot, new FinishBuildingListener2(this));
            break;
         case 45:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(45, "uiInfo", i, "Info", localSlot, new OpenWindowListener(this));
            break;
         case 46:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(46, "uiShuffle", i, getText(2131100538), localSlot, new CheckFlagsListener(this));
            // Button 46 gets setDisabled(false) unless a dialog is open and music is muted
            // together.
            if ((!GameStage.dialogOpen) || (!GameStage.musicMuted))
               findButton(46).setDisabled(false);
            break;
         case 47:
            this.currentUnit = ((ItemActor)localSlot.getPayload());
            addButton(47, "uiChat", i, getText(2131100539), localSlot, new BubbleStopListener(this));
            break;
         default:
            break;
         }
      }
   }

   /**
    * This overload passes false as the flag, so setDisabled is never called for buttons made
    * through it.
    */
   private ActionButton addButton(int paramInt1, String paramString1, int paramInt2, String paramString2, Slot paramSlot, InputListener paramInputListener)
   {
      return addButton(paramInt1, paramString1, paramInt2, paramString2, paramSlot, paramInputListener, false);
   }

   /**
    * The button is attached to this group before it is returned. Callers that decorate it
    * afterwards, for example with a progress bar, heart or disabled state, are changing a button
    * that is already in the menu.
    */
   private ActionButton addButton(int paramInt1, String paramString1, int paramInt2, String paramString2, Slot paramSlot, InputListener paramInputListener, boolean paramBoolean)
   {
      ActionButton localActionButton = new ActionButton(this, paramInt1, paramString1, paramInt2, paramString2, paramSlot, paramInputListener);
      addActor(localActionButton);
      if (paramBoolean)
         localActionButton.setDisabled(false);
      return localActionButton;
   }

   public boolean isOpen()
   {
      return this.open;
   }

   /**
    * The slot order sets the button order: shop, the index 5 button, an optional goals button, and
    * then one world button per cage.
    */
   public void showDefaultMenu()
   {
      this.open = true;
      this.focusItem = null;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(4);
      localArrayList.add(localSlot1);
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(5);
      localArrayList.add(localSlot2);
      if ((!GoalManager.getInstance().disabled) && (GoalManager.getInstance().initialized))
      {
         Slot localSlot7 = new Slot();
         localSlot7.setIndex(30);
         localArrayList.add(localSlot7);
      }
      // Every cage except the one whose worldIndex equals userCageWorldIndex gets a world slot.
      // For example, with cages 0, 1 and 2 and a current index of 1, buttons appear for 0 and 2.
      for (int i = 0; i < UserDataManager.getInstance().userInfo.cages.size(); i++)
      {
         if (UserDataManager.getInstance().userInfo.userCageWorldIndex != ((Cage)UserDataManager.getInstance().userInfo.cages.get(i)).worldIndex)
         {
            Slot localSlot6 = new Slot();
            localSlot6.setIndex(31);
            localSlot6.payload = UserDataManager.getInstance().userInfo.cages.get(i);
            localArrayList.add(localSlot6);
         }
      }
      // Mode 1 is ignored if the default menu is already up, or if an item or confirm menu (modes
      // 2 and 4) is open.
      showMenu(localArrayList, 1, null);
      // Touched actors are cleared even when showMenu ignored the request.
      GameStage.instance.clearTouchedActors();
   }

   /**
    * This works like showDefaultMenu but uses mode 7, a home button, and the cages of
    * userInfo.cageSet.
    */
   public void showHomeMenu()
   {
      this.open = true;
      this.focusItem = null;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(6);
      localArrayList.add(localSlot1);
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(5);
      localArrayList.add(localSlot2);
      // Both cageSet and its cages list may be null, and in that case only the home slot and the
      // index 5 slot are shown.
      if ((UserDataManager.getInstance().userInfo.cageSet != null) && (UserDataManager.getInstance().userInfo.cageSet.cages != null))
         for (int i = 0; i < UserDataManager.getInstance().userInfo.cageSet.cages.size(); i++)
            if (UserDataManager.getInstance().userInfo.cageSetWorldIndex != ((Cage)UserDataManager.getInstance().userInfo.cageSet.cages.get(i)).worldIndex)
            {
               Slot localSlot3 = new Slot();
               localSlot3.setIndex(31);
               localSlot3.payload = UserDataManager.getInstance().userInfo.cageSet.cages.get(i);
               localArrayList.add(localSlot3);
            }
      showMenu(localArrayList, 7, null);
      GameStage.instance.clearTouchedActors();
   }

   /**
    * Mode 2 shows a done (2) and a cancel (3) button for the same item. After it is accepted,
    * showMenu ignores later requests while currentMode stays 2.
    */
   public void showItemMenu(ItemActor2 paramItemActor2)
   {
      this.open = false;
      this.focusItem = paramItemActor2;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(2);
      localSlot1.payload = paramItemActor2;
      localArrayList.add(localSlot1);
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(3);
      localSlot2.payload = paramItemActor2;
      localArrayList.add(localSlot2);
      showMenu(localArrayList, 2, paramItemActor2.data);
   }

   /**
    * Shows a single cancel button with no payload in mode 5, which sends no stage notification.
    */
   public void showCancelMenu()
   {
      this.open = false;
      this.focusItem = null;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot = new Slot();
      localSlot.setIndex(13);
      localArrayList.add(localSlot);
      showMenu(localArrayList, 5, null);
   }

   /**
    * In build mode (scaleMode 1), the info button comes after a decorate button, followed by at
    * most one action chosen in priority order. The nest action (20) comes first when nothing is
    * selected and the state is non-zero. Next is the breeding speed-up (23) when breeding time
    * remains. Last is the stage speed-up (17) when the scene is not at its base stage.
    */
   public void showBuildingMenu(BreedScene paramBreedScene)
   {
      this.open = false;
      this.focusItem = paramBreedScene;
      ArrayList localArrayList = new ArrayList();
      new Slot();
      if (GameState.scaleMode == 1)
      {
         Slot localSlot2 = new Slot();
         localSlot2.setIndex(1);
         localSlot2.payload = paramBreedScene;
         localArrayList.add(localSlot2);
      }
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(22);
      localSlot1.payload = paramBreedScene;
      localArrayList.add(localSlot1);
      if (GameState.scaleMode == 1)
      {
         // A selection count of 0 with a state of 0 falls through to the later checks rather than
         // offering the nest.
         if ((paramBreedScene.getSelected().size() == 0) && (paramBreedScene.data.state != 0))
         {
            Slot localSlot5 = new Slot();
            localSlot5.setIndex(20);
            localSlot5.payload = paramBreedScene;
            localArrayList.add(localSlot5);
         }
         else if ((paramBreedScene.resetColor() != null) && (paramBreedScene.resetColor().remainBreedSeconds != 0))
         {
            Slot localSlot4 = new Slot();
            localSlot4.setIndex(23);
            localSlot4.payload = paramBreedScene;
            localArrayList.add(localSlot4);
         }
         else if (!paramBreedScene.isBaseStage())
         {
            Slot localSlot3 = new Slot();
            localSlot3.setIndex(17);
            localSlot3.payload = paramBreedScene;
            localArrayList.add(localSlot3);
         }
      }
      showMenu(localArrayList, 3, paramBreedScene.data);
   }

   /**
    * In build mode this adds an upgrade button when the group is ready and has a next requirement
    * state. It adds one hatch slot (21) per sorted creature and a speed-up when the group is past
    * its base stage.
    */
   public void showCreatureMenu(ItemGroup paramItemGroup)
   {
      int i = 0;
      this.open = false;
      this.focusItem = paramItemGroup;
      ArrayList localArrayList = new ArrayList();
      new Slot();
      if (GameState.scaleMode == 1)
      {
         Slot localSlot2 = new Slot();
         localSlot2.setIndex(1);
         localSlot2.payload = paramItemGroup;
         localArrayList.add(localSlot2);
      }
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(22);
      localSlot1.payload = paramItemGroup;
      localArrayList.add(localSlot1);
      if (GameState.scaleMode == 1)
      {
         ArrayList localArrayList1 = ShopManager.getInstance().getItemRequirements(paramItemGroup.data.itemId);
         // The next state must exist in the requirement list: state + 1 < size. With 3 requirement
         // entries, state 1 qualifies (2 < 3) and state 2 does not.
         if ((paramItemGroup.isReadyForNext()) && (localArrayList1 != null) && (localArrayList1.size() > 0) && (paramItemGroup.data.state + 1 < localArrayList1.size()))
         {
            Slot localSlot2 = new Slot();
            localSlot2.payload = paramItemGroup;
            localSlot2.setIndex(12);
            localArrayList.add(localSlot2);
         }
         // The loop uses the i declared at the top of the method, which starts at 0. It calls
         // getSortedItems() again on every pass.
         for (; i < paramItemGroup.getSortedItems().size(); i++)
         {
            Slot localSlot4 = new Slot();
            localSlot4.setIndex(21);
            localSlot4.payload = paramItemGroup.getSortedItems().get(i);
            localArrayList.add(localSlot4);
         }
         if (!paramItemGroup.isBaseStage())
         {
            Slot localSlot3 = new Slot();
            localSlot3.setIndex(17);
            localSlot3.payload = paramItemGroup;
            localArrayList.add(localSlot3);
         }
      }
      showMenu(localArrayList, 3, paramItemGroup.data);
   }

   /**
    * Builds the main item menu from the item's category, state and scaleMode. The order is sell,
    * decorate, upgrade, info, claim, speed-up, creatures, hatch, then the food and collect
    * actions.
    */
   public void showFullItemMenu(ItemActor2 paramItemActor2)
   {
      this.open = false;
      this.focusItem = paramItemActor2;
      ArrayList localArrayList = new ArrayList();
      // Opening a habitat plays the habitat sound in any scaleMode.
      if (paramItemActor2.data.type.equals(GameItem.CATEGORY_HABITAT))
         SoundManager.getInstance().playSound("habitat", false);
      Slot localSlot1 = new Slot();
      if (GameState.scaleMode == 1)
      {
         // The sell slot is added only for items whose state is non-zero. Otherwise the slot
         // object is created and dropped.
         if (paramItemActor2.data.state != 0)
         {
            localSlot1.setIndex(7);
            localSlot1.payload = paramItemActor2;
            localArrayList.add(localSlot1);
         }
         Slot localSlot4 = new Slot();
         localSlot4.setIndex(1);
         localSlot4.payload = paramItemActor2;
         localArrayList.add(localSlot4);
         ArrayList localArrayList1 = ShopManager.getInstance().getItemRequirements(paramItemActor2.data.itemId);
         if ((paramItemActor2.isReadyForNext()) && (localArrayList1 != null) && (localArrayList1.size() > 0) && (paramItemActor2.data.state + 1 < localArrayList1.size()))
         {
            Slot localSlot6 = new Slot();
            localSlot6.payload = paramItemActor2;
            // A temple at state 1 gets the index 18 action in place of the normal upgrade (12).
            if ((paramItemActor2.data.type.equals(GameItem.CATEGORY_TEMPLE)) && (paramItemActor2.data.state == 1))
               localSlot6.setIndex(18);
            else
               localSlot6.setIndex(12);
            localArrayList.add(localSlot6);
         }
      }
      // Decorative items never get the info button or the stage speed-up.
      if (!paramItemActor2.data.type.equals(GameItem.CATEGORY_DECORATIVE))
      {
         Slot localSlot8 = new Slot();
         localSlot8.setIndex(22);
         localSlot8.payload = paramItemActor2;
         localArrayList.add(localSlot8);
      }
      if ((paramItemActor2.data.type.equals(GameItem.CATEGORY_HABITAT)) && (GameState.scaleMode == 1) && (paramItemActor2.data.state != 0))
      {
         Slot localSlot7 = new Slot();
         localSlot7.setIndex(16);
         localSlot7.payload = paramItemActor2;
         localArrayList.add(localSlot7);
      }
      if ((GameState.scaleMode == 1) && (!paramItemActor2.data.type.equals(GameItem.CATEGORY_DECORATIVE)) && (!paramItemActor2.isBaseStage()))
      {
         Slot localSlot10 = new Slot();
         localSlot10.setIndex(17);
         localSlot10.payload = paramItemActor2;
         localArrayList.add(localSlot10);
      }
      if (paramItemActor2.data.type.equals(GameItem.CATEGORY_HABITAT))
      {
         // The cast assumes every habitat actor is an ItemWorker, and it adds one creature slot
         // (11) per creature it holds.
         ArrayList localObject = ((ItemWorker)paramItemActor2).getItems();
         for (int i = 0; i < localObject.size(); i++)
         {
            Slot localSlot12 = new Slot();
            localSlot12.setIndex(11);
            localSlot12.payload = localObject.get(i);
            localArrayList.add(localSlot12);
         }
         // The hatch slot appears only while the habitat has room. For example, with 2 creatures
         // and a stateCreatureLimit of 3 it is shown, and with 3 creatures it is not.
         if ((GameState.scaleMode == 1) && (paramItemActor2.data.state != 0) && (localObject.size() < paramItemActor2.data.stateCreatureLimit))
         {
            Slot localSlot13 = new Slot();
            localSlot13.setIndex(10);
            localSlot13.payload = paramItemActor2;
            localArrayList.add(localSlot13);
         }
      }
      if ((GameState.scaleMode == 1) && (paramItemActor2.data.type.equals(GameItem.CATEGORY_FOOD)))
      {
         // A growing food item (foodItemState 1 with grow time left) gets the grow speed-up. An
         // idle one (state 0) at its base stage whose state change was claimed gets the feed
         // button.
         if ((paramItemActor2.data.foodItemState == 1) && (paramItemActor2.data.foodGrowTime != 0))
         {
            Slot localSlot14 = new Slot();
            localSlot14.setIndex(24);
            localSlot14.payload = paramItemActor2;
            localArrayList.add(localSlot14);
         }
         if ((paramItemActor2.data.foodItemState == 0) && (paramItemActor2.isBaseStage()) && (paramItemActor2.data.stateChangeClaimed))
         {
            Slot localSlot15 = new Slot();
            localSlot15.setIndex(27);
            localSlot15.payload = paramItemActor2;
            localArrayList.add(localSlot15);
         }
      }
      if ((paramItemActor2.data.type.equals(GameItem.CATEGORY_COLLECT)) && (paramItemActor2.isBaseStage()))
      {
         Slot localSlot16 = new Slot();
         localSlot16.setIndex(28);
         localSlot16.payload = paramItemActor2;
         localArrayList.add(localSlot16);
      }
      // All of these item menus use mode 3, so they replace each other freely.
      showMenu(localArrayList, 3, paramItemActor2.data);
      // In scaleMode 2 a decorative item goes straight on to the home menu. Because currentMode is
      // now 3, that mode 7 request passes the guard and replaces the buttons just built.
      if ((GameState.scaleMode == 2) && (paramItemActor2.data.type.equals(GameItem.CATEGORY_DECORATIVE)))
         showHomeMenu();
   }

   /**
    * Sets focusBuilding, not focusItem. The info button (38) is appended last in every case.
    */
   public void showStructureMenu(ShipActor paramShipActor)
   {
      this.open = false;
      this.focusBuilding = paramShipActor;
      ArrayList localArrayList = new ArrayList();
      new Slot();
      if (GameState.scaleMode == 1)
      {
         ArrayList localArrayList2 = ShopManager.getInstance().getItemRequirements(paramShipActor.shipData.itemId);
         // The upgrade rule matches the item menus but uses isReadyToClaim and shipData.
         if ((paramShipActor.isReadyToClaim()) && (localArrayList2 != null) && (localArrayList2.size() > 0) && (paramShipActor.shipData.state + 1 < localArrayList2.size()))
         {
            Slot localSlot3 = new Slot();
            localSlot3.payload = paramShipActor;
            localSlot3.setIndex(35);
            localArrayList.add(localSlot3);
         }
      }
      // Ship buildings in build mode get a speed-up while growing. They get the expedition button
      // when available and claimed, and the finish button (41) when not available. The last two
      // can never appear together.
      if ((GameState.scaleMode == 1) && (paramShipActor.shipData.type.equals(GameItem.CATEGORY_SHIP)))
      {
         if ((paramShipActor.shipData.foodItemState == 1) && (paramShipActor.shipData.foodGrowTime != 0))
         {
            Slot localSlot2 = new Slot();
            localSlot2.setIndex(36);
            localSlot2.payload = paramShipActor;
            localArrayList.add(localSlot2);
         }
         if ((paramShipActor.isAvailable()) && (paramShipActor.shipData.stateChangeClaimed))
         {
            Slot localSlot4 = new Slot();
            localSlot4.setIndex(37);
            localSlot4.payload = paramShipActor;
            localArrayList.add(localSlot4);
         }
         if (!paramShipActor.isAvailable())
         {
            Slot localSlot1 = new Slot();
            localSlot1.setIndex(41);
            localSlot1.payload = paramShipActor;
            localArrayList.add(localSlot1);
         }
      }
      Slot localSlot5 = new Slot();
      localSlot5.setIndex(38);
      localSlot5.payload = paramShipActor;
      localArrayList.add(localSlot5);
      showMenu(localArrayList, 3, paramShipActor.shipData);
   }

   /**
    * The info button (45) comes first. The remaining buttons depend on completion and lock state,
    * and the recover actions also depend on the player's level.
    */
   public void showUnitMenu(ItemActor paramItemActor)
   {
      this.open = false;
      this.focusUnit = paramItemActor;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(45);
      localSlot1.payload = paramItemActor;
      localArrayList.add(localSlot1);
      if (GameState.scaleMode == 1)
      {
         // The speed-up (44) and the completed action (42) cannot appear together because one
         // needs isComplete false and the other needs it true.
         if ((!paramItemActor.isComplete()) && (!paramItemActor.isLocked()))
         {
            Slot localSlot2 = new Slot();
            localSlot2.payload = paramItemActor;
            localSlot2.setIndex(44);
            localArrayList.add(localSlot2);
         }
         if (paramItemActor.isComplete())
         {
            Slot localSlot3 = new Slot();
            localSlot3.setIndex(42);
            localSlot3.payload = paramItemActor;
            localArrayList.add(localSlot3);
         }
         // The racing, shuffle and chat recover buttons share one rule. The unit must be of that
         // type, the player's level must reach the configured recover level for it, and the unit
         // must be incomplete, in a non-zero state and locked.
         if ((paramItemActor.data.type.equals(GameItem.CATEGORY_RACING)) && (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.racingRecoverLevel) && (!paramItemActor.isComplete()) && (paramItemActor.data.state != 0) && (paramItemActor.isLocked()))
         {
            Slot localSlot4 = new Slot();
            localSlot4.setIndex(32);
            localSlot4.payload = paramItemActor;
            localArrayList.add(localSlot4);
         }
         if ((paramItemActor.data.type.equals(GameItem.CATEGORY_SHUFFLE)) && (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.shuffleRecoverLevel) && (!paramItemActor.isComplete()) && (paramItemActor.data.state != 0) && (paramItemActor.isLocked()))
         {
            Slot localSlot5 = new Slot();
            localSlot5.setIndex(46);
            localSlot5.payload = paramItemActor;
            localArrayList.add(localSlot5);
         }
         if ((paramItemActor.data.type.equals(GameItem.CATEGORY_CHAT)) && (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.chatRecoverLevel) && (!paramItemActor.isComplete()) && (paramItemActor.data.state != 0) && (paramItemActor.isLocked()))
         {
            Slot localSlot6 = new Slot();
            localSlot6.setIndex(47);
            localSlot6.payload = paramItemActor;
            localArrayList.add(localSlot6);
         }
      }
      showMenu(localArrayList, 3, paramItemActor.data);
   }

   /**
    * The done (8) and cancel (9) pair is shown in mode 4. Building button 9 copies the item's
    * positionX and positionY into tileX and tileY at that moment.
    */
   public void showConfirmMenu(ItemActor2 paramItemActor2)
   {
      this.open = false;
      this.focusItem = paramItemActor2;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(8);
      localSlot1.payload = paramItemActor2;
      localArrayList.add(localSlot1);
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(9);
      localSlot2.payload = paramItemActor2;
      localArrayList.add(localSlot2);
      showMenu(localArrayList, 4, null);
   }

   /**
    * This is the same confirm pattern in mode 4 using slots 25 and 26. Slot 26 also saves the
    * position for a later restore.
    */
   public void showUndoMenu(ItemActor2 paramItemActor2)
   {
      this.open = false;
      this.focusItem = paramItemActor2;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      localSlot1.setIndex(25);
      localSlot1.payload = paramItemActor2;
      localArrayList.add(localSlot1);
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(26);
      localSlot2.payload = paramItemActor2;
      localArrayList.add(localSlot2);
      showMenu(localArrayList, 4, null);
   }

   /**
    * The item's data is cast to BuildingItem. An empty removeDate selects action 14, and any other
    * value selects 19. Slot 29 (info) is always added, and mode 6 sends stage event 5.
    */
   public void showProductionMenu(ItemActor2 paramItemActor2)
   {
      this.open = false;
      this.focusItem = paramItemActor2;
      ArrayList localArrayList = new ArrayList();
      Slot localSlot1 = new Slot();
      if (GameState.scaleMode == 1)
      {
         if (((BuildingItem)paramItemActor2.data).removeDate.equals(""))
            localSlot1.setIndex(14);
         else
            localSlot1.setIndex(19);
         localSlot1.payload = paramItemActor2;
         localArrayList.add(localSlot1);
      }
      Slot localSlot2 = new Slot();
      localSlot2.setIndex(29);
      localSlot2.payload = paramItemActor2;
      localArrayList.add(localSlot2);
      showMenu(localArrayList, 6, paramItemActor2.data);
   }

   /**
    * Resolves an Android string resource through the application context of the game's activity.
    * An unknown id makes Resources.getString throw Resources.NotFoundException.
    */
   public String getText(int paramInt)
   {
      return BirdGame.getInstance().activity.getApplicationContext().getResources().getString(paramInt);
   }

   public void setTitle(String paramString)
   {
      this.title = paramString;
   }

   /**
    * Returns the last ItemActor2 payload stored by buildButtons. This may be left over from an
    * earlier menu if the current one had no ItemActor2 slots.
    */
   public ItemActor2 getCurrentItem()
   {
      return this.currentItem;
   }
}
