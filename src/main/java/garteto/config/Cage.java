/*
 * Keeps one cage of a user's game state, with its world, parrots, placed items and running
 * breedings, and answers count queries over them. A cage arrives either as a full JSON object that
 * holds a parrots key, or as a short summary with only the id, the world and a stored parrot
 * count; the loaded flag records which. A full parse splits items into regular and special lists
 * and parrots into regular and featured lists, then starts a one-second ticker. That ticker counts
 * down timers on the regular items in place, so the items list is shared with it while the game
 * runs.
 */
package garteto.config;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import garteto.util.Timer;

public class Cage
{
    public String userId;
    public String userCageId;
    public String name;
    public boolean loaded;
    public String worldType;
    public int worldIndex;
    public int maxParrot;
    /**
     * Parrot count from the short summary; getParrotCount uses it only while the cage is not
     * loaded.
     */
    private int cageParrotCounts;
    private Timer ticker;
    /**
     * Birds whose inventory flag is false; birds with the flag set go to featuredParrots instead.
     */
    public ArrayList parrots;
    public ArrayList featuredParrots;
    public ArrayList extraList;
    public ArrayList items;
    public ArrayList specialItems;
    public ArrayList breedings;
    public HashMap itemPaths;
    public String currentTheme;
    public boolean resLoaded;
    public ArrayList pendingList;
    public boolean fromEmbed;
    
    public Cage() {
        this.worldType = "";
        this.maxParrot = 0;
        this.parrots = new ArrayList();
        this.featuredParrots = new ArrayList();
        this.extraList = new ArrayList();
        this.items = new ArrayList();
        this.specialItems = new ArrayList();
        this.itemPaths = new HashMap();
        this.pendingList = new ArrayList();
        this.breedings = new ArrayList();
    }
    
    /**
     * The lists are created before parsing, so every query works on empty lists even when parsing
     * fails partway.
     */
    public Cage(final JSONObject jsonObject) {
        this.worldType = "";
        this.maxParrot = 0;
        this.parrots = new ArrayList();
        this.featuredParrots = new ArrayList();
        this.extraList = new ArrayList();
        this.items = new ArrayList();
        this.specialItems = new ArrayList();
        this.itemPaths = new HashMap();
        this.pendingList = new ArrayList();
        this.breedings = new ArrayList();
        // A cage with its parrots is fully loaded; otherwise only the summary is given
        if (jsonObject.has("parrots")) {
            this.parseFull(jsonObject);
        }
        else {
            this.parseShort(jsonObject);
        }
        // Maps world_type to an index: "world" is 0, "hades" 1 and "water" 2; any other text,
        // including the empty string left by a failed parse, keeps the default 0.
        if (this.worldType.equals("world")) {
            this.worldIndex = 0;
        }
        else if (this.worldType.equals("hades")) {
            this.worldIndex = 1;
        }
        else if (this.worldType.equals("water")) {
            this.worldIndex = 2;
        }
    }
    
