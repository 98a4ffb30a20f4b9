package com.dorvinia.squeak.base.base.models;

/**
 * The outcome of a share through the share module: exactly one of these is called.
 */
public interface ShareResultCallback {
    void shareSuccess();

    void shareFailed();

    void shareCancel();
}
