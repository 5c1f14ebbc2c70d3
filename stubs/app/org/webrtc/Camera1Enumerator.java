// Stand-in for org.webrtc.Camera1Enumerator (google-webrtc): enumerates one front camera, whose
// capturer accepts every call and delivers no frames, so the app's capture paths run.
package org.webrtc;

import android.content.Context;

public class Camera1Enumerator implements CameraEnumerator {
    private static final String FRONT = "Camera 1, Facing front, Orientation 270";

    /**
     * captureToTexture is ignored; the library's capturer would deliver texture frames when it is
     * true.
     */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{FRONT};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        if (!FRONT.equals(deviceName)) {
            return null;
        }
        return new CameraVideoCapturer() {
            @Override
            public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            }

            @Override
            public void startCapture(int width, int height, int framerate) {
            }

            @Override
            public void stopCapture() {
            }

            @Override
            public void dispose() {
            }

            @Override
            public boolean isScreencast() {
                return false;
            }
        };
    }
}
