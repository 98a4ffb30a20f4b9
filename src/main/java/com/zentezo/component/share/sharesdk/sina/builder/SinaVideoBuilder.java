/*
 * Turns a share request into the Weibo SDK's VideoSourceObject through the shared INSTANCE, whose
 * one public entry is makeMessage. makeMessage rejects null, then routes the request by type. An
 * ImageLinkShareBean goes through makeMsgByLzKeyShare, which copies it into a new SinaVideoBean; a
 * SinaVideoBean goes straight to makeMsgBySinaVideoBean; any other type fails. Every failure is
 * logged through ShareLogger and thrown as a checked Exception via sneakyThrow, so callers see no
 * throws clause. The builder keeps no state between calls.
 */
package com.zentezo.component.share.sharesdk.sina.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ImageLinkShareBean;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.sina.bean.SinaVideoBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sina.weibo.sdk.api.VideoSourceObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

public final class SinaVideoBuilder {
    @NotNull
    public static final String TAG = "SinaVideoBuilder";
    /**
     * The private constructor prevents other instances. No field holds per-call data, so this one
     * instance serves every call.
     */
    public static final SinaVideoBuilder INSTANCE = new SinaVideoBuilder();

    private SinaVideoBuilder() {
    }

    /**
     * Returns true only for a non-null bean whose video path has at least one character. The text
     * is not checked.
     */
    private final boolean isVideoBeanValid(SinaVideoBean sinaVideoBean) {
        BlockTracer2.begin(23358);
        if (sinaVideoBean == null) {
            BlockTracer2.end(23358);
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so both an unset and an empty path make the
        // bean invalid.
        if (!TextUtils.isEmpty(sinaVideoBean.getVideoPath())) {
            BlockTracer2.end(23358);
            return true;
        }
        BlockTracer2.end(23358);
        return false;
    }

    private final VideoSourceObject makeMsgByLzKeyShare(ImageLinkShareBean imageLinkShareBean) {
        BlockTracer2.begin(23350);
        if (imageLinkShareBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgByLzKeyShare error keyShare is NULL");
            Exception exc = new Exception("makeMsgByLzKeyShare error keyShare is NULL");
            // Each throw in these methods is preceded by the BlockTracer2.end with the same id as
            // the method's begin, just as each return is.
            BlockTracer2.end(23350);
            throw sneakyThrow(exc);
        }
        SinaVideoBean sinaVideoBean = new SinaVideoBean();
        // The link's url becomes the video path and its description becomes the text. The new bean
        // then passes the same checks as one given directly, so an empty url fails there.
        sinaVideoBean.setVideoPath(imageLinkShareBean.getUrl());
        sinaVideoBean.setText(imageLinkShareBean.getDescription());
        VideoSourceObject makeMsgBySinaVideoBean = makeMsgBySinaVideoBean(sinaVideoBean);
        BlockTracer2.end(23350);
        return makeMsgBySinaVideoBean;
    }

    private final VideoSourceObject makeMsgBySinaVideoBean(SinaVideoBean sinaVideoBean) {
        BlockTracer2.begin(23354);
        if (sinaVideoBean == null) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaVideoBean error sinaVideoBean is NULL");
            Exception exc = new Exception("makeMsgBySinaVideoBean error sinaVideoBean is NULL");
            BlockTracer2.end(23354);
            throw sneakyThrow(exc);
        }
        ShareLogger.debugFormat(TAG, "sinaImageBean=" + sinaVideoBean);
        // The null case was handled above, so only an empty video path can fail here.
        if (!isVideoBeanValid(sinaVideoBean)) {
            ShareLogger.errorFormat(TAG, "makeMsgBySinaVideoBean error param text videoPath must no null");
            Exception exc = new Exception("makeMsgBySinaVideoBean error param text videoPath must no null");
            BlockTracer2.end(23354);
            throw sneakyThrow(exc);
        }
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        File file = new File(sinaVideoBean.getVideoPath());
        // A missing file is not an error. The method logs a warning, noting that only local files
        // are supported, and still builds the Uri.
        if (!file.exists()) {
            ShareLogger.warnFormat(TAG, "makeMsgBySinaVideoBean error file " + file.getAbsolutePath() + " not exists, share video only support local file");
        }
        // Uri.fromFile builds a file-scheme Uri from the file's absolute path, so a relative path
        // is first resolved against the working directory.
        videoSourceObject.videoPath = Uri.fromFile(file);
        BlockTracer2.end(23354);
        return videoSourceObject;
    }

    @NotNull
    public final VideoSourceObject makeMessage(@Nullable Object obj) {
        BlockTracer2.begin(23347);
        if (obj == null) {
            ShareLogger.errorFormat(TAG, "makeTextMessage error param is NULL");
            Exception exc = new Exception("makeTextMessage error param is NULL");
            BlockTracer2.end(23347);
            throw sneakyThrow(exc);
        }
        VideoSourceObject makeMsgBySinaVideoBean = obj instanceof ImageLinkShareBean ? makeMsgByLzKeyShare((ImageLinkShareBean) obj) : obj instanceof SinaVideoBean ? makeMsgBySinaVideoBean((SinaVideoBean) obj) : null;
        // Both helpers either return a new object or throw, so null here means only that obj
        // matched neither type.
        if (makeMsgBySinaVideoBean == null) {
            String errorMsg = "makeVideoMessage error param is Not SinaTextBean or LzKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            Exception exc = new Exception(errorMsg);
            BlockTracer2.end(23347);
            throw sneakyThrow(exc);
        }
        BlockTracer2.end(23347);
        return makeMsgBySinaVideoBean;
    }

    // Rethrows a checked exception without declaring it on the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original Exception is thrown as it is. At each
        // call site T is inferred as RuntimeException, so no throws clause is needed. The method
        // never returns; its return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
