// Stand-in for org.webrtc.RendererCommon (google-webrtc): only the callback type renderers take.
package org.webrtc;

public class RendererCommon {
    /**
     * Has no methods here; the real interface declares frame callbacks.
     */
    public interface RendererEvents {
    }
}
