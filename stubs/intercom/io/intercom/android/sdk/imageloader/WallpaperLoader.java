// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;

public class WallpaperLoader {
    /** Shows a loaded wallpaper, as the app's callback calls it. */
    public static Unit c(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        return Unit.INSTANCE;
    }
}
