/*
 * Query result whose data is a single FileInfo, stored through setData.
 */
package com.zentezo.component.externalscoped;

/**
 * @description 查询文件结果.
 */
public final class FileQueryResult extends BaseResult<FileInfo> {


    public void setFileInfo(FileInfo fileInfo) {
        setData(fileInfo);
    }
}
