/*
 * Turns a share request into an ACTION_SEND Intent that carries a local audio file. buildIntent
 * accepts an AndroidMusicBean directly, or an ImageTextShareBean, which makeIntentFromKeyShare
 * converts by copying its name as the title and description2 as the file path. Both routes end in
 * makeMsgIntent. Every failure (null input, an unsupported type, an empty path or a missing file)
 * is logged through ShareLogger and then thrown as a plain checked Exception via sneakyThrow, so
 * callers see no declared exception.
 */
package com.zentezo.component.share.sharesdk.android.builder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ImageTextShareBean;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.android.bean.AndroidMusicBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AndroidMusicBuilder {
    public static final AndroidMusicBuilder INSTANCE = new AndroidMusicBuilder();
    private static final String TAG = "AndroidMusicBuilder";

    /**
     * Returns true only for a non-null bean whose path is neither null nor empty.
     */
    private final boolean hasAudioLocalPath(AndroidMusicBean bean) {
        BlockTracer2.start(25063);
        if (bean == null) {
            BlockTracer2.end(25063);
            return false;
        }
        if (!TextUtils.isEmpty(bean.getAudioLocalPath())) {
            BlockTracer2.end(25063);
            return true;
        }
        BlockTracer2.end(25063);
        return false;
    }


    private final Intent makeIntentFromKeyShare(ImageTextShareBean lzKeyShare) {
        BlockTracer2.start(25055);
        if (lzKeyShare == null) {
            String msg = "makeIntentByLzMusicKeyShare error lzKeyShare is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25055);
            // The throw keyword only satisfies the compiler, because sneakyThrow itself throws e
            // and never returns.
            throw sneakyThrow(e);
        }
        AndroidMusicBean bean = new AndroidMusicBean();
        bean.setTitle(lzKeyShare.getName());
        // For this bean type, description2 is the field that carries the audio file path.
        bean.setAudioLocalPath(lzKeyShare.getDescription2());
        Intent intent = makeMsgIntent(bean);
        BlockTracer2.end(25055);
        return intent;
    }

    private final Intent makeMsgIntent(AndroidMusicBean bean) {
        BlockTracer2.start(25058);
        if (bean == null) {
            String msg = "makeMsgIntentByAndroidMusicBean error bean is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25058);
            throw sneakyThrow(e);
        }

        ShareLogger.debugFormat(TAG, "bean=" + bean);

        if (!hasAudioLocalPath(bean)) {
            String msg = "makeMsgIntentByAndroidMusicBean error param audioLocalPath must no null";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25058);
            throw sneakyThrow(e);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The title is optional; when it is empty, no EXTRA_TEXT is added.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra(Intent.EXTRA_TEXT, bean.getTitle());
        }
        Uri uri = null;
        // hasAudioLocalPath already guarantees a non-empty path here. The MIME type is set before
        // the existence check, but a missing file still throws below.
        if (!TextUtils.isEmpty(bean.getAudioLocalPath())) {
            File file = new File(bean.getAudioLocalPath());
            intent.setType("audio/*");
            if (file.exists()) {
                uri = Uri.fromFile(new File(bean.getAudioLocalPath()));
            }
        }
        // Reached when the path names no existing file.
        if (uri == null) {
            String msg = "makeMsgIntentByInstagramMediaBean error param "
                    + " uri is null, please check file is exist";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25058);
            throw sneakyThrow(e);
        }
        // Receivers read the audio file from EXTRA_STREAM as a file URI.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        BlockTracer2.end(25058);
        return intent;
    }


    @NotNull
    public final Intent buildIntent(@Nullable Object obj) {
        BlockTracer2.start(25054);
        if (obj == null) {
            String msg = "makeAndroidMusicIntent error param is NULL";
            ShareLogger.errorFormat(TAG, msg);
            Exception e = new Exception(msg);
            BlockTracer2.end(25054);
            throw sneakyThrow(e);
        }

        if (obj instanceof ImageTextShareBean) {
            Intent intent = makeIntentFromKeyShare((ImageTextShareBean) obj);
            BlockTracer2.end(25054);
            return intent;
        }

        if (obj instanceof AndroidMusicBean) {
            Intent intent = makeMsgIntent((AndroidMusicBean) obj);
            BlockTracer2.end(25054);
            return intent;
        }

        // Any other type ends here, with obj's toString appended to the logged message.
        String msg = "makeAndroidMusicIntent error param is Not LzMusicKeyShare or AndroidMusicBean obj="
                + obj;
        ShareLogger.errorFormat(TAG, msg);
        Exception e = new Exception(msg);
        BlockTracer2.end(25054);
        throw sneakyThrow(e);
    }


    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private AndroidMusicBuilder() {
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged,
        // even if checked, and call sites need no throws clause.
        throw (T) thrown;
    }
}
