/*
 * Query result whose data is a list of FileInfo entries, set through setFiles into the base
 * result.
 */
package com.zentezo.component.externalscoped;

import java.util.List;

/**
 * @Description 查询文件集合结果.
 */
public final class FolderQueryResult extends BaseResult<List<? extends FileInfo>> {



    public void setFiles(List<? extends FileInfo> files) {
        setData(files);
    }
}
