/*
 * Builds and runs the scrolling race scene: sky and clouds, a far and a front strip of four track
 * segments each, statues, lane barriers, start and finish lines and a place label. buildScene lays
 * everything out once; the far strip comes first because the front strip's length and barrier rule
 * read farTrackOne, and the finish line follows the last barrier row. Each frame act scrolls the
 * layers left by the player's speed, far layers and clouds slower, and tracks finish-line
 * crossings. After the player arrives, a fade chain through WinAnimationListener, FadeOutListener
 * and FinishRaceCallback calls finishRace, which grants and reports the reward.
 */
package garteto.racing;

import android.os.Bundle;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.stage.RacingStage;
import garteto.util.ActorPositioner;
import garteto.util.AnalyticsTracker;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.util.Timer;
import aurelienribon.tweenengine.Tween;
import garteto.config.LevelConfig;
import garteto.config.LevelRewards;
import garteto.creature.Runner;
import garteto.report.CreatureApi;
import garteto.game.RaceManager;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

public class RaceTrack extends Group
{
	/**
	 * Set on the first frame the fade starts, so the fade image is added and tweened only once.
	 */
	private boolean fadeStarted;
	private Label positionLabel;
	private Image finishBanner;
	/**
	 * True while the player's front edge is on front segment one or three (theme one atlas), false
	 * on two or four; act picks the far-layer scroll ratio from it.
	 */
	private boolean playerInFirstSection = false;
	/**
	 * Key k holds row k of barriers, one per lane; keys run from 0 upward because each new row is
	 * put under the current size.
	 */
	private SparseArray<ArrayList<ScrollingBanner>> barrierRows = new SparseArray<ArrayList<ScrollingBanner>>();
	
	/**
	 * Runners scanned by updateRacers and computePlace. When it holds the player, updateRacers
	 * skips it by equals and computePlace never counts it ahead of itself.
	 */
	ArrayList racers = new ArrayList();
	/**
	 * Runners shown on the stand after the race; act starts the fade once this list's size equals
	 * racerCount.
	 */
	ArrayList hintRacers = new ArrayList();
	
	/**
	 * Null until buildScene places it; updateRacers and act compare racer x positions against its
	 * x.
	 */
	ScrollingBanner finishLine = null;
	private ScrollingBanner startLine = null;
	/**
	 * Distance the front layers move left this frame: racer speed times delta.
	 */
	float playerSpeed = 0f;
	private float backgroundScroll = 0f;
	/**
	 * Finishing place: 1 plus each opponent that crossed the finish line while the player was
	 * still unlocked. finishRace rewards places 1 to racerCount.
	 */
	private int currentPlace = 1;
	/**
	 * Number of rewarded places, and the hint-racer count that triggers the fade.
	 */
	private int racerCount = 3;
	
	public final float defaultSpeed = 30;
	
	/**
	 * Filled by finishRace and grantReward with racing_point and reward keys, then shown by
	 * ShowResultTask.
	 */
	Bundle resultBundle = new Bundle();
	
	/**
	 * Screen-sized black image at alpha 0; act adds it to the stage and tweens it when the fade
	 * starts.
	 */
	Image fadeImage = null;
	Image standImage = null;
	ParticleEffect winEffect = null;
	/**
	 * Set by WinAnimationListener; once true, act stops all scrolling and racer updates.
	 */
	boolean raceFinished = false;
	private LayerPiece statue = null;
	/**
	 * Holds statues at absolute x positions, since they sit outside the segment groups; it scrolls
	 * with the front layers.
	 */
	private Group statueLayer = new Group();
	/**
	 * Place last written to positionLabel, so the label text changes only when the place does.
	 */
	private int lastPosition = 1;
	
	/**
	 * One-second timer made in the constructor and disposed in finishRace.
	 */
	private Timer delayedAction;
	TextureAtlas atlas;
	
	private TextureAtlas skyAtlas;
	private Image skyBackground;
	private Image skyCloud;
	private Group cloudLayer;
	
	private Image underLayerImage;
	/**
	 * Theme one (the stage's region atlas) feeds buildLayerFirst and skin A barriers; theme two
	 * (the fallback atlas) feeds buildLayerSecond and skin B barriers.
	 */
	private TextureAtlas themeAtlasOne;
	private TextureAtlas themeAtlasTwo;
	
