/*
 * UI-thread task that calls notifyDataSetChanged on its adapter's owner's secondAdapter so the
 * second creature list redraws.
 */
package garteto.dialogs;

class MaleRefresher implements Runnable {

   final MaleCreatureAdapter adapter;


   MaleRefresher(MaleCreatureAdapter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      this.adapter.owner.secondAdapter.notifyDataSetChanged();
   }
}