    public void parseFull(final JSONObject jsonObject) {
        try {
            // Set before any key is read, so a parse that fails later still leaves the cage marked
            // loaded, with whatever lists were filled so far.
            this.loaded = true;
            this.currentTheme = jsonObject.getString("current_theme");
            this.maxParrot = jsonObject.getInt("max_parrot");
            // Only the value 1 counts as true; a missing key gives 0 and so false.
            this.fromEmbed = (jsonObject.optInt("from_embed", 0) == 1);
            // An empty or missing name is replaced by a string from the app resources, and the
            // literal text "null" becomes "Egypt" just after.
            this.name = (jsonObject.optString("name", "").equals("") ? BirdGame.getInstance().activity.getResources().getString(2131100391) : jsonObject.optString("name", ""));
            if (this.name.equals("null")) {
                this.name = "Egypt";
            }
            this.userId = jsonObject.getString("user_id");
            this.userCageId = jsonObject.getString("user_cage_id");
            this.worldType = jsonObject.getString("world_type");
            // Each item goes to exactly one list: special items to specialItems, the rest to
            // items, which is the only list the ticker and the item counters read.
            final JSONArray jsonArray = jsonObject.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final GameItem gameItem = new GameItem((JSONObject)jsonArray.get(i));
                if (gameItem.special) {
                    this.specialItems.add(gameItem);
                }
                else {
                    this.items.add(gameItem);
                }
            }
            final JSONArray jsonArray2 = jsonObject.getJSONArray("parrots");
            for (int j = 0; j < jsonArray2.length(); ++j) {
                final Bird bird = new Bird((JSONObject)jsonArray2.get(j));
                if (bird.inventory) {
                    this.featuredParrots.add(bird);
                }
                else {
                    this.parrots.add(bird);
                }
            }
            // user_breed is required in the full form; if it is missing, the JSONException also
            // skips the ticker start below.
            final JSONArray jsonArray3 = jsonObject.getJSONArray("user_breed");
            for (int k = 0; k < jsonArray3.length(); ++k) {
                final JSONObject jsonObject2 = (JSONObject)jsonArray3.get(k);
                final Breeding breeding = new Breeding();
                breeding.id = jsonObject2.getInt("id");
                breeding.completed = (jsonObject2.optInt("completed", 0) == 1);
                breeding.upIdFather = jsonObject2.getInt("up_id_father");
                breeding.upIdMother = jsonObject2.getInt("up_id_mother");
                breeding.remainBreedSeconds = jsonObject2.getInt("remain_breed_seconds");
                breeding.breedPeriod = jsonObject2.getInt("breed_period");
                breeding.userItemId = jsonObject2.optInt("user_item_id", 0);
                breeding.childParrotId = jsonObject2.getInt("child_parrot_id");
                breeding.fromEmbed = (jsonObject2.getInt("from_embed") == 1);
                this.breedings.add(breeding);
            }
            // Reached only when every key above parsed; each call registers another ticker with
            // the game.
            this.initTicker();
        }
        catch (JSONException ex) {
            Logger.logError("error in parsing cage json", ex);
        }
    }
    
    /**
     * Summary form: max_parrot defaults to 6 and cage_parrot_counts to 0, while user_cage_id and
     * world_type must be present, or the error is logged and those fields stay unset.
     */
    public void parseShort(final JSONObject jsonObject) {
        try {
            this.maxParrot = jsonObject.optInt("max_parrot", 6);
            this.cageParrotCounts = jsonObject.optInt("cage_parrot_counts", 0);
            this.userCageId = jsonObject.getString("user_cage_id");
            this.worldType = jsonObject.getString("world_type");
        }
        catch (Exception ex) {
            Logger.logError("error in parsing cage json", ex);
        }
    }
    
    /**
     * Matches on the colors field and returns regular birds first, then featured ones; the list is
     * empty when nothing matches.
     */
    public ArrayList getParrotsOfType(final String s) {
        final ArrayList<Bird> list = new ArrayList<Bird>();
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).colors.equals(s)) {
                list.add((Bird)this.parrots.get(i));
            }
        }
        for (int j = 0; j < this.featuredParrots.size(); ++j) {
            if (((Bird)this.featuredParrots.get(j)).colors.equals(s)) {
                list.add((Bird)this.featuredParrots.get(j));
            }
        }
        return list;
    }
    
    /**
     * Counts regular birds with the given parrotId whose stage is not 1; featured birds are not
     * counted. Example: three matching birds, one of them at stage 1, give 2.
     */
    public int countParrotsOfType(final String s) {
        int counter = 0;
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).parrotId.equals(s) && ((Bird)this.parrots.get(i)).stage != 1) {
                ++counter;
            }
        }
        return counter;
    }
    
    /**
     * Counts regular birds with the given parrotId whose upgradeLevel is n or more; stage is not
     * checked here.
     */
    public int countParrotsOfTypeAtLeast(final String s, final int n) {
        int counter = 0;
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).parrotId.equals(s) && ((Bird)this.parrots.get(i)).upgradeLevel >= n) {
                ++counter;
            }
        }
        return counter;
    }
    
    /**
     * For a loaded cage the count is recomputed from the regular list, skipping stage 1 birds;
     * otherwise it is the number stored by parseShort.
     */
    public int getParrotCount() {
        int cageParrotCounts;
        if (this.loaded) {
            int n = 0;
            for (int i = 0; i < this.parrots.size(); ++i) {
                if (((Bird)this.parrots.get(i)).stage != 1) {
                    ++n;
                }
            }
            cageParrotCounts = n;
        }
        else {
            cageParrotCounts = this.cageParrotCounts;
        }
        return cageParrotCounts;
    }
    
    /**
     * Only the first regular bird with that userParrotId is changed; featured birds are never
     * searched, and no match leaves everything unchanged.
     */
    public void setParrotValue(final String s, final String userItemId) {
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).userParrotId.equals(s)) {
                ((Bird)this.parrots.get(i)).userItemId = userItemId;
                break;
            }
        }
    }
    
    /**
     * Counts regular birds with gender 1 against all others. It returns 0 when gender 1 birds are
     * more, 1 when the others are more, and -1 on a tie, which includes an empty cage. Example: 2
     * against 3 gives 1.
     */
    public int compareByType() {
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).gender == 1) {
                ++n2;
            }
            else {
                ++n3;
            }
        }
        if (n2 <= n3) {
            if (n3 > n2) {
                n = 1;
            }
            else {
                n = -1;
            }
        }
        return n;
    }
    
    /**
     * Parses each itemId as an integer, so an item with a non-numeric id makes this throw
     * NumberFormatException; a null list gives 0.
     */
    public int countItemsOfId(final int n) {
        int counter = 0;
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (Integer.parseInt(((GameItem)this.items.get(i)).itemId) == n) {
                    ++counter;
                }
            }
        }
        return counter;
    }
    
    public int getItemCount() {
        int size;
        if (this.items != null) {
            size = this.items.size();
        }
        else {
            size = 0;
        }
        return size;
    }
    
    /**
     * Compares each item's type text exactly; special items are not counted.
     */
    public int countItemsOfKind(final String s) {
        int counter = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            if (((GameItem)this.items.get(i)).type.equals(s)) {
                ++counter;
            }
        }
        return counter;
    }
    
    /**
     * Matches itemId as text against String.valueOf(i), so an id stored as "07" does not match 7,
     * unlike in countItemsOfId; state must equal the given value.
     */
    public int countItemsOfIdAndLevel(final int i, final int state) {
        int counter = 0;
        for (int j = 0; j < this.items.size(); ++j) {
            if (((GameItem)this.items.get(j)).itemId.equals(String.valueOf(i)) && ((GameItem)this.items.get(j)).state == state) {
                ++counter;
            }
        }
        return counter;
    }
    
    /**
     * Counts regular birds of any kind whose upgradeLevel is at least n.
     */
    public int countParrotsAtLeast(final int n) {
        int counter = 0;
        for (int i = 0; i < this.parrots.size(); ++i) {
            if (((Bird)this.parrots.get(i)).upgradeLevel >= n) {
                ++counter;
            }
        }
        return counter;
    }
    
    // Repeating one-second timer that counts down the cage's item timers
    public void initTicker() {
        this.ticker = new Timer(1.0f, true, true, new CageTicker(this));
        BirdGame.getInstance().addUpdateable(this.ticker);
    }
    
    /**
     * True when the parrot id, given as decimal text, is the mother or father of any breeding. An
     * empty list gives false without parsing s, but when breedings exist a non-numeric s throws
     * NumberFormatException.
     */
    public boolean hasBreeding(final String s) {
        boolean b = false;
        if (this.breedings != null && this.breedings.size() > 0) {
            for (int i = 0; i < this.breedings.size(); ++i) {
                if (Integer.parseInt(s) == ((Breeding)this.breedings.get(i)).upIdMother || Integer.parseInt(s) == ((Breeding)this.breedings.get(i)).upIdFather) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }
    
    /**
     * Debug summary that counts only the regular parrot and item lists.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(" isResLoaded: ");
        sb.append(this.resLoaded);
        sb.append(" isLoaded: ");
        sb.append(this.loaded);
        sb.append(" itemsPaths: ");
        sb.append(this.itemPaths.toString());
        sb.append(" birdDataListcount: ");
        sb.append(this.parrots.size());
        sb.append(" itemDataList: ");
        sb.append(this.items.size());
        sb.append(" userCageId");
        sb.append(this.userCageId);
        return sb.toString();
    }
}
