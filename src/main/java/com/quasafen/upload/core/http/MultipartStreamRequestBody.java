package com.quasafen.upload.core.http;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A multipart form: the request's parameters, then, when set, a part of a file (offset and
 * length) streamed from disk.
 */
public class MultipartStreamRequestBody {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Map<String, String> parameters = new LinkedHashMap<>();
    private File file;
    private long offset;
    private long length;

    public void setBodyParameters(Map<String, String> parameters) {
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    public void setFileSlice(File file, long offset, long length) {
        this.file = file;
        this.offset = offset;
        this.length = length;
    }

    RequestBody build() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), new FileSliceBody(file, offset, length));
        }
        return builder.build();
    }

    private static final class FileSliceBody extends RequestBody {
        private final File file;
        private final long offset;
        private final long length;

        FileSliceBody(File file, long offset, long length) {
            this.file = file;
            this.offset = offset;
            this.length = Math.max(0, Math.min(length, file.length() - offset));
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(offset);
                byte[] buffer = new byte[8192];
                long left = length;
                while (left > 0) {
                    int read = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (read < 0) {
                        break;
                    }
                    sink.write(buffer, 0, read);
                    left -= read;
                }
            }
        }
    }
}
