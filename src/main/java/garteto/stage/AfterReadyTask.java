/*
 * Runs the setup that follows the stage reporting ready. It adjusts two HUD buttons, refreshes the
 * goal panel and clears the shop and stage listeners. It then builds a TutorialManager, filled
 * from an XML asset when the user's tutorial flag is set, and registers and shows it. Finally it
 * hooks the manager to stage results and loads species data. Every stage field is reached through
 * the OnReadyCallback's stage, and tutorialActor is read without a null check.
 */
package garteto.stage;

import com.badlogic.gdx.Gdx;
import com.socialin.android.Logger;

import javax.xml.parsers.SAXParserFactory;

import garteto.util.GameState;
import garteto.config.ConfigData;
import garteto.game.Callback;
import garteto.game.ShopManager;
import garteto.game.SpecieManager;
import garteto.game.UserDataManager;
import garteto.tutorial.TutorialManager;
import garteto.tutorial.TutorialParser;
import garteto.z.TutorialRegistry;

class AfterReadyTask implements Runnable {
  final OnReadyCallback readyCallback;

  AfterReadyTask(final OnReadyCallback onReadyCallback) {
    this.readyCallback = onReadyCallback;

  }
 
  @Override
  public void run() {
    // Re-enables buttons 4 and 30 if disabled; each guard checks the controller and button for null first.
    if (this.readyCallback.stage.hudController != null && this.readyCallback.stage.hudController.findButton(4) != null && this.readyCallback.stage.hudController.findButton(4).isDisabled()) {
      this.readyCallback.stage.hudController.findButton(4).setEnabled(false);
    }
    if (this.readyCallback.stage.hudController != null && this.readyCallback.stage.hudController.findButton(30) != null && this.readyCallback.stage.hudController.findButton(30).isDisabled()) {
      this.readyCallback.stage.hudController.findButton(30).setEnabled(false);
    }

    this.readyCallback.stage.refreshGoalPanel();

    // Only with debug enabled and scaleMode other than 2 is the tutorial actor made fully opaque.
    if (ConfigData.debugEnabled && GameState.scaleMode != 2) {
      this.readyCallback.stage.tutorialActor.getColor().a = 1.0f;
    }

    // Clearing both listeners here keeps callbacks set before setup from being called on later
    // events.
    ShopManager.getInstance().setListener((Callback) null);
    this.readyCallback.stage.stageListener = null;

    // A manager is registered and shown whether or not the flag is set; without the flag it simply
    // has no parsed steps.
    TutorialManager tutorialManager = new TutorialManager();
    // The steps ship in the assets; the parser matches local names, so the factory is namespace-aware.
    if (UserDataManager.getInstance().userInfo.config.tutorialFlag) {
      try {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // The asset is read from the internal files, and TutorialParser fills the manager passed
        // to it while the SAX parse runs.
        factory.newSAXParser().parse(Gdx.files.internal("data/tutorial.xml").read(), new TutorialParser(tutorialManager));
      } catch (Exception e) {
        Logger.error("tutorial steps not loaded", e);
        // a manager without steps, as if no file had been read
        tutorialManager = new TutorialManager();
      }
    }
    TutorialRegistry.getInstance().register(tutorialManager);
    tutorialManager.showCurrentStep();

    // From here on the stage passes its results to this same manager instance, so it must be the
    // registered one.
    this.readyCallback.stage.addResultListener(tutorialManager);

    // Species data loads last, after the tutorial is in place.
    SpecieManager.getInstance().load();
  }
}
