// Stand-in for org.webrtc.CapturerObserver (google-webrtc): no frames are captured.
package org.webrtc;

public interface CapturerObserver {
}
