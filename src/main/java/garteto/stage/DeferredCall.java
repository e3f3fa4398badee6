/*
 * Runnable holding a type, an object and an item name, which it passes to the stage's
 * notifyListeners when run. This lets a notification be queued and delivered later.
 */
package garteto.stage;

class DeferredCall implements Runnable {
  final GameStage stage;
  private final int type;
  private final Object object;
  private final String itemName;
 
  DeferredCall(final GameStage gameStage, final int type, final Object object, final String itemName) {
    this.stage = gameStage;
    this.type = type;
    this.object = object;
    this.itemName = itemName;
  }
 
  @Override
  public void run() {
    this.stage.notifyListeners(this.type, this.object, this.itemName);
  }
}
