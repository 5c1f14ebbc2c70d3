/*
 * Stand-in for the live lessons' signaling server (not served): socket.io over https on
 * 127.0.0.1:3210, where www.lesson-host.example and www.kidclass.example resolve under the tests.
 * Engine.IO long-polling only: a client's websocket upgrade probe fails and it stays on polling
 * (engine.io-server 1.3.5 lost messages to a client that upgraded while a poll was answered).
 * The ping interval is 4 s, not Engine.IO's 25 s: the client pings that often and the pong answers
 * its open poll, so an idle client's poll is answered within the app's 10 s read timeout (okhttp's
 * default in SignalingClient) and a peer left alone in a room stays in it.
 * A client connects with the query roomId and peerId; every payload is a JSON string both ways.
 * Event "signaling": join (answered with peers, announced to the others as new_peer), desc and
 * candidate (forwarded to data.to), remove_peer (also sent for a peer whose socket disconnects).
 * Event "message": requests room_info (user_sort, ai_role_info, room_config), ai_control and
 * ai_sync, answered to the asker; notifications user_message_notify and user_media_control,
 * delivered to the peer they name. Start it with {@link #start()}, or alone with {@link #main}.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

public final class SignalingServer {
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();
    private static Server server;

    private final Map<String, Room> rooms = new HashMap<>();

    /** The peers of one room in join order, with the properties each joined with. */
    private static final class Room {
        final Map<String, SocketIoSocket> sockets = new LinkedHashMap<>();
        final Map<String, JSONObject> properties = new LinkedHashMap<>();
        final JSONObject config = new JSONObject();
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        EngineIoServer engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault().setPingInterval(4000));
        SignalingServer signaling = new SignalingServer();
        new SocketIoServer(engineIo).namespace("/").on("connection", args -> {
            // fires inside handleRequest below, so the request's query names room and peer
            HttpServletRequest request = REQUEST.get();
            signaling.connected((SocketIoSocket) args[0], request.getParameter("roomId"), request.getParameter("peerId"));
        });

        Server jetty = new Server();
        SslContextFactory.Server tls = new SslContextFactory.Server();
        tls.setKeyStorePath("stubs/server/standin.p12");
        tls.setKeyStorePassword("standin");
        tls.setKeyStoreType("PKCS12");
        ServerConnector connector = new ServerConnector(jetty, tls);
        connector.setHost("127.0.0.1");
        connector.setPort(3210);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                REQUEST.set(request);
                try {
                    engineIo.handleRequest(request, response);
                } finally {
                    REQUEST.remove();
                }
            }
        }), "/socket.io/*");
        jetty.setHandler(context);
        jetty.start();
        server = jetty;
    }

    public static void main(String[] args) throws Exception {
        start();
        server.join();
    }

    private synchronized void connected(SocketIoSocket socket, String roomId, String peerId) {
        Room room = rooms.computeIfAbsent(roomId, id -> new Room());
        socket.on("signaling", args -> signaling(room, peerId, socket, JSON.parseObject((String) args[0])));
        socket.on("message", args -> message(room, peerId, socket, JSON.parseObject((String) args[0])));
        socket.on("disconnect", args -> leave(room, peerId, socket));
    }

    private synchronized void signaling(Room room, String peerId, SocketIoSocket socket, JSONObject message) {
        JSONObject data = message.getJSONObject("data");
        switch (message.getString("method")) {
            case "join":
                List<String> others = new ArrayList<>(room.sockets.keySet());
                // A peer that joins again under its own peerId is left out of its own peers list,
                // and its new socket replaces the earlier one while keeping the peer's join
                // position.
                others.remove(peerId);
                room.sockets.put(peerId, socket);
                room.properties.put(peerId, data);
                JSONObject peers = json("peerIds", others, "iceServers", new JSONArray(),
                        "properties", room.properties, "transportPolicy", 0);
                socket.send("signaling", json("method", "peers", "data", peers).toString());
                for (String other : others) {
                    room.sockets.get(other).send("signaling",
                            json("method", "new_peer", "data", json("peerId", peerId, "property", data)).toString());
                }
                break;
            case "desc":
            case "candidate":
                deliver(room, data.getString("to"), "signaling", message);
                break;
            case "remove_peer":
                leave(room, peerId, socket);
                break;
            default:
                break;
        }
    }

    private synchronized void leave(Room room, String peerId, SocketIoSocket socket) {
        // If a later join under the same peerId replaced this socket, nothing happens here, so the
        // old socket's disconnect cannot remove the newer one.
        if (room.sockets.get(peerId) != socket) {
            return;
        }
        room.sockets.remove(peerId);
        room.properties.remove(peerId);
        String removed = json("method", "remove_peer", "data", json("peerId", peerId)).toString();
        for (SocketIoSocket other : room.sockets.values()) {
            other.send("signaling", removed);
        }
    }

    private synchronized void message(Room room, String peerId, SocketIoSocket socket, JSONObject message) {
        String method = message.getString("method");
        JSONObject data = message.getJSONObject("data");
        if (message.containsKey("request")) {
            JSONObject answer;
            if (method.equals("room_info")) {
                answer = roomInfo(room, data);
            } else if (method.equals("ai_control")) {
                room.config.put("operator", data.getString("peerId"));
                answer = room.config;
            } else if (method.equals("ai_sync")) {
                room.config.put("sync", data.getIntValue("sync"));
                answer = room.config;
            } else {
                return;
            }
            socket.send("message", json("request", 1, "method", method, "data", answer).toString());
        } else if (method.equals("user_message_notify")) {
            deliver(room, data.getString("receiver"), "message", json("notification", 1, "method", method,
                    "data", json("peerId", peerId, "data", data.get("data"))));
        } else if (method.equals("user_media_control")) {
            deliver(room, data.getString("peerId"), "message", message);
        }
    }

    /** user_sort lists the room's peers in join order; this stand-in hands out no AI roles. */
    private static JSONObject roomInfo(Room room, JSONObject request) {
        String event = request.getString("event");
        JSONObject info = json("event", event);
        if (event.equals("user_sort")) {
            info.put("list", new ArrayList<>(room.sockets.keySet()));
        } else if (event.equals("ai_role_info")) {
            info.put("list", new JSONArray());
        } else if (event.equals("room_config")) {
            room.config.putAll(request.getJSONObject("data"));
            info.putAll(room.config);
        }
        return info;
    }

    private static void deliver(Room room, String to, String event, JSONObject message) {
        SocketIoSocket socket = room.sockets.get(to);
        if (socket != null) {
            socket.send(event, message.toString());
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
