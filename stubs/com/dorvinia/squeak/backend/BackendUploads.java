/*
 * Back-end stand-in (stubs/com/dorvinia/squeak/backend): the app's own servers can't be had, so this
 * folder holds a plain stand-in of them for this machine. This file: the uploads the app sends over the
 * long link (its async upload, op 320, after the request that gives an upload id, such as the portrait's),
 * kept in memory for the run: each upload's bytes, written at the offsets the app sends, checked against
 * the MD5 each chunk and the whole file carry. GET /uploads/<id> on the HTTP endpoint gives the bytes of
 * a finished upload back (the address a finished portrait gets); GET /voicecard/<id> the result page of a
 * finished voice identification's recording (what it was for, its length, the recording to play).
 */
package com.dorvinia.squeak.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class BackendUploads {

    /** One upload: whose, what for, how large, the bytes so far, and whether it is finished. */
    static final class Upload {
        final long id;
        final long userId;
        final String purpose;
        final int size;
        byte[] bytes;
        boolean finished;

        Upload(long id, long userId, String purpose, int size) {
            this.id = id;
            this.userId = userId;
            this.purpose = purpose;
            this.size = size;
            this.bytes = new byte[Math.max(size, 0)];
        }
    }

    private static final Map<Long, Upload> sUploads = new HashMap<>();
    private static long sNextId = 5000001L;

    private BackendUploads() {
    }

    /** A new upload of size bytes for the user; returns its id. */
    static synchronized long open(long userId, String purpose, int size) {
        long id = sNextId++;
        sUploads.put(id, new Upload(id, userId, purpose, size));
        return id;
    }

    static synchronized Upload get(long id) {
        return sUploads.get(id);
    }

    /**
     * Writes a chunk at offset when its MD5 (if given) matches; false when it doesn't fit or doesn't match. An
     * upload opened with size 0 (a forum post's media: its size is not told) grows with its chunks.
     */
    static synchronized boolean write(Upload upload, int offset, byte[] chunk, String md5) {
        if (upload.size == 0 && offset >= 0 && offset + chunk.length > upload.bytes.length) {
            upload.bytes = Arrays.copyOf(upload.bytes, offset + chunk.length);
        }
        if (offset < 0 || offset + chunk.length > upload.bytes.length || (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5(chunk)))) {
            return false;
        }
        System.arraycopy(chunk, 0, upload.bytes, offset, chunk.length);
        return true;
    }

    /** Ends the upload when the whole file's MD5 matches the bytes received; false otherwise. */
    static synchronized boolean finish(Upload upload, String md5) {
        if (md5 == null || !md5.equalsIgnoreCase(md5(upload.bytes))) {
            return false;
        }
        upload.finished = true;
        return true;
    }

    /** The bytes of a finished upload, or null. */
    public static synchronized byte[] bytes(long id) {
        Upload upload = sUploads.get(id);
        return upload != null && upload.finished ? Arrays.copyOf(upload.bytes, upload.bytes.length) : null;
    }

    /** Serves GET /uploads/<id> on server: a finished upload's bytes, else 404. */
    static void serve(HttpServer server) {
        server.createContext("/uploads/", exchange -> {
            byte[] body = null;
            try {
                body = bytes(Long.parseLong(exchange.getRequestURI().getPath().substring("/uploads/".length())));
            } catch (NumberFormatException ignored) {
            }
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        serveVoiceCards(server);
    }

    /** Serves GET /voicecard/<id>: the result page of a finished voice identification upload, else 404. */
    private static void serveVoiceCards(HttpServer server) {
        server.createContext("/voicecard/", exchange -> {
            byte[] body = null;
            try {
                long id = Long.parseLong(exchange.getRequestURI().getPath().substring("/voicecard/".length()));
                Upload upload = get(id);
                if (upload != null && upload.finished && upload.purpose.startsWith("voice")) {
                    body = ("<html><body><h1>Voice card of user " + upload.userId + "</h1><p>" + upload.purpose + ", "
                            + upload.size + " bytes</p><audio controls src=\"/uploads/" + id + "\"></audio></body></html>")
                            .getBytes("UTF-8");
                }
            } catch (NumberFormatException ignored) {
            }
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
