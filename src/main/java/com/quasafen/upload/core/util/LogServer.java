package com.quasafen.upload.core.util;

/**
 * The prefix of the upload's log lines.
 */
public final class LogServer {
    public static final String UPLOADTAG = "QUASAFEN_UPLOAD ";

    private LogServer() {
    }
}
