/*
 * Holds a list of image locations for a QZone publish. It extends QqShareParams, and its
 * constructor sets the share type to 3.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public class QZonePublishImageBean extends QqShareParams {

    public QZonePublishImageBean() {
        setShareType(3);
    }

    @Nullable
    private ArrayList<String> imageUrlList;

    @Nullable
    public final ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    public final void setImageUrlList(@Nullable ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    @NotNull
    @Override
    public String toString() {
        BlockTracer2.start(13988);
        // The list's own toString renders the entries, so a list of a and b gives
        // QZonePublishImageBean(imageUrlList=[a, b]), and an unset list gives imageUrlList=null.
        String description = "QZonePublishImageBean(imageUrlList=" + imageUrlList + ")";
        BlockTracer2.end(13988);
        return description;
    }
}
