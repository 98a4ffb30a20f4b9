package com.dorvinia.squeak.common.base.download

import java.io.File

/**
 * One file for DownloadCenter to fetch: its address, the folder and name it is saved under, whether
 * media scanners may see it, and where the caller unzips it afterwards (the caller does the unzip).
 */
class DownloadRequest2 private constructor(
    val uri: String?,
    val folder: File?,
    val name: String?,
    val scannable: Boolean,
    val unzipPath: String?
) {

    class DownloadRequestBuilder {
        private var uri: String? = null
        private var folder: File? = null
        private var name: String? = null
        private var scannable = false
        private var unzipPath: String? = null

        fun uri(uri: String?): DownloadRequestBuilder {
            this.uri = uri
            return this
        }

        fun folder(folder: File?): DownloadRequestBuilder {
            this.folder = folder
            return this
        }

        fun name(name: String?): DownloadRequestBuilder {
            this.name = name
            return this
        }

        fun scannable(scannable: Boolean): DownloadRequestBuilder {
            this.scannable = scannable
            return this
        }

        fun unzipPath(unzipPath: String?): DownloadRequestBuilder {
            this.unzipPath = unzipPath
            return this
        }

        fun build(): DownloadRequest2 = DownloadRequest2(uri, folder, name, scannable, unzipPath)
    }
}
