/** Stand-in for the TT ad SDK's ad request (slot), built with Builder (not the real SDK; see README). */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps the values the Builder set, but only the code ID can be read back, and only inside this
 * package; the TT SDK's AdSlot has public getters.
 */
public class AdSlot {
    private final String codeId;
    private final int adCount;
    private final int orientation;
    private final boolean supportDeepLink;
    private final int imageWidth;
    private final int imageHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        orientation = b.orientation;
        supportDeepLink = b.supportDeepLink;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
    }

    /** Used by the stand-in's TTAdNative only. */
    String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private int orientation;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
