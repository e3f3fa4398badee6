/*
 * Adapts Spine's AnimationStateListener to callbacks that take only the track index. start, end,
 * event and complete forward the entry's track index to empty hooks that subclasses override,
 * while interrupt and dispose are dropped.
 */
package garteto.skeleton;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;

/**
 * Spine 3.6's AnimationStateListener told only the track number, as the game's listeners expect:
 * onStart, onEvent, onEnd and onTrack (a completed loop, with the number of loops played so far).
 * Subclasses override the callbacks they need.
 */
public abstract class TrackListener implements AnimationStateListener {
	public void onStart(int trackIndex) {
	}

	public void onEvent(int trackIndex, Event event) {
	}

	public void onEnd(int trackIndex) {
	}

	public void onTrack(int trackIndex, int loopCount) {
	}

	@Override
	public void start(TrackEntry entry) {
		onStart(entry.getTrackIndex());
	}

	@Override
	public void interrupt(TrackEntry entry) {
	}

	@Override
	public void end(TrackEntry entry) {
		onEnd(entry.getTrackIndex());
	}

	@Override
	public void dispose(TrackEntry entry) {
	}

	@Override
	public void complete(TrackEntry entry) {
		// The loop count is track time divided by animation length, so a 2-second animation
		// completing at track time 6.1 reports 3; a zero-length animation reports 1.
		float duration = entry.getAnimationEnd() - entry.getAnimationStart();
		onTrack(entry.getTrackIndex(), duration > 0 ? (int) (entry.getTrackTime() / duration) : 1);
	}

	@Override
	public void event(TrackEntry entry, Event event) {
		onEvent(entry.getTrackIndex(), event);
	}
}
