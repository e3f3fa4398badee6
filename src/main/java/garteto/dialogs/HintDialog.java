/*
 * Builds a scene2d popup describing a game item taken from the host actor's data, placing every
 * widget from a region of a hint texture atlas. The constructor publishes itself as the static
 * instance, marks itself active, loads the atlas and calls buildLayout. buildLayout turns off
 * camera input and picks its widgets by host.data.type. Habitat items get capacity and amount
 * boxes plus a gene badge, and map items on a TimedScene host get price, duration and experience
 * boxes with a picture from the map atlas. Nursery, breed, food and collect items get a
 * description and title. The close button's CloseListener2 closes the popup. removeSelf disposes
 * the atlas, clears the active flag and turns camera input back on.
 */
package garteto.dialogs;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.items.ItemActor2;
import garteto.items.TimedScene;
import garteto.config.BuildingItem;
import garteto.config.GameItem;
import garteto.creature.Creature;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

public class HintDialog extends PopupGroup
{
	 public static HintDialog instance;
	
	private Button closeButton;
	/**
	 * The stage's UI scale, multiplied into the hand-tuned pixel nudges below so they grow with
	 * the interface.
	 */
	private float scale;
	private Label descriptionLabel;
	private Image backgroundImage;
	private boolean active = false;
	private Label earnLabel;
	private Table habitatTable, habitatTitleTable, earnTitleTable, earnTable;
	private Label habitatLabel;
	private Label maxAmountLabel, capacityLabel;

	private Table mapDesc1Table, mapDesc2Table, mapDesc3Table, mapTitle1Table, mapTitle2Table, mapTitle3Table;
	private Label mapDesc1Label, mapDesc2Label, mapDesc3Label, mapTitle1Label, mapTitle2Label, mapTitle3Label;
	
	private Image background3,border;
	private ScrollPane descriptionPane;
	private Label titleLabel;
	/**
	 * Only assigned when the host is a TimedScene; otherwise it stays null.
	 */
	private BuildingItem creatureInfo;

	private GameStage game;
	private ItemActor2 host;
	private TextureAtlas atlas;
	
	public HintDialog(final GameStage game, final ItemActor2 host, Creature creature)
	{
		this.game = game;
		this.host =  host;
		HintDialog.instance=this;
		setActive(true);
		// Loads the hint atlas whose regions give the size and placement of every widget in
		// buildLayout.
		atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
		scale = GameStage.instance.uiScale;
		
		buildLayout();
	}
	
