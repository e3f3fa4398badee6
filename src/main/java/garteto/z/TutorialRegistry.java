/*
 * Lazily creates a single shared instance that remembers the latest registered manager; each
 * register call replaces the one before.
 */
package garteto.z;

import garteto.tutorial.TutorialManager;

/**
 * Keeps the tutorial manager that is running.
 */
public class TutorialRegistry {

	private static TutorialRegistry instance;

	private TutorialManager current;

	public static TutorialRegistry getInstance() {
		if (instance == null) {
			instance = new TutorialRegistry();
		}
		return instance;
	}

	public void register(TutorialManager manager) {
		current = manager;
	}
}
