// Stand-in for the Intercom Android SDK: no messenger or server, only the members this app calls.
package io.intercom.android.sdk.blocks.views;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoPreviewView extends FrameLayout {
    public VideoPreviewView(Context context) {
        super(context);
    }

    /** Opens the video, as the app's callback calls it; no video is shown. */
    public static void a(VideoPreviewView view) {
    }
}
