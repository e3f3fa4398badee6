/*
 * Runs the main game screen: it owns a GameStage, draws it each frame with particle effects on
 * top, and builds each map ("cage") onto it. applyMap resets the stage and swaps world atlases
 * when the world type changes. It then loads item atlases, creates item actors and spawns
 * creatures, and finally places each creature in its habitat or breeding scene. Atlases, textures,
 * gene textures and skeleton data are cached in maps keyed by path or colour id. When a file fails
 * to load, the loaders delete its external cache folder and show an error dialog. show() must run
 * first because it creates the stage, and openMap picks which cage to load and queues that work.
 */
package garteto.screen;

import android.os.Environment;
import android.util.SparseArray;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonData;
import garteto.items.BreedScene;
import garteto.items.ItemWorker;
import garteto.items.ItemActor2;
import garteto.items.GiftPanel;
import garteto.creature.Animal;
import garteto.creature.Creature;
import garteto.creature.Wanderer;
import garteto.actions.ActionMenu;
import garteto.report.CreatureApi;
import garteto.config.Bird;
import garteto.config.Breeding;
import garteto.config.Cage;
import garteto.config.GameItem;
import garteto.config.ItemRegistry;
import garteto.config.Token;
import garteto.config.UserProfile2;
import garteto.database.TimeHelper;
import garteto.marker.PlaceholderMarker;
import garteto.loader.CageResourceLoader;
import garteto.game.SpawnManager;
import garteto.game.ParrotManager;
import garteto.game.WorldManager;
import garteto.game.GamePreferences;
import garteto.game.BoardManager;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

