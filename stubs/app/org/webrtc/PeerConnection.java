// Stand-in for org.webrtc.PeerConnection (google-webrtc, not served; native). No media is sent.
// What works for real is the data channel link: every description this connection creates names a
// loopback TCP port it listens on (the "m=application" line), and setting a remote answer connects
// to the port in that answer, so two peers, in one process or two, are linked once offer and
// answer have crossed through the app's signaling. Frames on the link are
// (label, binary, length, bytes). A remote description also announces the peer's tracks (one
// "a=msid" line per sender), which come back as the remote MediaStream in onAddStream. Like the
// real library, SDP and connection callbacks run on this connection's own signaling thread.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PeerConnection {
    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED}

    public enum IceConnectionState {NEW, CONNECTED, CLOSED}

    public enum IceGatheringState {NEW, COMPLETE}

    public enum PeerConnectionState {NEW, CONNECTED, CLOSED}

    public enum IceTransportsType {ALL, RELAY}

    public enum TcpCandidatePolicy {ENABLED, DISABLED}

    public enum BundlePolicy {BALANCED, MAXBUNDLE}

    public enum RtcpMuxPolicy {NEGOTIATE, REQUIRE}

    public enum ContinualGatheringPolicy {GATHER_ONCE, GATHER_CONTINUALLY}

    public enum KeyType {RSA, ECDSA}

    /**
     * Every builder call here ignores its argument, so the server it makes carries no URI or
     * credentials; the real builder keeps them for ICE.
     */
    public static class IceServer {
        public static Builder builder(String uri) {
            return new Builder();
        }

        public static class Builder {
            public Builder setUsername(String username) {
                return this;
            }

            public Builder setPassword(String password) {
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer();
            }
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public boolean enableDtlsSrtp;

        /**
         * The servers and every policy field are ignored here. The link is always a direct TCP
         * connection to the address in the descriptions, never relayed.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onConnectionChange(PeerConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onTrack(RtpTransceiver transceiver);
    }

    /**
     * Only onSignalingChange, onIceConnectionChange, onConnectionChange and onAddStream are ever
     * called on this observer here. The real library also delivers candidates, gathering changes,
     * renegotiation requests and incoming data channels.
     */
    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final List<DataChannel> channels = new CopyOnWriteArrayList<>();
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile SessionDescription localDescription;
    private ServerSocket listener;
    private Socket link;
    private DataOutputStream out;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * init is ignored here, and the peer never receives this channel through onDataChannel as it
     * would with the real library. Frames only reach a channel that the other side created itself
     * with the same label.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, this);
        channels.add(channel);
        return channel;
    }

    public boolean addStream(MediaStream stream) {
        List<MediaStreamTrack> tracks = new ArrayList<>(stream.audioTracks);
        tracks.addAll(stream.videoTracks);
        for (MediaStreamTrack track : tracks) {
            senders.add(new RtpSender(track, stream.getId()));
        }
        return true;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track, streamIds.isEmpty() ? "stream" : streamIds.get(0));
        senders.add(sender);
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        return senders.remove(sender);
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    /**
     * Constraints are ignored and creation never fails here. The real createAnswer reports
     * onCreateFailure when no remote offer has been set.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe())));
    }

    /**
     * No signaling-state check is made and onSetFailure is never called here. The real connection
     * refuses a description that does not fit its current signaling state.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            localDescription = sdp;
            setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
        });
    }

    /** A remote answer connects the link to the address it names; then the remote tracks are announced. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // All announced tracks go into one stream named by the first a=msid line, and onAddTrack
        // and onTrack are never called, unlike the real library.
        post(() -> {
            String host = null;
            int port = 0;
            String kind = null;
            boolean sends = true;
            MediaStream stream = null;
            for (String line : sdp.description.split("\r\n")) {
                if (line.startsWith("c=IN IP4 ")) {
                    host = line.substring(9);
                } else if (line.startsWith("m=application ")) {
                    port = Integer.parseInt(line.split(" ")[1]);
                } else if (line.startsWith("m=")) {
                    kind = line.substring(2, line.indexOf(' '));
                    sends = true;
                } else if (line.equals("a=recvonly") || line.equals("a=inactive")) {
                    sends = false;
                } else if (line.startsWith("a=msid:") && sends) {
                    String[] ids = line.substring(7).split(" ");
                    if (stream == null) {
                        stream = new MediaStream(ids[0]);
                    }
                    if ("video".equals(kind)) {
                        stream.addTrack(new VideoTrack(ids[1]));
                    } else {
                        stream.addTrack(new AudioTrack(ids[1]));
                    }
                }
            }
            if (sdp.type == SessionDescription.Type.ANSWER) {
                try {
                    linked(new Socket(host, port));
                } catch (IOException e) {
                    sdpObserver.onSetFailure(e.toString());
                    return;
                }
            }
            setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            if (stream != null) {
                observer.onAddStream(stream);
            }
            sdpObserver.onSetSuccess();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    /** The link's address travels in the descriptions, so candidates add nothing here. */
    public boolean addIceCandidate(IceCandidate candidate) {
        return true;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public synchronized void close() {
        signalingState = SignalingState.CLOSED;
        signalingThread.shutdown();
        try {
            if (listener != null) {
                listener.close();
            }
            if (link != null) {
                link.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void setSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void post(Runnable task) {
        try {
            signalingThread.execute(task);
        } catch (RejectedExecutionException closed) {
            // closed: the real library drops calls on a closed connection too
        }
    }

    /** The stand-in SDP: where this side's link listens, and one media section per sender. */
    private String describe() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.identityHashCode(this) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        sdp.append("c=IN IP4 ").append(InetAddress.getLoopbackAddress().getHostAddress()).append("\r\n");
        sdp.append("m=application ").append(listen()).append(" TCP webrtc-datachannel\r\n");
        for (RtpSender sender : senders) {
            String kind = sender.track().kind();
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=sendrecv\r\n");
            sdp.append("a=msid:").append(sender.streamId).append(' ').append(sender.track().id()).append("\r\n");
        }
        return sdp.toString();
    }

    private synchronized int listen() {
        if (listener == null) {
            try {
                listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread accept = new Thread(() -> {
                try {
                    linked(listener.accept());
                } catch (IOException closed) {
                    // closed before the peer connected
                }
            }, "PeerConnection-accept");
            accept.setDaemon(true);
            accept.start();
        }
        return listener.getLocalPort();
    }

    private void linked(Socket socket) throws IOException {
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED || link != null) {
                socket.close();
                return;
            }
            link = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> read(in), "PeerConnection-network");
        reader.setDaemon(true);
        reader.start();
        post(() -> {
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            observer.onConnectionChange(PeerConnectionState.CONNECTED);
            for (DataChannel channel : channels) {
                if (channel.observer != null) {
                    channel.observer.onStateChange();
                }
            }
        });
    }

    private void read(DataInputStream in) {
        try {
            while (true) {
                String label = in.readUTF();
                boolean binary = in.readBoolean();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                for (DataChannel channel : channels) {
                    if (channel.label.equals(label) && channel.observer != null) {
                        channel.observer.onMessage(new DataChannel.Buffer(ByteBuffer.wrap(bytes), binary));
                    }
                }
            }
        } catch (IOException closed) {
            // the link ended: either side closed its connection
        }
    }

    synchronized boolean sendFrame(String label, boolean binary, byte[] bytes) {
        if (out == null || signalingState == SignalingState.CLOSED) {
            return false;
        }
        try {
            out.writeUTF(label);
            out.writeBoolean(binary);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
