/*
 * Builds a libGDX group that shows one creature as a selectable entry. The entry has a background
 * with a selected variant, the creature's cached icon, one or two gene icons, its name and its
 * upgrade level. Regions from the given atlas set the size and offset of each part through
 * ActorPositioner. showSelected and showNormal swap the two backgrounds, and touches are handled
 * by a TouchListener added at the end of setup.
 */
package com.calnoria.android.view.flingview;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.creature.Animal;
import garteto.creature.Runner;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import garteto.util.ActorPositioner;

public class RacingDialogItem extends Group {


	/**
	 * A locked Runner made for display from the animal's info; callers get it through getCreature.
	 */
	Runner creature = null;
	
	private Image item1;
	private Image selectedItem1;
	private Image item2;
	private Image secondGeneIcon;
	private Label levelNumber;
	private TextureAtlas atlas;
	
	public RacingDialogItem( Animal animal , TextureAtlas atlas){
		// The atlas must be stored before setup runs, because setup reads every region from it.
		this.atlas = atlas;
		setup(animal);
		
	}
	
	private Label title = null;
	
	private void setup(Animal animal){
		creature = new Runner(GameStage.instance,animal.getInfo().copy());
		creature.setLocked(true);
		
		item1 = new Image(atlas.findRegion("itemBg"));
		// The group takes the background's size, so its bounds match the drawn entry.
		setSize(item1.getWidth(), item1.getHeight());
		
		selectedItem1 = new Image(atlas.findRegion("itemBgSelected"));
		// Both backgrounds are added, and only one is visible at a time.
		selectedItem1.setVisible(false);
		
		
		addActor(item1);
		addActor(selectedItem1);
		
		Image	creatureImage = new Image(GameScreen.instance.getTexture2("/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/adult/" + creature.getInfo().parrotId + ".png"));
		creatureImage.setSize(atlas.findRegion("itemImg").packedWidth, atlas.findRegion("itemImg").packedHeight);
		
		ActorPositioner.applyRegionOffset(creatureImage, atlas.findRegion("itemImg"));	

		addActor(creatureImage);

		
		Texture texture1 = (GameScreen.instance.getGeneTexture2(((int)creature.getInfo().creatureGenes.get(0))));
		item2 = new Image(texture1);

		ActorPositioner.applyRegionOffset(item2, atlas.findRegion("itemIcon"));
		item2.setSize(atlas.findRegion("itemIcon").packedWidth, atlas.findRegion("itemIcon").packedHeight);
	
		// Shifted left by half its width minus 9; for example, a 40-wide icon moves 11 units left.
		item2.moveBy(-item2.getWidth()/2f+9f, 0);
		
		
		addActor(item2);
		
		// A second gene icon is added whenever the gene list does not hold exactly one entry. It
		// is placed its full width plus 3 units to the left of the region.
		if(creature.getInfo().creatureGenes.size() != 1){
			Texture texture2 = (GameScreen.instance.getGeneTexture2(((int)creature.getInfo().creatureGenes.get(1))));
			secondGeneIcon = new Image(texture2);
			secondGeneIcon.setSize(atlas.findRegion("itemIcon").packedWidth, atlas.findRegion("itemIcon").packedHeight);
			
			ActorPositioner.applyRegionOffset(secondGeneIcon, atlas.findRegion("itemIcon"));
			secondGeneIcon.moveBy(-secondGeneIcon.getWidth()-3, 0);
			
			addActor(secondGeneIcon);
		}

		title = new Label("", GameStage.instance.uiSkin,"font-34","white");
		title.setText(animal.getInfo().name);
		title.setSize(atlas.findRegion("itemTitleTextHint").packedWidth, atlas.findRegion("itemTitleTextHint").packedHeight);
		// bottom | left
		title.setAlignment(12);
		
		ActorPositioner.applyRegionOffset(title, atlas.findRegion("itemTitleTextHint"));

		addActor(title);
		
	
		levelNumber = new Label("", GameStage.instance.uiSkin,"font-16","white");
		levelNumber.setText("level "+animal.getInfo().upgradeLevel);
		
		// left
		levelNumber.setAlignment(8);
		
		ActorPositioner.applyRegionOffset(levelNumber, atlas.findRegion("itemIconText"));

		addActor(levelNumber);
		
	
		addListener( new TouchListener(this) );
		// The title is moved 5 units down after all region offsets have been applied.
		title.moveBy(0, -5);

	}
	
	
	public void showSelected(){
		item1.setVisible(false);
		selectedItem1.setVisible(true);
	}
	public void showNormal(){
		item1.setVisible(true);
		selectedItem1.setVisible(false);
	}
	
	public EventListener clickListener;
	
	public Runner getCreature(){
		return creature;
	}

}
