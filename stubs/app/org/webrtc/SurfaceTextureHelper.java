// Stand-in for org.webrtc.SurfaceTextureHelper (google-webrtc): no texture, no thread.
package org.webrtc;

public class SurfaceTextureHelper {
    /**
     * Never returns null here, unlike the real method, which does so when setup fails.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void setFrameRotation(int rotation) {
    }

    public void dispose() {
    }
}
