package garteto.stage;

import garteto.util.GameState;
import garteto.config.ConfigData;
import garteto.game.Callback;
import garteto.game.ShopManager;
import garteto.game.SpecieManager;
import garteto.tutorial.TutorialManager;
import garteto.z.TutorialRegistry;

class AfterReadyTask implements Runnable {
  final OnReadyCallback readyCallback;

  AfterReadyTask(final OnReadyCallback onReadyCallback) {
    this.readyCallback = onReadyCallback;

  }
 
  @Override
  public void run() {
    // Hides panels 4 and 30 if open; each guard checks the controller and panel for null first.
    if (this.readyCallback.stage.hudController != null && this.readyCallback.stage.hudController.getPanel(4) != null && this.readyCallback.stage.hudController.getPanel(4).isShown()) {
      this.readyCallback.stage.hudController.getPanel(4).setShown(false);
    }
    if (this.readyCallback.stage.hudController != null && this.readyCallback.stage.hudController.getPanel(30) != null && this.readyCallback.stage.hudController.getPanel(30).isShown()) {
      this.readyCallback.stage.hudController.getPanel(30).setShown(false);
    }

    this.readyCallback.stage.refreshHud();

    // Tutorial actor is made fully opaque only with debug on and scale mode not 2.
    if (ConfigData.debugEnabled && GameState.scaleMode != 2) {
      this.readyCallback.stage.tutorialActor.getColor().a = 1.0f;
    }

    // Clears shop and stage listeners before the tutorial is created so no stale handler fires
    // during it.
    ShopManager.getInstance().setListener((Callback) null);
    this.readyCallback.stage.stageListener = null;

    // The manager is registered before its first step is shown and before it is attached to the
    // stage.
    TutorialManager tutorialManager = new TutorialManager();
    TutorialRegistry.getInstance().register(tutorialManager);
    tutorialManager.showCurrentStep();

    this.readyCallback.stage.attachTutorial(tutorialManager);

    SpecieManager.getInstance().load();
  }
}
