/* The placeholder video that the tm and kuaitao server replacements serve for each video their data lists: placeholder.mp4 beside this class, one second of one solid colour (H.264, made with Debian's ffmpeg), not any real video. */
package stubs.media;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okio.Okio;

public final class PlaceholderClip {

    private PlaceholderClip() {
    }

    /** The clip as video/mp4, the part a "bytes=from-to" range asks for. */
    public static MockResponse response(String range) {
        try (InputStream in = PlaceholderClip.class.getResourceAsStream("placeholder.mp4")) {
            Buffer clip = new Buffer();
            clip.writeAll(Okio.source(in));
            return ranged(new MockResponse().setHeader("Content-Type", "video/mp4"), clip, range);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The body whole, or of a "bytes=from-to" range the part (206) or 416 when it starts past the end. */
    public static MockResponse ranged(MockResponse response, Buffer body, String range) {
        long size = body.size();
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] bounds = range.substring(6).split("-", -1);
            long from = Long.parseLong(bounds[0]);
            long to = bounds[1].isEmpty() ? size - 1 : Math.min(Long.parseLong(bounds[1]), size - 1);
            if (from > to) {
                return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + size);
            }
            Buffer part = new Buffer();
            body.copyTo(part, from, to - from + 1);
            body = part;
            response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        return response.setBody(body);
    }
}
