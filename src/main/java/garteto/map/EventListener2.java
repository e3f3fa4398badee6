/*
 * No-argument callback that EventForwarder calls for each Spine event on a SkeletonActor.
 */
package garteto.map;

public interface EventListener2 {
	void onEvent();
}
