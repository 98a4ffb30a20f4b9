package com.dorvinia.squeak.common.base.download.task;

import com.dorvinia.squeak.common.base.utils.database.dao.message.IZYDownloadRecordHandler;
import com.liulishuo.okdownload.DownloadTask;

/**
 * A download as DownloadManager.Builder.build2 makes it: the page that asked for it, the file name of its
 * OkDownload task (the one stored in its download record, or a new one), the task and the record store it writes to.
 */
public class DownloadTask2 {
    private final String pageTag;
    private final String recordFileName;
    private final DownloadTask task;
    private final IZYDownloadRecordHandler recordHandler;

    public DownloadTask2(String pageTag, String recordFileName, DownloadTask task, IZYDownloadRecordHandler recordHandler) {
        this.pageTag = pageTag;
        this.recordFileName = recordFileName;
        this.task = task;
        this.recordHandler = recordHandler;
    }

    public String pageTag() {
        return pageTag;
    }

    public String recordFileName() {
        return recordFileName;
    }

    public DownloadTask task() {
        return task;
    }

    /** task(), under the name the Flutter media download reads. */
    public DownloadTask getDownloadTask() {
        return task;
    }

    public IZYDownloadRecordHandler recordHandler() {
        return recordHandler;
    }
}
