/*
 * Applies a reward or cost to the player's account and shows the change on screen. applyChange
 * turns a numeric source code and its object into per-resource deltas, adds them to UserProfile
 * and to the public pending counters, then checks the leveling table for a level-up. After that it
 * either animates floating labels toward the HUD counters or updates the HUD text and saves at
 * once. The pending counters are shared singleton state kept apart from the account totals.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.config.Bird;
import garteto.config.BuildingConfig;
import garteto.config.BuildingItem;
import garteto.config.ConfigData;
import garteto.config.FeedLevel;
import garteto.config.FoodProduct;
import garteto.config.Goal;
import garteto.config.GameItem;
import garteto.config.ShipRoute;
import garteto.config.UserProfile;
import garteto.dialogs.ConstructionPanel;
import garteto.items.ItemWorker;
import garteto.items.ItemActor;
import garteto.ship.FloatingLabel;

public class RewardFeedback implements GameConstants{

	private static RewardFeedback instance;
	
	private RewardFeedback() {
	}
	
	public static RewardFeedback getInstance() {
		if(instance==null){
			instance= new RewardFeedback();
		}
		return instance;
	}
	
	/**
	 * Running per-resource totals of what applyChange has granted or charged. Cases 8, 9, 16, 17
	 * and 18 change only the account, not these.
	 */
	public int pendingHealth = 0;
	public int pendingCoins =0;
	public int pendingFeathers = 0;
	public int pendingFood = 0;
	public int pendingStone = 0;
	public int pendingExtraCurrency = 0;
	
	/**
	 * Apply reward effects on player account
	 */
	public void applyChange(int source,Object object, boolean animated, float x, float y,final boolean save) {

		// The source code decides how object is read, for example 1 for a worker, 12 for an
		// Integer coin count, and 13 for a goal. An unknown code yields zero deltas but still runs
		// the level check and display steps.
		UserProfile account = UserDataManager.getInstance().userInfo;
		ConfigData config = account.config;
		
		// Per-call deltas, positive for gains and negative for costs. They drive both the account
		// update and the labels, and health is what gets added to experience.
		int health=0;
		int coins=0;
		int feather=0;
		int food=0;
		int stone=0;
		int extraCurrency=0;
		
		// Label names come from the current activity's resources, while the extra currency name
		// comes from config.
		String coinName = BirdGame.getInstance().currentActivity.getResources().getString(2131100336);
		String featherName = BirdGame.getInstance().currentActivity.getResources().getString(2131100337);
		String healthName = BirdGame.getInstance().currentActivity.getResources().getString(2131100338);
		String foodName = BirdGame.getInstance().currentActivity.getResources().getString(2131100339);
		String stoneName = BirdGame.getInstance().currentActivity.getResources().getString(2131100340);
		
		String extraCurrencyName = config.extraCurrencyName;
		
		switch (source) {

		case 1:
			ItemWorker item = (ItemWorker) object;

			// The collected amount is truncated to int and read before onReset is called.
			coins = (int) item.data.collectedAmount;
			
			item.onReset();
			pendingCoins+=coins;
			break;	

		case 2:
			FoodProduct product = (FoodProduct) object;

			food = product.foodAmount;
			health = product.exp;
			
			pendingFood+=food;

			pendingHealth+= health;
			break;
			
		case 3:
			FeedLevel feedLevel= (FeedLevel) object;
			// Feeding costs unitFeed food, stored as a negative delta.
			food = -feedLevel.unitFeed;
			
			pendingFood+=food;
			break;
		case 4:
			
			BuildingConfig building= (BuildingConfig) object;
			// Building state changes and case 5 purchases charge their cost as negative deltas. A
			// currency other than the four listed charges nothing.
			String currency= building.stateChangeCurrency;
			
			if(currency.equals("coin")){
				coins=-building.stateChangeCost;
				pendingCoins+= coins;
			}else if (currency.equals("feather")){
				feather=-building.stateChangeCost;
				pendingFeathers+= feather;
			}
			else if (currency.equals("stone")){
				stone=-building.stateChangeCost;
				pendingStone+= stone;
			}
			else if (currency.equals("food")){			
				food=-building.stateChangeCost;
				pendingFood+= food;
			}
			break;
		case 5:{
			BuildingItem buildingItem = (BuildingItem) object;
			coins=-buildingItem.price2;
			
			pendingCoins+= coins;
			break;
		}
			
		case 6:
			
			// Cases 6, 11, 12, 20, 21, 23 and 25 take a boxed Integer amount as is, while case 10
			// negates its amount as a feather cost.
			health= (Integer) object;
			pendingHealth+= health;
			break;
			
		case 7:			
			final GameItem item0= (GameItem) object;
			health= item0.stateChangeExp;
			
			pendingHealth+= health;
			break;
			
		case 8:
			
			Bird bird = (Bird) object;
			// A bird with a feather price sells for feathers, otherwise for coins. For example,
			// sellPriceFeather 0 and sellPriceCoins 40 gives +40 coins.
			if(bird.sellPriceFeather==0)
			{
				coins=bird.sellPriceCoins;
			}
			else
			{
				feather= bird.sellPriceFeather;
			}
			break;
			
		case 9:
			GameItem sellItem= (GameItem) object;
			
			// Pays sellPrice in the item's sell currency, and an unknown currency pays nothing.
			if(sellItem.sellPriceCurrency.equals("coin"))
			{
				coins=sellItem.sellPrice;
			}
			else if(sellItem.sellPriceCurrency.equals("feather"))
			{
				feather=sellItem.sellPrice;
			}
			else if(sellItem.sellPriceCurrency.equals("stone"))
			{
				stone=sellItem.sellPrice;			
			}
			else if(sellItem.sellPriceCurrency.equals("food"))
			{
				food=sellItem.sellPrice;
			}	
			break;
			
		case 11:
			
			feather= (Integer) object;
			
			pendingFeathers+= feather;
			break;
			
		case 10:
			
			feather= -((Integer) object);
			
			pendingFeathers+= feather;
			break;
			
		case 12:

			coins = (Integer) object;			
			
			pendingCoins+= coins;
			break;
			
		case 13:
			Goal goal= (Goal) object;
			coins= goal.reward.coin;
			health= goal.reward.exp;
			feather= goal.reward.feather;
			food= goal.reward.food;
			stone= goal.reward.stone;
			
			pendingCoins+= coins;
			pendingHealth+= health;
			pendingFeathers+= feather;
			pendingFood+= food;
			pendingStone+= stone;
			break;
			
		case 14:	
			
			// Grants the configured gift amount for the named currency.
			String currencyClaim=(String) object;
			if(currencyClaim.equals("coin")){
				coins=UserDataManager.getInstance().userInfo.config.giftCoinCount;
				pendingCoins+=  UserDataManager.getInstance().userInfo.config.giftCoinCount;
			}
			else if (currencyClaim.equals("feather")){			
				feather=UserDataManager.getInstance().userInfo.config.giftFeatherCount;
				pendingFeathers+=  UserDataManager.getInstance().userInfo.config.giftFeatherCount;
			}
			else if (currencyClaim.equals("food")){
				food=UserDataManager.getInstance().userInfo.config.giftFoodCount;				
				pendingFood+=  UserDataManager.getInstance().userInfo.config.giftFoodCount;				
			}
			else if (currencyClaim.equals("extra_currency")){
				extraCurrency=UserDataManager.getInstance().userInfo.config.giftExtraCurrencyCount;
				pendingExtraCurrency+=  UserDataManager.getInstance().userInfo.config.giftExtraCurrencyCount;
			}			
			break;
			
			
		case 15:	
				feather=-UserDataManager.getInstance().userInfo.config.giftClaimFeather;
				pendingFeathers=-UserDataManager.getInstance().userInfo.config.giftClaimFeather;
			break;
		
			
		case 16:
		{
			// Cases 16–18 parse the object's string form as a row index and grant column 0 of that
			// package row, so "2" gives coinPackages[2][0] coins. A non-numeric string throws
			// NumberFormatException.
			final String coinPackage=object.toString();
			int index=0;
			index=Integer.parseInt(coinPackage);
			coins=UserDataManager.getInstance().userInfo.config.coinPackages[index][0];
			break;
		}
		case 17:
		{
			final String featherPackage=object.toString();
			int index=0;
			index=Integer.parseInt(featherPackage);
			feather=UserDataManager.getInstance().userInfo.config.featherPackages[index][0];
			break;
		}
		case 18:
		{
			final String foodPackage=object.toString();
			int index=0;
			index=Integer.parseInt(foodPackage);
			food=UserDataManager.getInstance().userInfo.config.foodPackages[index][0];
			break;
		}
			
		case 20:{
			final int amount = (Integer) object;
			coins=amount;
			pendingCoins+= coins;
			break;
		}
		case 21:{
			final int amount = (Integer) object;
			
			food=amount;
			pendingFood+=food;
			break;
		}
			
		case 22:
			final ShipRoute route=(ShipRoute) object;
			final String fGoalCurrency=route.goodType;
			
			
			// A ship route grants its goods only as food or stone, and adds its exp in every case.
			if(fGoalCurrency.equals("food"))
			{
				food=route.goodAmount;
				pendingFood+=food;
			}
			else if (fGoalCurrency.equals("stone"))
			{
				stone= route.goodAmount;
				pendingStone+= stone;
			}
				
			health = route.exp;
			pendingHealth+=health;
			
			break;
			
					
		case 23:
			
			final int amount=(Integer) object;
			stone=amount;
			pendingStone+=stone;

			break;
			
		case 24:
			GameItem gItem= (GameItem) object;
			// Charges the item's price in its currency as a negative delta.
			String currency1=gItem.priceCurrency;
			if (currency1.equals("coin"))
			{
				coins=-gItem.price;
				pendingCoins+=coins;
				
			}
			else if(currency1.equals("stone")){
				stone=-gItem.price;
				pendingStone+= stone;
			}
			else if (currency1.equals("food")){
				food=-gItem.price;
				pendingFood+=food;
			}
			
			else if (currency1.equals("feather")){
				feather=-gItem.price;
				pendingFeathers+=feather;
			}

			break;
			
		case 25:
			extraCurrency= (Integer) object;
			pendingExtraCurrency+=extraCurrency;
			break;
			
		default :

			break;
		}
		
		// Deltas are applied before the level check, so a gain that crosses the threshold levels
		// up in the same call.
		account.money+=coins;
		account.feather+=feather;
		account.experience+=health;
		account.food+=food;
		account.stone+=stone;
		account.extraCurrency+=extraCurrency;
		
		
		final long exp = account.experience;

		// level up
		if(account.experience>=config.levelingTable[account.level])	
		{				
			// levelingTable[level] is the experience needed to leave the current level. Only one
			// advance happens per call, even if the gain covers several thresholds.
			account.advanceDay();		
			BirdGame.getInstance().activity.runOnUiThread(new SpecieRefreshTask(this, account));
			
			// Scene updates run only when scaleMode is 1. Each character shows its level message,
			// and the camera tweens to every character whose required level equals the new level.
			if(GameState.scaleMode==1)
			{
				if(ConstructionPanel.instance!=null && ConstructionPanel.instance.open)
				{
					ConstructionPanel.instance.updateTaskStates();
				}
				
				GameStage.instance.showAddMore();
				
				GameStage.instance.gameCamera.grid.refresh();
				
				for(int i=0;i<GameStage.instance.characters.size();i++)
				{
					((ItemActor) GameStage.instance.characters.get(i)).showLevelMessage();
					
					if(UserDataManager.getInstance().userInfo.level==((ItemActor) GameStage.instance.characters.get(i)).getRequiredLevel())
					{
						GameStage.instance.gameCamera.tweenToToken((ItemActor) GameStage.instance.characters.get(i));
					}
				}		
			}			
		}				
		final int level = account.level; 	
		// expReq is the current level's threshold and expPassed the previous one's, so level must
		// be at least 1. For example, the table {0,100,250} at level 1 gives expReq 100 and
		// expPassed 0.
		long expReq= config.levelingTable[account.level];
		long expPassed= config.levelingTable[account.level-1];

		// Experience gets its own blue label flying to the level bar, and the level values go to
		// its callback.
		if(animated)
		{
			FloatingLabel healthLabel = null;
			String labelColor = "white";

			if (health!=0) {

				String message = "";

				if(health>0)
				{
					message = "+"+health+" "+healthName;
				}
				else
				{
					message = health+" "+healthName;
				}

				healthLabel = new FloatingLabel("", GameStage.instance.uiSkin, "font-30", "blue");
				GameStage.instance.topGroup.addActor(healthLabel);

				float destX = GameStage.instance.getLevelBarCenterX();
				float destY = GameStage.instance.getLevelBarCenterY(); 
				healthLabel.show(x, y, destX, destY,message, new GrantRewardCallback(this, exp, expReq, expPassed, level));

				labelColor = "blue";
			}

			// Each later block overwrites the message, colour and target, so only the last
			// non-zero of coins, feathers, food, stone and extra currency is shown. For example,
			// +10 coins with +5 stone shows only the stone label.
			if(coins!=0||feather!=0||food!=0||stone!=0||extraCurrency!=0)
			{
				String message = null; 
				float labelX = 0;
				float labelY = 0;

				if(coins!=0)
				{
					labelColor = "gold";
					if(coins>0)
					{
						message = "+"+coins+" "+coinName;
					}
					else
					{
						message = coins+" "+coinName;
					}
					labelX=GameStage.instance.getCoinCenterX();
					labelY=GameStage.instance.getCoinCenterY();
				}			

				if(feather!=0)
				{
					labelColor = "white";
					if(feather>0)
					{
						message = "+"+feather+" "+featherName;
					}
					else
					{
						message = feather+" "+featherName;
					}

					labelX=GameStage.instance.getColumnCenterX();
					labelY=GameStage.instance.getColumnCenterY();
				}

				if(food!=0)
				{
					labelColor = "lightBrown";
					if(food>0)
					{
						message = "+"+food+" "+foodName;
					}
					else
					{
						message = food+" "+foodName;
					}
					labelX=GameStage.instance.getFoodCenterX();
					labelY=GameStage.instance.getFoodCenterY();
				}

				if(stone!=0)
				{
					labelColor = "grey";
					if(stone>0)
					{
						message = "+"+stone+" "+stoneName;
					}
					else
					{
						message = stone+" "+stoneName;
					}
					labelX=GameStage.instance.getStoneCenterX();
					labelY=GameStage.instance.getStoneCenterY();
				}

				if(extraCurrency!=0)
				{
					labelColor="red";
					if(extraCurrency>0)
					{
						message = "+"+extraCurrency+" "+extraCurrencyName;
					}
					else
					{
						message = extraCurrency+" "+extraCurrencyName;
					}
					labelX=GameStage.instance.getFoodCenterXAlt();
					labelY=GameStage.instance.getFoodCenterYAlt();
				}

				float offsetX = 0f;
				float offsetY = 0f;

				// When an experience label is also flying, the resource label starts offset by
				// (30, -20) so the two do not start on the same point.
				if(healthLabel!=null){ 
					offsetX = 30;
					offsetY = -20;
				}

				FloatingLabel fLabel = new FloatingLabel("", GameStage.instance.uiSkin, "font-30", labelColor);
				GameStage.instance.topGroup.addActor(fLabel);
				// The save flag goes only to this label's callback, so when only experience
				// changes, no callback receives it.
				fLabel.show(x+offsetX, y+offsetY,labelX,labelY,message,  new RefreshDataCallback(this, save));
			}
		}
		else
		{ 
			// The non-animated path refreshes the HUD texts and level bar immediately and saves,
			// passing save through.
			GameStage.instance.setCoinText(UserDataManager.getInstance().userInfo.money);
			GameStage.instance.setColumnText(UserDataManager.getInstance().userInfo.feather);				
			GameStage.instance.updateLevelBar(exp, expReq, expPassed, level);
			GameStage.instance.setFoodText(UserDataManager.getInstance().userInfo.food);
			GameStage.instance.setStoneText(UserDataManager.getInstance().userInfo.stone);
			
			GamePreferences.getInstance().saveAccountState(save, true, true, true, true, true);
		}		
	}

	
	
	public void applyChangeCentered(int source,boolean animated)
	{
		// Centred variants start labels at the stage middle, for example 400,240 on an 800x480
		// stage, and always pass save as true. applyChangeCentered passes a null object, so it
		// suits only sources that do not read the object, such as 15.
		applyChange(source, null, animated, GameStage.instance.getWidth()*.5f, GameStage.instance.getHeight()*.5f, true);
	}
	
	public void applyChangeCenteredWith(int source, Object obj,boolean animated)
	{
		applyChange(source, obj, animated, GameStage.instance.getWidth()*.5f, GameStage.instance.getHeight()*.5f, true);
	}
	
}
