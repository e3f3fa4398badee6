/*
 * Declares an empty public class with no fields or methods.
 */
package garteto.marker;

public class PlaceholderMarker {

}
