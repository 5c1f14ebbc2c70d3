// Stand-in for org.webrtc.DataChannel (google-webrtc): text and binary messages travel over the
// owning PeerConnection's loopback TCP link to the channel of the same label on the connected
// peer, whose observer gets them on the link's reader thread.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    final String label;
    private final PeerConnection connection;
    volatile Observer observer;

    DataChannel(String label, PeerConnection connection) {
        this.label = label;
        this.connection = connection;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /** Like the real channel, false while the peer connection is not (or no longer) connected. */
    public boolean send(Buffer buffer) {
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return connection.sendFrame(label, buffer.binary, bytes);
    }
}
