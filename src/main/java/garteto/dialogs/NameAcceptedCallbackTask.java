/*
 * Runnable that reports an accepted name to the name dialog's listener, which it reaches through
 * the submit callback and that callback's editor listener.
 */
package garteto.dialogs;

class NameAcceptedCallbackTask implements Runnable {
  private final String name;
  final NameSubmitCallback listener;
  public NameAcceptedCallbackTask(NameSubmitCallback listener, String name) {
    this.listener = listener;
    this.name = name;
  }
  public void run() {
    listener.listener.dialog.callback.onNameChanged(name);
  }
}
