/*
 * Empty final class with no members, holding no constants or state.
 */
package garteto.resources;

public final class Attr {
}
