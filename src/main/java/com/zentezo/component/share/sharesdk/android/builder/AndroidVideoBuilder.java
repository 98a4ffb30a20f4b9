package com.zentezo.component.share.sharesdk.android.builder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ImageLinkShareBean;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.android.bean.AndroidVideoBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Desc: Android视频构建器
 */
public final class AndroidVideoBuilder {

    private static final String TAG = "AndroidVideoBuilder";

    public static final AndroidVideoBuilder INSTANCE = new AndroidVideoBuilder();

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private AndroidVideoBuilder() {
    }

    /**
     * Returns true only for a non-null bean whose path is neither null nor empty.
     */
    private final boolean hasVideoLocalPath(AndroidVideoBean androidVideoBean) {
        BlockTracer2.start(25594);
        if (androidVideoBean == null) {
            BlockTracer2.end(25594);
            return false;
        }
        if (!TextUtils.isEmpty(androidVideoBean.getVideoLocalPath())) {
            BlockTracer2.end(25594);
            return true;
        }
        BlockTracer2.end(25594);
        return false;
    }


    private final Intent makeIntentFromKeyShare(ImageLinkShareBean lzKeyShare) {
        BlockTracer2.start(25592);
        if (lzKeyShare == null) {
            String msg = "makeIntentByLzVideoKeyShare error keyShare is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25592);
            // sneakyThrow throws e itself; the throw keyword only tells the compiler that this
            // branch ends.
            throw sneakyThrow(e);
        }
        AndroidVideoBean bean = new AndroidVideoBean();
        bean.setTitle(lzKeyShare.getName());
        // The url is used as a local file path, so any value that is not an existing file on disk
        // ends in the missing-file error in makeMsgIntent.
        bean.setVideoLocalPath(lzKeyShare.getUrl());
        Intent intent = makeMsgIntent(bean);
        BlockTracer2.end(25592);
        return intent;
    }

    private final Intent makeMsgIntent(AndroidVideoBean bean) {
        BlockTracer2.start(25593);
        if (bean == null) {
            String msg = "makeMsgIntentByAndroidMediaBean error bean is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25593);
            throw sneakyThrow(e);
        }

        ShareLogger.debugFormat(TAG, "bean=" + bean);

        if (!hasVideoLocalPath(bean)) {
            String msg = "makeMsgIntentByAndroidMediaBean error param videoLocalPath must no null";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25593);
            throw sneakyThrow(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The title is optional; when it is empty, no EXTRA_TEXT is added.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle());
        }
        Uri uri = null;
        // The path test repeats hasVideoLocalPath. The MIME type is set only once the file is
        // known to exist, and uri stays null otherwise.
        if (!TextUtils.isEmpty(bean.getVideoLocalPath()) && new File(bean.getVideoLocalPath()).exists()) {
            intent.setType("video/*");
            uri = Uri.fromFile(new File(bean.getVideoLocalPath()));
        }
        // Reached when the path names no existing file.
        if (uri == null) {
            String msg = "makeMsgIntentByAndroidMediaBean error param uri is null, please check file is exist";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25593);
            throw sneakyThrow(e);
        }
        // Receivers read the video from EXTRA_STREAM as a file URI.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        BlockTracer2.end(25593);
        return intent;
    }


    @NotNull
    public final Intent buildIntent(@Nullable Object obj) {
        BlockTracer2.start(25591);
        if (obj == null) {
            String msg = "makeAndroidVideoIntent error param is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25591);
            throw sneakyThrow(e);
        }

        // An ImageLinkShareBean is converted first and then goes through the same checks as a
        // direct AndroidVideoBean.
        if (obj instanceof ImageLinkShareBean) {
            Intent intent = makeIntentFromKeyShare((ImageLinkShareBean) obj);
            BlockTracer2.end(25591);
            return intent;
        }

        if (obj instanceof AndroidVideoBean) {
            Intent intent = makeMsgIntent((AndroidVideoBean) obj);
            BlockTracer2.end(25591);
            return intent;
        }

        // Any other type ends here, with obj's toString appended to the logged message.
        String msg = "makeAndroidVideoIntent error param is Not AndroidVideoBean or LzVideoKeyShare obj="
                + obj;
        ShareLogger.errorFormat(TAG, msg);
        Exception e = new Exception(msg);
        BlockTracer2.end(25591);
        throw sneakyThrow(e);

    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged
        // without a throws clause at call sites.
        throw (T) thrown;
    }
}
