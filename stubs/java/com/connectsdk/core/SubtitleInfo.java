// Stand-in for Connect SDK (com.connectsdk:connect-sdk-android), which the registry does not serve:
// a subtitle track for a MediaInfo.
package com.connectsdk.core;

public class SubtitleInfo {

    private final String url;
    private final String mimeType;
    private final String label;
    private final String language;

    public SubtitleInfo(Builder builder) {
        url = builder.url;
        mimeType = builder.mimeType;
        label = builder.label;
        language = builder.language;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private final String url;
        private String mimeType;
        private String label;
        private String language;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }
    }
}
