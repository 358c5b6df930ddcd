// Stand-in for Mux Data for media3 (com.mux.stats.sdk.muxstats:data-media3), which the registry does not serve:
// what the app tells about the video.
package com.mux.stats.sdk.core.model;

public class CustomerVideoData extends BaseQueryData {

    public void setVideoContentType(String videoContentType) {
        put("video_content_type", videoContentType);
    }

    public void setVideoDuration(Long videoDuration) {
        putLong("video_duration", videoDuration);
    }

    public void setVideoEncodingVariant(String videoEncodingVariant) {
        put("video_encoding_variant", videoEncodingVariant);
    }

    public void setVideoId(String videoId) {
        put("video_id", videoId);
    }

    public void setVideoSeries(String videoSeries) {
        put("video_series", videoSeries);
    }

    public void setVideoSourceUrl(String videoSourceUrl) {
        put("video_source_url", videoSourceUrl);
    }

    public void setVideoStreamType(String videoStreamType) {
        put("video_stream_type", videoStreamType);
    }

    public void setVideoTitle(String videoTitle) {
        put("video_title", videoTitle);
    }

    public void setVideoVariantId(String videoVariantId) {
        put("video_variant_id", videoVariantId);
    }
}
