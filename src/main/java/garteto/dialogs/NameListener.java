/*
 * Callback for the name dialog: the new name, or an error message.
 */
package garteto.dialogs;

public abstract interface NameListener
{
    public abstract void onNameChanged(String name);

    public abstract void onError(String message);
}
