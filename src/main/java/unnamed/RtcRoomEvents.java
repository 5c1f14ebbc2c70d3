package unnamed;

import org.webrtc.MediaStream;

public interface RtcRoomEvents {
    public interface Listener {
        void onPeerJoined(String peerId);

        void onPeerLeft(String peerId);

        void onClosed();

        void onStreamAdded(String peerId, MediaStream stream);

        void onStreamRemoved(String peerId);

        void onMessage(JsonWrapper message);

        void onUserMessage(String from, JsonWrapper message);

        void onAiAction(String event, JsonWrapper message);

        void onPropertyChanged(String peerId, JsonWrapper properties);

        void onRoomInfo(String From, JsonWrapper data);
    }
}
