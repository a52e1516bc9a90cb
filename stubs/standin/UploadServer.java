/*
 * Stand-in for the app's file-upload server, which cannot be had: takes multipart uploads at /upload
 * on the jsui server, keeps the files in memory and serves them back at /files/<name>. The answer
 * is JSON with the fields the app's upload results read (image "pic", video "video" and cover, "ret").
 * An image's width and height are read from the image; any other file is a video whose duration,
 * width and height are read from its mp4 header. No frame is cut from a video: its picture is the
 * plain placeholder /files/video_pic.png that the stand-in ships.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

final class UploadServer {

    private static final String VIDEO_PIC = "video_pic.png";

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger();

    UploadServer() {
        try (InputStream in = UploadServer.class.getResourceAsStream(VIDEO_PIC)) {
            files.put(VIDEO_PIC, JsuiServer.readAll(in));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + VIDEO_PIC, e);
        }
    }

    /** The files received, by the name they are served under. */
    Map<String, byte[]> files() {
        return files;
    }

    void upload(HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || b < 0) {
                JsuiServer.send(ex, 400, "text/plain", "multipart upload expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            byte[] body = JsuiServer.readAll(ex.getRequestBody());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
            JsonObject rsp = new JsonObject();
            rsp.addProperty("res", false);
            rsp.addProperty("ret", "1");
            for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd < 0) {
                    continue;
                }
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                int fn = headers.indexOf("filename=\"");
                if (fn < 0) {
                    continue;
                }
                String original = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                int dot = original.lastIndexOf('.');
                String name = next.incrementAndGet() + (dot >= 0 ? original.substring(dot) : "");
                byte[] data = new byte[part.length - headerEnd - 4 - 2];
                System.arraycopy(part, headerEnd + 4, data, 0, data.length);
                files.put(name, data);
                System.out.println("[upload] " + original + " -> " + base + name + " (" + data.length + " bytes)");
                rsp.addProperty("res", true);
                rsp.addProperty("ret", "0");
                rsp.addProperty("msg", "");
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
                int[] media = image == null ? mp4Info(data) : new int[]{0, image.getWidth(), image.getHeight()};
                String pic = base + (image == null ? VIDEO_PIC : name);
                rsp.addProperty("pic", pic);
                rsp.addProperty("video", base + name);
                rsp.addProperty("blur_pic", pic);
                rsp.addProperty("md5", md5(data));
                rsp.addProperty("duration", media[0]);
                rsp.addProperty("width", media[1]);
                rsp.addProperty("height", media[2]);
            }
            JsuiServer.send(ex, 200, "application/json", rsp.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] data = files.get(path.substring(path.lastIndexOf('/') + 1));
            if (data == null) {
                JsuiServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                JsuiServer.send(ex, 200, "application/octet-stream", data);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * Duration in seconds (moov/mvhd timescale and duration) and the video track's width and height
     * (the first moov/trak/tkhd with a size); zeros where the file has no such box.
     */
    private static int[] mp4Info(byte[] data) {
        int[] info = new int[3];
        ByteBuffer moov = box(ByteBuffer.wrap(data), "moov");
        ByteBuffer mvhd = moov == null ? null : box(moov.duplicate(), "mvhd");
        if (mvhd != null && mvhd.limit() >= 32) {
            boolean v1 = mvhd.get(0) == 1;
            long timescale = mvhd.getInt(v1 ? 20 : 12) & 0xffffffffL;
            long duration = v1 ? mvhd.getLong(24) : mvhd.getInt(16) & 0xffffffffL;
            info[0] = timescale == 0 ? 0 : (int) (duration / timescale);
        }
        ByteBuffer trak;
        while (moov != null && info[1] == 0 && (trak = box(moov, "trak")) != null) {
            ByteBuffer tkhd = box(trak, "tkhd");
            int at = tkhd != null && tkhd.get(0) == 1 ? 88 : 76;
            if (tkhd != null && tkhd.limit() >= at + 8) {
                info[1] = tkhd.getInt(at) >>> 16;
                info[2] = tkhd.getInt(at + 4) >>> 16;
            }
        }
        return info;
    }

    /** The body of the next box of that type in the buffer, the buffer moved past it; null if none is left. */
    private static ByteBuffer box(ByteBuffer in, String type) {
        while (in.remaining() >= 8) {
            int start = in.position();
            long size = in.getInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.get(name);
            if (size == 1 && in.remaining() >= 8) {
                size = in.getLong();
            }
            int header = in.position() - start;
            if (size < header || size > in.limit() - start) {
                return null;
            }
            int end = start + (int) size;
            if (type.equals(new String(name, StandardCharsets.ISO_8859_1))) {
                ByteBuffer body = in.duplicate();
                body.limit(end);
                in.position(end);
                return body.slice();
            }
            in.position(end);
        }
        return null;
    }

    /** The parts between the boundaries, each still ending in the CRLF before the next boundary. */
    private static java.util.List<byte[]> split(byte[] body, byte[] boundary) {
        java.util.List<byte[]> parts = new java.util.ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int end = indexOf(body, boundary, from);
            if (end < 0) {
                break;
            }
            byte[] part = new byte[end - from];
            System.arraycopy(body, from, part, 0, part.length);
            parts.add(part);
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