	/**
	 * Only stores atlases, so RacingStage.instance must already exist; no actors are made until
	 * buildScene.
	 */
	public RaceTrack(TextureAtlas atlas)
	{
		this.delayedAction = new Timer(1.0f, new StartDelayListener(this));
		this.atlas = atlas;
		themeAtlasOne = RacingStage.instance.regionAtlas;
		themeAtlasTwo = RacingStage.instance.fallbackAtlas;
	}
	
	public void buildScene()
	{
		// Layout width comes from the second screen dimension and height from the first.
		int w = GameState.screenSize[1];
		int h = GameState.screenSize[0];
		
		// When the first dimension exceeds 480, the scene is laid out at a fixed 800 by 480
		// instead.
		if (GameState.screenSize[0] > 480)
		{
			if (w == GameState.screenSize[1]) { w = 800; };
			h = 480;
		}
		
		// Barrier skins, A from the country code and B from the language code; they must be set
		// before any layer builds barriers.
		this.barrierSkinA = RacingStage.instance.getCountryCode();
		this.barrierSkinB = RacingStage.instance.getLanguageCode();
		
		skyAtlas = new TextureAtlas(Gdx.files.getFileHandle("gfx/res_480_800/" + "racing/sky/" + "pack.atlas", Files.FileType.Internal));
		
		for (int textureRegionIndex = 0; textureRegionIndex < skyAtlas.getRegions().size; textureRegionIndex++) {
			((TextureAtlas.AtlasRegion) skyAtlas.getRegions().get(textureRegionIndex)).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		
		skyBackground = new Image(skyAtlas.findRegion("bg"));
		skyBackground.setSize(w, h);
		addActor(skyBackground);
		
		cloudLayer = new Group();
		// Clouds start at a random x of 0 to 10; each next one starts k + 1 of the current cloud's
		// widths later, k being 1 or 2, so a 100-wide cloud with k = 1 puts the next 200 further
		// on.
		float delta = MathUtils.random(10);
		for (int i = 0, n = MathUtils.random(4, 6); i < n; i++)
		{
			int skyRegion = MathUtils.random(0, 3);
			skyCloud = new Image(skyAtlas.findRegion("sky" + skyRegion));
			ActorPositioner.applyRegionOffset(skyCloud, this.skyAtlas.findRegion("sky" + skyRegion));
			skyCloud.setX(delta - cloudLayer.getX());
			delta += MathUtils.random(1, 2) * skyCloud.getWidth() + skyCloud.getWidth();
			cloudLayer.addActor(skyCloud);
		}
		this.addActor(cloudLayer);
		
		// Far segment length is 1.3 to 2 layout widths, e.g. 800 × 1.5 = 1200.
		float trackLength = w * MathUtils.random(1.3f, 2.0f);
		
		// Far strip (layer 11, regions layer1-*): four segments end to end, alternating the two
		// theme atlases, the last twice as long; far layers get no statues or barriers.
		farTrackOne = buildLayerFirst(11, trackLength, 0.0f);
		farTrackTwo = buildLayerSecond(11, trackLength, farTrackOne.getX() + farTrackOne.getWidth());
		farTrackThree = buildLayerFirst(11, trackLength, farTrackTwo.getX() + farTrackTwo.getWidth());
		farTrackFour = buildLayerSecond(11, trackLength * 2.0f, farTrackThree.getX() + farTrackThree.getWidth());
		
		// Front segments are twice the first far segment's width, e.g. a 1400-wide farTrackOne
		// gives 2800, which sets the parallax ratio in act.
		trackLength = farTrackOne.getWidth() * 2.0f;
		
		// Front strip (layer 10, regions layer0-*) uses the same alternation and also places
		// statues and barrier rows.
		backTrackOne = buildLayerFirst(10, trackLength, 0.0f);
		backTrackTwo = buildLayerSecond(10, trackLength, backTrackOne.getX() + backTrackOne.getWidth());
		backTrackThree = buildLayerFirst(10, trackLength, backTrackTwo.getX() + backTrackTwo.getWidth());
		backTrackFour = buildLayerSecond(10, trackLength * 2.0f, backTrackThree.getX() + backTrackThree.getWidth());
		
		// Added after the front segments so statues draw over them, 10 units lower.
		statueLayer.moveBy(0.0f, -10.0f);
		addActor(statueLayer);
		
		startLine = new ScrollingBanner("start");
		startLine.setX(w / 2 + RaceManager.getOrCreateInstance().getBaseOffset());
		addActor(startLine);
		// Must follow the front segments, because the finish line is placed after the last barrier
		// row.
		placeFinishLine();
		
		// Not added here; act adds it to the stage when the fade begins.
		fadeImage = new Image(GameStage.instance.uiSkin.getDrawable("blackPixel"));
		fadeImage.setColor(Color.BLACK);
		fadeImage.getColor().a = 0.0F;
		fadeImage.setSize(w, h);
		fadeImage.setPosition(0.0F, 0.0F);
		
		// Only positioned here; WinAnimationListener adds it to the track.
		standImage = new Image(this.atlas.findRegion("stand"));
		ActorPositioner.applyRegionOffset(standImage, this.atlas.findRegion("stand"));
		
		
		   // Label is sized and placed from the positionTextHint region, then nudged left by 1/24
		   // of its width and up by 1/8 of its height.
		   this.positionLabel = new Label(Integer.toString(this.currentPlace), GameStage.instance.uiSkin, "font-39", "darkBrown");
		   this.positionLabel.setSize(this.atlas.findRegion("positionTextHint").packedWidth, this.atlas.findRegion("positionTextHint").packedHeight);
		   this.positionLabel.setAlignment(1);
		   ActorPositioner.applyRegionOffset(this.positionLabel, this.atlas.findRegion("positionTextHint"));
		   this.positionLabel.moveBy(-this.positionLabel.getWidth() / 24.0F, this.positionLabel.getHeight() / 8.0F);
		   this.addActor(this.positionLabel);
		   this.finishBanner = new Image(this.atlas.findRegion("finishBg"));
		   ActorPositioner.applyRegionOffset(this.finishBanner, this.atlas.findRegion("finishBg"));
		   // Inserted just before the label so the label draws over the banner.
		   addActorBefore(this.positionLabel, this.finishBanner);
	}
	
	/**
	 * Far (layer 11) segments, scrolled in act at the parallax rate.
	 */
	private Group farTrackOne;
	private Group farTrackTwo;
	public Group farTrackThree;
	public Group farTrackFour;
	/**
	 * Front (layer 10) segments, scrolled at full player speed; act also finds which one holds the
	 * player's front edge.
	 */
	public Group backTrackOne;
	public Group backTrackTwo;
	public Group backTrackThree;
	public Group backTrackFour;
	
	/**
	 * Builds one segment from the theme one atlas: a start piece, random loop pieces and an end
	 * piece laid end to end in local x, then sets the group at baseXOffset and adds it. Region
	 * prefix is layer(layer - 10), so 10 reads layer0 and 11 reads layer1.
	 */
	private Group buildLayerFirst(int layer, float trackLength, float baseXOffset)
	{
		Group trackPart = new Group();
		float deltaX;
		LayerPiece currentObject = new LayerPiece(this.themeAtlasOne.findRegion("layer" + (layer - 10) + "-start"));
		trackPart.addActor(currentObject);
		trackPart.setWidth(currentObject.getWidth());
		int statueCounter = 0;
		do
		{
			deltaX = currentObject.getX() + currentObject.getWidth();
			if (layer == 10)
			{
				// every fourth loop piece of the front layer gets a statue
				if (statueCounter == 3)
				{
					statue = new LayerPiece(this.themeAtlasOne.findRegion("statue"));
					// baseXOffset is added because statueLayer lies outside this group.
					statue.setX(deltaX + baseXOffset);
					statueLayer.addActor(statue);
					statueCounter = 0;
				}
				else
				{
					statueCounter++;
				}
			}
			int trackPiecesCount;
			TextureAtlas.AtlasRegion findRegion;
			// Draws loop0 or loop1 until the atlas holds the drawn name, so at least one of the
			// two must exist.
			do
			{
				trackPiecesCount = MathUtils.random(0, 1);
				findRegion = this.themeAtlasOne.findRegion("layer" + (layer - 10) + "-loop" + trackPiecesCount);
			} while (findRegion == null);
			currentObject = new LayerPiece(findRegion);
			currentObject.setX(deltaX);
			trackPart.addActor(currentObject);
			trackPart.setWidth(trackPart.getWidth() + currentObject.getWidth());
		} while (trackPart.getWidth() - this.themeAtlasOne.findRegion("layer" + (layer - 10) + "-end").packedWidth < trackLength);
		deltaX = currentObject.getX() + currentObject.getWidth();
		currentObject = new LayerPiece(this.themeAtlasOne.findRegion("layer" + (layer - 10) + "-end"));
		currentObject.setX(deltaX);
		trackPart.addActor(currentObject);
		trackPart.setWidth(trackPart.getWidth() + currentObject.getWidth());
		trackPart.setX(baseXOffset);
		addActor(trackPart);
		if (layer == 10)
		{
			// The first segment starts barriers at half the stage width instead of 0; later ones
			// start at their own x. The segment's z index puts barriers just above it.
			if (baseXOffset == 0.0f)
			{
				addBarriers(true, RacingStage.instance.getWidth() / 2.0f, trackPart.getWidth(), trackPart.getZIndex());
			}
			else
			{
				addBarriers(true, trackPart.getX(), trackPart.getWidth(), trackPart.getZIndex());
			}
		}
		return trackPart;
	}
	
	/**
	 * Adds rows of barriers across all lanes over trackLength units from xPos, storing each row in
	 * barrierRows. isThemeA picks atlas one with skin A, otherwise atlas two with skin B.
	 */
	private void addBarriers(boolean isThemeA, float xPos, float trackLength, int z)
	{
		// one row of barriers (one per lane) roughly every 800 units of track
		for (int i = 0; i < trackLength / 800.0f; i++)
		{
			// Row count is trackLength / 800 rounded up, e.g. 2600 gives rows 0 to 3; each row
			// draws its own 500 to 700 gap shared by all its lanes.
			int gap = MathUtils.random(500, 700);
			this.barrierRows.put(this.barrierRows.size(), new ArrayList());
			float baseY = RacingStage.instance.getHeight() / 2.0f - 60.0f;
			// One barrier per lane, RaceManager.racerCount + 1 lanes.
			for (int j = 0; j < RaceManager.racerCount + 1; j++)
			{
				ScrollingBanner currentObject;
				if (isThemeA)
				{
					currentObject = new ScrollingBanner(this.themeAtlasOne.findRegions("barrier"), this.barrierSkinA);
				}
				else
				{
					currentObject = new ScrollingBanner(this.themeAtlasTwo.findRegions("barrier"), this.barrierSkinB);
				}
				// First row of a call starts gap past xPos, each lane 5 units right of the one
				// above: xPos 400, gap 600 gives 1000, 1005, 1010. Later rows put each lane gap
				// past the same lane in the previous row.
				if (i == 0)
				{
					currentObject.setX(gap + xPos + j * 5.0f);
				}
				else
				{
					currentObject.setX(((ScrollingBanner) ((ArrayList) this.barrierRows.get(this.barrierRows.size() - 2)).get(j)).getX() + gap);
					
				}
				currentObject.setY(baseY);
				((ArrayList) this.barrierRows.get(this.barrierRows.size() - 1)).add(currentObject);
				// Lanes stack downward from 60 below the stage middle, each lower by spacing +
				// barrier height + 3.
				baseY -= RaceManager.getOrCreateInstance().getSpacing() + currentObject.getHeight() + 3.0f;
				// z rises before each insert, so barriers keep creation order just above the
				// segment.
				z++;
				addActorAt(z, currentObject);
			}
		}
	}
	
	/**
	 * Same segment build as buildLayerFirst but from the theme two atlas, and barrier rows always
	 * start at baseXOffset.
	 */
	private Group buildLayerSecond(int layer, float trackLength, float baseXOffset)
	{
		Group trackPart = new Group();
		float deltaX;
		LayerPiece currentObject = new LayerPiece(this.themeAtlasTwo.findRegion("layer" + (layer - 10) + "-start"));
		trackPart.addActor(currentObject);
		trackPart.setWidth(currentObject.getWidth());
		int statueCounter = 0;
		do
		{
			deltaX = currentObject.getX() + currentObject.getWidth();
			if (layer == 10)
			{
				if (statueCounter == 3)
				{
					statue = new LayerPiece(this.themeAtlasTwo.findRegion("statue"));
					statue.setX(deltaX + baseXOffset);
					statueLayer.addActor(statue);
					statueCounter = 0;
				}
				else
				{
					statueCounter++;
				}
			}
			int everyTrack;
			TextureAtlas.AtlasRegion findRegion;
			do
			{
				everyTrack = MathUtils.random(0, 1);
				findRegion = this.themeAtlasTwo.findRegion("layer" + (layer - 10) + "-loop" + everyTrack);
			} while (findRegion == null);
			currentObject = new LayerPiece(findRegion);
			currentObject.setX(deltaX);
			trackPart.addActor(currentObject);
			trackPart.setWidth(trackPart.getWidth() + currentObject.getWidth());
		} while (trackPart.getWidth() - this.themeAtlasTwo.findRegion("layer" + (layer - 10) + "-end").packedWidth < trackLength);
		deltaX = currentObject.getX() + currentObject.getWidth();
		currentObject = new LayerPiece(this.themeAtlasTwo.findRegion("layer" + (layer - 10) + "-end"));
		currentObject.setX(deltaX);
		trackPart.addActor(currentObject);
		trackPart.setWidth(trackPart.getWidth() + currentObject.getWidth());
		trackPart.setX(baseXOffset);
		addActor(trackPart);
		if (layer == 10)
		{
			// Reads farTrackOne, so the far strip must exist. A regular front segment gets
			// barriers over its full width; the double-length fourth only over its first half.
			if (trackLength <= this.farTrackOne.getWidth() * 2.0f)
			{
				addBarriers(false, baseXOffset, trackPart.getWidth(), trackPart.getZIndex());
			}
			else
			{
				addBarriers(false, baseXOffset, trackPart.getWidth() / 2.0f, trackPart.getZIndex());
			}
		}
		return trackPart;
	}
	
    /**
     * Barrier skin names set in buildScene from the stage's country and language codes.
     */
    public String barrierSkinA;
    public String barrierSkinB;
    
    public SparseArray<ArrayList<ScrollingBanner>> getBarrierRows()
    {
        return this.barrierRows;
    }
    
    public ArrayList getRacers()
    {
        return this.racers;
    }
    
    public ArrayList getHintRacers()
    {
        return this.hintRacers;
    }
    
    public ScrollingBanner getFinishLine()
    {
        return this.finishLine;
    }
    
    public TextureAtlas getAtlas()
    {
        return this.atlas;
    }
    
    /**
     * Steers each opponent and locks racers once past the finish line, counting the player's
     * place; act calls it every frame before scrolling.
     */
    public void updateRacers()
    {
        for (int i = 0; i < this.racers.size(); ++i)
        {
            // Target offset shrinks with index: with 3 racers, index 0 gets 10, 1 gets 5, 2 gets
            // 0.
            if (!this.racers.get(i).equals(RaceManager.getOrCreateInstance().getRacer()))
            {
                ((Runner)this.racers.get(i)).chooseTarget((this.racers.size() - (i + 1)) * 5.0f, i);
                // An opponent locks on the first frame its x passes the finish line, so it is
                // counted only once.
                if (this.finishLine != null && this.finishLine.getX() < ((Runner)this.racers.get(i)).getX() && !((Runner)this.racers.get(i)).isLocked())
                {
                    ((Runner)this.racers.get(i)).setLocked(true);
                    // Only opponents finishing before the player locks push the player's place
                    // back.
                    if (!RaceManager.getOrCreateInstance().getRacer().isLocked())
                    {
                        ++this.currentPlace;
                    }
                }
            }
        }
        // The player locks the same way, and act then switches to braking.
        if (this.finishLine != null && this.finishLine.getX() < RaceManager.getOrCreateInstance().getRacer().getX())
        {
            RaceManager.getOrCreateInstance().getRacer().setLocked(true);
        }
    }
    
    public float getSpeed()
    {
        return this.playerSpeed;
    }
    
    /**
     * For places 1 to racerCount it draws a reward type, grants it and shows the result dialog on
     * the UI thread; otherwise it reports the place with no reward and ResultCallback later leaves
     * the screen.
     */
    final void finishRace()
    {
        int index = 0;
        // placeRewardWeights is indexed by place - 1, so it needs racerCount rows; the drawn index
        // picks the reward type in grantReward.
        if (currentPlace <= getRacerCount()) {
            index = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.placeRewardWeights[currentPlace - 1]);
        }
        if (this.delayedAction != null) {
            this.delayedAction.dispose();
        }
        resultBundle.putInt("racing_point", currentPlace);
        if (currentPlace <= getRacerCount())
        {
            grantReward(index);
            BirdGame.getInstance().runOnUi(new ShowResultTask(this));
        }
        else
        {
            CreatureApi.saveRacingStats(UserDataManager.getInstance().userInfo.level, UserDataManager.getInstance().userInfo.getRacingPrice(), currentPlace, "none", 0, new ResultCallback(this));
        }
    }
    
