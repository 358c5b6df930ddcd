package stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

import app.media.AppInfo;

/**
 * The SMIL reply of the stream service: the stream to play (seq/par/switch), its text tracks,
 * the concurrency lock (head meta) and, for refused requests, the error params of seq/ref.
 */
@Root(name = "smil", strict = false)
public class StreamResponse {

    @Element(name = "head", required = false)
    private Head head;

    @Element(name = "body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    /** The "responseCode" param when present and numeric; else 404 without a stream and 200 with one. */
    public int getResponseCode() {
        String code = getSequenceParam("responseCode");
        if (code != null) {
            try {
                return Integer.parseInt(code.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return getStreamUrl() == null ? 404 : 200;
    }

    /** The src of the switch's video ref, else of its first video. */
    public String getStreamUrl() {
        MediaGroup group = getMediaGroup();
        if (group == null || group.mediaSwitch == null) {
            return null;
        }
        if (group.mediaSwitch.ref != null && group.mediaSwitch.ref.src != null) {
            return group.mediaSwitch.ref.src;
        }
        return firstSrc(group.mediaSwitch.videos);
    }

    /** The src of the switch's first audio, else the stream URL. */
    public String getAudioUrl() {
        MediaGroup group = getMediaGroup();
        String audio = group == null || group.mediaSwitch == null ? null : firstSrc(group.mediaSwitch.audios);
        return audio != null ? audio : getStreamUrl();
    }

    public String getBaseUrl() {
        if (head == null || head.metas == null) {
            return null;
        }
        for (Meta meta : head.metas) {
            if (meta.base != null) {
                return meta.base;
            }
        }
        return null;
    }

    /** The "pid=" value of the video ref's trackingData param. */
    public String getReleasePid() {
        String tracking = getVideoRefParam("trackingData");
        if (tracking == null || !tracking.contains("pid=")) {
            return null;
        }
        String pid = tracking.substring(tracking.indexOf("pid=") + 4);
        int end = pid.indexOf('|') >= 0 ? pid.indexOf('|') : pid.indexOf('&');
        return end >= 0 ? pid.substring(0, end) : pid;
    }

    public String getLicenseToken() {
        return getVideoRefParam("licenseToken");
    }

    public String getCatalog() {
        return getVideoRefParam("catalog");
    }

    public List<StreamTrack> getTracks() {
        MediaGroup group = getMediaGroup();
        return group == null ? null : group.tracks;
    }

    /**
     * The concurrency lock of the head meta: updateLockInterval (seconds) as version, lockId as
     * code, lock as type, lockSequenceToken as id and concurrencyServiceUrl as name; null when the
     * reply carries no lock.
     */
    public AppInfo getConcurrency() {
        String lockId = getMeta("lockId");
        if (lockId == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setCode(lockId);
        info.setVersion(getMeta("updateLockInterval"));
        info.setType(getMeta("lock"));
        info.setId(getMeta("lockSequenceToken"));
        info.setName(getMeta("concurrencyServiceUrl"));
        return info;
    }

    private MediaGroup getMediaGroup() {
        return body == null || body.sequence == null ? null : body.sequence.mediaGroup;
    }

    private String getMeta(String name) {
        if (head == null || head.metas == null) {
            return null;
        }
        for (Meta meta : head.metas) {
            if (name.equals(meta.name)) {
                return meta.content;
            }
        }
        return null;
    }

    private String getSequenceParam(String name) {
        return body == null || body.sequence == null ? null : findParam(body.sequence.getParams(), name);
    }

    private String getVideoRefParam(String name) {
        MediaGroup group = getMediaGroup();
        VideoRef ref = group == null ? null : group.getVideoRef();
        return ref == null ? null : findParam(ref.params, name);
    }

    static String findParam(List<StreamField> params, String name) {
        if (params == null) {
            return null;
        }
        for (StreamField field : params) {
            if (field != null && name.equalsIgnoreCase(field.getName())) {
                return field.getValue();
            }
        }
        return null;
    }

    private static String firstSrc(List<Media> media) {
        return media == null || media.isEmpty() ? null : media.get(0).src;
    }

    @Root(name = "head", strict = false)
    public static class Head {
        @ElementList(entry = "meta", inline = true, required = false)
        private List<Meta> metas;
    }

    @Root(name = "meta", strict = false)
    public static class Meta {
        @Attribute(name = "name", required = false)
        private String name;
        @Attribute(name = "content", required = false)
        private String content;
        @Attribute(name = "base", required = false)
        private String base;
    }

    @Root(name = "body", strict = false)
    public static class Body {
        @Element(name = "seq", required = false)
        private Sequence sequence;

        public Sequence getSequence() {
            return sequence;
        }
    }

    @Root(name = "seq", strict = false)
    public static class Sequence {
        @Element(name = "par", required = false)
        private MediaGroup mediaGroup;

        @Element(name = "ref", required = false)
        private VideoRef ref;

        public MediaGroup getMediaGroup() {
            return mediaGroup;
        }

        public VideoRef getRef() {
            return ref;
        }

        /** The params of the ref placed directly under seq (the error details of a refused request). */
        public List<StreamField> getParams() {
            return ref == null ? null : ref.getParams();
        }
    }

    @Root(name = "par", strict = false)
    public static class MediaGroup {
        @Element(name = "switch", required = false)
        private Switch mediaSwitch;

        @ElementList(entry = "textstream", inline = true, required = false)
        private List<StreamTrack> tracks;

        @ElementList(entry = "param", inline = true, required = false)
        private List<StreamField> params;

        public VideoRef getVideoRef() {
            return mediaSwitch == null ? null : mediaSwitch.ref;
        }

        public StreamInfo getDefaultStreamInfo() {
            return params == null ? null : new StreamInfo(params);
        }
    }

    @Root(name = "switch", strict = false)
    public static class Switch {
        @Element(name = "ref", required = false)
        private VideoRef ref;

        @ElementList(entry = "video", inline = true, required = false)
        private List<Media> videos;

        @ElementList(entry = "audio", inline = true, required = false)
        private List<Media> audios;
    }

    @Root(name = "ref", strict = false)
    public static class VideoRef {
        @Attribute(name = "src", required = false)
        private String src;

        @Attribute(name = "title", required = false)
        private String title;

        @ElementList(entry = "param", inline = true, required = false)
        private List<StreamField> params;

        public List<StreamField> getParams() {
            return params;
        }

        public StreamInfo getStreamInfo() {
            return params == null ? null : new StreamInfo(params);
        }
    }

    @Root(strict = false)
    public static class Media {
        @Attribute(name = "src", required = false)
        private String src;
    }
}
