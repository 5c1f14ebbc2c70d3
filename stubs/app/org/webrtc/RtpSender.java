// Stand-in for org.webrtc.RtpSender (google-webrtc): holds the track it sends.
package org.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;
    final String streamId;

    RtpSender(MediaStreamTrack track, String streamId) {
        this.track = track;
        this.streamId = streamId;
    }

    public MediaStreamTrack track() {
        return track;
    }

    /**
     * Does nothing here; the real sender frees its native object.
     */
    public void dispose() {
    }
}
