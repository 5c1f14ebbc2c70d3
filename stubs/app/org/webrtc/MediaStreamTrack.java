// Stand-in for org.webrtc.MediaStreamTrack (google-webrtc): a track carries no media here, but it
// keeps its id, kind and enabled state.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * Always returns true here; the real track returns the native call's result.
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
