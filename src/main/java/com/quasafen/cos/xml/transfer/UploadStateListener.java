/*
 * Receives each state change that BaseUploadTask.updateState accepts; no task id is passed.
 */
package com.quasafen.cos.xml.transfer;

public interface UploadStateListener {
    void onStateChanged(TransferState state);
}
