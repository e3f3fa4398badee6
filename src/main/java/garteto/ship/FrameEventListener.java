/*
 * Callback FrameAnimation makes with itself and the event when an event frame advances.
 */
package garteto.ship;

public interface FrameEventListener
{
    void onEvent(FrameAnimation p0, FrameEvent p1);
}
