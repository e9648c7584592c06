/*
 * A dialog key listener that routes the hardware back key to the app's fragment navigator and
 * consumes it, and leaves all other keys to the dialog.
 */
package app.overlay;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.ui.overlays.ComponentOverlay;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
   @Override
   public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      ComponentOverlay.Companion companion = ComponentOverlay.Companion;
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         // Only an uncanceled key release triggers navigation. The key-down event and canceled
         // presses return false and pass on.
         if(event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            FragmentNavigator.handleBackPressed();
            return true;
         }
         return false;
      } else {
         return false;
      }
   }
}
