/*
 * Declares the callbacks a room listener receives: peer join, leave and connection, media streams,
 * JSON messages, property changes and room-level events, each keyed by peer id or event name.
 */
package unnamed;

import org.json.JSONObject;
import org.webrtc.MediaStream;

public interface RtcRoomEvents {
    public interface Listener {
        void onPeerJoined(String peerId);

        void onPeerLeft(String peerId);

        void onRoomReady();

        void onStreamAdded(String peerId, MediaStream stream);

        void onPeerConnected(String peerId);

        void onMessage(JSONObject message);

        void onUserMessage(String from, JSONObject message);

        void onAiAction(String event, JSONObject message);

        void onPropertyChanged(String peerId, JSONObject properties);

        void onRoomInfo(String event, JSONObject data);
    }
}
