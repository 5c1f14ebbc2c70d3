// Stand-in for org.webrtc.DefaultVideoDecoderFactory (google-webrtc): no codecs.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
