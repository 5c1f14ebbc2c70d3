// Stand-in for org.webrtc.AudioSource (google-webrtc): no microphone is opened.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
