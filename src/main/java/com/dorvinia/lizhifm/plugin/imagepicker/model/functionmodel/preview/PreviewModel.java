/*
 * Base class for a preview screen. Subclasses refresh the state for a given page, toggle the bars,
 * handle the done button and drop their references in release. The shared helper asks the system
 * media scanner to index a saved image so it appears in the gallery.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview;

import android.content.Intent;
import android.net.Uri;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;

/**
 * <p>预览功能抽象类</p>
 */
public abstract class PreviewModel {
    /**
     * 刷新数据状态/订阅者会被通知
     */
    public abstract void refreshDataState(  int curPosition);
    /**
     * 切换Top栏跟Bottom栏的显示状态
     */
    public abstract void switchBarVisibility();

    public abstract void onDoneClick(boolean hasLoad);

    public abstract void release();

    /**
     * 使得图片加入到系统相册
     */
    protected void  sendSaveImageBroadcast(Uri uri){
        BlockTracer2.enter(76678);
        // A null uri sends nothing, so callers may pass a failed copy result straight in.
        if (null != uri) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            ApplicationUtil.getContext().sendBroadcast(intent);
        }
        BlockTracer2.exit(76678);
    }
}
