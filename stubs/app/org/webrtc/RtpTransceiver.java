// Stand-in for org.webrtc.RtpTransceiver (google-webrtc): used as a type only.
package org.webrtc;

/**
 * Has no members here; the real transceiver exposes its sender and receiver.
 */
public class RtpTransceiver {
}
