/*
 * Declares the callback contracts between the signaling client, RtcRoomManager and the room's
 * listener, plus an immutable holder for the server address and the room and peer ids.
 */
package unnamed;

import org.json.JSONObject;
import org.webrtc.MediaStream;

public interface RoomCallbacks {
    /**
     * RtcRoomManager implements this: onConnected starts the join, onSignaling routes room
     * methods, and onMessage is passed unchanged to RoomListener.onSignalingMessage.
     */
    interface SignalingListener {

        void onConnected();

        void onMessage(JSONObject msg);

        void onSignaling(JSONObject msg);
    }

    interface RoomListener {
        void onRoomReady();

        void onPeerProperties(String peerId, JSONObject properties);

        void onRemoteStream(String peerId, MediaStream stream);

        void onPeerConnected(String peerId);

        void onPeerRemoved(String peerId);

        void onDataMessage(JSONObject message);

        void onSignalingMessage(JSONObject message);
    }

    class ConnectionParams {
        public final String host;
        public final int port;
        public final String roomId;
        public final String peerId;

        public ConnectionParams(String host, int port, String roomId, String peerId) {
            this.host = host;
            this.port = port;
            this.roomId = roomId;
            this.peerId = peerId;
        }
    }
}
