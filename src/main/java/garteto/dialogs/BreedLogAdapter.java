/*
 * Array adapter that turns each ParrotInfo breed-log entry of a BreedDialog into a BreedLogItem
 * row. For every row it applies the primary font, hands the entry to the row and loads the mother,
 * father, optional elixir and child images by id from fixed base URLs. The child image is skipped
 * when the entry's userParrotId matches a parrot of the user's current item. registerRefresh asks,
 * on the UI thread, for the owner's crossBreedAdapter to redraw.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.BreedLogItem;
import com.calnoria.egyptgame.R;

import java.util.ArrayList;
import java.util.List;

import garteto.config.Bird;
import garteto.config.ParrotInfo;
import garteto.game.UserDataManager;
import garteto.util.FontLoader;

public class BreedLogAdapter extends ArrayAdapter<ParrotInfo> implements OnClickListener {
   public Bird selected = null;
   final BreedDialog owner;
   private Context context;
   private Runnable refreshTask;

   public BreedLogAdapter(BreedDialog owner, Context context, int textViewResourceId, List<ParrotInfo> objects) {
      super(context, textViewResourceId, objects);
      this.owner = owner;
      this.context = context;
   }

   /**
    * Keeps the BreedLogRefresher in refreshTask and runs it through BirdGame.runOnUi; the
    * refresher notifies the owner's crossBreedAdapter, not this adapter directly.
    */
   public void registerRefresh() {
      this.refreshTask = new BreedLogRefresher(this);
      BirdGame.getInstance().runOnUi(this.refreshTask);
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
      final ParrotInfo info = (ParrotInfo)this.getItem(position);
      BreedLogItem getParentView = null;
      // Recycles convertView when the list offers one; a fresh row is inflated through the
      // context, which must therefore be an Activity, and the layout's root must be a
      // BreedLogItem.
      if (convertView == null) {
         getParentView = (BreedLogItem)((Activity)this.context).getLayoutInflater().inflate(R.layout.breedlog_item, (ViewGroup)null);
      } else {
         getParentView = (BreedLogItem)convertView;
      }

      TextView descLabel = (TextView)getParentView.findViewById(R.id.tvLogItemDescLabel);
      descLabel.setTypeface(FontLoader.getPrimaryFont(this.owner.context));
      getParentView.setBreedLogData(info);
      getParentView.loadImage(String.valueOf(info.motherId), R.id.ivLogItemMotherImage, "http://static.game.example/assets/birds/", false);
      getParentView.loadImage(String.valueOf(info.fatherId), R.id.ivLogItemFatherImage, "http://static.game.example/assets/birds/", true);
      // An elixirId of 0 means no elixir, so the image view is GONE and takes no space; the else
      // branch sets it VISIBLE again because a recycled row may still be GONE from its previous
      // entry.
      if (info.elixirId == 0) {
         getParentView.findViewById(R.id.ivLogItemElixirImage).setVisibility(View.GONE);
      } else {
         getParentView.findViewById(R.id.ivLogItemElixirImage).setVisibility(View.VISIBLE);
         getParentView.loadImage(String.valueOf(info.elixirId), R.id.ivLogItemElixirImage, "http://static.game.example/assets/resources/elixir/", false);
      }

      ArrayList<Bird> userbirds = UserDataManager.getInstance().findCurrentItem().parrots;

      Bird bird = null;
      // Linear scan of the current item's parrots that stops at the first Bird whose userParrotId,
      // passed through Integer.valueOf, equals the entry's; bird stays null when none match or the
      // list is empty.
      for(int i = 0; i < userbirds.size(); ++i) {
         if (Integer.valueOf(((Bird)userbirds.get(i)).userParrotId) == info.userParrotId) {
            bird = (Bird)userbirds.get(i);
            break;
         }
      }

      // the child image is only loaded when the child is not one of the user's own birds
      if (bird == null) {
         getParentView.loadImage(String.valueOf(info.parrotId), R.id.ivLogItemChildImage, "http://static.game.example/assets/birds/", false);
      }

      return getParentView;
   }

   public void onClick(View v) {
   }
}
