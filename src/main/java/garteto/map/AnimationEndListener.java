/*
 * Callback that CharacterActor.act calls once the current track's scaled time has passed its
 * duration.
 */
package garteto.map;

public interface AnimationEndListener {

	public void onComplete(CharacterActor character);
	
}
