/*
 * Bundles a download's page tag, record file name, task and record handler into one mutable
 * holder. Each setter only assigns its backing field between BlockTracer2 enter and exit calls.
 * Reads go straight to the field, and the constructor's initial values bypass the setters.
 */
package com.dorvinia.squeak.common.base.download.model

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.liulishuo.okdownload.DownloadTask
import com.dorvinia.squeak.common.base.utils.database.dao.message.IZYDownloadRecordHandler

class DownloadTaskInfo constructor(
    pageTag: String, recordFileName: String, task: DownloadTask,
    downloadRecordHandler: IZYDownloadRecordHandler
) {
    var pageTag = pageTag
        set(value){
            BlockTracer2.enter(73523)
            field = value
            BlockTracer2.exit(73523)
        }
    var recordFileName = recordFileName
        set(value){
            BlockTracer2.enter(73524)
            field = value
            BlockTracer2.exit(73524)
        }
    var task = task
        set(value){
            BlockTracer2.enter(73525)
            field = value
            BlockTracer2.exit(73525)
        }
    var downloadRecordHandler = downloadRecordHandler
        set(value){
            BlockTracer2.enter(73526)
            field = value
            BlockTracer2.exit(73526)
        }
}
