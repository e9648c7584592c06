// Stand-in for the Amazon Chime SDK media library's VideoFrameTextureBuffer: holds no frame, only the members this app calls.
package com.xodee.client.video;

public class VideoFrameTextureBuffer {
    public void release() {
    }
}
