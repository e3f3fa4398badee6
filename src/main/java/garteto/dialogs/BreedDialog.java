/*
 * Runs a two-tab pairing dialog. The list tab fills two lists from GameStage.getTouchedActors,
 * skipping creatures whose info.stage is 1 and ordering the rest by level. The log tab shows the
 * cross-breed log fetched through BreedLogCallback. selectItem records firstCreature as mother and
 * secondCreature as father; once both are set, canBreed turns on and the confirm button goes from
 * alpha 100 to 255. Confirming either stores a pendingRecord and queues BreedRequestTask, or, when
 * breedInfo is set, opens a price confirmation. show posts stage notification 16, and dismiss
 * posts 17 and clears the static instance.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.view.PositionedView;
import com.calnoria.android.view.flingview.CreatureLabItem;
import com.calnoria.android.view.flingview.ElixirItem;
import garteto.config.GeneData;
import garteto.config.IntRange;
import garteto.config.ParrotInfo;
import garteto.creature.Animal;
import garteto.game.UserDataManager;
import garteto.report.ReportCallback;
import garteto.stage.GameStage;
import garteto.util.FontLoader;
import garteto.util.GameState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the close and confirm buttons and as the tab RadioGroup's
 * listener; the helper tasks and listeners in this package read fields such as firstCreature,
 * breedInfo and source directly.
 */
public class BreedDialog extends BaseDialog implements android.view.View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener
{

    public static BreedDialog instance;
    /**
     * Static, so it outlives one dialog: BreedLogCallback sets it after parsing, and from then on
     * onCheckedChanged redraws the stored log instead of handing responseHandler to
     * UserDataManager again.
     */
    public static boolean crossBreedLoaded = false;
    private LinearLayout geneContainer;
    public ImageView geneImage;
    private ListView firstList;
    private ListView secondList;
    private ListView crossBreedLogList;
    FemaleCreatureAdapter firstAdapter;
    MaleCreatureAdapter secondAdapter;
    BreedLogAdapter crossBreedAdapter;
    /**
     * The filtered, level-sorted creatures given to both list adapters; refreshLists and
     * markCompatible change the selected flag on the infos of its entries.
     */
    private ArrayList candidates;
    private List creatures;
    /**
     * Its userParrotId becomes pendingRecord.motherId, while secondCreature supplies fatherId.
     */
    Animal firstCreature;
    Animal secondCreature;
    private CreatureLabItem firstItem;
    private CreatureLabItem secondItem;
    private ElixirItem selectedElixir;
    /**
     * Becomes true only in selectItem once both creatures are set; each reset path sets it false
     * and dims confirm to alpha 100.
     */
    private boolean canBreed;
    /**
     * When set, minValue is used as the elixir id and maxValue as the coin price, which is shown
     * in the confirmation and checked against money; resetSelection clears it.
     */
    IntRange breedInfo;
    /**
     * Tab paddings in pixels. In debug mode the constructor lowers the side paddings from 20 to 10
     * and the second set's top and bottom from 19 and 18 to 9 and 8; onCheckedChanged applies only
     * the second set, to the tab being checked.
     */
    private int firstPaddingLeft;
    private int firstPaddingRight;
    private int firstPaddingTop;
    private int firstPaddingBottom;
    private int secondPaddingLeft;
    private int secondPaddingRight;
    private int secondPaddingTop;
    private int secondPaddingBottom;
    private boolean firstListLoaded;
    /**
     * While false, refreshLists rebuilds the opposite list from the current pick; show resets both
     * flags.
     */
    boolean secondListStale;
    boolean firstListStale;
    String source;
    private Map bitmapCache;
    private Map geneBitmapCache;
    ImageLoader imageLoader;
    /**
     * Built once per dialog and handed to UserDataManager when the log tab opens before the log
     * has loaded.
     */
    private ReportCallback responseHandler;
    Context context;
    private Button confirmButton;
    /**
     * The button being checked receives uncheckedParams (top margin 58) and the other button
     * receives checkedParams (65), so the active tab sits 7 pixels higher.
     */
    private android.widget.RadioGroup.LayoutParams checkedParams;
    private android.widget.RadioGroup.LayoutParams uncheckedParams;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private TextView statusText;
    private TextView hintText;
    ArrayList logEntries;

