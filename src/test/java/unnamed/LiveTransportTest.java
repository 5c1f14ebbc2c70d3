/*
 * Puts a teacher client and a student client in one room and checks what each listener is told.
 * The joins, the media streams, data-channel events both ways, the room_info join order, a
 * directed message and remote mute are all checked. A dropped socket must remove the peer. Screen
 * records callbacks in concurrent collections that the test polls with Await.until. A separate
 * test closes a SignalingClient right after asking it to connect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrorix.childrenthinking.Await;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A teacher and a student in one room, through the signaling stand-in (started by
 * standin.StandInServers) and the org.webrtc stand-in. RtcRoomClient is one per app; the
 * teacher's device is a second instance made through its private constructor, as a second
 * process would make it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTransportTest {

    /** What one device's screen is told. */
    static class Screen implements RtcRoomEvents.Listener {
        /**
         * Concurrent collections are needed because the callbacks fill them on client threads
         * while the test thread polls them.
         */
        final Set<String> joined = ConcurrentHashMap.newKeySet();
        final Set<String> left = ConcurrentHashMap.newKeySet();
        final Map<String, MediaStream> streams = new ConcurrentHashMap<>();
        final Map<String, JSONObject> received = new ConcurrentHashMap<>();

        public void onPeerJoined(String peerId) { joined.add(peerId); }
        public void onPeerLeft(String peerId) { left.add(peerId); }
        public void onRoomReady() { }
        public void onStreamAdded(String peerId, MediaStream stream) { streams.put(peerId, stream); }
        public void onPeerConnected(String peerId) { }
        /**
         * onMessage keys by the event name, but onUserMessage keys by the sender id, so a directed
         * message is looked up under "t1".
         */
        public void onMessage(JSONObject message) { received.put(message.optString("event"), message); }
        public void onUserMessage(String from, JSONObject message) { received.put(from, message); }
        public void onAiAction(String event, JSONObject message) { }
        public void onPropertyChanged(String peerId, JSONObject properties) { }
        public void onRoomInfo(String event, JSONObject data) { received.put(event, data); }
    }

    /**
     * The listener is set before join so that no event raised during joining is missed. name and
     * role go in the peer properties; ConnectionParams carries host, port, room and peer id.
     */
    private static void join(RtcRoomClient device, Screen screen, String peerId, int role) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("name", peerId);
        properties.put("role", role);
        device.setListener(screen);
        device.join(RuntimeEnvironment.getApplication(), EglBase.create(),
                new RoomCallbacks.ConnectionParams("www.lesson-host.example", 3210, "room-1", peerId), properties);
    }

    /**
     * Builds {"event": name, "data": {"from": "android"}}, the shape the data-channel assertions
     * read back.
     */
    private static JSONObject event(String name) throws JSONException {
        return new JSONObject().put("event", name).put("data", new JSONObject().put("from", "android"));
    }

    @Test
    public void teacherAndStudentMeetTalkOverTheDataChannelAndMute() throws Exception {
        // getInstance hands back the app's single client, so the teacher's client is made through
        // the private no-argument constructor.
        Constructor<RtcRoomClient> second = RtcRoomClient.class.getDeclaredConstructor();
        second.setAccessible(true);
        RtcRoomClient teacher = second.newInstance();
        RtcRoomClient student = RtcRoomClient.getInstance();
        Screen teacherScreen = new Screen();
        Screen studentScreen = new Screen();

        join(teacher, teacherScreen, "t1", RoomRoles.ROLE_TEACHER);
        // Waiting for the teacher to see itself join fixes the join order t1 then s1, which the
        // user_sort check relies on.
        Await.until(() -> teacherScreen.joined.contains("t1"));
        join(student, studentScreen, "s1", RoomRoles.ROLE_STUDENT);

        // each learns of the other; the student's offer and the teacher's answer bring the streams
        Await.until(() -> teacherScreen.joined.contains("s1") && studentScreen.streams.containsKey("t1")
                && teacherScreen.streams.containsKey("s1"));
        assertEquals("t1", student.getPeer("t1").getName());
        assertEquals(RoomRoles.ROLE_STUDENT, teacher.getPeer("s1").getRole());
        assertEquals(1, teacherScreen.streams.get("s1").videoTracks.size());

        // lesson events over the data channel, both ways
        student.sendMessage(event("add_line"), "");
        Await.until(() -> teacherScreen.received.containsKey("add_line"));
        teacher.sendMessage(event("show_content_change"), "");
        Await.until(() -> studentScreen.received.containsKey("show_content_change"));
        assertEquals("android", studentScreen.received.get("show_content_change").getJSONObject("data").getString("from"));

        // room_info user_sort lists the room in join order
        teacher.notifyRoomInfo("user_sort", new JSONObject());
        Await.until(() -> teacherScreen.received.containsKey("user_sort"));
        assertEquals("[\"t1\",\"s1\"]", teacherScreen.received.get("user_sort").getJSONArray("list").toString());

        // a message to one peer arrives from its sender
        teacher.sendToPeer(event("live_sync"), "s1");
        Await.until(() -> studentScreen.received.containsKey("t1"));
        assertEquals("live_sync", studentScreen.received.get("t1").getString("event"));

        // user_media_control turns the student's own audio track off and on
        MediaStream own = studentScreen.streams.get("s1");
        teacher.mutePeer("s1");
        Await.until(() -> !own.audioTracks.get(0).enabled());
        teacher.unmutePeer("s1");
        Await.until(() -> own.audioTracks.get(0).enabled());

        // a dropped socket removes the peer, like leaving does
        student.pauseRoom();
        Await.until(() -> teacherScreen.left.contains("s1"));
        assertFalse(studentScreen.left.contains("t1"));
        student.leave();
        teacher.leave();
        // pauseRoom after leave must not throw. The joined set is never cleared, so it still holds
        // t1.
        teacher.pauseRoom();
        assertTrue(teacherScreen.joined.contains("t1"));
    }

    @Test
    public void aSocketClosedAsSoonAsItIsAskedForDoesNotCrash() {
        // The listener ignores everything; the test passes as long as connect followed at once by
        // disconnect throws nothing.
        SignalingClient client = new SignalingClient(new RoomCallbacks.SignalingListener() {
            public void onConnected() { }
            public void onMessage(JSONObject msg) { }
            public void onSignaling(JSONObject msg) { }
        });
        client.connect(new RoomCallbacks.ConnectionParams("www.lesson-host.example", 3210, "room-2", "p1"));
        client.disconnect(); // before the socket thread has opened the socket
    }
}
