/*
 * Result of a file operation, carrying a Uri as its data, set through setUri.
 */
package com.zentezo.component.externalscoped;

import android.net.Uri;

/**
 * @description 操作描述.
 */
public class OperationResult extends BaseResult<Uri> {


    public void setUri(Uri uri) {
        setData(uri);
    }
}