    /**
     * BaseDialog casts context to an Activity, so the dialog must be built with the hosting
     * MainActivity; s becomes source.
     */
    public BreedDialog(Context context, String s)
    {
        super(context, 0x7f070010);
        canBreed = false;
        breedInfo = null;
        firstPaddingLeft = 20;
        firstPaddingRight = 20;
        firstPaddingTop = 6;
        firstPaddingBottom = 0;
        secondPaddingLeft = 20;
        secondPaddingRight = 20;
        secondPaddingTop = 19;
        secondPaddingBottom = 18;
        firstListLoaded = false;
        secondListStale = false;
        firstListStale = false;
        source = null;
        bitmapCache = new HashMap();
        geneBitmapCache = new HashMap();
        imageLoader = null;
        responseHandler = new BreedLogCallback(this);
        setContentView(0x7f030029);
        this.context = context;
        source = s;
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        ((Button)findViewById(0x7f0e0029)).setOnClickListener(this);
        ((RadioButton)findViewById(0x7f0e0140)).setTypeface(FontLoader.getSecondaryFont(context));
        ((RadioButton)findViewById(0x7f0e0141)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView)findViewById(0x7f0e012e)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView)findViewById(0x7f0e012d)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView)findViewById(0x7f0e0139)).setTypeface(FontLoader.getSecondaryFont(context));
        confirmButton = (Button)findViewById(0x7f0e0138);
        confirmButton.setTypeface(FontLoader.getSecondaryFont(context));
        confirmButton.setOnClickListener(this);
        checkedParams = new android.widget.RadioGroup.LayoutParams(context, null);
        uncheckedParams = new android.widget.RadioGroup.LayoutParams(context, null);
        ((TextView)findViewById(0x7f0e013b)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView)findViewById(0x7f0e0134)).setTypeface(FontLoader.getSecondaryFont(context));
        ((RadioGroup)findViewById(0x7f0e013f)).setOnCheckedChangeListener(this);
        firstRadio = (RadioButton)findViewById(0x7f0e0140);
        secondRadio = (RadioButton)findViewById(0x7f0e0141);
        statusText = (TextView)findViewById(0x7f0e0139);
        hintText = (TextView)findViewById(0x7f0e0142);
        hintText.setTypeface(FontLoader.getSecondaryFont(context));
        // These margins, together with the paddings applied after the debug branch, lay the tabs
        // out as onCheckedChanged does when tab 0x7f0e0140 is checked, so the dialog opens in the
        // list-tab layout.
        checkedParams.setMargins(4, 65, 0, 0);
        uncheckedParams.setMargins(4, 58, 0, 0);
        if(GameState.debugMode)
        {
            firstPaddingLeft = 10;
            firstPaddingRight = 10;
            firstPaddingTop = 6;
            firstPaddingBottom = 0;
            secondPaddingLeft = 10;
            secondPaddingRight = 10;
            secondPaddingTop = 9;
            secondPaddingBottom = 8;
        }
        ((RadioButton)findViewById(0x7f0e0141)).setLayoutParams(checkedParams);
        ((RadioButton)findViewById(0x7f0e0140)).setLayoutParams(uncheckedParams);
        ((RadioButton)findViewById(0x7f0e0140)).setPadding(secondPaddingLeft, secondPaddingTop, secondPaddingRight, secondPaddingBottom);
        ((RadioButton)findViewById(0x7f0e0141)).setPadding(firstPaddingLeft, firstPaddingTop, firstPaddingRight, firstPaddingBottom);
        instance = this;
        ((TextView)findViewById(0x7f0e0135)).setTypeface(FontLoader.getSecondaryFont(context), 1);
        ((TextView)findViewById(0x7f0e013c)).setTypeface(FontLoader.getSecondaryFont(context), 1);
        logEntries = new ArrayList();
        ((ListView)findViewById(0x7f0e0136)).setVerticalFadingEdgeEnabled(true);
        ((ListView)findViewById(0x7f0e013d)).setVerticalFadingEdgeEnabled(true);
        ((ListView)findViewById(0x7f0e013e)).setVerticalFadingEdgeEnabled(true);
        ((ListView)findViewById(0x7f0e0131)).setVerticalFadingEdgeEnabled(true);
    }

    public void setSource(String s)
    {
        source = s;
    }

    /**
     * Builds a path under the external storage root, for gene 12 ending in gene/breed/gene_12.png.
     * It returns the cached bitmap or decodes the file and caches it; a missing file throws
     * FileNotFoundException to the caller.
     */
    public Bitmap loadGeneBitmap(int i)
        throws FileNotFoundException
    {
        String s = (new StringBuilder()).append("/Android/data/com.calnoria.egyptgame/.cache/gene/breed/gene_").append(i).append(".png").toString();
        Bitmap bitmap = (Bitmap)geneBitmapCache.get(s);
        if(bitmap == null)
        {
            File file = new File(Environment.getExternalStorageDirectory() + s);
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            geneBitmapCache.put(s, bitmap);
        }
        return bitmap;
    }

    /**
     * Refills one item's gene row with one ImageView per entry of creatureGenes, in order; a
     * missing gene file ends the loop and leaves the images added so far.
     */
    public void showGenes(Animal animal, CreatureLabItem item)
        throws FileNotFoundException
    {
        geneContainer = (LinearLayout)item.findViewById(0x7f0e024f);
        // Clearing first keeps a reused item from piling up images from earlier calls.
        geneContainer.removeAllViewsInLayout();
        for(int i = 0; i < animal.getInfo().creatureGenes.size(); i++)
        {
            Bitmap bitmap = loadGeneBitmap(((Integer)animal.getInfo().creatureGenes.get(i)).intValue());
            geneImage = new ImageView(context);
            geneImage.setAdjustViewBounds(true);
            // When the first screen dimension is 320, images are capped at 19 by 9 pixels, and
            // setAdjustViewBounds keeps the bitmap's aspect ratio inside that box.
            if(GameState.screenSize[0] == 320)
            {
                geneImage.setMaxWidth(19);
                geneImage.setMaxHeight(9);
            }
            geneImage.setImageBitmap(bitmap);
            geneContainer.addView(geneImage);
        }

    }

    public void showPopupAbove(int containerId, int anchorId)
    {
        float top = 0.0F;
        float left = 0.0F;
        PositionedView overlay = BirdGame.getInstance().attachOverlay((ViewGroup)findViewById(containerId), 0x7f02014c);
        // Sum the anchor's offsets up through all of its parent views
        for(View view = findViewById(anchorId); view != null;)
        {
            // getTop and getLeft are relative to the parent, so summing them up the chain gives
            // the offset from the top-most View ancestor: left 40 inside a parent at left 100
            // gives 140.
            top += view.getTop();
            left += view.getLeft();
            ViewParent parent = view.getParent();
            if(parent instanceof View)
                view = (View)parent;
            else
                view = null;
        }

        // Measuring with unspecified specs (0) yields the overlay's natural size before layout,
        // which the next two lines need.
        overlay.view.measure(0, 0);
        // Centres the overlay with integer halves. An anchor width of 80 and an overlay width of
        // 60 add 40 - 30 = 10, so 140 becomes 150. Subtracting the overlay height then puts the
        // overlay's bottom edge at the anchor's top.
        left += findViewById(anchorId).getWidth() / 2 - overlay.view.getMeasuredWidth() / 2;
        top -= overlay.view.getMeasuredHeight();
        overlay.setX(left);
        overlay.setY(top);
        Animation animation = AnimationUtils.loadAnimation(context, 0x7f040003);
        overlay.view.startAnimation(animation);
    }

    public void clearCrossBreedEffects()
    {
        BirdGame.getInstance().detachOverlay((ViewGroup)findViewById(0x7f0e012c));
    }

    /**
     * Clears picks, stale flags and pendingRecord and rebuilds the candidates before the window
     * appears; filterCreatures may replace the adapters, so registerRefresh reaches the current
     * ones.
     */
    @Override
    public void show()
    {
        firstCreature = null;
        secondCreature = null;
        secondListStale = false;
        firstListStale = false;
        UserDataManager.getInstance().pendingRecord = null;
        statusText.setVisibility(View.GONE);
        filterCreatures();
        resetSelection();
        if(crossBreedAdapter != null)
            crossBreedAdapter.registerRefresh();
        if(secondAdapter != null)
            secondAdapter.registerRefresh();
        if(firstAdapter != null)
            firstAdapter.registerRefresh();
        super.show();
        GameStage.instance.postNotification(16, null, null);
    }

    public void filterCreatures()
    {
        // A fresh list on each call, and every creature kept has its selected flag cleared.
        candidates = new ArrayList();
        creatures = GameStage.instance.getTouchedActors();
        for(int i = 0; i < creatures.size(); i++)
            if(((Animal)creatures.get(i)).getInfo().stage != 1)
            {
                ((Animal)creatures.get(i)).getInfo().selected = false;
                candidates.add((Animal)creatures.get(i));
            }

        // Stable sort, so creatures with equal levels keep the stage's order.
        Collections.sort(candidates, new CreatureRankComparator(this));
        // On the log tab the lists are left alone. If firstRadio was not already checked,
        // setChecked fires onCheckedChanged, which resets and populates as well before
        // populateLists runs here.
        if(!secondRadio.isChecked())
        {
            firstRadio.setChecked(true);
            populateLists();
        }
    }

    /**
     * Switches to the list panel and builds new female and male adapters over candidates,
     * replacing any earlier ones.
     */
    public void populateLists()
    {
        findViewById(0x7f0e0132).setVisibility(View.VISIBLE);
        findViewById(0x7f0e0130).setVisibility(View.GONE);
        updateListVisibility();
        firstList = (ListView)findViewById(0x7f0e0136);
        firstAdapter = new FemaleCreatureAdapter(this, context, 0x7f03005b, candidates);
        secondList = (ListView)findViewById(0x7f0e013d);
        secondAdapter = new MaleCreatureAdapter(this, context, 0x7f03005b, candidates);
        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
    }

    /**
     * Shows both lists when there are candidates and hides them when there are none, which also
     * disables confirm; separately, confirm stays dimmed until both creatures are chosen.
     */
    public void updateListVisibility()
    {
        if(candidates.size() > 0)
        {
            ((RelativeLayout)findViewById(0x7f0e0133)).setVisibility(View.GONE);
            ((ListView)findViewById(0x7f0e0136)).setVisibility(View.VISIBLE);
        } else
        {
            canBreed = false;
            confirmButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(0x7f0e0133)).setVisibility(View.GONE);
            ((ListView)findViewById(0x7f0e0136)).setVisibility(View.GONE);
        }
        if(candidates.size() > 0)
        {
            ((RelativeLayout)findViewById(0x7f0e013a)).setVisibility(View.GONE);
            ((ListView)findViewById(0x7f0e013d)).setVisibility(View.VISIBLE);
        } else
        {
            canBreed = false;
            confirmButton.getBackground().setAlpha(100);
            ((RelativeLayout)findViewById(0x7f0e013a)).setVisibility(View.GONE);
            ((ListView)findViewById(0x7f0e013d)).setVisibility(View.GONE);
        }
        if(firstCreature == null || secondCreature == null)
        {
            canBreed = false;
            confirmButton.getBackground().setAlpha(100);
        }
    }

    /**
     * Used by ConfirmBreedClickListener; it goes through the overridden dismiss.
     */
    final void closeDialog()
    {
        dismiss();
    }

    /**
     * Besides closing, stops any image loader, posts 17 to match show's 16 and releases instance;
     * the chosen creatures stay set until the next show.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
        if(imageLoader != null)
            imageLoader.stop();
        GameStage.instance.postNotification(17, null, null);
        instance = null;
    }

    /**
     * The close button resets and closes. While canBreed is false, the confirm button shows an
     * error toast. Otherwise, with both creatures set, it submits at once when breedInfo is null,
     * or asks the player to confirm the price when it is set.
     */
    @Override
    public void onClick(View view)
    {
        if(view.getId() == 0x7f0e0029)
        {
            resetSelection();
            closeDialog();
        } else
        if(view.getId() == 0x7f0e0138)
            if(canBreed)
            {
                if(firstCreature != null && secondCreature != null)
                    if(breedInfo == null)
                    {
                        // On this path elixirId ends up 0. dismiss does not clear firstCreature or
                        // secondCreature, so BreedRequestTask still reads them after closeDialog.
                        UserDataManager.getInstance().pendingRecord = new ParrotInfo();
                        UserDataManager.getInstance().pendingRecord.motherId = Integer.valueOf(firstCreature.getInfo().userParrotId);
                        UserDataManager.getInstance().pendingRecord.fatherId = Integer.valueOf(secondCreature.getInfo().userParrotId);
                        if(breedInfo != null)
                            UserDataManager.getInstance().pendingRecord.elixirId = breedInfo.minValue;
                        else
                            UserDataManager.getInstance().pendingRecord.elixirId = 0;
                        BirdGame.getInstance().queueRunnable(new BreedRequestTask(this));
                        closeDialog();
                    } else
                    {
                        CreatureInfoDialog confirmDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
                        confirmDialog.setTitle(0x7f060359);
                        confirmDialog.setMessage(String.format(BirdGame.getInstance().activity.getApplicationContext().getResources().getString(0x7f060366), new Object[] {
                            Integer.valueOf(breedInfo.maxValue), BirdGame.getInstance().activity.getApplicationContext().getResources().getString(0x7f0602b1)
                        })).setPositiveButton(0x7f06021f, new CancelClickListener(this, confirmDialog));
                        // The positive button only closes the confirmation; the negative button
                        // runs the money check and submission.
                        confirmDialog.setNegativeButton(0x7f060235, new ConfirmBreedClickListener(this, confirmDialog));
                        confirmDialog.show();
                    }
            } else
            {
                BirdGame.getInstance().runOnUi(new ShowBreedErrorTask(this));
            }
    }

    /**
     * Called from show, from the close button and on every tab change. It restores highlighted
     * items to the plain look, and reruns updateListVisibility only on the list tab.
     */
    public void resetSelection()
    {
        firstCreature = null;
        secondCreature = null;
        breedInfo = null;
        selectedElixir = null;
        canBreed = false;
        confirmButton.getBackground().setAlpha(100);
        if(firstItem != null)
        {
            firstItem.setBackgroundResource(0x7f0200dd);
            firstItem.setPadding(0, 0, 0, 0);
        }
        if(secondItem != null)
        {
            secondItem.setBackgroundResource(0x7f0200dd);
            secondItem.setPadding(0, 0, 0, 0);
        }
        if(firstRadio.isChecked())
            updateListVisibility();
    }

    /**
     * A log adapter is built only when the stored log has entries, so an empty or missing log
     * leaves the list as it was.
     */
    public void showCrossBreedLog()
    {
        findViewById(0x7f0e0132).setVisibility(View.GONE);
        findViewById(0x7f0e0130).setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        if(UserDataManager.getInstance().userInfo.crossBreedLog != null && UserDataManager.getInstance().userInfo.crossBreedLog.size() > 0)
        {
            crossBreedLogList = (ListView)findViewById(0x7f0e0131);
            crossBreedAdapter = new BreedLogAdapter(this, context, 0x7f030003, UserDataManager.getInstance().userInfo.crossBreedLog);
            crossBreedAdapter.setNotifyOnChange(true);
            crossBreedLogList.setAdapter(crossBreedAdapter);
        }
    }

    /**
     * Resetting first keeps a pick from carrying across tabs. The checked tab then gets yellow
     * text, the second padding set and the higher params, and the other tab gets white text.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        resetSelection();
        if(checkedId == 0x7f0e0140)
        {
            checkedParams.setMargins(4, 65, 0, 0);
            uncheckedParams.setMargins(4, 58, 0, 0);
            ((RadioButton)findViewById(0x7f0e0140)).setTextColor(Color.argb(255, 254, 228, 54));
            ((RadioButton)findViewById(0x7f0e0140)).setPadding(secondPaddingLeft, secondPaddingTop, secondPaddingRight, secondPaddingBottom);
            ((RadioButton)findViewById(0x7f0e0141)).setTextColor(-1);
            ((RadioButton)findViewById(0x7f0e0140)).setLayoutParams(uncheckedParams);
            ((RadioButton)findViewById(0x7f0e0141)).setLayoutParams(checkedParams);
            populateLists();
        } else
        if(checkedId == 0x7f0e0141)
        {
            checkedParams.setMargins(4, 65, 0, 0);
            uncheckedParams.setMargins(4, 58, 0, 0);
            ((RadioButton)findViewById(0x7f0e0141)).setTextColor(Color.argb(255, 254, 228, 54));
            ((RadioButton)findViewById(0x7f0e0140)).setTextColor(-1);
            ((RadioButton)findViewById(0x7f0e0141)).setPadding(secondPaddingLeft, secondPaddingTop, secondPaddingRight, secondPaddingBottom);
            ((RadioButton)findViewById(0x7f0e0141)).setLayoutParams(uncheckedParams);
            ((RadioButton)findViewById(0x7f0e0140)).setLayoutParams(checkedParams);
            // Until crossBreedLoaded is set, each visit hands responseHandler to UserDataManager;
            // afterwards ReloadLogTask redraws the stored log through runOnUi.
            hintText.setVisibility(View.VISIBLE);
            if(!crossBreedLoaded)
                UserDataManager.getInstance().clearSyncListener(responseHandler);
            else
                BirdGame.getInstance().runOnUi(new ReloadLogTask(this));
        }
    }

    /**
     * Builds detached views for position 0 of each adapter and selects them as mother and father,
     * which enables confirm; with no candidates it shows a toast instead.
     */
    public void selectInitialItems()
    {
        firstListLoaded = true;
        if(candidates.size() > 0)
        {
            selectItem((CreatureLabItem)firstAdapter.getView(0, null, firstList), true);
            selectItem((CreatureLabItem)secondAdapter.getView(0, null, secondList), false);
        } else
        {
            BirdGame.getInstance().runOnUi(new ShowNoCreaturesTask(this));
        }
    }

    /**
     * Flags that are already true stay true; this method only ever sets selected.
     */
    public void markCompatible(Animal animal)
    {
        // Collect every gene that pairs with one of the creature's genes
        ArrayList partnerGenes = new ArrayList();
        for(int i = 0; i < animal.getInfo().creatureGenes.size(); i++)
        {
            // A pair matches on either side and adds its other gene: genes [3] with pairs (3,7)
            // and (9,3) give [7, 9]. Duplicates can occur.
            for(int k = 0; k < UserDataManager.getInstance().userInfo.breedExclusions.size(); k++)
                if(((GeneData)UserDataManager.getInstance().userInfo.breedExclusions.get(k)).gene1 == ((Integer)animal.getInfo().creatureGenes.get(i)).intValue())
                    partnerGenes.add(Integer.valueOf(((GeneData)UserDataManager.getInstance().userInfo.breedExclusions.get(k)).gene2));
                else
                if(((GeneData)UserDataManager.getInstance().userInfo.breedExclusions.get(k)).gene2 == ((Integer)animal.getInfo().creatureGenes.get(i)).intValue())
                    partnerGenes.add(Integer.valueOf(((GeneData)UserDataManager.getInstance().userInfo.breedExclusions.get(k)).gene1));

        }

        // Mark each candidate that carries at least one of those genes
        for(int j = 0; j < candidates.size(); j++)
        {
            ArrayList genes = ((Animal)candidates.get(j)).getInfo().creatureGenes;
            boolean found = false;
            int m = 0;
            // Stops at the first shared gene. A candidate with genes [5, 9] matches 9 and is
            // flagged; the inner break ends the gene scan, and the found check ends the partner
            // scan.
            do
            {
                if(m >= partnerGenes.size())
                    break;
                int n = 0;
                do
                {
                    if(n >= genes.size())
                        break;
                    if(partnerGenes.get(m).equals(genes.get(n)))
                    {
                        ((Animal)candidates.get(j)).getInfo().selected = true;
                        found = true;
                        break;
                    }
                    n++;
                } while(true);
                if(found)
                    break;
                m++;
            } while(true);
        }

    }

    /**
     * Each block whose stale flag is false marks only its picked creature as selected, adds that
     * creature's partners, clears the opposite pick and rebuilds the opposite list. When both
     * flags are false, both blocks run in order, and the second one overwrites the flags set by
     * the first.
     */
    public void refreshLists()
    {
        if(!firstListStale)
        {
            if(firstCreature != null)
            {
                for(int i = 0; i < candidates.size(); i++)
                    if(((Animal)candidates.get(i)).getInfo().equals(firstCreature.getInfo()))
                        ((Animal)candidates.get(i)).getInfo().selected = true;
                    else
                        ((Animal)candidates.get(i)).getInfo().selected = false;

            }
            markCompatible(firstCreature);
            secondCreature = null;
            secondAdapter = new MaleCreatureAdapter(this, context, 0x7f03005b, candidates);
            secondList.setAdapter(secondAdapter);
        }
        if(!secondListStale)
        {
            if(secondCreature != null)
            {
                for(int i = 0; i < candidates.size(); i++)
                    if(((Animal)candidates.get(i)).getInfo().equals(secondCreature.getInfo()))
                        ((Animal)candidates.get(i)).getInfo().selected = true;
                    else
                        ((Animal)candidates.get(i)).getInfo().selected = false;

            }
            markCompatible(secondCreature);
            firstCreature = null;
            firstAdapter = new FemaleCreatureAdapter(this, context, 0x7f03005b, candidates);
            firstList.setAdapter(firstAdapter);
        }
    }

    /**
     * Highlights the item, returns the previous item on the same side to the plain look and
     * records the item's creature; this is the only place canBreed becomes true.
     */
    public void selectItem(CreatureLabItem item, boolean first)
    {
        item.setBackgroundResource(0x7f0200df);
        if(first)
        {
            if(firstItem != null)
            {
                firstItem.setBackgroundResource(0x7f0200dd);
                firstItem.setPadding(0, 0, 0, 0);
            }
            firstItem = item;
        } else
        {
            if(secondItem != null)
            {
                secondItem.setBackgroundResource(0x7f0200dd);
                secondItem.setPadding(0, 0, 0, 0);
            }
            secondItem = item;
        }
        item.setBackgroundResource(0x7f0200df);
        if(first)
            firstCreature = item.getCreature();
        else
            secondCreature = item.getCreature();
        if(firstCreature != null && secondCreature != null)
        {
            canBreed = true;
            confirmButton.getBackground().setAlpha(255);
        }
    }

    /**
     * Decodes file only on the first request for key. For a flipped item, a mirror from
     * item.flipBitmap is also cached under "flipped:" plus key, so key "p1" stores "flipped:p1".
     */
    public Bitmap loadFlippedBitmap(String key, File file, CreatureLabItem item)
        throws FileNotFoundException
    {
        Bitmap bitmap = (Bitmap)bitmapCache.get(key);
        if(bitmap == null)
        {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            bitmapCache.put(key, bitmap);
        }
        if(item.getFlip())
        {
            Bitmap flipped = (Bitmap)bitmapCache.get((new StringBuilder()).append("flipped:").append(key).toString());
            if(flipped == null)
            {
                flipped = item.flipBitmap(bitmap);
                bitmapCache.put((new StringBuilder()).append("flipped:").append(key).toString(), flipped);
            }
            return flipped;
        } else
        {
            return bitmap;
        }
    }

}
