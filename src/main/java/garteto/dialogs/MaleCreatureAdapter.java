/*
 * Array adapter for a BreedDialog's second creature list, working like FemaleCreatureAdapter with
 * the roles of the two lists swapped. Each CreatureLabItem row is bound to its Animal, judged
 * selected, selectable or locked from the level's breedings, the owner's secondCreature and
 * secondListStale, labelled, marked for flipping, queued on the owner's shared ImageLoader and
 * given its genes. A tap on a stage-3 row selects it with selectItem false and, while the second
 * list is not stale, sets firstListStale and calls the owner's refreshLists.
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

public class MaleCreatureAdapter extends ArrayAdapter<Animal> implements OnClickListener {
   final BreedDialog owner;
   private Context context;
   private ArrayList<Animal> creatures;
   private TextView label;
   private Runnable refreshTask;

   public MaleCreatureAdapter(BreedDialog owner, Context context, int textViewResourceId, ArrayList<Animal> data) {
      super(context, textViewResourceId, data);
      this.owner = owner;
      this.context = context;
      this.creatures = data;
   }

   /**
    * Keeps the MaleRefresher in refreshTask and runs it via BirdGame.runOnUi, where it notifies
    * the owner's secondAdapter.
    */
   public void registerRefresh() {
      this.refreshTask = new MaleRefresher(this);
      BirdGame.getInstance().runOnUi(this.refreshTask);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      final Animal creature = (Animal)this.getItem(position);
      CreatureLabItem getParentView = null;
      if (convertView == null) {
         getParentView = (CreatureLabItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.creature_lab_item, (ViewGroup)null);
      } else {
         getParentView = (CreatureLabItem)convertView;
         // Recycled rows are appended to the owner's logEntries each time they are reused; freshly
         // inflated rows are not.
         this.owner.logEntries.add(getParentView);
      }

      // The creature is bound once after either branch, and the row is reset to opaque and
      // clickable so an earlier lock on a recycled row does not carry over.
      getParentView.setCreature(creature);
      getParentView.findViewById(R.id.ivImage).getBackground().setAlpha(255);
      getParentView.setClickable(true);
      getParentView.setOnClickListener(this);
      boolean hasBreedings = false;

      // a creature already taking part in a breeding cannot be picked again
      ArrayList breedings = GameStage.instance.getLevel().breedings;
      int i;
      // Looks for the row's userParrotId, via Integer.valueOf, as father or mother of any breeding
      // of the current level and stops at the first match.
      for(i = 0; i < breedings.size(); ++i) {
         if (((Breeding)breedings.get(i)).upIdFather == Integer.valueOf(getParentView.getCreature().getInfo().userParrotId) || ((Breeding)breedings.get(i)).upIdMother == Integer.valueOf(getParentView.getCreature().getInfo().userParrotId)) {
            hasBreedings = true;
            break;
         }
      }

      // The owner's current second pick is matched with equals on the info objects, drawn without
      // the state overlay and selected again through selectItem with false on every bind.
      if (this.owner.secondCreature != null && getParentView.getCreature().getInfo().equals(this.owner.secondCreature.getInfo())) {
         getParentView.findViewById(R.id.creatureStateImg).setBackgroundDrawable((Drawable)null);
         this.owner.selectItem(getParentView, false);
      } else {
         getParentView.setBackgroundResource(R.drawable.parrot_box_300x90_s);
         // Selectable only if in no breeding and either unhatched or secondListStale is false; for
         // example after a first-list pick has set secondListStale, a hatched creature here gets
         // the overlay and loses its click listener, while a selectable stage-2 row keeps the
         // listener but still shows the overlay.
         if (!hasBreedings && (!getParentView.getCreature().getInfo().hasHatched || !this.owner.secondListStale)) {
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
      // label is overwritten on every bind, so it only refers to the last bound row's level
      // TextView.
      this.label = (TextView)getParentView.findViewById(R.id.creatureLvLabel);
      this.label.setTypeface(FontLoader.getPrimaryFont(this.owner.context));
      this.label.setText("level " + String.valueOf(getParentView.getCreature().getInfo().upgradeLevel));
      // Lazily created ImageLoader kept on the owner; the first list's adapter uses the same
      // instance.
      if (this.owner.imageLoader == null) {
         this.owner.imageLoader = new ImageLoader(this.owner);
      }

      // isRunning is true when the loader's running flag is false, so a loader thread is started
      // whenever no loader loop is active.
      if (this.owner.imageLoader.isRunning()) {
         Thread t = new Thread(this.owner.imageLoader);
         t.start();
      }

      // The flip flag is set before the row is queued, because the loader thread may take the row
      // as soon as enqueue notifies it.
      getParentView.setFlip(true);
      // Rows are keyed by image URL, so a later row with the same URL replaces an earlier one
      // still waiting.
      this.owner.imageLoader.enqueue(getParentView);

      // A missing gene file is printed and its stack trace text passed to
      // CreatureApi.startPreload; the row is still returned.
      try {
         this.owner.showGenes(creature, getParentView);
      } catch (FileNotFoundException ex) {
         ex.printStackTrace();
         String msg = "Exception in CrossTypeDialog MaleAdapter getView: " + AppUtils.stackTraceToString(ex);
         CreatureApi.startPreload(msg, BirdGame.getInstance().activity.getApplicationContext());
      }

      return getParentView;
   }

   public void onClick(View v) {
      if (v instanceof CreatureLabItem) {
         CreatureLabItem bImg = (CreatureLabItem)v;
         // Only stage-3 creatures can be picked; other stages get the selected box and the
         // msg_scrolling toast.
         if (bImg.getCreature().getInfo().stage == 3) {
            this.owner.selectItem(bImg, false);
            // A pick here while secondListStale is false sets firstListStale, which locks hatched
            // rows in the first list on its next bind.
            if (!this.owner.secondListStale) {
               this.owner.firstListStale = true;
               this.owner.refreshLists();
            }
         } else {
            bImg.setBackgroundResource(R.drawable.parrot_box_300x90_s_selected);
            // Setting a background resource can replace the view's padding with the drawable's
            // own, so the padding is zeroed again.
            bImg.setPadding(0, 0, 0, 0);
            BirdGame.getInstance().runOnUi(new MaleToastRunnable(this));
         }
      }

   }
}
