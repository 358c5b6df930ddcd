/*
 * Stand-in server part: stands in for the hosts that serve files and take reports. Image CDNs
 * answer every image with one plain placeholder PNG; stream hosts answer HLS and DASH manifests
 * (HLS segments of empty transport-stream packets, DASH segments of one empty box) and radio
 * streams (silent WAV); DRM licence servers refuse every licence request; log and analytics sinks
 * (Loggly, the events service, the happiness meter, the avatar upload) accept and count what they
 * get; web pages the app links to get a plain HTML page.
 */
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.object;

final class MediaApi {
    private static final String STREAM_HOST = "https://media-cdn.example";
    private final StubServer server;
    private final byte[] placeholder;

    MediaApi(StubServer server) {
        this.server = server;
        this.placeholder = png(320, 180, new Color(0x44, 0x55, 0x6E));
    }

    /** The manifest URL of one item's stream (ext "m3u8" or "mpd"). */
    static String manifestUrl(String id, String ext) {
        return STREAM_HOST + "/streams/" + id + "/master." + ext;
    }

    /** Image CDNs and stream hosts. */
    Response files(Request r) {
        String path = r.path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".m3u8")) {
            server.count("manifest", 1);
            return Response.bytes("application/vnd.apple.mpegurl", hls(r.path).getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith(".mpd")) {
            server.count("manifest", 1);
            return Response.bytes("application/dash+xml", dash().getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith(".ts")) return Response.bytes("video/mp2t", transportStream());
        if (path.endsWith(".m4s") || path.endsWith("-init.mp4")) return Response.bytes("video/mp4", emptyBox());
        if (path.startsWith("/stream/") || path.endsWith(".wav") || path.endsWith(".mp3") || path.endsWith(".aac")) {
            return Response.bytes("audio/wav", silence(1));
        }
        server.count("image", 1);
        return Response.bytes("image/png", placeholder);
    }

    Response licence(Request r) {
        server.count("drm.refused", 1);
        return Response.json(403, object("error", "licence refused", "code", 403, "message", "No licence is issued here."));
    }

    /** Log and analytics sinks: accept, count (per event line), answer plainly. */
    Response sink(Request r) {
        String name;
        switch (r.host) {
            case "logs-01.loggly.com":
                name = "loggly";
                break;
            case "events.example":
                name = "mixpanel";
                break;
            case "parrow.me":
                server.count("avatar", 1);
                return Response.json(200, object("success", true, "status", 200,
                        "data", object("link", "https://cdn.example/avatar/upload-" + System.nanoTime() + ".png")));
            default:
                name = "happiness";
        }
        String body = new String(r.body, StandardCharsets.UTF_8).trim();
        int events = body.isEmpty() ? 1 : (int) body.lines().filter(l -> !l.isBlank()).count();
        server.count(name, events);
        if (name.equals("mixpanel")) return Response.text(200, "1");
        return Response.json(200, object("response", "ok", "status", "success"));
    }

    /** Web pages the app opens (terms, privacy, store pages, shares). */
    Response page(Request r) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.host + "</title></head><body><h1>"
                + r.host + "</h1><p>" + r.path.replace("<", "&lt;") + "</p></body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String hls(String path) {
        if (path.endsWith("/master.m3u8")) {
            return "#EXTM3U\n#EXT-X-VERSION:3\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\n360p.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=1800000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\"\n720p.m3u8\n";
        }
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < 5; i++) b.append("#EXTINF:6.0,\nsegment").append(i).append(".ts\n");
        return b.append("#EXT-X-ENDLIST\n").toString();
    }

    private static String dash() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT30S\" "
                + "minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">"
                + "<Period id=\"0\" start=\"PT0S\"><AdaptationSet mimeType=\"video/mp4\" segmentAlignment=\"true\">"
                + "<SegmentTemplate media=\"video-$Number$.m4s\" initialization=\"video-init.mp4\" duration=\"6\" startNumber=\"1\"/>"
                + "<Representation id=\"720p\" codecs=\"avc1.4d401f\" width=\"1280\" height=\"720\" bandwidth=\"1800000\"/>"
                + "</AdaptationSet></Period></MPD>\n";
    }

    /** Ten null transport-stream packets (sync byte, PID 0x1FFF, stuffing). */
    private static byte[] transportStream() {
        byte[] out = new byte[188 * 10];
        for (int p = 0; p < 10; p++) {
            int o = p * 188;
            out[o] = 0x47;
            out[o + 1] = 0x1F;
            out[o + 2] = (byte) 0xFF;
            out[o + 3] = 0x10;
            for (int i = 4; i < 188; i++) out[o + i] = (byte) 0xFF;
        }
        return out;
    }

    /** A mono 8 kHz 16-bit PCM WAV of silence. */
    private static byte[] silence(int seconds) {
        int samples = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return b.array();
    }

    private static byte[] png(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** DASH segments: one empty ISO-BMFF "free" box (size 8, type "free"), carrying no samples. */
    private static byte[] emptyBox() {
        return new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'};
    }
}
