// Stand-in for org.webrtc.VideoTrack (google-webrtc): no frames reach the sinks.
package org.webrtc;

public class VideoTrack extends MediaStreamTrack {
    VideoTrack(String id) {
        super(id, "video");
    }

    /**
     * A null sink is accepted here; the real track throws IllegalArgumentException.
     */
    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }
}
