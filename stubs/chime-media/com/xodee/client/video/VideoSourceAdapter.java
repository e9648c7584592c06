// Stand-in for the Amazon Chime SDK media library's VideoSourceAdapter: no frames pass, only the members this app calls.
package com.xodee.client.video;

public class VideoSourceAdapter {
    /** The adapter's release step as the app's callback calls it; nothing is held, so nothing is freed. */
    public static void a(VideoSourceAdapter adapter) {
    }
}
