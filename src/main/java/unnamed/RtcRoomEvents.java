package unnamed;

import org.webrtc.MediaStream;

public interface RtcRoomEvents {
    public interface Listener {
        void onPeerJoined(String peerId);

        void onPeerLeft(String peerId);

        void onClosed();

        void onStreamAdded(String peerId, MediaStream stream);

        void onStreamRemoved(String peerId);

        void onMessage(JsonObjectWrapper message);

        void onUserMessage(String from, JsonObjectWrapper message);

        void onAiAction(String event, JsonObjectWrapper message);

        void onPropertyChanged(String peerId, JsonObjectWrapper properties);

        void onRoomInfo(String From, JsonObjectWrapper data);
    }
}