public class GameScreen
  implements Screen, GameConstants
{
  /**
   * Set by the constructor, so it points at the most recently built screen.
   */
  public static GameScreen instance;
  public static boolean loaded = false;
  public Music musicAmbient;
  public Music musicMain;
  public Music musicWave;
  private PlaceholderMarker assetLoader = new PlaceholderMarker();
  LoadCageRunnable mapInitializer = new LoadCageRunnable(this);
  /**
   * Drawn after the stage on every frame; addEffect keeps entries unique.
   */
  private ArrayList<ParticleEffect> particleEffects = new ArrayList();
  /**
   * Skeleton data keyed by file path. loadModel fills it, unloadModel removes single entries, and
   * disposeAtlases clears it when the world type changes.
   */
  public HashMap<String, SkeletonData> modelCache = new HashMap();
  public boolean loading = true;
  CageLoader mapSwitcher = new CageLoader(this);
  private GameStage stage;
  CageLoadingTask animationSwitcher = new CageLoadingTask(this);
  private ItemRegistry sceneConfig;
  /**
   * A 32x32 plain white region, created on the first show().
   */
  AtlasRegion blankRegion;
  public HashMap<String, TextureAtlas> atlasCache = new HashMap();
  /**
   * Keyed by String.valueOf(bird.colors), so species sharing a colours value share one atlas.
   */
  public HashMap<String, TextureAtlas> birdAtlases = new HashMap();
  /**
   * Pool of bot animals in slots 1 to 5; createCreature reuses a slot's animal only while it has
   * no parent.
   */
  private SparseArray<Animal> botBirds = new SparseArray();
  /**
   * Advanced before each use, so the first bot lands in slot 2, then 3, 4, 5, 1, 2 and so on.
   */
  private int botIndex = 1;
  /**
   * The last map applyMap fully set up; it stays null until the first complete run and decides
   * whether atlases must be swapped.
   */
  private Cage currentMap = null;
  public HashMap fontCache = new HashMap();
  public HashMap dataCache = new HashMap();
  private SparseArray<Texture> geneTextures = new SparseArray();
  /**
   * Keyed by token key for the map's item packs; an item finds its atlas through its packId.
   */
  public HashMap<String, TextureAtlas> itemAtlases = new HashMap();
  ArrayList pendingBirds = new ArrayList();
  /**
   * Keyed by the external path passed to getTexture2; fallback textures are not stored here.
   */
  public HashMap<String, Texture> textureCache = new HashMap();

  public GameScreen()
  {
    instance = this;
  }

  /**
   * Returns the info of each current actor whose parrotId is absent from the new cage's species.
   * For example, actors of species A and B with a new cage holding only A give B's info, whose
   * atlas can then be freed.
   */
  private ArrayList<Bird> missingBirdSpecies(ArrayList<Animal> touchedActors, ArrayList<Bird> newCageSpecies)
  {
    ArrayList<Bird> newList = new ArrayList();
    for (Animal touchedActor : touchedActors)
    {
      String parrotId = touchedActor.getInfo().parrotId;
      if (newList.contains(parrotId))
        continue;
      boolean newCageHasThisParrot = false;
      // Linear scan; the first bird with an equal parrotId is enough.
      for (Bird bird : newCageSpecies)
      {
        if (parrotId.equals(bird.parrotId))
        {
          newCageHasThisParrot = true;
          break;
        }
      }
      if (newCageHasThisParrot)
        continue;
      newList.add(touchedActor.getInfo());
    }
    return newList;
  }

  public void addEffect(ParticleEffect particleEffect)
  {
    // Duplicates are ignored, so render draws each effect at most once per frame.
    if (!this.particleEffects.contains(particleEffect))
      this.particleEffects.add(particleEffect);
  }

  public void removeEffect(ParticleEffect particleEffect)
  {
    if (this.particleEffects.contains(particleEffect))
      this.particleEffects.remove(particleEffect);
  }

  /**
   * Builds the given cage onto the stage. An atlas or creature that fails to load returns early,
   * before the level, music and menus are set and before currentMap is updated.
   */
  public void applyMap(Cage data)
  {
    Logger.b("textures", new Object[] { "Start--------------------------" });
    Logger.b("textures", new Object[] { "Birds: " + this.birdAtlases.size() });
    Logger.b("textures", new Object[] { "Items: " + this.itemAtlases.size() });
    Logger.b("textures", new Object[] { " " });
    this.loading = true;
    // Taken while the previous map's actors are still on the stage, before resetStage runs.
    ArrayList<Bird> newBirds = missingBirdSpecies(this.stage.getTouchedActors(), data.parrots);
    this.stage.resetStage();
    // The current cage id is captured now and used near the end to save that previous cage's
    // items.
    String previousName = UserDataManager.getInstance().findCurrentItem().userCageId;
    // Mode 1 shows the HUD, adds the cage to the user's list and updates its world index. The HUD
    // root is visible only for the "world" world type. Every other mode hides the HUD and removes
    // the cage from the list instead.
    if (GameState.scaleMode == 1)
    {
      ParrotManager.getInstance().setLists(data.featuredParrots, data.specialItems);
      this.stage.showHud();
      UserDataManager.getInstance().userInfo.addCage(data.userCageId);
      UserDataManager.getInstance().userInfo.updateCageWorldIndex(data.userCageId);
      if (this.stage.hudRoot != null)
        if (data.worldType.equals("world"))
          this.stage.hudRoot.setVisible(true);
        else
          this.stage.hudRoot.setVisible(false);
    }
    else
    {
      this.stage.hideHud();
      if (this.stage.hudRoot != null)
        this.stage.hudRoot.setVisible(false);
      UserDataManager.getInstance().userInfo.removeCage(data.userCageId);
      UserDataManager.getInstance().userInfo.updateCageSetWorldIndex(data.userCageId);
    }
    // On a world-type change, the background and map atlases, all bird and item atlases and the
    // cached models are disposed, and the grid is unloaded. The new world's atlases are then
    // loaded, and the shop is rebuilt if its world differs. For the same world type, only atlases
    // of species missing from the new cage are freed. On the first map, neither branch runs.
    if ((this.currentMap != null) && (!this.currentMap.worldType.equals(data.worldType)))
    {
      GameStage.instance.backgroundAtlas.dispose();
      if (GameStage.instance.mapAtlas != null)
        GameStage.instance.mapAtlas.dispose();
      disposeAtlases();
      GameStage.instance.gameCamera.grid.unload();
      // Drops the game-wide cache entries for the old world's paths, which match the atlases
      // disposed above.
      BirdGame.getInstance().atlasCache.remove("gfx/map_items_game_$/" + this.currentMap.worldType + "/pack.atlas");
      BirdGame.getInstance().atlasCache.remove("gfx/bg_$/" + this.currentMap.worldType + "/bg.atlas");
      GameStage.instance.backgroundAtlas = BirdGame.getInstance().loadAtlas("gfx/bg_$/" + data.worldType + "/bg.atlas");
      GameStage.instance.gameCamera.loadAtlas(GameStage.instance.backgroundAtlas, BirdGame.getInstance().resolvePath("gfx/bg_$/" + data.worldType + "/"), data.worldType);
      GameStage.instance.mapAtlas = BirdGame.getInstance().loadAtlas("gfx/map_items_game_$/" + data.worldType + "/pack.atlas");
      if (!ShopManager.getInstance().getWorld().equals(data.worldType))
      {
        ShopManager.getInstance().setWorld(data.worldType);
        ShopManager.getInstance().rebuildFilteredLists();
      }
    }
    else if ((this.currentMap != null) && (this.currentMap.worldType.equals(data.worldType)))
    {
      disposeStaleBirds(newBirds);
    }
    // One atlas per token key; keys already loaded are skipped, so atlases persist across maps of
    // the same world. Enabled tokens read internal assets behind the language prefix, and the
    // others read the external cache.
    for (Token t : (Collection<Token>) data.itemPaths.values())
    {
      if (this.itemAtlases.containsKey(t.key))
        continue;
      TextureAtlas sub;
      if (t.enabled)
      {
        Logger.b("path: " + GameState.languageCode + t.value + "/pack");
        sub = new TextureAtlas(Gdx.files.internal(GameState.languageCode + t.value + "/pack"));
      }
      else
      {
        try
        {
          sub = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.egyptgame/.cache/" + t.value + "/pack"));
        }
        catch (UnsatisfiedLinkError e)
        {
          e.printStackTrace();
          // The token's cache folder is deleted and an error dialog shown, and the whole map setup
          // stops here.
          CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + t.value));
          BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
          return;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + t.value));
          BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
          return;
        }
      }
      this.itemAtlases.put(t.key, sub);
    }
    boolean fed = false;
    int friendHelpCount = 0;

    if (GameState.scaleMode == 2)
    {
      // True when the minutes since lastRefreshSeconds are under refreshLimit. For example, if 600
      // seconds give 10 minutes and the limit is 30, fed is true.
      fed = TimeHelper.getInstance().toMinutes(System.currentTimeMillis() / 1000L - UserDataManager.getInstance().userInfo.settings.lastRefreshSeconds) < UserDataManager.getInstance().userInfo.settings.refreshLimit;
    }

    for (GameItem item : (ArrayList<GameItem>) data.items)
    {
      try
      {
        ItemActor2 beh = this.stage.createObject(item, (TextureAtlas)this.itemAtlases.get(item.packId));
        // In mode 2 on a "world" map, every ItemWorker is counted, but only the first maxDisplayed
        // of them roll a reward, and only when fed. With a limit of 3 and five workers, workers
        // one to three roll and four and five do not.
        if ((beh != null) && (GameState.scaleMode == 2) && (data.worldType.equals("world")) && (beh instanceof ItemWorker))
        {
          ++friendHelpCount;
          if ((fed) && (friendHelpCount <= UserDataManager.getInstance().userInfo.settings.maxDisplayed))
            ((ItemWorker)beh).rollReward();
        }
      }
      catch (IndexOutOfBoundsException e)
      {
        // Unlike an atlas failure, this logs the ids, deletes the items cache folder and moves on
        // to the next item.
        e.printStackTrace();
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
        CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "items"));
        Logger.d("item id: " + item.itemId + " packId: " + item.packId);
      }
    }
    if (GameState.scaleMode == 1)
    {
      this.stage.addShipActor();
      BoardManager.getInstance().createMarkers();
    }
    // A creature that fails to load stops the rest of the map setup.
    for (Bird bird : (ArrayList<Bird>) data.parrots)
    {
      if (spawnCreatureWithActor(bird, null, false) == null)
        return;
    }
    // Resets the colour of every building that is an ItemWorker, after all creatures are spawned.
    for (int i = 0; i < this.stage.getBuildings().size(); ++i)
    {
      if (!(this.stage.getBuildings().get(i) instanceof ItemWorker))
        continue;
      ((ItemWorker)this.stage.getBuildings().get(i)).resetColor();
    }
    if (UserDataManager.getInstance().userInfo.birdCounts == null)
    {
      // An empty array is set before the request so that a later applyMap sees it as non-null and
      // does not request the counts again.
      UserDataManager.getInstance().userInfo.birdCounts = new SparseArray();
      CreatureApi.getUserCreatureCount(new CreatureCountsCallback(this));
    }
    // Pairs each building with every actor whose userItemId matches it. Stage-1 actors are only
    // logged and left where spawnCreature put them. Each other match gets the building as its
    // spawn area when it is an ItemWorker, then goes to a breeding scene or to the building
    // itself.
    for (int i = 0; i < this.stage.buildings.size(); ++i)
    {
      for (int b = 0; b < this.stage.getTouchedActors().size(); ++b)
      {
        if (!((ItemActor2)this.stage.buildings.get(i)).data.userItemId.equals(((Animal)this.stage.getTouchedActors().get(b)).getInfo().userItemId))
          continue;
        if (((Animal)this.stage.getTouchedActors().get(b)).getInfo().stage == 1)
        {
          Logger.b("items: ", new Object[] { "egg if userBirdId=" + ((Animal)this.stage.getTouchedActors().get(b)).getInfo().userParrotId + ";stage=" + ((Animal)this.stage.getTouchedActors().get(b)).getInfo().stage });
          continue;
        }
        if (this.stage.buildings.get(i) instanceof ItemWorker)
          ((Creature)this.stage.getTouchedActors().get(b)).setSpawnArea((ItemWorker)this.stage.buildings.get(i));
        else
          Logger.b("items: ", new Object[] { "item is not habitat actor user_item_id=" + ((ItemActor2)this.stage.buildings.get(i)).data.userItemId });
        // userParrotId is parsed as an integer, so a non-numeric id throws a NumberFormatException
        // here.
        int id = Integer.valueOf(((Animal)this.stage.getTouchedActors().get(b)).getInfo().userParrotId);
        ArrayList breedings = data.breedings;
        Breeding breeding = null;
        // The first breeding that names this creature as father or mother wins.
        for (int j = 0; j < breedings.size(); ++j)
        {
          if ((((Breeding)breedings.get(j)).upIdFather == id) || (((Breeding)breedings.get(j)).upIdMother == id))
          {
            breeding = (Breeding)breedings.get(j);
            break;
          }
        }
        if (breeding == null)
        {
          ((ItemActor2)this.stage.buildings.get(i)).addActor((Actor)this.stage.getTouchedActors().get(b));
        }
        else
        {
          // The breeding scene is looked up by the breeding's userItemId in string form; the
          // creature is added as its child and registered with the breeding.
          BreedScene beh = this.stage.findObjectiveByName(String.valueOf(breeding.userItemId));
          beh.addActor((Actor)this.stage.getTouchedActors().get(b));
          beh.addCreature((Creature)this.stage.getTouchedActors().get(b), breeding);
        }
      }
    }
    // Music follows the world type of the user's current cage, which may differ from
    // data.worldType.
    this.stage.setLevel(data);
    this.stage.playLevelMusic(UserDataManager.getInstance().findCurrentItem().worldType);
    this.loading = false;
    SpawnManager.getInstance();
    // In mode 1, further work for this cage is handed to the UI thread.
    if (GameState.scaleMode == 1)
      BirdGame.getInstance().runOnUi(new ApplyTaskRunnable(this, data));
    ActionMenu.currentMode = 0;
    // The user's own cage loads objects for its world type and shows the default menu; another
    // user's cage takes the shared world items and shows the home menu.
    if (UserDataManager.getInstance().userInfo.uid.equals(data.userId))
    {
      this.stage.loadObjects(data.worldType);
      this.stage.hudController.showDefaultMenu();
    }
    else
    {
      this.stage.addObjects(WorldManager.getInstance().worldItems);
      this.stage.hudController.showHomeMenu();
    }
    // The previous cage's items are saved only if its id is in the saved-world list and the user's
    // data still has it.
    if (WorldManager.getInstance().getSavedWorlds().indexOf(previousName) != -1)
    {
      Cage previous = (Cage)UserDataManager.getInstance().findItemByName(previousName);
      if (previous != null)
        WorldManager.getInstance().saveItemsForWorld(previousName, previous.worldType);
    }
    String data1 = GamePreferences.getInstance().getSyncCageData();
    // Pending sync data is sent only when the stored string is non-empty.
    if (!data1.equals(""))
      CreatureApi.syncCageData(data1, new ResetSessionCallback(this));
    // Set only after a full run, so an aborted load leaves the older map as the reference for the
    // next world-type comparison.
    this.currentMap = data;
    // The restore dialog is requested whenever the stored flag reads false.
    if (!GamePreferences.getInstance().isShowGooglePlusRestoreDialog())
      BirdGame.getInstance().activity.showGooglePlusRestoreDialog();
    if (GameStage.instance.gameCamera.grid != null)
      GameStage.instance.gameCamera.grid.refresh();
    Logger.b("textures", new Object[] { "End--------------------------" });
    Logger.b("textures", new Object[] { "Birds: " + this.birdAtlases.size() });
    Logger.b("textures", new Object[] { "Items: " + this.itemAtlases.size() });
    Logger.b("textures", new Object[] { " " });
  }

  public void backFromCage()
  {
    // The dialog opens on the UI thread only when the prompt setting is on, the other preference
    // is off and the stage has a holder actor.
    if ((UserDataManager.getInstance().userInfo.settings.actorPromptEnabled) && (!GamePreferences.getInstance().getShowEasterDialog()))
    {
      GiftPanel actor = this.stage.getMusicHolder();
      if (actor != null)
        BirdGame.getInstance().runOnUi(new OpenDialogRunnable(this, actor));
    }
  }

  /**
   * The first subcategory picks the class. "food_bot" gives a Wanderer, "bot" gives a pooled
   * Animal, and anything else gives a Creature. With no subcategories the result is null. For a
   * plain Creature, a non-null actor must be an ItemWorker, or the cast fails.
   */
  public Animal createCreature(Bird data, ItemActor2 actor)
  {
    Animal a = null;
    if (0 < data.subcategories.size())
      if (((String)data.subcategories.get(0)).equals("food_bot"))
      {
        a = new Wanderer(this.stage, data);
      }
      else if (((String)data.subcategories.get(0)).equals("bot"))
      {
        // Rotation: the index goes 1 to 5 and wraps, so six bots in a row reuse slot 2.
        ++this.botIndex;
        if (this.botIndex > 5)
          this.botIndex = 1;
        // A slot's animal is rebuilt when the slot is empty or its animal is still attached to a
        // parent; the new animal replaces the old one in the pool.
        if ((this.botBirds.get(this.botIndex) == null) || (((Animal)this.botBirds.get(this.botIndex)).getParent() != null))
        {
          a = new Animal(this.stage, data, this.botIndex);
          this.botBirds.put(this.botIndex, a);
        }
        else
        {
          a = (Animal)this.botBirds.get(this.botIndex);
        }
      }
      else
      {
        a = new Creature(this.stage, data);
        if (actor != null)
        {
          ((ItemWorker)actor).addItem((Creature)a);
          ((Creature)a).setSpawnArea((ItemWorker)actor);
        }
      }
    return a;
  }

  /**
   * Returns null both when creation throws and when the bird has no subcategories; the exception
   * is only printed.
   */
  public Animal createDetachedCreature(Bird data)
  {
    Animal a = null;
    try
    {
      a = createCreature(data, null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return a;
  }

  @Override
  public void dispose()
  {
    Logger.b("GameScreen dispose");
    try
    {
      // Only the stage is disposed here, and any exception is printed rather than passed on.
      GameStage.instance.dispose();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public SparseArray<Animal> getBotBirds()
  {
    return this.botBirds;
  }

  /**
   * Loads a FallbackAtlas lazily from an internal file and caches it by path, so repeat calls
   * return the same instance.
   */
  public TextureAtlas getAtlas(String key)
  {
    TextureAtlas r = (TextureAtlas)this.atlasCache.get(key);
    if (r == null)
    {
      r = new FallbackAtlas(this, Gdx.files.internal(key));
      this.atlasCache.put(key, r);
    }
    return r;
  }

  /**
   * Reads gene_<id>.png from the external cache. On failure the file is deleted, a dialog is shown
   * and the internal noimg.png is used instead. That fallback is also cached under the id, so
   * later calls do not retry until the entry is gone.
   */
  public Texture getGeneTexture2(Integer id)
  {
    Texture r = (Texture)this.geneTextures.get(id.intValue());
    if (r == null)
    {
      try
      {
        r = new Texture(Gdx.files.external("/Android/data/com.calnoria.egyptgame/.cache/gene/gene_" + id + ".png"));
      }
      catch (UnsatisfiedLinkError e)
      {
        e.printStackTrace();
        CageResourceLoader.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "gene/gene_" + id + ".png");
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " in gamescreen getGeneTexture() " + "/Android/data/com.calnoria.egyptgame/.cache/" + "gene/gene_" + id + ".png", true);
        r = new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CageResourceLoader.deleteFile(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "gene/gene_" + id + ".png");
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " in gamescreen getGeneTexture() " + "/Android/data/com.calnoria.egyptgame/.cache/" + "gene/gene_" + id + ".png", true);
        r = new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
      }
      // The clamp wrap is applied to the loaded texture and to the fallback alike.
      r.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
      this.geneTextures.put(id.intValue(), r);
    }
    return r;
  }

  /**
   * Unlike getGeneTexture2, a failed load returns a fresh noimg.png texture without caching it, so
   * each later call retries the file and creates another fallback.
   */
  public Texture getTexture2(String key)
  {
    Texture r = (Texture)this.textureCache.get(key);
    if (r == null)
    {
      try
      {
        r = new Texture(Gdx.files.external(key));
      }
      catch (UnsatisfiedLinkError e)
      {
        e.printStackTrace();
        CageResourceLoader.deleteFile(Environment.getExternalStorageDirectory().getPath() + key);
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " in gamescreen getTexture() " + key, true);
        return new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CageResourceLoader.deleteFile(Environment.getExternalStorageDirectory().getPath() + key);
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " in gamescreen getTexture() " + key, true);
        return new Texture(Gdx.files.getFileHandle("noimg.png", Files.FileType.Internal));
      }
      this.textureCache.put(key, r);
    }
    return r;
  }

  @Override
  public void hide()
  {
    Logger.b("gamescreen hide");
  }

  private void disposeAtlases()
  {
    // All bird and item atlases are disposed before the maps are cleared, and the model cache is
    // emptied so skeletons are read again for the new world.
    for (TextureAtlas a : (Collection<TextureAtlas>) this.birdAtlases.values())
    {
      a.dispose();
    }
    this.birdAtlases.clear();
    for (TextureAtlas a : (Collection<TextureAtlas>) this.itemAtlases.values())
    {
      a.dispose();
    }
    this.itemAtlases.clear();
    this.modelCache.clear();
  }

  /**
   * For each given bird whose atlas is loaded, the atlas is disposed and removed and its skeleton
   * data dropped from the model cache. Birds with the swim flag also release the wave skeleton and
   * atlas.
   */
  private void disposeStaleBirds(ArrayList<Bird> surviving)
  {
    for (Bird st : surviving)
    {
      if (!this.birdAtlases.containsKey(String.valueOf(st.colors)))
        continue;
      ((TextureAtlas)this.birdAtlases.get(String.valueOf(st.colors))).dispose();
      this.birdAtlases.remove(String.valueOf(st.colors));
      if (st.fromEmbed)
        unloadModel(GameState.languageCode + "birds/high" + "/" + st.colors + "/" + "skeleton.json");
      else
        unloadModel("/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + st.colors + "/skeleton.json");
      if ((Boolean)st.flags.get("swim"))
      {
        BirdGame.getInstance().disposeAsset("gfx/wave/skeleton.json");
        BirdGame.getInstance().disposeAtlas("gfx/wave/skeleton.atlas");
      }
    }
  }

  /**
   * Makes sure the bird's atlas is loaded, from internal assets when fromEmbed is set and
   * otherwise from the external cache, then creates the creature. It returns null when loading or
   * creation fails, which applyMap treats as a reason to stop.
   */
  public Animal spawnCreature(Bird bird, ItemActor2 parent, boolean listen, boolean newBird)
  {
    Animal a = null;
    if ((TextureAtlas)this.birdAtlases.get(String.valueOf(bird.colors)) == null)
    {
      if (bird.fromEmbed)
      {
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(GameState.languageCode + GameState.packageLabel + "/" + bird.colors + "/skeleton.atlas"));
        this.birdAtlases.put(String.valueOf(bird.colors), atlas);
      }
      else
        try
        {
          TextureAtlas atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + bird.colors + "/skeleton.atlas"));
          this.birdAtlases.put(String.valueOf(bird.colors), atlas);
        } catch (UnsatisfiedLinkError e) {
          Logger.b(new Object[] { "addcreature", "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + bird.colors + "/skeleton.atlas" + " creatureid: " + bird.parrotId });
          e.printStackTrace();
          // A failed external load deletes this species' whole cache folder so it can be fetched
          // again.
          CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + bird.colors));
          BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " size: " + GameState.sessionKey + " anim: " + GameState.baseUrl + " ", true);
          return a;
        } catch (Exception e) {
          e.printStackTrace();
          CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + bird.colors));
          BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " size: " + GameState.sessionKey + " anim: " + GameState.baseUrl + " ", true);
          return a;
        }
    }
    try
    {
      a = createCreature(bird, parent);
    }
    catch (Exception e)
    {
      CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + bird.colors));
      BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
      e.printStackTrace();
      return a;
    }
    // Stage-1 birds go to the stage listener instead of the parent. Other birds join the parent
    // only when one is given and listen is true.
    if (bird.stage == 1)
      this.stage.getListener().addItem((Creature)a);
    else if ((parent != null) && (listen))
      parent.addActor(a);
    // newBird decides whether the stage itself also registers the animal.
    if (newBird)
      this.stage.addAnimal(a);
    return a;
  }

  public Animal spawnCreatureWithActor(Bird bird, ItemActor2 parent, boolean listen)
  {
    // Same as spawnCreature with the stage registration turned on.
    return spawnCreature(bird, parent, listen, true);
  }

  /**
   * Loads only from the external cache, with no internal-asset branch, and skips colours already
   * in birdAtlases.
   */
  public void loadSkeletonAtlas(String colors)
  {
    if ((TextureAtlas)this.birdAtlases.get(String.valueOf(colors)) == null)
      try
      {
        TextureAtlas a = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + colors + "/skeleton.atlas"));
        this.birdAtlases.put(String.valueOf(colors), a);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + colors));
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e) + " size: " + GameState.sessionKey + " anim: " + GameState.baseUrl + " ", true);
      }
  }

  public void openDefaultMap()
  {
    // Opens the user's current cage, then sends claimed goals.
    openMap(null, null);
    UserDataManager.getInstance().sendClaimedGoals();
  }

  public void openMap(UserProfile2 info, String noviceQuestCageId)
  {
    // mapSwitcher receives the profile before the open request is made.
    this.mapSwitcher.setData(info);
    openMapWithLoader(info, noviceQuestCageId, this.mapSwitcher);
  }

  public void openMapWithLoader(UserProfile2 info, String noviceQuestCageId, Marker loader)
  {
    // A null profile or the user's own id means the user's own cages. Without a cage id the
    // current cage is queued. With the current cage's id it is queued behind a progress dialog.
    // Any other id is queued if already loaded and otherwise fetched first. mapInitializer is a
    // single shared instance, so each call overwrites its friendCage.
    if ((info == null) || (info.userId.equals(UserDataManager.getInstance().userInfo.uid)))
    {
      if (noviceQuestCageId == null)
      {
        this.mapInitializer.friendCage = UserDataManager.getInstance().findCurrentItem();
        BirdGame.getInstance().queueRunnable(this.mapInitializer);
      }
      else if (noviceQuestCageId.equals(UserDataManager.getInstance().findCurrentItem().userCageId))
      {
        this.mapInitializer.friendCage = UserDataManager.getInstance().findCurrentItem();
        BirdGame.getInstance().activity.showProgress("", true);
        BirdGame.getInstance().queueRunnable(this.mapInitializer);
      }
      else
      {
        Cage objectiveOne = UserDataManager.getInstance().userInfo.getCageById(noviceQuestCageId);
        BirdGame.getInstance().activity.showProgress("", true);
        if (objectiveOne.loaded)
        {
          this.mapInitializer.friendCage = objectiveOne;
          BirdGame.getInstance().queueRunnable(this.mapInitializer);
        }
        else
        {
          CreatureApi.getCageInfo(UserDataManager.getInstance().userInfo.uid, noviceQuestCageId, new ShowLoadedObjectTask(this, noviceQuestCageId));
        }
      }
    }
    else
    {
        // Another user's profile becomes the shown cage set. With no cage list yet, its cage info
        // is fetched. Otherwise the chosen cage is queued if loaded, or fetched first with a
        // refresh callback.
        UserDataManager.getInstance().userInfo.cageSet = info;
        if (info.cages == null)
        {
          BirdGame.getInstance().activity.showProgress("", true);
          CreatureApi.getCageInfo(info.userId, noviceQuestCageId, new ShowCageInfoTask(this, info, noviceQuestCageId));
        }
        else
        {
          this.animationSwitcher.friendCage = info.findCage(noviceQuestCageId);
          BirdGame.getInstance().activity.showProgress("", true);
          if (this.animationSwitcher.friendCage.loaded)
          {
            BirdGame.getInstance().queueRunnable(this.animationSwitcher);
          }
          else
          {
            CreatureApi.getCageInfo(info.userId, noviceQuestCageId, new RefreshCageTask(this));
          }
        }
    }
    // Set right away, whichever branch ran and whether or not a fetch is still pending.
    BirdGame.getInstance().mapOpened = true;
  }

  @Override
  public void pause()
  {
    Logger.b("gamescreen pause");
  }

  @Override
  public void resume()
  {
  }

  @Override
  public void render(float delta)
  {
    // The stage acts and draws first, so the effects appear on top of it.
    this.stage.act(delta);
    this.stage.draw();
    for (int i = 0; i < this.particleEffects.size(); i++)
    {
      ParticleEffect effect = (ParticleEffect)this.particleEffects.get(i);
      // Each effect gets its own begin/end pair on the stage batch; null entries are skipped.
      if (effect != null)
      {
        this.stage.getBatch().begin();
        effect.draw(this.stage.getBatch(), delta);
        this.stage.getBatch().end();
      }
    }
  }

  @Override
  public void resize(int width, int height)
  {
  }

  @Override
  public void show()
  {
    // The first call builds the stage, passing screenSize[1] then screenSize[0]. It then opens the
    // default map, builds the blank region and stores the setting's name in the preferences. Later
    // calls restore the input processor and level music.
    if (this.stage == null)
    {
      // первый вход
      this.stage = new GameStage(GameState.screenSize[1],
                                 GameState.screenSize[0],
                                 this.sceneConfig, false, this);
      this.stage.levelInfo = BirdGame.getInstance().gameLoader;
      openDefaultMap();
      Pixmap p = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
      p.setColor(Color.WHITE);
      p.fill();
      this.blankRegion = new AtlasRegion(new Texture(p), 0, 0, 32, 32);
      GamePreferences.getInstance().setBreededFcrName(UserDataManager.getInstance().userInfo.settings.fcrName);
    }
    else
    {
      // повторный вход - восстанавливаем input processor
      Gdx.input.setInputProcessor(this.stage.inputMux);
      this.stage.playLevelMusic(UserDataManager.getInstance().findCurrentItem().worldType);
    }
  }

  public SkeletonData loadModel(String path, boolean embed, SkeletonJson loader, boolean reload)
  {
    // Skeleton data is cached by path. Embedded paths resolve through the game's file lookup with
    // the reload flag, and the rest read from external storage.
    SkeletonData m = (SkeletonData)this.modelCache.get(path);
    if (m == null)
    {
      try
      {
        if (embed)
          m = loader.readSkeletonData(BirdGame.getInstance().resolveFileHandle(path, reload));
        else
          m = loader.readSkeletonData(Gdx.files.external(path));
        this.modelCache.put(path, m);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // A failed external read deletes the folder holding the file, for example "a/b/" for
        // "a/b/skeleton.json". The null result is not cached, so the next call tries again.
        if (!embed)
          CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + path.substring(0, path.lastIndexOf("/") + 1)));
      }
    }
    return m;
  }

  public void unloadModel(String path)
  {
    // Only the cache entry is removed, and an absent path changes nothing.
    if (this.modelCache.get(path) != null)
      this.modelCache.remove(path);
  }
}
