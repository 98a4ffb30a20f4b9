/*
 * Wraps one grid cell of the picker for data binding. It holds either a media item or, through the
 * int constructor, a cell type such as the camera button. The selection flag and the order label
 * are bindable, and each setter notifies its BR id so bound views redraw.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.BR;

public class SelectItemMedia extends BaseObservable {



    /**
     * 媒体数据
     */
    public BaseMedia media;

    /**
     * 标识这个是否是点击相机按钮
     * 2 是图片 3 是相机 用于识别当前的Item处于什么状态
     */
    public int type = 2;

    private boolean isSelect;

    private String selectPosition;

    /**
     * Only this constructor changes type; the media constructor keeps the default 2.
     */
    public SelectItemMedia(int type) {
      this.type = type;
    }

    @Bindable
    public boolean getIsSelect() {
        return isSelect;
    }

    @Bindable
    public String getSelectPosition() {
        return selectPosition;
    }

    public void setIsSelect(boolean isSelect) {
        BlockTracer2.enter(77083);
        this.isSelect = isSelect;
        notifyPropertyChanged(BR.isSelect);
        BlockTracer2.exit(77083);
    }

    public void setOrderPosition(int position) {
        BlockTracer2.enter(77084);
        // Positive orders become their text, so 3 gives "3"; 0 or a negative order gives an empty
        // label, which hides the number.
        selectPosition = position > 0 ? position + "" : "";
        notifyPropertyChanged(BR.selectPosition);
        BlockTracer2.exit(77084);
    }

    public SelectItemMedia(BaseMedia media) {
        this.media = media;
    }
}
