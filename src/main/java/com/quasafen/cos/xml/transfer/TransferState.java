package com.quasafen.cos.xml.transfer;

/**
 * The state of an upload task (BaseUploadTask.updateState).
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    SLICE_COMPLETED,
    PAUSED,
    RESUMED_WAITING,
    FINISH,
    FAILED,
    CANCELED,
    CONSTRAINED
}
