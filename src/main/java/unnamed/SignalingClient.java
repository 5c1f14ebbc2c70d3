package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.net.URISyntaxException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

public class SignalingClient {

    private static final String TAG = "trh IOSocketClient";

    //与信令服务器的socket连接
    private ur socket;

    private RoomCallbacks.ConnectionParams connectionParams;
    private RoomCallbacks.SignalingEvents events;

    private final Handler handler;  // socket操作在哪个线程执行

    public SignalingClient(RoomCallbacks.SignalingEvents events) {
        this.events = events;
        HandlerThread handlerThread = new HandlerThread("trh IOSocketClient");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void connect(RoomCallbacks.ConnectionParams connectionParams) {
        this.connectionParams = connectionParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                openSocket();
            }
        });
    }


    public void disconnect() {
        socket.c();
    }

    public void emit(final String event, final JsonObjectWrapper jsonWrapper) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: " + jsonWrapper.toString());
                    socket.a(event, jsonWrapper.toString());
                }
            });
        }
    }

    private void openSocket() {
        try {
            //信任所有主机名和证书
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    })
                    .sslSocketFactory(createSslSocketFactory(), new TrustAllManager())
                    .build();

            //设置okhttp
            uo.a((WebSocket.Factory) okHttpClient);
            uo.a((Call.Factory) okHttpClient);

            //socket的连接参数
            uo.SocketOptions opts = new uo.SocketOptions();
            opts.webSocketFactory = okHttpClient;
            opts.callFactory = okHttpClient;
            opts.forceNew = true;
            opts.query = "roomId=" + connectionParams.roomId + "&peerId=" + connectionParams.peerId;

            //负责解析URL 和 OPT，创建socket
            socket = uo.a("https://" + connectionParams.host + ":" + String.valueOf(connectionParams.port), opts);

            //建立连接上的事件回调
            socket.b("connect", onConnectListener);
            socket.a("connecting", onConnectingListener);
            socket.a("disconnect", onDisconnectListener);
            socket.a("connect_failed", onConnectFailedListener);
            socket.a("error", onErrorListener);
            socket.a("reconnect_failed", onReconnectFailedListener);
            socket.a("reconnect", onReconnectListener);
            socket.a("reconnecting", onReconnectingListener);

            //自定义事件的处理
            socket.a("signaling", onSignalingListener);
            socket.a("message", onMessageListener);

            //连接
            socket.b();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private SocketEventSource.SocketListener onConnectListener = args -> {
        events.onConnected();
        Log.d(TAG, "连接成功");
    };

    private SocketEventSource.SocketListener onSignalingListener = args -> {
        try {

            Log.i(TAG, "获取信号: "+args[0]);
            String jsontext = (String) args[0];
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(jsontext);
            events.onSignaling(jsonWrapper);

            Log.i(TAG, " events.onSignaling(jsonObject);");
        } catch (Exception e) {
            Log.e(TAG, ": ");
        }
    };
    private SocketEventSource.SocketListener onMessageListener = args -> {
        try {

            Log.i(TAG, "获取消息: "+args[0]);
            String jsontext = (String) args[0];
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(jsontext);
            events.onMessage(jsonWrapper);

        } catch (Exception e) {
            Log.e(TAG, ": "+  e.toString() + "   " + e.getMessage() );
        }
    };

    private SocketEventSource.SocketListener onConnectingListener = args -> onConnecting(args);
    private SocketEventSource.SocketListener onDisconnectListener = args -> onDisconnect(args);
    private SocketEventSource.SocketListener onConnectFailedListener = args -> onConnectFailed(args);
    private SocketEventSource.SocketListener onErrorListener = args -> onError(args);
    private SocketEventSource.SocketListener onReconnectFailedListener = args -> onReconnectFailed(args);
    private SocketEventSource.SocketListener onReconnectListener = args -> onReconnect(args);
    private SocketEventSource.SocketListener onReconnectingListener = args -> onReconnecting(args);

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

    private SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }
}
