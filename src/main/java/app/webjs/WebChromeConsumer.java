/*
 * A callback that passes an optional chosen-file result to a WebChrome instance and picks the
 * media or image handler by the variant fixed at construction.
 */
package app.webjs;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNOptional;
import com.syrino.android.features.webui.WebChrome;

import java.io.Serializable;

public final class WebChromeConsumer implements MNConsumer, Serializable {
   // 0 forwards to onMediaFileChosen, anything else to onImageFileChosen
   public final int variant;
   public final WebChrome webChrome;

   public WebChromeConsumer(WebChrome webChrome, int variant) {
      this.variant = variant;
      this.webChrome = webChrome;
   }

   @Override
   public final void acceptThrows(Object value) {
      // Only variant 0 goes to the media handler; every other value, including negatives, takes
      // the image path. The value must be an MNOptional, or the cast throws ClassCastException.
      switch(this.variant) {
      case 0:
         WebChrome.onMediaFileChosen(this.webChrome, (MNOptional)value);
         return;
      default:
         WebChrome.onImageFileChosen(this.webChrome, (MNOptional)value);
      }
   }
}
