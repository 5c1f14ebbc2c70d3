// Stand-in for org.webrtc.DefaultVideoEncoderFactory (google-webrtc): no codecs.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
