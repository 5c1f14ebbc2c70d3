// Stand-in for org.webrtc.SessionDescription (google-webrtc).
package org.webrtc;

public class SessionDescription {
    /**
     * Has no PRANSWER value, unlike the real enum.
     */
    public enum Type {
        OFFER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