	public boolean isActive()
	{
		
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public void buildLayout()
	{
		// Non-TimedScene hosts leave creatureInfo null; the map branch below requires TimedScene,
		// so it never reads a null here.
		if( host instanceof TimedScene)
			creatureInfo = (BuildingItem) host.data;
		// Camera input stays off while the popup is up; removeSelf turns it back on.
		game.gameCamera.setInputEnabled(false);
		earnTable = new Table();
		habitatTable = new Table();
		earnTitleTable = new Table();
		habitatTitleTable = new Table();
		mapDesc1Table = new Table();
		mapDesc2Table = new Table();
		mapDesc3Table = new Table();
		mapTitle1Table = new Table();
		mapTitle2Table = new Table();
		mapTitle3Table = new Table();
		
		atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/creatureview/pack.atlas");
		
		background3 = new Image(game.uiSkin.getDrawable("dialog-bg"));
		ActorPositioner.applyRegionOffset(background3, atlas.findRegion("rightHint"));
		background3.setSize(atlas.findRegion("rightHint").packedWidth, atlas.findRegion("rightHint").packedHeight );
		
		content.addActor(background3);
		
		border = new Image(game.uiSkin.getDrawable("dialog-bg-border"));
		ActorPositioner.applyRegionOffset(border, atlas.findRegion("itemBgHint"));
		border.setSize(atlas.findRegion("itemBgHint").packedWidth, atlas.findRegion("itemBgHint").packedHeight );
		content.addActor(border);
		
		
		// Every non-map type gets a wrapped, scrollable description sized to the "descriptionHint"
		// region; fade scroll bars with zero durations show no fade.
		if(!host.data.type.equals(GameItem.CATEGORY_MAP)){
			descriptionLabel = new Label("" + host.data.description, game.uiSkin, "font-23", "gold");
			descriptionLabel.setWrap(true);
			descriptionPane = new ScrollPane(descriptionLabel, game.uiSkin);
			descriptionPane.setupFadeScrollBars(0.0F, 0.0F);
			descriptionPane.setSize(atlas.findRegion("descriptionHint").packedWidth, atlas.findRegion("descriptionHint").packedHeight);
			ActorPositioner.applyRegionOffset(descriptionPane, atlas.findRegion("descriptionHint"));
			descriptionPane.setWidth(atlas.findRegion("descriptionHint").packedWidth);
			content.addActor(descriptionPane);
			
			
		}

		// These four types build a description pane sized to the "itemDescriptionTextHint" region,
		// and the description fields end up holding this pane.
		if( host.data.type.equals(GameItem.CATEGORY_NURSERY) || 
				host.data.type.equals(GameItem.CATEGORY_BREED) || 
				host.data.type.equals(GameItem.CATEGORY_FOOD) || 
				host.data.type.equals(GameItem.CATEGORY_COLLECT)  ){
			descriptionLabel = new Label("" + host.data.description, game.uiSkin, "font-23", "gold");
			descriptionLabel.setWrap(true);
			descriptionPane = new ScrollPane(descriptionLabel, game.uiSkin);
			descriptionPane.setupFadeScrollBars(0.0F, 0.0F);
			descriptionPane.setSize(atlas.findRegion("itemDescriptionTextHint").packedWidth, atlas.findRegion("itemDescriptionTextHint").packedHeight);
			ActorPositioner.applyRegionOffset(descriptionPane, atlas.findRegion("itemDescriptionTextHint"));
			descriptionPane.setWidth(atlas.findRegion("itemDescriptionTextHint").packedWidth);
			content.addActor(descriptionPane);
			
			
		}
		
		
		if( host.data.type.equals(GameItem.CATEGORY_HABITAT) ){
			// The gold box under "CAPACITY:" shows stateCreatureLimit; the box built next, under
			// "MAX AMOUNT:", shows maxClaimAmount.
			earnLabel = new Label("" + host.data.stateCreatureLimit, game.uiSkin, "font-29", "gold");
			earnTable.add(earnLabel).spaceTop(10);
			earnTable.setBackground(game.uiSkin.newDrawable("dark-bg"));
			earnTable.setSize(atlas.findRegion("earnHint").packedWidth, atlas.findRegion("earnHint").packedHeight);
			ActorPositioner.applyRegionOffset(earnTable, atlas.findRegion("earnHint"));
			content.addActor(earnTable);
			

			habitatLabel = new Label("" + host.data.maxClaimAmount, game.uiSkin, "font-29", "gold");
			habitatTable.add(habitatLabel);
			habitatTable.setBackground(game.uiSkin.newDrawable("dark-bg"));
			habitatTable.setSize(atlas.findRegion("habitatHint").packedWidth, atlas.findRegion("habitatHint").packedHeight);
			ActorPositioner.applyRegionOffset(habitatTable, atlas.findRegion("habitatHint"));
			content.addActor(habitatTable);
			
			// The title labels are only created when the screen width matches the first or second
			// screenSizes entry; on any other width they remain null.
			if(GameState.screenSize[0] == GameConstants.screenSizes[0][0] ){
				maxAmountLabel = new Label("MAX AMOUNT:", game.uiSkin, "font-24", "white");
				capacityLabel = new Label("CAPACITY:", game.uiSkin, "font-24", "white");
			}else if(GameState.screenSize[0] == GameConstants.screenSizes[1][0]){
				maxAmountLabel = new Label("MAX AMOUNT:", game.uiSkin, "font-24", "white");
				capacityLabel = new Label("CAPACITY:", game.uiSkin, "font-24", "white");
			}
			
			habitatTitleTable.add(maxAmountLabel);
			// The amount title is widened by 45*scale, raised by 3*scale and, after being added,
			// shifted left by 20*scale; at scale 1.5 that is 67.5 wider, 4.5 up and 30 left.
			habitatTitleTable.setSize((atlas.findRegion("habitatTextHint").packedWidth+45 *scale), atlas.findRegion("habitatTextHint").packedHeight);
			ActorPositioner.applyRegionOffset(habitatTitleTable, atlas.findRegion("habitatTextHint"));
			habitatTitleTable.moveBy(0, 3 *scale);
			content.addActor(habitatTitleTable);
			habitatTitleTable.setX(habitatTitleTable.getX() - (20 *scale));
			
			earnTitleTable.add(capacityLabel);
			earnTitleTable.setSize(atlas.findRegion("earnTextHint").packedWidth, atlas.findRegion("earnTextHint").packedHeight);
			ActorPositioner.applyRegionOffset(earnTitleTable, atlas.findRegion("earnTextHint"));
			// Unlike the amount title, this nudge is a fixed 3 units and does not follow the UI
			// scale.
			earnTitleTable.moveBy(0, 3 *1f);
			content.addActor(earnTitleTable);
			
			
		}else if( host.data.type.equals(GameItem.CATEGORY_MAP) && host instanceof TimedScene ){
			creatureInfo = (BuildingItem) host.data;
			
			if(GameState.screenSize[0] == GameConstants.screenSizes[0][0] ){
				// The three map titles come from string resources; both width branches build the
				// same labels.
				mapTitle1Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100526), game.uiSkin, "font-24", "white");
				mapTitle2Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100527), game.uiSkin, "font-24", "white");
				mapTitle3Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100528), game.uiSkin, "font-24", "white");
			}else if(GameState.screenSize[0] == GameConstants.screenSizes[1][0]){
				mapTitle1Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100526), game.uiSkin, "font-24", "white");
				mapTitle2Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100527), game.uiSkin, "font-24", "white");
				mapTitle3Label = new Label("" + BirdGame.getInstance().activity.getResources().getString(2131100528), game.uiSkin, "font-24", "white");
			}			
			
			mapDesc1Label = new Label("" + creatureInfo.price2, game.uiSkin, "font-29", "gold");
			mapDesc1Table.add(mapDesc1Label).spaceTop(10);
			mapDesc1Table.setBackground(game.uiSkin.newDrawable("dark-bg"));
			mapDesc1Table.setSize(atlas.findRegion("mapDesc1").packedWidth, atlas.findRegion("mapDesc1").packedHeight);
			ActorPositioner.applyRegionOffset(mapDesc1Table, atlas.findRegion("mapDesc1"));
			content.addActor(mapDesc1Table);
			
			mapTitle1Table.add(mapTitle1Label);
			mapTitle1Table.setSize(atlas.findRegion("mapTitle1").packedWidth, atlas.findRegion("mapTitle1").packedHeight);
			ActorPositioner.applyRegionOffset(mapTitle1Table, atlas.findRegion("mapTitle1"));
			mapTitle1Table.moveBy(0, 3 *1f);
			content.addActor(mapTitle1Table);
			
			// The duration box shows claimTimeInSeconds formatted by AppUtils.formatDuration.
			mapDesc2Label = new Label("" + AppUtils.formatDuration(creatureInfo.claimTimeInSeconds, true), game.uiSkin, "font-29", "gold");
			mapDesc2Table.add(mapDesc2Label).spaceTop(10);
			mapDesc2Table.setBackground(game.uiSkin.newDrawable("dark-bg"));
			mapDesc2Table.setSize(atlas.findRegion("mapDesc2").packedWidth, atlas.findRegion("mapDesc2").packedHeight);
			ActorPositioner.applyRegionOffset(mapDesc2Table, atlas.findRegion("mapDesc2"));
			content.addActor(mapDesc2Table);
			
			mapTitle2Table.add(mapTitle2Label);
			mapTitle2Table.setSize(atlas.findRegion("mapTitle2").packedWidth, atlas.findRegion("mapTitle2").packedHeight);
			ActorPositioner.applyRegionOffset(mapTitle2Table, atlas.findRegion("mapTitle2"));
			mapTitle2Table.moveBy(0, 3  *1f);
			content.addActor(mapTitle2Table);
			
			mapDesc3Label = new Label("" + creatureInfo.exp, game.uiSkin, "font-29", "gold");
			mapDesc3Table.add(mapDesc3Label).spaceTop(10);
			mapDesc3Table.setBackground(game.uiSkin.newDrawable("dark-bg"));
			mapDesc3Table.setSize(atlas.findRegion("mapDesc3").packedWidth, atlas.findRegion("mapDesc3").packedHeight);
			ActorPositioner.applyRegionOffset(mapDesc3Table, atlas.findRegion("mapDesc3"));
			content.addActor(mapDesc3Table);
			
			mapTitle3Table.add(mapTitle3Label);
			mapTitle3Table.setSize(atlas.findRegion("mapTitle3").packedWidth, atlas.findRegion("mapTitle3").packedHeight);
			ActorPositioner.applyRegionOffset(mapTitle3Table, atlas.findRegion("mapTitle3"));
			mapTitle3Table.moveBy(0, 3 *1f);
			content.addActor(mapTitle3Table);
			
			// type2 is 1-based: type2 3 reads element 2 of the string array, and a type2 of 0
			// would index -1 and throw.
			titleLabel = new Label("" + BirdGame.getInstance().activity.getResources().getStringArray(2131230722)[creatureInfo.type2 -1], game.uiSkin, "font-34", "white");
			titleLabel.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
			ActorPositioner.applyRegionOffset(titleLabel, atlas.findRegion("titleHint"));
			content.addActor(titleLabel);
			
			// The picture comes from the game's map atlas, not from the hint atlas.
			loadCreatureImage(game.mapAtlas, creatureInfo);
			
		}
		
		/* Title label */
		if( host.data.type.equals(GameItem.CATEGORY_HABITAT) || 
				host.data.type.equals(GameItem.CATEGORY_NURSERY) || 
				host.data.type.equals(GameItem.CATEGORY_BREED) || 
				host.data.type.equals(GameItem.CATEGORY_FOOD) || 
				host.data.type.equals(GameItem.CATEGORY_COLLECT)   ){
			
			// Non-map categories use the item name in a larger font than the map title.
			titleLabel = new Label("" + host.data.name, game.uiSkin, "font-40", "white");
			titleLabel.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
			ActorPositioner.applyRegionOffset(titleLabel, atlas.findRegion("titleHint"));
			content.addActor(titleLabel);
		}
		
		closeButton = new Button(game.uiSkin, "close-big");
		ActorPositioner.applyRegionOffset(closeButton, atlas.findRegion("closeHint"));
		content.addActor(closeButton);
		// CloseListener2 calls close() and then setActive(false) on this popup.
		closeButton.addListener(new CloseListener2(this));
			
		// Map items show their atlas picture from loadCreatureImage instead of the host's texture.
		if(!host.data.type.equals(GameItem.CATEGORY_MAP)){
			addBackgroundImage();
		}
		
		if( host.data.type.equals(GameItem.CATEGORY_HABITAT) ){
			
			/* Badge background with the creature's gene icon on top */
			Image background = new Image(game.uiSkin.getDrawable("badge-bg"));
			background.setSize(atlas.findRegion("habitatBadgeBgHint1").packedWidth, atlas.findRegion("habitatBadgeBgHint1").packedHeight);
			ActorPositioner.applyRegionOffset(background, atlas.findRegion("habitatBadgeBgHint1"));
			// The gene badge icon is the texture that GameScreen returns for the host's
			// creatureGene value.
			Texture geneTexture = GameScreen.instance.getGeneTexture2(Integer.valueOf(host.data.creatureGene));	
			Image creatureTexture = new Image(geneTexture);	
			ActorPositioner.applyRegionOffset(creatureTexture, atlas.findRegion("badgeBgHint1"));	
			content.addActor(background);
			content.addActor(creatureTexture);
			
			// These first positions are always overwritten by one of the width branches below.
			creatureTexture.setX(background.getX() + (15 * scale));
			creatureTexture.setY(background.getY() * scale);
			creatureTexture.setOrigin(background.getWidth(), background.getHeight());
			
			// A 320-wide screen gets a bigger icon (+10) nudged by (20, 3)*scale; other widths get
			// +5 and (23, 6)*scale, e.g. at scale 2 the icon sits 46 right and 12 up from the
			// badge.
			if(GameState.screenSize[0] == 320){
				creatureTexture.setSize(atlas.findRegion("badgeIconHint1").packedWidth + 10, atlas.findRegion("badgeIconHint1").packedHeight + 10);
				creatureTexture.setX(background.getX() + (20 * scale));
				creatureTexture.setY(background.getY() + (3 * scale));
			}else{
				creatureTexture.setSize(atlas.findRegion("badgeIconHint1").packedWidth +5, atlas.findRegion("badgeIconHint1").packedHeight + 5);
				creatureTexture.setX(background.getX() + (23 * scale));
				creatureTexture.setY(background.getY() + (6 * scale));
			}

			
		}

	}
	
	/**
	 * Uses the whole texture behind the host's first region, stretched with Scaling.fill to the
	 * "habitatBgHint" size. It is added after the other widgets, so it draws above them.
	 */
	public void addBackgroundImage()
	{
		backgroundImage = new Image( host.getItemGroup().getFirstRegion().getTexture());
		backgroundImage.setScaling(Scaling.fill);
		content.addActor(backgroundImage);
		backgroundImage.setSize(atlas.findRegion("habitatBgHint").packedWidth, atlas.findRegion("habitatBgHint").packedHeight);
		ActorPositioner.applyRegionOffset(backgroundImage, atlas.findRegion("habitatBgHint"));
	}
	
	/**
	 * The atlas parameter (the map atlas) shadows the field; this.atlas is the hint atlas used for
	 * target sizes.
	 */
	public void loadCreatureImage(TextureAtlas atlas, BuildingItem creatureInfo)
	{
		backgroundImage = new Image(atlas.findRegion(creatureInfo.packName));
		content.addActor(backgroundImage);
		// fit the region into the hint area, keeping its aspect ratio
		float ratio = (float)atlas.findRegion(creatureInfo.packName).packedWidth / (float)atlas.findRegion(creatureInfo.packName).packedHeight;
		if (ratio < 1.0f) {
			 backgroundImage.setSize(ratio * this.atlas.findRegion("habitatBgHint").packedWidth, this.atlas.findRegion("habitatBgHint").packedHeight);
		}else {
			 backgroundImage.setSize(this.atlas.findRegion("habitatBgHint").packedWidth, this.atlas.findRegion("habitatBgHint").packedHeight/ratio);
		}
		// The origin must be centered before scaleBy so that shrinking to 0.7 keeps the picture's
		// center in place.
		backgroundImage.setOrigin(backgroundImage.getWidth()/2f, backgroundImage.getHeight()/2f);
		backgroundImage.scaleBy(-0.3F);
		
		ActorPositioner.applyRegionOffset(backgroundImage, this.atlas.findRegion("habitatBgHint"));
		// Centers the picture on the border: with border x 100, border region width 300 and
		// picture width 200, x = 100 + 150 - 100 = 150; packedWidth/2 is integer division.
		backgroundImage.setX((border.getX() + (this.atlas.findRegion("itemBgHint").packedWidth/2)) - (backgroundImage.getWidth()/2f));
	}
	
	/**
	 * After this the hint atlas textures are released, so the popup cannot be shown again; camera
	 * input is handed back to the game.
	 */
	@Override
	protected void removeSelf()
	{
		super.removeSelf();
		
		atlas.dispose();
		setActive(false);
		game.gameCamera.setInputEnabled(true);
	}

}
