package com.dorvinia.squeak.common.base.manager

/**
 * Where an upload stands, as UploadStateEvent reports it.
 */
enum class UploadState {
    ONSUCCESS,
    ONFAILED,
    ONPROGRESS,
    ONPAUSE,
    ONCOMPLETE
}
