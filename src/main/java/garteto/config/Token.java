/*
 * Plain holder of key and value text with an enabled flag, and no behavior.
 */
package garteto.config;

public class Token
{
    public String key;
    public String value;
    public boolean enabled;
}
