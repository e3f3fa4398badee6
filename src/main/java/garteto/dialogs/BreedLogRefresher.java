/*
 * UI-thread task that calls notifyDataSetChanged on its adapter's owner's crossBreedAdapter so
 * that list redraws.
 */
package garteto.dialogs;

class BreedLogRefresher implements Runnable {

   final BreedLogAdapter adapter;


   BreedLogRefresher(BreedLogAdapter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      this.adapter.owner.crossBreedAdapter.notifyDataSetChanged();
   }
}
