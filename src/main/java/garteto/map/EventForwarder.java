/*
 * Relays Spine events from a SkeletonActor's AnimationState to that actor's eventListener,
 * dropping the track index and event data; the start, end and track callbacks do nothing.
 */
package garteto.map;

import com.esotericsoftware.spine.Event;
import garteto.skeleton.TrackListener;

class EventForwarder extends TrackListener {
	final SkeletonActor owner;
	EventForwarder(SkeletonActor owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(int trackIndex) {
	}

	@Override
	public void onEvent(int trackIndex, Event event) {
		if(owner.eventListener != null) {
			owner.eventListener.onEvent();
		}
	}

	@Override
	public void onEnd(int trackIndex) {
	}

	@Override
	public void onTrack(int trackIndex, int frame) {
	}
}
