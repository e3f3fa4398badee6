/*
 * Empty Dialog subclass whose only constructor passes null as the context to Dialog.
 */
package garteto.dialogs;

import android.app.Dialog;

public class BaseDialog2 extends Dialog {

   protected BaseDialog2() {
      super ( null );
   }
}
