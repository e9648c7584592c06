// Stand-in for the Amazon Chime SDK media library's VideoFrameI420Buffer: holds no frame, only the members this app calls.
package com.xodee.client.video;

public class VideoFrameI420Buffer {
    public void release() {
    }
}
