/*
 * Array adapter for a BreedDialog's first creature list: it builds CreatureLabItem rows and reacts
 * to taps on them. Each row is bound to its Animal, then judged selected, selectable or locked
 * from the level's breedings, the owner's firstCreature and the two stale flags, given name and
 * level text, queued on the owner's shared ImageLoader and given its genes. A tap on a stage-3 row
 * selects it and, while the first list is not stale, marks the second list stale and calls the
 * owner's refreshLists; MaleCreatureAdapter does the mirror image.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.CreatureLabItem;
import com.calnoria.egyptgame.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import garteto.config.Breeding;
import garteto.creature.Animal;
import garteto.report.CreatureApi;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.FontLoader;

public class FemaleCreatureAdapter extends ArrayAdapter<Animal> implements OnClickListener {
   final BreedDialog owner;
   private Context context;
   private ArrayList<Animal> creatures;
   private TextView label;
   private Runnable refreshTask;

   public FemaleCreatureAdapter(BreedDialog owner, Context context, int textViewResourceId, ArrayList<Animal> data) {
      super(context, textViewResourceId, data);
      this.owner = owner;
      this.context = context;
      this.creatures = data;
   }

   /**
    * Keeps the FemaleRefresher in refreshTask and runs it via BirdGame.runOnUi, where it notifies
    * the owner's firstAdapter.
    */
   public void registerRefresh() {
      this.refreshTask = new FemaleRefresher(this);
      BirdGame.getInstance().runOnUi(this.refreshTask);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      boolean wasCached = false;
      final Animal creature = (Animal)this.getItem(position);
      CreatureLabItem getParentView = null;
      if (convertView == null) {
         getParentView = (CreatureLabItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.creature_lab_item, (ViewGroup)null);
         getParentView.setCreature(creature);
      } else {
         // Only recycled rows are appended to the owner's logEntries, once each time one is
         // reused; freshly inflated rows are not added here.
         getParentView = (CreatureLabItem)convertView;
         getParentView.setCreature(creature);
         if (!wasCached) {
            this.owner.logEntries.add(getParentView);
         }
      }

      // Each row starts opaque and clickable with this adapter as listener, so a recycled row that
      // was locked for an earlier creature is reset before the checks below may lock it again.
      getParentView.findViewById(R.id.ivImage).getBackground().setAlpha(255);
      getParentView.setClickable(true);
      getParentView.setOnClickListener(this);
      boolean hasBreedings = false;

      // a creature already taking part in a breeding cannot be picked again
      ArrayList breedings = GameStage.instance.getLevel().breedings;
      int i;
      // Compares the row's userParrotId, converted with Integer.valueOf, against both parents of
      // each breeding of the current level and stops at the first match.
      for(i = 0; i < breedings.size(); ++i) {
         if (((Breeding)breedings.get(i)).upIdFather == Integer.valueOf(getParentView.getCreature().getInfo().userParrotId) || ((Breeding)breedings.get(i)).upIdMother == Integer.valueOf(getParentView.getCreature().getInfo().userParrotId)) {
            hasBreedings = true;
            break;
         }
      }

      // The owner's current first pick is recognised by equals on the info objects, drawn without
      // the state overlay and selected again through selectItem with true on every bind.
      if (this.owner.firstCreature != null && getParentView.getCreature().getInfo().equals(this.owner.firstCreature.getInfo())) {
         getParentView.findViewById(R.id.creatureStateImg).setBackgroundDrawable((Drawable)null);
         this.owner.selectItem((CreatureLabItem)getParentView, true);
      } else {
         getParentView.setBackgroundResource(R.drawable.parrot_box_300x90_s);
         // A row stays selectable only when it is in no breeding and is either unhatched or the
         // first list is not stale; for example a hatched creature while firstListStale is true,
         // or any creature with a breeding, gets the state overlay and loses its click listener.
         // Selectable stage-2 rows also get the overlay but keep their listener.
         if (!hasBreedings && (!getParentView.getCreature().getInfo().hasHatched || !this.owner.firstListStale)) {
            if (getParentView.getCreature().getInfo().stage == 2) {
               getParentView.findViewById(R.id.creatureStateImg).setBackgroundResource(R.drawable.state_bg);
            } else {
               getParentView.findViewById(R.id.creatureStateImg).setBackgroundDrawable((Drawable)null);
            }
         } else {
            getParentView.findViewById(R.id.creatureStateImg).setBackgroundResource(R.drawable.state_bg);
            getParentView.setClickable(false);
            getParentView.setOnClickListener((OnClickListener)null);
         }
      }

      getParentView.findViewById(R.id.ivImage).setPadding(0, 0, 0, 0);
      TextView name = (TextView)getParentView.findViewById(R.id.creatureName);
      name.setTypeface(FontLoader.getSecondaryFont(this.owner.context));
      name.setText(getParentView.getCreature().getInfo().name);
      // label is a field overwritten by every bind, so it only refers to the last bound row's
      // level TextView.
      this.label = (TextView)getParentView.findViewById(R.id.creatureLvLabel);
      this.label.setTypeface(FontLoader.getPrimaryFont(this.owner.context));
      this.label.setText(String.valueOf("level " + getParentView.getCreature().getInfo().upgradeLevel));
      // The ImageLoader is created lazily on the owner and shared with MaleCreatureAdapter, which
      // runs the same check.
      if (this.owner.imageLoader == null) {
         this.owner.imageLoader = new ImageLoader(this.owner);
      }

      // isRunning returns the negation of the loader's running flag, so a new loader thread is
      // started whenever no loader loop has set the flag.
      if (this.owner.imageLoader.isRunning()) {
         Thread t = new Thread(this.owner.imageLoader);
         t.start();
      }

      // Queues the row under its image URL; a later row with the same URL replaces the earlier one
      // in the pending map if it has not been loaded yet.
      this.owner.imageLoader.enqueue(getParentView);

      // A missing gene file does not stop the row from being returned: the stack trace text is
      // printed and passed with the application context to CreatureApi.startPreload.
      try {
         this.owner.showGenes(creature, getParentView);
      } catch (FileNotFoundException ex) {
         ex.printStackTrace();
         String msg = "Exception in CrossTypeDialog FemaleAdapter getView: " + AppUtils.stackTraceToString(ex);
         CreatureApi.startPreload(msg, BirdGame.getInstance().activity.getApplicationContext());
      }

      return getParentView;
   }

   public void onClick(View v) {
      if (v instanceof CreatureLabItem) {
         CreatureLabItem bImg = (CreatureLabItem)v;
         // Only stage-3 creatures can be picked; any other stage marks the row with the selected
         // box and posts the msg_scrolling toast instead.
         if (bImg.getCreature().getInfo().stage == 3) {
            this.owner.selectItem(bImg, true);
            // A pick here while firstListStale is false sets secondListStale, so on the male
            // list's next bind its hatched creatures are locked.
            if (!this.owner.firstListStale) {
               this.owner.secondListStale = true;
               this.owner.refreshLists();
            }
         } else {
            bImg.setBackgroundResource(R.drawable.parrot_box_300x90_s_selected);
            // Setting a background resource can replace the view's padding with the drawable's
            // own, so the padding is zeroed again right after.
            bImg.setPadding(0, 0, 0, 0);
            BirdGame.getInstance().runOnUi(new FemaleToastRunnable(this));
         }
      }

   }
}