    /**
     * Maps place 1 to 3 to a reward level and analytics event, then for type n2 (0 coin, 1
     * feather, 2 food, 3 exp, 4 extra currency) draws an amount from that level's list. With an
     * empty list or a type outside 0 to 4, nothing is granted or reported and the bundle keeps
     * only racing_point.
     */
    private void grantReward(final int n2)
    {
        String s = "";
        int value = 0;
        boolean b = false;
        LevelRewards levelRewards = null;
        LevelConfig k = UserDataManager.getInstance().userInfo.getRacingReward();
        if (currentPlace == 1)
        {
            AnalyticsTracker.trackEvent("Racing", "won_1", "won_1", 1L);
            levelRewards = k.levelOne;
        }
        else if (currentPlace == 2)
        {
            AnalyticsTracker.trackEvent("Racing", "won_2", "won_2", 1L);
            levelRewards = k.levelTwo;
        }
        else if (currentPlace == 3)
        {
            AnalyticsTracker.trackEvent("Racing", "won_3", "won_3", 1L);
            levelRewards = k.levelThree;
        }
        switch (n2)
        {
            case 0:
            {
                if (levelRewards.coins.size() <= 0) {
                    break;
                }
                // The weights give an index into the coin list, so the list needs at least as many
                // entries as weights; the other types follow the same rule.
                int pickWeightedIndex = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.coinWeights);
                value = levelRewards.coins.get(pickWeightedIndex);
                s = "coin";
                resultBundle.putInt("coin", value);
                resultBundle.putString("reward_type", "coin");
                b = true;
                RewardFeedback.getInstance().applyChangeCenteredWith(20, levelRewards.coins.get(pickWeightedIndex), false);
                break;
            }
            case 1:
            {
                if (levelRewards.feathers.size() <= 0) {
                    break;
                }
                int pickWeightedIndex2 = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.featherWeights);
                value = levelRewards.feathers.get(pickWeightedIndex2);
                s = "feather";
                resultBundle.putInt("feather", value);
                resultBundle.putString("reward_type", "feather");
                b = true;
                RewardFeedback.getInstance().applyChangeCenteredWith(11, levelRewards.feathers.get(pickWeightedIndex2), false);
                break;
            }
            case 2:
            {
                if (levelRewards.food.size() <= 0) {
                    break;
                }
                int pickWeightedIndex3 = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.foodWeights);
                value = levelRewards.food.get(pickWeightedIndex3);
                s = "food";
                resultBundle.putInt("food", value);
                resultBundle.putString("reward_type", "food");
                b = true;
                RewardFeedback.getInstance().applyChangeCenteredWith(21, levelRewards.food.get(pickWeightedIndex3), false);
                break;
            }
            case 3:
            {
                if (levelRewards.exp.size() <= 0) {
                    break;
                }
                int pickWeightedIndex4 = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.expWeights);
                value = levelRewards.exp.get(pickWeightedIndex4);
                s = "exp";
                resultBundle.putInt("exp", value);
                resultBundle.putString("reward_type", "exp");
                b = true;
                RewardFeedback.getInstance().applyChangeCenteredWith(6, levelRewards.exp.get(pickWeightedIndex4), false);
                break;
            }
            case 4:
            {
                if (levelRewards.extraCurrency.size() <= 0) {
                    break;
                }
                int pickWeightedIndex5 = AppUtils.pickWeightedIndex(UserDataManager.getInstance().userInfo.raceSettings.extraCurrencyWeights);
                value = levelRewards.extraCurrency.get(pickWeightedIndex5);
                s = "extra_currency";
                resultBundle.putInt("extra_currency", value);
                resultBundle.putString("reward_type", "extra_currency");
                b = true;
                RewardFeedback.getInstance().applyChangeCenteredWith(25, levelRewards.extraCurrency.get(pickWeightedIndex5), false);
                break;
            }
        }
        // Reported only when a reward was picked.
        if (b) {
            CreatureApi.saveRacingStats(UserDataManager.getInstance().userInfo.level, UserDataManager.getInstance().userInfo.getRacingPrice(), currentPlace, s, value, new RewardCallback(this));
        }
    }
    
    /**
     * Runs each frame until the race is finished, once it has started; super.act runs last so
     * children act after the layers move.
     */
    @Override
    public void act(final float delta)
    {
        if (!this.raceFinished && RaceManager.getOrCreateInstance().isStarted())
        {
            this.updateRacers();
            // Finds the front segment holding the player's front edge (x + width) and lifts the
            // under layer just above it; anything past segment three falls to four. showUnderLayer
            // must run first since it creates underLayerImage.
            if (RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() > this.backTrackOne.getX() && RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() < this.backTrackOne.getX() + this.backTrackOne.getWidth())
            {
                this.underLayerImage.setZIndex(this.backTrackOne.getZIndex() + 1);
                this.playerInFirstSection = true;
            }
            else if (RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() > this.backTrackTwo.getX() && RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() < this.backTrackTwo.getX() + this.backTrackTwo.getWidth())
            {
                this.underLayerImage.setZIndex(this.backTrackTwo.getZIndex() + 1);
                this.playerInFirstSection = false;
            }
            else if (RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() > this.backTrackThree.getX() && RaceManager.getOrCreateInstance().getRacer().getX() + RaceManager.getOrCreateInstance().getRacer().getWidth() < this.backTrackThree.getX() + this.backTrackThree.getWidth())
            {
                this.underLayerImage.setZIndex(this.backTrackThree.getZIndex() + 1);
                this.playerInFirstSection = true;
            }
            else
            {
                this.underLayerImage.setZIndex(this.backTrackFour.getZIndex() + 1);
                this.playerInFirstSection = false;
            }
            if (!RaceManager.getOrCreateInstance().getRacer().isLocked())
            {
                // The sprite's animation speed follows the speed ratio until the racer is done.
                this.playerSpeed = RaceManager.getOrCreateInstance().getRacer().getSpeed() * delta;
                if (RaceManager.getOrCreateInstance().getRacer().getSprite() != null && !RaceManager.getOrCreateInstance().getRacer().isDone()) {
                    RaceManager.getOrCreateInstance().getRacer().getSprite().setTimeScale(RaceManager.getOrCreateInstance().getRacer().getSpeedRatio());
                }
                // Label text changes only when the place changes.
                int computePlace = this.computePlace();
                if (this.lastPosition != computePlace)
                {
                    this.lastPosition = computePlace;
                    this.positionLabel.setText(Integer.toString(this.lastPosition));
                }
            }
            else
            {
                RaceManager.getOrCreateInstance().getRacer().setLocked(true);
                // b is true once the player is at least reachDistance past the finish line.
                final boolean b = RaceManager.getOrCreateInstance().getRacer().getX() - this.finishLine.getX() >= RaceManager.getOrCreateInstance().getRacer().getReachDistance();
                if (RaceManager.getOrCreateInstance().getRacer().getSpeed() > 0.0f && !b)
                {
                    // Each frame cuts speed by speed × delta, a smooth decay: 300 with delta 0.016
                    // loses 4.8 and becomes 295.2.
                    RaceManager.getOrCreateInstance().getRacer().setSpeed(RaceManager.getOrCreateInstance().getRacer().getSpeed() - RaceManager.getOrCreateInstance().getRacer().getSpeed() * delta);
                    RaceManager.getOrCreateInstance().getRacer().getSprite().setTimeScale(RaceManager.getOrCreateInstance().getRacer().getSpeedRatio());
                }
                if (RaceManager.getOrCreateInstance().getRacer().getSpeed() < 0.0f)
                {
                    RaceManager.getOrCreateInstance().getRacer().setSpeed(0.0f);
                }
                // Arrival happens once, when the player is far enough past the line or has slowed
                // to 20 or less; speed then drops to 0 so scrolling stops.
                if (!RaceManager.getOrCreateInstance().getRacer().isArrived() && (b || RaceManager.getOrCreateInstance().getRacer().getSpeed() <= 20.0f))
                {
                    RaceManager.getOrCreateInstance().getRacer().setArrived(true);
                    RaceManager.getOrCreateInstance().getRacer().getSprite().setTimeScale(1.0f);
                    RaceManager.getOrCreateInstance().getRacer().getInfo().finished = true;
                    RaceManager.getOrCreateInstance().getRacer().startRoute();
                    RaceManager.getOrCreateInstance().getRacer().setSpeed(0.0f);
                }
                this.playerSpeed = RaceManager.getOrCreateInstance().getRacer().getSpeed() * delta;
                // Fade starts once, when hintRacers holds racerCount runners; the tween's callback
                // is WinAnimationListener.
                if (!this.fadeStarted && this.hintRacers.size() == this.racerCount)
                {
                    RacingStage.instance.addActor(this.fadeImage);
                    RaceManager.getOrCreateInstance().getRacer().getCurrentEffect().remove();
                    this.fadeStarted = true;
                    ((Tween) Tween.to(this.fadeImage, 4, 1.0f).target(1.0f).start(BirdGame.getInstance().stage)).setCallback(new WinAnimationListener(this));
                }
            }
            this.backTrackOne.moveBy(-this.playerSpeed, 0.0f);
            this.backTrackTwo.moveBy(-this.playerSpeed, 0.0f);
            this.backTrackThree.moveBy(-this.playerSpeed, 0.0f);
            this.backTrackFour.moveBy(-this.playerSpeed, 0.0f);
            this.statueLayer.moveBy(-this.playerSpeed, 0.0f);
            // far layers scroll slower, scaled by how much shorter they are than the front layers
            final float width = RacingStage.instance.getWidth();
            // Ratio is the front segment's remaining distance to mid-screen over the far one's:
            // 2000 over 1000 scrolls far layers at half speed, so both right edges reach
            // mid-screen together.
            if (this.playerInFirstSection) {
                this.backgroundScroll = this.playerSpeed / ((this.backTrackOne.getX() + this.backTrackOne.getWidth() - width / 2.0f) / (this.farTrackOne.getX() + this.farTrackOne.getWidth() - width / 2.0f));
            }
            else {
                this.backgroundScroll = this.playerSpeed / ((this.backTrackTwo.getX() + this.backTrackTwo.getWidth() - width / 2.0f) / (this.farTrackTwo.getX() + this.farTrackTwo.getWidth() - width / 2.0f));
            }
            this.farTrackOne.moveBy(-this.backgroundScroll, 0.0f);
            this.farTrackTwo.moveBy(-this.backgroundScroll, 0.0f);
            this.farTrackThree.moveBy(-this.backgroundScroll, 0.0f);
            this.farTrackFour.moveBy(-this.backgroundScroll, 0.0f);
            // Clouds scroll at 1/23 of the player speed, reusing backgroundScroll.
            this.backgroundScroll = this.playerSpeed / 23.0f;
            this.cloudLayer.moveBy(-this.backgroundScroll, 0.0f);
        }
        super.act(delta);
    }
    
    /**
     * Creates the under layer at 0.75 scale near the player, shifted left and down by a third of
     * its unscaled size, right after backTrackOne; must run before the race since act moves it in
     * z.
     */
    public void showUnderLayer()
    {
        (this.underLayerImage = new Image(this.atlas.findRegion("underLayer"))).setScale(0.75f);
        this.underLayerImage.setPosition(RaceManager.getOrCreateInstance().getRacer().getX() - this.underLayerImage.getWidth() / 3.0f, RaceManager.getOrCreateInstance().getRacer().getY() - this.underLayerImage.getHeight() / 3.0f);
        this.addActorAfter(this.backTrackOne, this.underLayerImage);
    }
    
    private void placeFinishLine()
    {
        this.finishLine = new ScrollingBanner("finish");
        this.finishLine.setX(((ScrollingBanner) ((ArrayList) this.barrierRows.get(this.barrierRows.size() - 1)).get(((ArrayList) this.barrierRows.get(this.barrierRows.size() - 1)).size() - 1)).getX() + MathUtils.random(4, 8) * 100);
        this.addActorAfter(this.startLine, this.finishLine);
    }
    
    /**
     * Place is 1 plus the racers strictly ahead of the player in x; a racer level with the player
     * does not count.
     */
    private int computePlace()
    {
        int n = 1;
        for (int i = 0; i < this.racers.size(); ++i) {
            if (RaceManager.getOrCreateInstance().getRacer().getX() < ((Runner) this.racers.get(i)).getX()) {
                ++n;
            }
        }
        return n;
    }
    
    public int getRacerCount()
    {
        return this.racerCount;
    }
    
    public ParticleEffect getWinEffect()
    {
        return this.winEffect;
    }
    
    public boolean isRaceFinished()
    {
        return this.raceFinished;
    }
    
    /**
     * Frees the sky atlas loaded in buildScene and despawns each racer.
     */
    public void dispose()
    {
        this.skyAtlas.dispose();
        for (Runner runner : (ArrayList<Runner>) this.racers) {
            runner.despawn();
        }
    }
}
