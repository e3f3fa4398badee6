/*
 * Posted task that hands the accepted name to the dialog's listener, which is read from the dialog
 * only when the task runs.
 */
package garteto.dialogs;

class NameChangedNotifier implements Runnable
{
    private final String name;
    final NameChangeHandler handler;

    NameChangedNotifier(NameChangeHandler handler, String name)
    {
        this.handler = handler;
        this.name = name;
    }

    public void run()
    {
        handler.dialog.callback.onNameChanged(name);
    }
}
