/* Stand-in for the duowan file upload engine (outside code no registry serves): a file upload POST, built into an OkHttp request that reports bytes written. */
package com.duowan.fileuploadengine.request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadRequest {

    /** Bytes of the files written so far, out of their total length. Called on the upload thread. */
    public interface ProgressListener {
        void onProgress(long written, long total);
    }

    private final String url;
    private final List<String> names = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private boolean multipart = true;

    public UploadRequest(String url) {
        this.url = url;
    }

    /** Adds a file sent as form field {@code name}. */
    public UploadRequest addFile(String name, File file) {
        names.add(name);
        files.add(file);
        return this;
    }

    /** true: multipart/form-data (one part per file); false: the single file is the raw body. */
    public UploadRequest setMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Total length of the files to send. */
    public long getTotalLength() {
        long total = 0;
        for (File f : files) total += Math.max(0, f.length());
        return total;
    }

    /** The OkHttp POST for this upload; listener (may be null) gets the file bytes written. */
    public Request newHttpRequest(ProgressListener listener) {
        final long total = getTotalLength();
        final long[] written = new long[files.size()];
        RequestBody body;
        if (multipart || files.size() != 1) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                mb.addFormDataPart(names.get(i), f.getName(), new FileBody(f, i, written, total, listener));
            }
            body = mb.build();
        } else {
            body = new FileBody(files.get(0), 0, written, total, listener);
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private static final class FileBody extends RequestBody {
        private final File file;
        private final int slot;
        private final long[] written;
        private final long total;
        private final ProgressListener listener;

        FileBody(File file, int slot, long[] written, long total, ProgressListener listener) {
            this.file = file;
            this.slot = slot;
            this.written = written;
            this.total = total;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            return MediaType.parse(type != null ? type : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            written[slot] = 0; // a rewrite (e.g. OkHttp retry) starts this file over
            Source source = Okio.source(file);
            try {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written[slot] += read;
                    if (listener != null) {
                        long sum = 0;
                        for (long w : written) sum += w;
                        listener.onProgress(Math.min(sum, total), total);
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}
