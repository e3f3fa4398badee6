package garteto.pathing;

/**
 * The mover a path is found for; CameraPicker hands it to the map's isBlocked.
 */
public interface GridContext {
}
