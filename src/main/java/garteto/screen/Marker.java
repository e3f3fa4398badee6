/*
 * Interface with no members that groups implementers such as CageLoader under one type.
 */
package garteto.screen;

public interface Marker
{
}
