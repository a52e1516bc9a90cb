/*
 * Stand-in for the app's file-upload server, which cannot be had: takes multipart uploads at /upload
 * on the jsui server, keeps the files in memory and serves them back at /files/<name>. The answer
 * is JSON with the fields the app's upload results read (image "pic", video "video" and cover, "ret").
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class UploadServer {

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger();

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
                rsp.addProperty("pic", base + name);
                rsp.addProperty("video", base + name);
                rsp.addProperty("blur_pic", base + name);
                rsp.addProperty("md5", md5(data));
                rsp.addProperty("width", 0);
                rsp.addProperty("height", 0);
                rsp.addProperty("duration", 0);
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
