package garteto.game;

/**
 * Completion hooks for a clan operation: success, failure, and a final done.
 */
public interface ClanCallback {

	public void onSuccess();
	public void onFailure();
	public void onDone();
	
}
