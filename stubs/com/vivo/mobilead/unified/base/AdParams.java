// Stand-in for the vivo ad SDK's ad request parameters: keeps what it is built with; not the real SDK.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String positionId;
    public final boolean videoPlayMute;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        videoPlayMute = builder.videoPlayMute;
    }

    public static class Builder {
        private final String positionId;
        private boolean videoPlayMute;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setVideoPlayMute(boolean mute) {
            videoPlayMute = mute;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
