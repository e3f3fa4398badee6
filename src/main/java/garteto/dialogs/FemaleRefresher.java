/*
 * UI-thread task that calls notifyDataSetChanged on its adapter's owner's firstAdapter so the
 * first creature list redraws.
 */
package garteto.dialogs;

class FemaleRefresher implements Runnable {

   final FemaleCreatureAdapter adapter;


   FemaleRefresher(FemaleCreatureAdapter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      this.adapter.owner.firstAdapter.notifyDataSetChanged();
   }
}
