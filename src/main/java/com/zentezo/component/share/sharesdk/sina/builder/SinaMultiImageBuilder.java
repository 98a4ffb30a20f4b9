/*
 * Turns a multi-image share request into a Weibo SDK MultiImageObject holding file Uris for the
 * given local image paths. build accepts either a StringListHolder, whose description and items
 * are copied into a new SinaMultiImageBean, or a SinaMultiImageBean directly, and both paths end
 * in buildFromMultiImageBean. That method requires a non-empty path list, turns each non-empty
 * path into a file Uri and sets only the image list on the result. The builder holds no state and
 * is reached through INSTANCE. Failures are logged and thrown as checked Exceptions via
 * sneakyThrow, with the open BlockTracer2 block closed first.
 */
package com.zentezo.component.share.sharesdk.sina.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.StringListHolder;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.sina.bean.SinaMultiImageBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sina.weibo.sdk.api.MultiImageObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 创建MultiImageMessage工具类。
 * </p>
 *
 * <pre>
 *   <b>使用方式：</b>
 *   SinaMultiImageBuilder.INSTANCE.build(mulitImageMessage);
 *
 * </pre>
 *
 * @see MultiImageObject
 */
public final class SinaMultiImageBuilder {

    @NotNull
    public static final String TAG = "SinaMultiImageBuilder";
    public static final SinaMultiImageBuilder INSTANCE = new SinaMultiImageBuilder();

    private SinaMultiImageBuilder() {
    }

    /**
     * True only for a non-null bean whose image list is non-null and has at least one entry. The
     * entries themselves are not checked, so a list holding only empty strings passes.
     */
    private boolean hasImages(SinaMultiImageBean sinaMultiImageBean) {
        BlockTracer2.enter(23029);
        boolean hasImage = false;
        if (sinaMultiImageBean == null) {
            BlockTracer2.exit(23029);
            return false;
        }
        if (sinaMultiImageBean.getImageList() != null && sinaMultiImageBean.getImageList().size() > 0) {
            hasImage = true;
        }
        BlockTracer2.exit(23029);
        return hasImage;
    }

    /**
     * @param keyShare SDK定义的多项分享
     * @return 新浪sdk所需的MultiImageObject实体
     */
    private MultiImageObject buildFromKeyShare(StringListHolder keyShare) {
        BlockTracer2.enter(23026);
        if (keyShare == null) {
            ShareLogger.errorFormat("SinaImageBuilder", "makeMsgByLzKeyShare error keyShare is NULL");
            BlockTracer2.exit(23026);
            throw sneakyThrow(new Exception("makeMsgByLzKeyShare error keyShare is NULL"));
        }
        // The description goes into the bean's text, but buildFromMultiImageBean never reads that
        // text, so only the items reach the result.
        SinaMultiImageBean sinaMultiImageBean = new SinaMultiImageBean();
        sinaMultiImageBean.setText(keyShare.getDescription());
        sinaMultiImageBean.setImageList(keyShare.getItems());
        MultiImageObject multiImageObject = buildFromMultiImageBean(sinaMultiImageBean);
        BlockTracer2.exit(23026);
        return multiImageObject;

    }

    /**
     * @param sinaMultiImageBean SDK自定义的多张分享实体
     * @return 新浪sdk所需的MultiImageObject实体
     */
    private MultiImageObject buildFromMultiImageBean(SinaMultiImageBean sinaMultiImageBean) {
        BlockTracer2.enter(23028);
        if (sinaMultiImageBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaMultiImageBean error sinaMultiImageBean is NULL");
            BlockTracer2.exit(23028);
            throw sneakyThrow(new Exception("makeMsgBySinaMultiImageBean error sinaMultiImageBean is NULL"));
        }
        ShareLogger.debugFormat(TAG, "sinaMultiImageBean=" + sinaMultiImageBean);

        // Rejects a null or empty list up front; an empty result can still come out below if every
        // entry is skipped.
        if (!hasImages(sinaMultiImageBean)) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaMultiImageBean error param  imageList must no null");
            BlockTracer2.exit(23028);
            throw sneakyThrow(new Exception("makeMsgBySinaMultiImageBean error param  imageList must no null"));
        }
        //MultiImageObject对象用来封装多图以及相关的信息
        MultiImageObject multiImageObject = new MultiImageObject();

        ArrayList<android.net.Uri> imageUriList = new ArrayList<android.net.Uri>();
        for (String imagePath : sinaMultiImageBean.getImageList()) {
            if (TextUtils.isEmpty(imagePath)) {
                ShareLogger.errorFormat(TAG, "makeMsgBySinaMultiImageBean error: imagePath is NULL");
                continue;
            }
            Uri uri = Uri.fromFile(new File(imagePath));
            if (uri == null) {
                ShareLogger.errorFormat(TAG, "makeMsgBySinaMultiImageBean error: get uri is NULL  imagePath =" + imagePath);
                continue;
            }
            imageUriList.add(uri);
        }
        //设置Image的本地Uri
        multiImageObject.imageList = imageUriList;
        BlockTracer2.exit(23028);
        return multiImageObject;
    }

    @NotNull
    public MultiImageObject build(@Nullable Object obj) {
        BlockTracer2.enter(23025);
        if (obj == null) {
            ShareLogger.errorFormat(TAG, "makeMultiImageMessage error param is NULL");
            BlockTracer2.exit(23025);
            throw sneakyThrow(new Exception("makeMultiImageMessage error param is NULL"));
        }
        // Starts as null, but each branch that does not throw assigns it, so the @NotNull result
        // holds.
        MultiImageObject multiImageObject = null;
        // StringListHolder is tested first, so an object that is also a SinaMultiImageBean would
        // take this path.
        if (obj instanceof StringListHolder) {
            multiImageObject = buildFromKeyShare((StringListHolder) obj);
        } else if (obj instanceof SinaMultiImageBean) {
            multiImageObject = buildFromMultiImageBean((SinaMultiImageBean) obj);
        } else {
            // Any other type is logged with its toString and thrown.
            String errorMsg = "MultiImageMessage error param is Not SinaMultiImageBean or LzMultiImageKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            BlockTracer2.exit(23025);
            throw sneakyThrow(new Exception(errorMsg));
        }
        BlockTracer2.exit(23025);
        return multiImageObject;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller's throw statement compile without a throws clause;
        // the method never returns normally.
        throw (T) thrown;
    }

}
