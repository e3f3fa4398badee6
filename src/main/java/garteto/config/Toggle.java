/*
 * Holds a single on or off setting as a public flag.
 */
package garteto.config;

public class Toggle {
    public boolean enabled;
}
