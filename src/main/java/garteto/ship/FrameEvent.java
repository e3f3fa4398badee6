/*
 * Pairs an id, matched by FrameAnimation against a frame index, with a name and listener.
 */
package garteto.ship;

public class FrameEvent
{
    public String eventName;
    public int eventId;
    public FrameEventListener listener;
    
    public FrameEvent(final int eventId, final String eventName, final FrameEventListener listener) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.listener = listener;
    }
}
