/*
 * Produces the android.os.Bundle for publishing a video post. makePublishBundle takes either an
 * ImageLinkShareBean, copied field by field into a new QZonePublishVideoBean, or a
 * QZonePublishVideoBean directly. Both routes reach makePublishBundleByQZonePushBean, which writes
 * title and targetUrl, adds an optional summary, and adds the video path only when that file
 * exists on disk. Errors are logged with ShareLogger and thrown as checked Exceptions that
 * sneakyThrow passes out undeclared. INSTANCE is the only instance and carries no state, and
 * BlockTracer2 enter and exit calls mark each method with its own id.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qzone;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ImageLinkShareBean;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.qq.bean.qzone.QZonePublishVideoBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QZonePublishVideoBuilder {
    @NotNull
    public static final String TAG = "QZonePublishVideoBuilder";
    public static final QZonePublishVideoBuilder INSTANCE = new QZonePublishVideoBuilder();

    private QZonePublishVideoBuilder() {
    }

    /**
     * The bean's url becomes videoPath, which the bundle step keeps only if it names an existing
     * local file. A remote URL placed there is therefore dropped with a warning rather than
     * rejected.
     */
    private final Bundle makePublishBundleByLzKeyShare(ImageLinkShareBean imageLinkShareBean) {
        try {
            BlockTracer2.enter(15006);
            if (imageLinkShareBean == null) {
                ShareLogger.errorFormat(TAG, "makePublishBundleByLzKeyShare error keyShare is NULL");
                BlockTracer2.exit(15006);
                throw new Exception("makePublishBundleByLzKeyShare error keyShare is NULL");
            }
            // A fresh bean per call leaves the caller's ImageLinkShareBean unmodified.
            QZonePublishVideoBean qZonePublishVideoBean = new QZonePublishVideoBean();
            qZonePublishVideoBean.setVideoPath(imageLinkShareBean.getUrl());
            qZonePublishVideoBean.setSummary(imageLinkShareBean.getSummary());
            qZonePublishVideoBean.setTargetUrl(imageLinkShareBean.getTargetUrl());
            qZonePublishVideoBean.setTitle(imageLinkShareBean.getTitle());
            qZonePublishVideoBean.setVideoPath(imageLinkShareBean.getUrl());
            Bundle bundle = makePublishBundleByQZonePushBean(qZonePublishVideoBean);
            BlockTracer2.exit(15006);
            return bundle;
        } catch (Throwable thrown) {
            // A failure from the nested builder call passes through here unchanged, so callers see
            // the innermost Exception and its message.
            throw sneakyThrow(thrown);
        }
    }

    private final boolean checkParams(QZonePublishVideoBean qZonePublishVideoBean) {
        BlockTracer2.enter(15011);
        if (qZonePublishVideoBean == null) {
            BlockTracer2.exit(15011);
            return false;
        }
        if (TextUtils.isEmpty(qZonePublishVideoBean.getTargetUrl())) {
            BlockTracer2.exit(15011);
            return true;
        }
        if (TextUtils.isEmpty(qZonePublishVideoBean.getTitle())) {
            BlockTracer2.exit(15011);
            return true;
        }
        BlockTracer2.exit(15011);
        return true;
    }

    /**
     * After the null check, title and targetUrl are always written, while summary and videoPath
     * are added only under the conditions below.
     */
    private final Bundle makePublishBundleByQZonePushBean(QZonePublishVideoBean qZonePublishVideoBean) {
        try {
            BlockTracer2.enter(15009);
            if (qZonePublishVideoBean == null) {
                ShareLogger.errorFormat(TAG, "makePublishBundleByQZonePushBean error qZoneImageBean is NULL");
                BlockTracer2.exit(15009);
                throw new Exception("makePublishBundleByQZonePushBean error qZoneImageBean is NULL");
            }
            ShareLogger.debugFormat(TAG, "QZonePublishVideoBean=" + qZonePublishVideoBean);
            if (!checkParams(qZonePublishVideoBean)) {
                ShareLogger.errorFormat(TAG, "makePublishBundleByQZonePushBean error param  title and targetUrl must no null and targetUrl must http/https");
                BlockTracer2.exit(15009);
                throw new Exception("makePublishBundleByQZonePushBean error param  title and targetUrl must no null and targetUrl must http/https");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 4);
            bundle.putString("title", qZonePublishVideoBean.getTitle());
            bundle.putString("targetUrl", qZonePublishVideoBean.getTargetUrl());
            if (!TextUtils.isEmpty(qZonePublishVideoBean.getSummary())) {
                bundle.putString("summary", qZonePublishVideoBean.getSummary());
            }
            if (!TextUtils.isEmpty(qZonePublishVideoBean.getVideoPath())) {
                // The path is checked against the local file system at build time. A missing file
                // only logs a warning, and the Bundle is still returned without videoPath.
                // Example: a videoPath that points at a deleted file yields a Bundle holding only
                // req_type, title, targetUrl and any non-empty summary.
                if (new File(qZonePublishVideoBean.getVideoPath()).exists()) {
                    bundle.putString("videoPath", qZonePublishVideoBean.getVideoPath());
                } else {
                    ShareLogger.warnFormat(TAG, "videoPath not exists");
                }
            }
            BlockTracer2.exit(15009);
            return bundle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Null, or an object of any type other than ImageLinkShareBean or QZonePublishVideoBean, is
     * logged and rejected with an Exception whose message includes obj.
     */
    @NotNull
    public final Bundle makePublishBundle(@Nullable Object obj) {
        try {
            BlockTracer2.enter(15005);
            if (obj == null) {
                ShareLogger.errorFormat(TAG, "makePublishBundle error param is NULL");
                BlockTracer2.exit(15005);
                throw new Exception("makePublishBundle error param is NULL");
            }
            if (obj instanceof ImageLinkShareBean) {
                Bundle bundle = makePublishBundleByLzKeyShare((ImageLinkShareBean) obj);
                BlockTracer2.exit(15005);
                return bundle;
            }
            if (obj instanceof QZonePublishVideoBean) {
                Bundle bundle = makePublishBundleByQZonePushBean((QZonePublishVideoBean) obj);
                BlockTracer2.exit(15005);
                return bundle;
            }
            String errorMsg = "makePublishBundle error param is Not WXWebpageBean obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            Exception exc = new Exception(errorMsg);
            BlockTracer2.exit(15005);
            throw exc;
        } catch (Throwable thrown) {
            // The Exception built above is rethrown as is, so callers receive a checked
            // java.lang.Exception even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
