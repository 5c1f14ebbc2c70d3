/*
 * Joins a WebRTC room through RtcRoomManager and acts as its RoomListener, updating the roomUsers
 * map from the manager's events and forwarding those events to the RtcRoomEvents listener.
 * Outgoing calls wrap their data in a request or notification envelope that is emitted as
 * "message" on the manager's signaling. Incoming user_media_control notifications switch local
 * audio or per-peer video tracks. setListener must be called before join, because the callbacks
 * call the listener without a null check, and join must come before any send, because rtcEngine is
 * null until then.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;

public class RtcRoomClient implements RoomCallbacks.RoomListener {
    /**
     * Known peers keyed by peerId. Property events fill it and leave empties it, and because it is
     * public, outside code sees the same map.
     */
    public HashMap<String, RoomUser> roomUsers = new HashMap<String, RoomUser>();
    private RtcRoomEvents.Listener listener;

    private RtcRoomManager rtcEngine;

    /**
     * Set by join and used to tell the local peer apart from remote peers in mute and video
     * control.
     */
    private String selfPeerId;

    private RtcRoomClient() {
    }

    public static RtcRoomClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setListener(RtcRoomEvents.Listener listener) {
        Log.d("trh RTCRoomManager", "initialize");
        this.listener = listener;
    }

    public void join(Context context,
                     EglBase rootEglBase,
                     RoomCallbacks.ConnectionParams params,
                     HashMap<String, Object> properties) {
        // Assigned before withDefaults, which copies it into the properties as peerId.
        selfPeerId = params.peerId;
        properties = withDefaults(properties);
        rtcEngine = new RtcRoomManager(this, context, rootEglBase, params.roomId, params.peerId, properties);
        rtcEngine.connect(params);
    }

    /**
     * Clears the peer map before the manager leaves; rtcEngine itself is not reset.
     */
    public void leave() {
        roomUsers.clear();
        rtcEngine.leaveRoom();
    }

    /**
     * The only method here that can be called before join.
     */
    public void pauseRoom() {
        if (rtcEngine != null) {
            rtcEngine.closeSocket();
        }
    }

    /**
     * Sent as a room_info request holding {event, data}. An incoming room_info request is read
     * back the same way, and the listener gets data.event along with the whole data object.
     */
    public void notifyRoomInfo(String event, JSONObject data) {
        JSONObject json = new JSONObject();
        putJsonValue(json, "event", event);
        putJsonValue(json, "data", data);
        sendRequest("room_info", json);
    }

    public void sendMessage(JSONObject message, String to) {
        rtcEngine.sendMessage(message, to);
    }

    /**
     * Outgoing messages name the target as "receiver". An incoming user_message_notify is read
     * with "peerId" as the sender and "data" as the body.
     */
    public void sendToPeer(JSONObject data, String receiver) {
        JSONObject json = new JSONObject();
        putJsonValue(json, "receiver", receiver);
        putJsonValue(json, "data", data);
        sendNotification("user_message_notify", json);
    }

    public void setOperator(String peerId) {
        JSONObject json = new JSONObject();
        putJsonValue(json, "peerId", peerId);
        sendRequest("ai_control", json);
    }

    /**
     * The Boolean is unboxed, so null throws; true sends sync 1 and false sends 0.
     */
    public void setControlEnabled(Boolean enabled) {
        JSONObject json = new JSONObject();
        putJsonValue(json, "sync", enabled ? 1 : 0);
        sendRequest("ai_sync", json);
    }

    /**
     * For the local peer, audio is switched on directly. For anyone else, a user_media_control
     * notification with status 1 is sent for that peer, and mutePeer mirrors this with status 0.
     */
    public void unmutePeer(String peerId) {
        if (peerId.equals(selfPeerId)) {
            rtcEngine.enableAudio();
        } else {
            JSONObject json = new JSONObject();
            putJsonValue(json, "peerId", peerId);
            putJsonValue(json, "mediaType", "audio");
            putJsonValue(json, "status", 1);
            sendNotification("user_media_control", json);
        }
    }

    public void mutePeer(String peerId) {
        if (peerId.equals(selfPeerId)) {
            rtcEngine.disableAudio();
        } else {
            JSONObject message = new JSONObject();
            putJsonValue(message, "peerId", peerId);
            putJsonValue(message, "mediaType", "audio");
            putJsonValue(message, "status", 0);
            sendNotification("user_media_control", message);
        }
    }

    @Override
    public void onRoomReady() {
        listener.onRoomReady();
    }

    /**
     * properties maps peerIds to their property objects; every entry is added, but only peerId is
     * announced as joined.
     */
    @Override
    public void onPeerProperties(String peerId, JSONObject properties) {
        initRoomUsers(properties);
        listener.onPeerJoined(peerId);
    }

    @Override
    public void onPeerRemoved(String peerId) {
        removePeer(peerId);
        listener.onPeerLeft(peerId);
    }

    @Override
    public void onRemoteStream(String peerId, MediaStream stream) {
        listener.onStreamAdded(peerId, stream);
    }

    /**
     * Volume-change events are dropped. A message without an "event" string throws inside the try
     * and is only logged.
     */
    @Override
    public void onDataMessage(JSONObject message) {
        try {
            String event = message.getString("event");
            if (!event.equals("audio_volume_change")) {
                listener.onMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignalingMessage(JSONObject message) {
        try {
            String type = message.getString("method");
            // The "request" key is checked first, so a message carrying both flags is handled as a
            // request, and a message with neither is ignored.
            if (message.has("request")) {
                handleRoomInfo(type, message.getJSONObject("data"));
            } else if (message.has("notification")) {
                handleNotification(type, message.getJSONObject("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPeerConnected(String peerId) {
        listener.onPeerConnected(peerId);
    }

    private void handleRoomInfo(String event, JSONObject data) throws JSONException {
        if (event.equals("room_info")) {
            listener.onRoomInfo(data.getString("event"), data);
        }
    }

    private void handleNotification(String event, JSONObject data) throws JSONException {
        if (event.equals("user_message_notify")) {
            listener.onUserMessage(data.getString("peerId"), data.getJSONObject("data"));
        } else if (event.equals("user_kick_out")) {
        } else if (event.equals("user_property_change")) {
            String peerId = data.getString("peerId");
            JSONObject property = data.getJSONObject("property");
            RoomUser roomUser = getPeer(peerId);
            // The listener hears about the change even when the peer is not in roomUsers; only
            // known peers get their stored properties updated.
            if (roomUser != null) {
                HashMap<String, Object> properties = new HashMap<String, Object>();
                Iterator<String> keys = property.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = property.get(key);
                    properties.put(key, value);
                }
                roomUser.updateProperties(properties);
            }
            listener.onPropertyChanged(peerId, property);
        } else if (event.equals("rtc_user_stats")) {
        } else if (event.equals("user_media_control")) {
            // Peers listed under "except" are left out of a video change, while audio changes
            // ignore the list.
            ArrayList<String> exceptPeerIds = new ArrayList<String>();
            if (data.has("except")) {
                JSONArray except = data.getJSONArray("except");
                for (int i = 0; i < except.length(); i++) {
                    exceptPeerIds.add((String) except.get(i));
                }
            }
            setMediaEnabled(data.getString("mediaType"), data.getInt("status"), exceptPeerIds);
        } else if (event.equals("ai_action")) {
            listener.onAiAction(data.getString("event"), data);
        }
    }

    /**
     * Requests and notifications differ only in their flag key, and onSignalingMessage uses that
     * key to tell incoming ones apart.
     */
    public void sendRequest(String event, JSONObject data) {
        JSONObject request = new JSONObject();
        putJsonValue(request, "request", 1);
        putJsonValue(request, "method", event);
        putJsonValue(request, "data", data);
        rtcEngine.signaling.emit("message", request);
    }

    public void sendNotification(String event, JSONObject data) {
        JSONObject notification = new JSONObject();
        putJsonValue(notification, "notification", 1);
        putJsonValue(notification, "method", event);
        putJsonValue(notification, "data", data);
        rtcEngine.signaling.emit("message", notification);
    }

    /**
     * Turns the checked JSONException, which is raised for a null key or a non-finite number, into
     * an unchecked one so callers need no try.
     */
    private static void putJsonValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A peer whose value is not a JSON object throws here; it is logged and skipped, and the other
     * peers are still added.
     */
    private void initRoomUsers(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String peerId = keys.next();
            Log.i("trh RTCRoomManager", "initRoomUsers  peerId:" + peerId);
            try {
                HashMap<String, Object> props = new HashMap<String, Object>();
                JSONObject socketProperties = properties.getJSONObject(peerId);
                Iterator<String> socketKeys = socketProperties.keys();
                while (socketKeys.hasNext()) {
                    String key = socketKeys.next();
                    Object value = socketProperties.get(key);
                    props.put(key, value);
                    Log.i("trh RTCRoomManager", "key:" + key + "  value:" + socketProperties.get(key));
                }
                addPeer(peerId, props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An existing entry is kept as it is, so a repeat announcement for a known peer does not
     * replace its properties.
     */
    private void addPeer(String peerId, HashMap<String, Object> properties) {
        RoomUser roomUser = roomUsers.get(peerId);
        if (roomUser == null) {
            roomUsers.put(peerId, new RoomUser(peerId, properties));
        }
    }

    public RoomUser getPeer(String peerId) {
        return roomUsers.get(peerId);
    }

    private void removePeer(String peerId) {
        roomUsers.remove(peerId);
    }

    /**
     * A non-null map passed to join is changed in place. name and role get the defaults "" and 0
     * only when they are absent, while peerId and device are always overwritten.
     */
    private HashMap<String, Object> withDefaults(HashMap<String, Object> properties) {
        if (properties == null) {
            properties = new HashMap<String, Object>();
        }
        if (!properties.containsKey("name")) {
            properties.put("name", "");
        }
        if (!properties.containsKey("role")) {
            properties.put("role", 0);
        }
        properties.put("peerId", this.selfPeerId);
        properties.put("device", 0);
        return properties;
    }

    private void setMediaEnabled(String mediaType, int status, ArrayList<String> exceptPeerIds) {
        if (mediaType.equals("video")) {
            setVideoEnabled(status, exceptPeerIds);
        } else if (mediaType.equals("audio")) {
            setAudioEnabled(status);
        } else {
            Log.d("trh RTCRoomManager", "mediaType error");
        }
    }

    /**
     * For example, with peers A, B and self, except [B] and status 0, only A's video track is
     * removed; any status other than 1 removes tracks.
     */
    private void setVideoEnabled(int status, ArrayList<String> exceptPeerIds) {
        Iterator iterator = roomUsers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RoomUser> entry = (Map.Entry<String, RoomUser>) iterator.next();
            String peerId = entry.getKey();
            if (!(exceptPeerIds.contains(peerId) || peerId.equals(this.selfPeerId))) {
                if (status == 1) {
                    rtcEngine.addVideoTrack(peerId);
                } else {
                    rtcEngine.removeVideoTrack(peerId);
                }
            }
        }
    }

    /**
     * Only status 1 enables audio; every other value disables it.
     */
    private void setAudioEnabled(int status) {
        if (status == 1) {
            rtcEngine.enableAudio();
        } else {
            rtcEngine.disableAudio();
        }
    }

    /**
     * The instance is created when getInstance first loads this class, and class initialization
     * runs only once.
     */
    static class SingletonHolder {
        private static final RtcRoomClient INSTANCE = new RtcRoomClient();
    }
}
