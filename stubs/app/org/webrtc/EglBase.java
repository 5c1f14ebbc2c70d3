// Stand-in for org.webrtc.EglBase (google-webrtc, not served; its native code would not load on a
// JVM). No EGL: the context is a plain token handed to renderers and capture helpers.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
