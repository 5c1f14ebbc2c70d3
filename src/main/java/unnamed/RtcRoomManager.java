/*
 * Runs a mesh of WebRTC peer connections for one room, driven by JSON signaling from
 * SignalingClient. After connecting it sends "join". Incoming "peers", "new_peer", "desc",
 * "candidate" and "remove_peer" messages are parsed on the calling thread, and their connection
 * work is queued on a single-thread executor, so it runs one task at a time in arrival order. Each
 * remote id gets a PeerSession that owns a connection and a data channel, observes both, and sends
 * its own offers, answers and candidates back through signaling. One connection factory and one
 * local stream are created lazily, shared by all sessions, and released in exitRoom.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

public class RtcRoomManager implements RoomCallbacks.SignalingListener {
    private RoomCallbacks.RoomListener listener;
    public SignalingClient signaling;
    /**
     * Local device type, cached from joinParams in joinRoom. Whether it is 0 decides which side
     * places the call in handlePeers and handleNewPeer.
     */
    private int device;
    /**
     * Replaced as a whole by setupIceServers. Each PeerSession copies it into its configuration
     * when built, so sessions created earlier keep the old list.
     */
    public ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
    /**
     * Remote ids in arrival order, kept in step with peers. It is changed only inside executor
     * tasks, and exitRoom iterates a clone of it.
     */
    public ArrayList<String> peerIds = new ArrayList<>();
    /**
     * A concurrent map, because sendMessage reads it on the caller's thread while executor tasks
     * add and remove sessions.
     */
    public Map<String, PeerSession> peers = new ConcurrentHashMap<>();
    /**
     * Created once by createLocalStream and added to every session's connection. handlePeers and
     * handleNewPeer create it only while it is null.
     */
    private MediaStream localMediaStream;
    public AudioSource audioSource;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public VideoCapturer videoCapturer;
    public AudioTrack localAudioTrack;
    private Context context;
    /**
     * 0 lets ICE use all candidate types; any other value restricts it to relay. handlePeers is
     * the only place that changes it.
     */
    private int relayPolicy;
    private String roomId;
    private String peerId;
    /**
     * A single thread, so the queued tasks for peer setup, SDP, candidates, media toggles and
     * leaving never overlap and run in the order they were queued.
     */
    private final ExecutorService executor;
    /**
     * Controls both whether createLocalStream opens a camera and the OfferToReceiveVideo
     * constraint.
     */
    public boolean videoEnabled;
    private EglBase eglBase;
    private PeerConnectionFactory peerConnectionFactory; // PeerConnectionFactory.builder()创建
    /**
     * Sent as the "join" payload. Its "device" entry must hold an Integer, because joinRoom
     * unboxes it with a cast.
     */
    private HashMap joinParams;
    @Nullable
    private SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Only builds the signaling client, with this object as its listener. Nothing is contacted
     * until connect is called.
     */
    public RtcRoomManager(RoomCallbacks.RoomListener listener, Context context, EglBase eglBase, String roomId, String peerId, HashMap joinParams) {
        this.listener = listener;
        this.context = context;
        this.eglBase = eglBase;
        this.joinParams = joinParams;
        this.roomId = roomId;
        this.peerId = peerId;
        videoEnabled = true;
        executor = Executors.newSingleThreadExecutor();
        signaling = new SignalingClient(this);
    }


    /**
     * Joining does not happen here; it follows later, in onConnected.
     */
    public void connect(RoomCallbacks.ConnectionParams connectionParams) {
        signaling.connect(connectionParams);
    }

    @Override
    public void onConnected() { // 连接成功
        Log.e("trh RTCRoomManager", "服务器连接成功");
        listener.onRoomReady();
        joinRoom();
    }

    @Override
    public void onMessage(JSONObject obj) {
        this.listener.onSignalingMessage(obj);
    }

    @Override
    public void onSignaling(JSONObject message) { // 消息处理逻辑
        Log.i("trh RTCRoomManager", "onSignaling: ");
        try {
            handleSignaling(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void joinRoom() {
        Log.i("trh RTCRoomManager", "joinRoom: ");
        // A missing or non-Integer "device" throws here, before anything is sent.
        device = (int) this.joinParams.get("device");
        JSONObject data = new JSONObject(this.joinParams);
        JSONObject msg = createMessage("join", data);
        Log.i("trh RTCRoomManager", "joinRoom: " + msg);
        signaling.emit("signaling", msg);
    }

    /**
     * A null or empty peerId broadcasts to every session, and a failure on one session does not
     * stop the others. A named id is sent only to that session and must be present in peers. This
     * runs on the caller's thread, not the executor.
     */
    public void sendMessage(JSONObject data, String peerId) {
        if (peerId == null || peerId.equals("")) {
            Iterator iterator = this.peers.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, PeerSession> stringPeerSessionEntry = (Map.Entry) iterator.next();

                try {
                    stringPeerSessionEntry.getValue().sendJson(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.peers.get(peerId).sendJson(data);
        }
    }

    public void leaveRoom() {
        // Queued so that it runs after signaling tasks that are already pending.
        this.executor.execute(() -> {
            this.exitRoom();
        });
    }

    /**
     * Closes every connection and empties both collections, then releases media, then the factory,
     * and announces "remove_peer" last. Once the factory is null, a later PeerSession or
     * createLocalStream would build a new one.
     */
    private void exitRoom() {
        // Iterates a copy so that the clearing below cannot disturb the loop.
        ArrayList<String> clonedIds = (ArrayList) this.peerIds.clone();
        Iterator iterator = clonedIds.iterator();

        String peerId;
        while (iterator.hasNext()) {
            peerId = (String) iterator.next();
            PeerSession popSession = this.peers.get(peerId);
            if (popSession != null) {
                popSession.connection.close();
            }
        }

        if (this.peers != null) {
            this.peers.clear();
        }

        if (this.peerIds != null) {
            this.peerIds.clear();
        }


        // Release Media
        if (this.audioSource != null) {
            this.audioSource.dispose();
            this.audioSource = null;
        }

        // Capture is stopped before the capturer is disposed, and both before the source its
        // frames go to.
        if (this.videoCapturer != null) {
            try {
                this.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.videoCapturer.dispose();
            this.videoCapturer = null;
        }

        if (this.videoSource != null) {
            this.videoSource.dispose();
            this.videoSource = null;
        }

        if (this.surfaceTextureHelper != null) {
            this.surfaceTextureHelper.dispose();
            this.surfaceTextureHelper = null;
        }

        // Released after the sources, capturer and texture helper that were made with it.
        if (this.peerConnectionFactory != null) {
            this.peerConnectionFactory.dispose();
            this.peerConnectionFactory = null;
        }


        // Tells the server this local peer is leaving. It is skipped, with a log line, when
        // closeSocket has already run.
        JSONObject data = new JSONObject();
        putValue(data, "peerId", this.peerId);
        JSONObject msg = createMessage("remove_peer", data);
        Log.i("trh RTCRoomManager", "trhx exitRoom: " + System.currentTimeMillis());
        if (this.signaling != null) {
            signaling.emit("signaling", msg);
        } else {
            Log.e("trh RTCRoomManager", "exitRoom: signaling 没有发送成功");
        }

    }

    /**
     * Nulling signaling makes exitRoom and onIceCandidate skip their emits after this.
     */
    public void closeSocket() {
        if (this.signaling != null) {
            Log.i("trh RTCRoomManager", "trhx closeSocket: " + System.currentTimeMillis());
            signaling.disconnect();
            signaling = null;
        }
    }


    private void handleSignaling(JSONObject allData) throws JSONException {
        // Every message has "method" and "data". Fields are read before any task is queued, so a
        // missing field throws and nothing is queued for that message.
        JSONObject data = allData.getJSONObject("data");

        String method = allData.getString("method");
        if (method.equals("peers")) {
            // The reply to "join": the ids already in the room, the ICE servers, the transport
            // policy, and a "properties" object keyed by peer id, each entry holding at least
            // "device".
            JSONArray peers = data.getJSONArray("peerIds");

            JSONArray iceServers = data.getJSONArray("iceServers");
            Log.i("trh RTCRoomManager", "handleSignalingEvent: " + iceServers.length());

            JSONObject props = data.getJSONObject("properties");
            int transportPolicy = data.getInt("transportPolicy");
            // The listener gets the whole properties map, tagged with the local peerId.
            this.listener.onPeerProperties(this.peerId, props);

            this.executor.execute(() -> {
                this.handlePeers(peers, iceServers, transportPolicy, props);
            });
        } else if (method.equals("new_peer")) {

            String peer = data.getString("peerId");
            // The single property object is wrapped under the peer's id, so the listener receives
            // the same keyed shape as in "peers".
            JSONObject peerProps = data.getJSONObject("property");
            JSONObject props = new JSONObject();
            putValue(props, peer, peerProps);
            this.listener.onPeerProperties(peer, props);
            this.executor.execute(() -> {
                this.handleNewPeer(peer, peerProps);
            });
        } else if (method.equals("desc")) {
            String from = data.getString("from");
            JSONObject desc = data.getJSONObject("desc");
            String type = desc.getString("type");
            String sdp = desc.getString("sdp");
            // An offer makes this side the receiver, and an answer completes an offer made by
            // callPeer. Other types are only logged.
            if (type.equals("offer")) {
                this.executor.execute(() -> {
                    this.handleOffer(from, sdp);
                });
            } else if (type.equals("answer")) {
                this.executor.execute(() -> {
                    this.handleAnswer(from, sdp);
                });
            } else {
                Log.d("trh RTCRoomManager", "Unsupported SDP type.");
            }
        } else if (method.equals("candidate")) {
            String from = data.getString("from");
            // The candidate string travels under "sdp", matching what onIceCandidate sends.
            JSONObject candidate = data.getJSONObject("candidate");
            String id = candidate.getString("sdpMid");
            int label = candidate.getInt("sdpMLineIndex");
            String sdp = candidate.getString("sdp");
            IceCandidate iceCandidate = new IceCandidate(id, label, sdp); //ice传递
            this.executor.execute(() -> {
                this.handleCandidate(from, iceCandidate);
            });
        } else if (method.equals("remove_peer")) {

            String peer = data.getString("peerId");
            this.executor.execute(() -> {
                this.removePeer(peer);
            });
        }
    }

    /**
     * The order matters: ICE servers and relayPolicy are set before createPeers, because each
     * PeerSession reads both when its connection is built, and the local stream exists before
     * streams are added and calls are placed.
     */
    private void handlePeers(JSONArray peersArray, JSONArray iceServerArray, int transportPolicy, JSONObject properties) {
        for (int i = 0; i < peersArray.length(); i++) {
            try {
                String peer = (String) peersArray.get(i);
                peerIds.add(peer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (iceServerArray != null) {
            try {
                // 设置ice
                IceServerEntry[] iceServers = new IceServerEntry[iceServerArray.length()];
                for (int i = 0; i < iceServerArray.length(); i++) {
                    Log.i("trh RTCRoomManager", "handleSignalingEvent: " + i);
                    // getString in the log line throws when an entry lacks "url". The catch below
                    // then skips setupIceServers, and the previous list stays in place.
                    JSONObject o = (JSONObject) iceServerArray.get(i);
                    Log.i("trh RTCRoomManager", "handleSignalingEvent:url " + o.getString("url"));
                    iceServers[i] = new IceServerEntry(getStringOrEmpty(o, "url"), getStringOrEmpty(o, "username"), getStringOrEmpty(o, "credential"));
                }
                if (iceServers.length > 0) {
                    Log.i("trh RTCRoomManager", "handleSignalingEvent: " + iceServers[0].url);
                }
                this.setupIceServers(iceServers);
                Log.i("trh RTCRoomManager", "handleSignalingEvent:xxxx ");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("trh RTCRoomManager", "handleSignalingEvent: ");
            }
        }

        // Only the value 1 switches to relay. Any other value leaves relayPolicy as it was, which
        // is 0 at first.
        if (transportPolicy == 1) {
            this.relayPolicy = transportPolicy;
        }

        if (this.localMediaStream == null) {
            this.createLocalStream();
        }

        createPeers();
        addStreamsToPeers();

        try {
            for (Map.Entry<String, PeerSession> stringPeerEntry : peers.entrySet()) {
                // a local device other than 0 does not call peers whose device is 0
                if (properties.getJSONObject(stringPeerEntry.getKey()).getInt("device") != 0 || device == 0) {
                    this.callPeer(stringPeerEntry.getValue());
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The new session uses the ICE servers and relayPolicy left by the last "peers" message,
     * because none arrive with "new_peer".
     */
    private void handleNewPeer(String peer, JSONObject peerProps) {
        if (this.localMediaStream == null) {
            this.createLocalStream();
        }

        try {
            // The constructor already builds the connection and its data channel.
            PeerSession session = new PeerSession(peer);
            session.connection.addStream(localMediaStream);
            this.peerIds.add(peer);
            this.peers.put(peer, session);
            // only a local device 0 calls a new peer, and only if that peer's device is not 0
            if (peerProps.getInt("device") != 0 && device == 0) {
                this.callPeer(session);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Setting the remote offer triggers onSetSuccess in HAVE_REMOTE_OFFER, which creates the
     * answer. Offers from ids with no session are ignored.
     */
    private void handleOffer(String socketId, String data) {
        // role is kept per session, so an offer from one peer does not relabel the SDP of another.
        PeerSession session = this.peers.get(socketId);

        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, data);
        if (session != null) {
            session.role = RtcRoomManager.PeerRole.Receiver;
            session.connection.setRemoteDescription(session, sdp);
        }
    }

    /**
     * onSetSuccess then runs in STABLE with role Caller and sends nothing, so the exchange ends
     * here.
     */
    private void handleAnswer(String socketId, String data) {
        PeerSession session = peers.get(socketId);
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, data);
        if (session != null) {
            session.connection.setRemoteDescription(session, sdp);
        }
    }

    /**
     * Candidates for ids with no session are dropped.
     */
    private void handleCandidate(String socketId, IceCandidate candidate) {
        PeerSession session = peers.get(socketId);
        if (session != null) {
            session.connection.addIceCandidate(candidate);
        }
    }

    private void removePeer(String peer) {
        this.closePeer(peer);
    }

    /**
     * Acts as observer for its connection, its data channel, the one the peer announces, and every
     * SDP create or set on that connection.
     */
    class PeerSession implements DataChannel.Observer, PeerConnection.Observer, SdpObserver {
        /**
         * Built with this session as its observer, so connection events and SDP results for this
         * peer come back here.
         */
        private PeerConnection connection;
        private DataChannel dataChannel;
        private String peerId;
        /**
         * Null until callPeer sets Caller or handleOffer sets Receiver. While it is null,
         * onSetSuccess never sends an offer or answer.
         */
        private PeerRole role;

        /**
         * The connection is created first because createDataChannel opens the channel on it.
         */
        public PeerSession(String peerId) {
            this.connection = this.createPeerConnection();
            this.peerId = peerId;
            this.dataChannel = this.createDataChannel();
        }

        public void onSignalingChange(PeerConnection.SignalingState state) {
            Log.i("trh RTCRoomManager", "onSignalingChange: " + state);
        }

        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {

            Log.i("trh RTCRoomManager", "onIceConnectionChange: " + state.toString());
        }

        /**
         * Only CONNECTED reaches the listener; every other state is just logged.
         */
        public void onConnectionChange(PeerConnection.PeerConnectionState state) {
            Log.i("trh RTCRoomManager", "onConnectionChange: " + state.toString());
            if (state == PeerConnection.PeerConnectionState.CONNECTED) {
                RtcRoomManager.this.listener.onPeerConnected(this.peerId);
            }
        }

        public void onIceConnectionReceivingChange(boolean receiving) {
            Log.i("trh RTCRoomManager", "onIceConnectionReceivingChange:" + receiving);
        }

        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            Log.i("trh RTCRoomManager", "onIceGatheringChange:" + state.toString());
        }

        /**
         * Each locally gathered candidate goes to this session's peer in a "candidate" message
         * whose field names match what handleSignaling reads back.
         */
        public void onIceCandidate(IceCandidate candidate) { // 本地sdp转换成candidate
            JSONObject m = new JSONObject();
            putValue(m, "sdpMid", candidate.sdpMid);
            putValue(m, "sdpMLineIndex", candidate.sdpMLineIndex);
            putValue(m, "sdp", candidate.sdp);
            JSONObject payload = new JSONObject();
            putValue(payload, "from", RtcRoomManager.this.peerId);
            putValue(payload, "to", this.peerId);
            putValue(payload, "room", RtcRoomManager.this.roomId);
            putValue(payload, "candidate", m);
            JSONObject message = RtcRoomManager.this.createMessage("candidate", payload);
            // closeSocket may have run before the queued leave closes this connection.
            if (RtcRoomManager.this.signaling != null) {
                RtcRoomManager.this.signaling.emit("signaling", message);
            }
        }

        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
            Log.i("trh RTCRoomManager", "onIceCandidatesRemoved:");
        }

        /**
         * Remote streams reach the listener with the id of the peer they came from.
         */
        public void onAddStream(MediaStream stream) {
            RtcRoomManager.this.listener.onRemoteStream(this.peerId, stream);
        }

        /**
         * Text frames are decoded as UTF-8 and parsed as JSON. Binary frames are ignored, and text
         * that is not JSON is printed and dropped. Both the local channel and the one the peer
         * announces feed this method.
         */
        public void onMessage(DataChannel.Buffer buffer) {
            if (buffer.binary) {
            } else {
                ByteBuffer data = buffer.data;
                byte[] bytes = new byte[data.capacity()];
                data.get(bytes);
                String message = new String(bytes, Charset.forName("UTF-8"));

                try {
                    JSONObject json = new JSONObject(message);
                    RtcRoomManager.this.listener.onDataMessage(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sent as a text frame, binary false, so the receiver's onMessage parses it. Any exception
         * is discarded, and the caller gets no sign of failure.
         */
        private void sendJson(JSONObject data) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(data.toString().getBytes());
                DataChannel.Buffer buff = new DataChannel.Buffer(buffer, false);
                this.dataChannel.send(buff);
            } catch (Exception e) {
            }

        }

        public void onDataChannel(DataChannel channel) {
            // The peer's own channel, announced in-band, delivers its messages here.
            channel.registerObserver(this);
        }

        public void onRenegotiationNeeded() {
        }

        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        public void onTrack(RtpTransceiver transceiver) {
        }

        public void onBufferedAmountChange(long l) {
        }

        public void onStateChange() {
        }

        public void onRemoveStream(MediaStream mediaStream) {
        }

        /**
         * Returns the first sender whose track kind is "video", or null. attachVideoTrack and
         * detachVideoSender use it, so adding twice or removing when there is nothing to remove
         * does nothing.
         */
        private RtpSender findVideoSender() {
            Iterator iterator = connection.getSenders().iterator();

            while (iterator.hasNext()) {
                RtpSender sender = (RtpSender) iterator.next();
                if (sender.track() != null && sender.track().kind().equals("video")) {
                    Log.d("trh RTCRoomManager", "Found video sender.");
                    return sender;
                }
            }

            return null;
        }

        /**
         * Rewrites every "sendrecv" in the SDP, in all media sections, by role. Both receive-only
         * gives "inactive", only local gives "recvonly", only remote gives "sendonly", and neither
         * leaves it unchanged. getPeer must find both ids.
         */
        private String preferDirection(String sdp) {
            // Both roles come from the RtcRoomClient singleton, looked up by the local id and this
            // session's peer id.
            RoomUser localUser = RtcRoomClient.getInstance().getPeer(RtcRoomManager.this.peerId);
            RoomUser remoteUser = RtcRoomClient.getInstance().getPeer(this.peerId);

            boolean localReceiveOnly = localUser.getRole() == RoomRoles.ROLE_RECEIVE_ONLY;
            boolean remoteReceiveOnly = remoteUser.getRole() == RoomRoles.ROLE_RECEIVE_ONLY;
            if (localReceiveOnly && remoteReceiveOnly) {
                sdp = sdp.replaceAll("sendrecv", "inactive");
            }
            else if (localReceiveOnly && !remoteReceiveOnly) {
                sdp = sdp.replaceAll("sendrecv", "recvonly");
            }
            else if (!localReceiveOnly && remoteReceiveOnly) {
                sdp = sdp.replaceAll("sendrecv", "sendonly");
            }
            return sdp;

        }


        /**
         * The direction is rewritten before setLocalDescription, so the SDP that sendSdp later
         * reads from getLocalDescription is the rewritten one the peer receives.
         */
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Log.v("trh RTCRoomManager", "sdp创建成功       " + sessionDescription.type);
            String sdp = sessionDescription.description;
            sdp = this.preferDirection(sdp);
            SessionDescription description = new SessionDescription(sessionDescription.type, sdp);
            this.connection.setLocalDescription(this, description); //触发onSetSuccess
        }

        /**
         * Runs after both local and remote sets, so the signaling state tells them apart. Caller
         * path: local offer set gives HAVE_LOCAL_OFFER, and the offer is sent. Receiver path:
         * remote offer set gives HAVE_REMOTE_OFFER and creates the answer; setting that answer
         * locally gives STABLE, and the answer is sent.
         */
        public void onSetSuccess() {
            Log.v("trh RTCRoomManager", "sdp连接成功        " + connection.signalingState().toString());
            if (this.connection.signalingState() == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
                this.connection.createAnswer(this, RtcRoomManager.this.createOfferConstraints());
            } else if (this.connection.signalingState() == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
                if (this.role == PeerRole.Receiver) {
                    this.sendSdp("answer");
                } else if (this.role == PeerRole.Caller) {
                    this.sendSdp("offer");
                }
            } else if (this.connection.signalingState() == PeerConnection.SignalingState.STABLE && this.role == PeerRole.Receiver) {
                this.sendSdp("answer");
            }
        }

        /**
         * Builds the "desc" message in the shape handleSignaling parses: data.from, plus data.desc
         * with type and sdp.
         */
        private void sendSdp(String sdpType) {
            JSONObject m = new JSONObject();
            putValue(m, "type", sdpType);
            putValue(m, "sdp", this.connection.getLocalDescription().description);
            JSONObject payload = new JSONObject();
            putValue(payload, "from", RtcRoomManager.this.peerId);
            putValue(payload, "to", this.peerId);
            putValue(payload, "room", RtcRoomManager.this.roomId);
            putValue(payload, "desc", m);
            JSONObject message = RtcRoomManager.this.createMessage("desc", payload);
            RtcRoomManager.this.signaling.emit("signaling", message);
        }

        public void onCreateFailure(String s) {
            Log.i("trh RTCRoomManager", "onCreateFailure: " + s);
        }

        public void onSetFailure(String s) {
            Log.i("trh RTCRoomManager", "onSetFailure: " + s);
        }

        private PeerConnection createPeerConnection() {
            // The first session creates the shared factory if createLocalStream has not already
            // done so.
            if (RtcRoomManager.this.peerConnectionFactory == null) {
                RtcRoomManager.this.peerConnectionFactory = RtcRoomManager.this.createPeerConnectionFactory();
            }

            PeerConnection.RTCConfiguration config = this.createRtcConfiguration();
            return RtcRoomManager.this.peerConnectionFactory.createPeerConnection(config, this);
        }

        /**
         * Reads iceServers and relayPolicy at this moment only; later changes do not reach this
         * connection. With max bundle and required RTCP mux, all media shares one transport.
         */
        private PeerConnection.RTCConfiguration createRtcConfiguration() {
            PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
            if (RtcRoomManager.this.relayPolicy == 0) {
                configuration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            } else {
                configuration.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
            }

            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            configuration.keyType = PeerConnection.KeyType.ECDSA;
            configuration.enableDtlsSrtp = true;
            return configuration;
        }

        /**
         * negotiated is false, so the channel is announced in-band and the peer receives it
         * through onDataChannel. maxRetransmits 0 means a lost message is never resent.
         */
        private DataChannel createDataChannel() {
            DataChannel.Init init = new DataChannel.Init();
            init.ordered = true;
            init.negotiated = false;
            init.maxRetransmits = 0;
            init.id = 25;
            init.maxRetransmitTimeMs = -1;
            init.protocol = "";
            DataChannel dataChannel = this.connection.createDataChannel("dataChannel", init);
            dataChannel.registerObserver(this);
            return dataChannel;
        }
    }

    /**
     * Clears and rebuilds the list; only sessions created afterwards use it. A missing username or
     * credential arrives as an empty string from getStringOrEmpty.
     */
    public void setupIceServers(IceServerEntry[] entries) {
        this.iceServers.clear();

        for (int i = 0; i < entries.length; ++i) {
            IceServerEntry entry = entries[i];
            Log.i("trh RTCRoomManager", "setupIceServers:i " + i + entries[i].url);
            PeerConnection.IceServer iceServer = PeerConnection.IceServer
                    .builder(entry.url)
                    .setUsername(entry.username)
                    .setPassword(entry.credential)
                    .createIceServer();
            this.iceServers.add(iceServer);
        }

    }

    private PeerConnectionFactory createPeerConnectionFactory() {
        PeerConnectionFactory.InitializationOptions options;
        // The library's global initialization runs before the factory is built.
        options = PeerConnectionFactory.InitializationOptions.builder(context)
                .createInitializationOptions();
        PeerConnectionFactory.initialize(options);

        // The encoder and decoder share the EGL context that the capture helper also uses; the two
        // true flags enable Intel VP8 and H.264 High Profile in the hardware encoder.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        PeerConnectionFactory.Options o = new PeerConnectionFactory.Options();

        return PeerConnectionFactory.builder()
                .setOptions(o)
                .setAudioDeviceModule(JavaAudioDeviceModule.builder(context).createAudioDeviceModule())
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();


    }

    /**
     * Builds one local stream: an audio track always, plus camera video at 320x240 and 10 fps when
     * videoEnabled and a camera yields a capturer.
     */
    private void createLocalStream() {
        if (peerConnectionFactory == null) {
            peerConnectionFactory = createPeerConnectionFactory();
        }

        this.localMediaStream = peerConnectionFactory.createLocalMediaStream("ARDAMS");
        audioSource = peerConnectionFactory.createAudioSource(this.createAudioConstraints());
        this.localAudioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
        localMediaStream.addTrack(localAudioTrack);

        if (this.videoEnabled) {
            videoCapturer = createCameraCapturer();
        }
        // This tests the capturer rather than videoEnabled, so audio-only results both when video
        // is disabled and when no camera yields a capturer.
        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", this.eglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            // The capturer is initialized with the texture helper and the source's observer before
            // startCapture, so frames flow into videoSource.
            videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
            videoCapturer.startCapture(320, 240, 10);
            localVideoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
            localMediaStream.addTrack(localVideoTrack);
        }
        // The local stream is reported through onRemoteStream under the local peerId, so the
        // listener tells local from remote by id.
        RtcRoomManager.this.listener.onRemoteStream(this.peerId, localMediaStream);
    }

    /**
     * Builds one session per recorded id. A session for an id that is already in peers replaces
     * that entry in the map.
     */
    private void createPeers() {
        Iterator iterator = this.peerIds.iterator();

        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            RtcRoomManager.PeerSession session = new RtcRoomManager.PeerSession(id);
            this.peers.put(id, session);
        }

    }

    /**
     * Every session receives the same local stream. The stream is built on the first pass if it is
     * still missing, and a failure on one connection does not stop the rest.
     */
    private void addStreamsToPeers() {
        Log.v("trh RTCRoomManager", "为所有连接添加流");
        Iterator iterator = peers.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, PeerSession> stringPeerSessionEntry = (Map.Entry) iterator.next();
            if (localMediaStream == null) {
                createLocalStream();
            }

            try {
                stringPeerSessionEntry.getValue().connection.addStream(localMediaStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The role is set before the offer is created, so that onSetSuccess, seeing HAVE_LOCAL_OFFER,
     * sends an "offer".
     */
    private void callPeer(PeerSession peer) { //rct主动连接
        peer.role = PeerRole.Caller;
        peer.connection.createOffer(peer, createOfferConstraints());
    }


    /**
     * Removes the id from both collections and notifies the listener even when no session existed.
     */
    private void closePeer(String id) {
        PeerSession peer = peers.get(id);
        if (peer != null) {
            peer.connection.close();
        }

        peers.remove(id);
        peerIds.remove(id);
        listener.onPeerRemoved(id);
    }

    private VideoCapturer createCameraCapturer() {
        // Camera1 with capture to texture enabled, matching the texture helper used in
        // createLocalStream.
        return findCamera(new Camera1Enumerator(true));
    }

    /**
     * Tries front-facing cameras first, then all others, and returns the first capturer that is
     * created. Returns null when there are no cameras or none yields a capturer.
     */
    private VideoCapturer findCamera(CameraEnumerator cameraEnumerator) {
        String[] deviceNames = cameraEnumerator.getDeviceNames();

        VideoCapturer videoCapturer;
        String deviceName;
        for (int i = 0; i < deviceNames.length; ++i) {
            deviceName = deviceNames[i];
            if (cameraEnumerator.isFrontFacing(deviceName)) {
                videoCapturer = cameraEnumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        for (int j = 0; j < deviceNames.length; ++j) {
            deviceName = deviceNames[j];
            if (!cameraEnumerator.isFrontFacing(deviceName)) {
                videoCapturer = cameraEnumerator.createCapturer(deviceName, null);
                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }


    public void addVideoTrack(String peerId) {
        // Queued on the executor. A track is added only when the session has no video sender and a
        // local video track exists. The id must name an existing session.
        this.executor.execute(() -> {
            this.attachVideoTrack(peerId);
        });
    }

    private void attachVideoTrack(String peerId) {
        PeerSession session = this.peers.get(peerId);
        RtpSender videoSender = session.findVideoSender();
        if (videoSender == null && this.localVideoTrack != null) {
            ArrayList<String> ids = new ArrayList();
            ids.add(this.localMediaStream.getId());
            session.connection.addTrack(this.localVideoTrack, ids);
        }
    }

    public void removeVideoTrack(String peerId) {
        this.executor.execute(() -> {
            this.detachVideoSender(peerId);
        });
    }

    /**
     * Removes the sender from the connection, then disposes it. Nothing happens when the session
     * has no video sender.
     */
    private void detachVideoSender(String peerId) {
        PeerSession session = this.peers.get(peerId);
        RtpSender sender = session.findVideoSender();
        if (sender != null) {
            session.connection.removeTrack(sender);
            sender.dispose();
        }

    }

    /**
     * Toggles the shared audio track, so the change applies to every session at once.
     */
    public void enableAudio() {
        this.executor.execute(() -> {
            this.enableLocalAudio();
        });
    }

    private void enableLocalAudio() {
        if (this.localAudioTrack != null) {
            this.localAudioTrack.setEnabled(true);
        }

    }

    public void disableAudio() {
        this.executor.execute(() -> {
            this.disableLocalAudio();
        });
    }

    private void disableLocalAudio() {
        if (this.localAudioTrack != null) {
            this.localAudioTrack.setEnabled(false);
        }

    }


    /**
     * Echo cancellation, high-pass filtering and noise suppression are on; automatic gain control
     * is off.
     */
    private MediaConstraints createAudioConstraints() {
        MediaConstraints audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        return audioConstraints;
    }


    /**
     * Used for both offers and answers. Audio is always requested; video is requested only while
     * videoEnabled is true.
     */
    private MediaConstraints createOfferConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        ArrayList<MediaConstraints.KeyValuePair> mediaConstraints = new ArrayList();
        mediaConstraints.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(videoEnabled)));
        constraints.mandatory.addAll(mediaConstraints);
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return constraints;
    }

    /**
     * Caller is set by callPeer and Receiver by handleOffer. onSetSuccess reads it to choose
     * between sending "offer" and "answer".
     */
    enum PeerRole {
        Caller,
        Receiver
    }

    /**
     * An absent key gives an empty string rather than an exception.
     */
    private String getStringOrEmpty(JSONObject data, String key) {
        return data.has(key) ? data.optString(key) : "";
    }

    /**
     * Turns JSONException into an unchecked exception, so message builders need no try block.
     */
    private static void putValue(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The envelope every outgoing message uses: signaling 1, the method name, and its data.
     * handleSignaling reads "method" and "data" from the same shape.
     */
    private JSONObject createMessage(String event, JSONObject data) {
        JSONObject msg = new JSONObject();
        putValue(msg, "signaling", 1);
        putValue(msg, "method", event);
        putValue(msg, "data", data);
        return msg;
    }

    /**
     * An inner class, so instances are created through an RtcRoomManager. It holds one server's
     * url and credentials before setupIceServers converts them.
     */
    public class IceServerEntry {
        public String url;
        public String username;
        public String credential;

        public IceServerEntry(String url, String username, String credential) {
            this.url = url;
            this.username = username;
            this.credential = credential;
        }
    }
}
