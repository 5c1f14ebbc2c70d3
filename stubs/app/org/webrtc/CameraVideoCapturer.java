// Stand-in for org.webrtc.CameraVideoCapturer (google-webrtc).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
    }
}
