package garteto.game;

/**
 * Answer to a resource prompt (PromptHelper): onSuccess when the resource suffices and the action
 * goes ahead, onFailure when it does not, onDone when the user closes the prompt without buying.
 */
public interface ClanCallback {

	public void onSuccess();
	public void onFailure();
	public void onDone();
	
}
