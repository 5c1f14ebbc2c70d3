// Stand-in for org.webrtc.VideoSink (google-webrtc): no frames are made, so it has no members.
package org.webrtc;

public interface VideoSink {
}
