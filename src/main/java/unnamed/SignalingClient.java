/*
 * Maintains one Socket.IO connection to a signaling server over HTTPS and relays JSON events
 * between it and a RoomCallbacks.SignalingListener. Every socket operation (open, emit,
 * disconnect) is posted to one dedicated HandlerThread, so these operations run in the order they
 * are called. connect must run first: openSocket reads the stored connection parameters, builds an
 * OkHttp client with default certificate checking, registers the listeners and connects. Incoming
 * "signaling" and "message" payloads are parsed from JSON text and passed to the listener;
 * lifecycle events are only logged, except the first connect.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import org.json.JSONObject;

import java.net.URISyntaxException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import okhttp3.OkHttpClient;

public class SignalingClient {

    private static final String TAG = "trh IOSocketClient";

    //与信令服务器的socket连接
    private Socket socket;

    private RoomCallbacks.ConnectionParams connectionParams;
    private RoomCallbacks.SignalingListener events;

    /**
     * The handler is bound to one background looper, so posted runnables run one at a time in
     * posting order.
     */
    private final Handler handler;  // socket操作在哪个线程执行

    public SignalingClient(RoomCallbacks.SignalingListener events) {
        this.events = events;
        HandlerThread handlerThread = new HandlerThread("trh IOSocketClient");
        handlerThread.start();
        // getLooper is called after start so the thread has a looper for the Handler to bind to.
        handler = new Handler(handlerThread.getLooper());
    }

    public void connect(RoomCallbacks.ConnectionParams connectionParams) {
        // This is stored on the caller's thread and read later by openSocket on the handler
        // thread.
        this.connectionParams = connectionParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                openSocket();
            }
        });
    }


    public void disconnect() {
        // Queued behind connect's openSocket on the socket thread, so the socket exists by then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                socket.disconnect();
            }
        });
    }

    /**
     * The message is sent as its JSON text, not as an object, so the receiving side gets a string,
     * as onSignalingListener and onMessageListener expect here.
     */
    public void emit(final String event, final JSONObject message) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: " + message.toString());
                    socket.emit(event, message.toString());
                }
            });
        }
    }

    /**
     * Runs only on the handler thread. A URISyntaxException is caught and only printed, and socket
     * then keeps its previous value.
     */
    private void openSocket() {
        try {
            //系统默认的证书校验；主机名由 OkHttp 默认校验
            X509TrustManager trustManager = createTrustManager();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
                    .build();

            //设置okhttp
            IO.setDefaultOkHttpWebSocketFactory(okHttpClient);
            // These calls set defaults for all IO sockets in the process, in addition to the
            // per-socket options below.
            IO.setDefaultOkHttpCallFactory(okHttpClient);

            //socket的连接参数
            IO.Options opts = new IO.Options();
            opts.webSocketFactory = okHttpClient;
            opts.callFactory = okHttpClient;
            // forceNew gives this socket its own connection manager instead of sharing a cached
            // one for the same URL.
            opts.forceNew = true;
            // The values are joined as they are, e.g. roomId "r1" and peerId "p2" give
            // "roomId=r1&peerId=p2".
            opts.query = "roomId=" + connectionParams.roomId + "&peerId=" + connectionParams.peerId;

            //负责解析URL 和 OPT，创建socket
            socket = IO.socket("https://" + connectionParams.host + ":" + String.valueOf(connectionParams.port), opts);

            //建立连接上的事件回调
            socket.once("connect", onConnectListener);
            socket.on("connecting", onConnectingListener);
            socket.on("disconnect", onDisconnectListener);
            socket.on("connect_failed", onConnectFailedListener);
            socket.on("error", onErrorListener);
            socket.on("reconnect_failed", onReconnectFailedListener);
            socket.on("reconnect", onReconnectListener);
            socket.on("reconnecting", onReconnectingListener);

            //自定义事件的处理
            socket.on("signaling", onSignalingListener);
            socket.on("message", onMessageListener);

            //连接
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private Emitter.Listener onConnectListener = args -> {
        events.onConnected();
        Log.d(TAG, "连接成功");
    };

    /**
     * args[0] must be a String with JSON text. A cast or parse failure is caught and only logged,
     * so a bad payload never reaches events or the socket library.
     */
    private Emitter.Listener onSignalingListener = args -> {
        try {

            Log.i(TAG, "获取信号: "+args[0]);
            JSONObject json = new JSONObject((String) args[0]);
            events.onSignaling(json);

            Log.i(TAG, " events.onSignaling(jsonObject);");
        } catch (Exception e) {
            Log.e(TAG, ": ");
        }
    };
    private Emitter.Listener onMessageListener = args -> {
        try {

            Log.i(TAG, "获取消息: "+args[0]);
            JSONObject json = new JSONObject((String) args[0]);
            events.onMessage(json);

        } catch (Exception e) {
            Log.e(TAG, ": "+  e.toString() + "   " + e.getMessage() );
        }
    };

    /**
     * These listeners only delegate to the static log methods below and ignore the event
     * arguments.
     */
    private Emitter.Listener onConnectingListener = args -> onConnecting(args);
    private Emitter.Listener onDisconnectListener = args -> onDisconnect(args);
    private Emitter.Listener onConnectFailedListener = args -> onConnectFailed(args);
    private Emitter.Listener onErrorListener = args -> onError(args);
    private Emitter.Listener onReconnectFailedListener = args -> onReconnectFailed(args);
    private Emitter.Listener onReconnectListener = args -> onReconnect(args);
    private Emitter.Listener onReconnectingListener = args -> onReconnecting(args);

    private static void onConnecting(Object[] args) {
        Log.d(TAG, "正在连接");
    }

    private static void onDisconnect(Object[] args) {
        Log.d(TAG, "断开连接");
    }

    private static void onConnectFailed(Object[] args) {
        Log.d(TAG, "连接失败");
    }

    private static void onError(Object[] args) {
        Log.d(TAG, "错误发生，并且无法被其他事件类型所处理");
    }

    private static void onReconnectFailed(Object[] args) {
        Log.d(TAG, "重连失败");
    }

    private static void onReconnect(Object[] args) {
        Log.d(TAG, "成功重连");
    }

    private static void onReconnecting(Object[] args) {
        Log.d(TAG, "正在重连");
    }

    /**
     * A null KeyStore makes the factory use the platform's default trusted certificates. The first
     * trust manager is cast to X509TrustManager, and on any exception the method returns null.
     */
    private X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trustManager;
    }

    /**
     * Builds a TLS context whose only trust manager is the one passed in, seeded with a new
     * SecureRandom; if getInstance or init throws, the method returns null.
     */
    private SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }
}
