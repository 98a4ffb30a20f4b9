package com.wbtech.ums.common.gzip;

/** A running checksum of the gzip writer's data (Adler32). */
interface Checksum {
    void update(byte[] buf, int index, int len);

    void reset();

    void reset(long init);

    long getValue();

    Checksum copy();
}
