// Stand-in for org.webrtc.RtpReceiver (google-webrtc): used as a type only.
package org.webrtc;

/**
 * Has no members here; the real receiver exposes its track.
 */
public class RtpReceiver {
}
