// Stand-in for org.webrtc.AudioTrack (google-webrtc): no audio is played or captured.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
