/*
 * Builds the android.os.Bundle of share parameters for a text-and-image message. makeAppBundle is
 * the only public entry and accepts either a TextShareBean, which is first copied into a new
 * QqTextImageBean, or a QqTextImageBean directly. Both routes end in makeAppBundleByQQAppBean,
 * which checks the bean and fills the Bundle. Rejections are logged through ShareLogger and raised
 * as checked Exceptions, which sneakyThrow passes out without a throws clause. The class is a
 * singleton reached through INSTANCE with no mutable fields, and each method frames its work with
 * BlockTracer2 enter and exit calls under its own numeric id.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.TextShareBean;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.qq.bean.QqTextImageBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QQAppBeanBuilder {
    @NotNull
    public static final String TAG = "QQAppBeanBuilder";
    /**
     * The private constructor leaves this as the sole instance; with no mutable fields, every
     * caller can share it.
     */
    public static final QQAppBeanBuilder INSTANCE = new QQAppBeanBuilder();

    private QQAppBeanBuilder() {
    }

    /**
     * Writes req_type and title unconditionally, then adds summary, imageUrl and appName only when
     * they are non-empty, so a receiver finds those keys absent rather than empty. Example: title
     * "Hi", an empty summary and appName "X" yield exactly the keys req_type, title and appName.
     */
    private final Bundle makeAppBundleByQQAppBean(QqTextImageBean qqTextImageBean) {
        try {
            BlockTracer2.enter(14120);
            if (qqTextImageBean == null) {
                ShareLogger.errorFormat(TAG, "makeAppBundleByQQAppBean error qqAppBean is NULL");
                BlockTracer2.exit(14120);
                throw new Exception("makeAppBundleByQQAppBean error qqAppBean is NULL");
            }
            ShareLogger.debugFormat(TAG, "qqAppBean=" + qqTextImageBean);
            // The only requirement checkParams enforces is a non-empty title; a bean whose title
            // is null or empty stops here with an Exception.
            if (!checkParams(qqTextImageBean)) {
                ShareLogger.errorFormat(TAG, "makeAppBundleByQQAppBean error param  title and targetUrl must no null and targetUrl must http/https");
                BlockTracer2.exit(14120);
                throw new Exception("makeAppBundleByQQAppBean error param  title and targetUrl must no null and targetUrl must http/https");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", qqTextImageBean.getTitle());
            if (!TextUtils.isEmpty(qqTextImageBean.getSummary())) {
                bundle.putString("summary", qqTextImageBean.getSummary());
            }
            if (!TextUtils.isEmpty(qqTextImageBean.getImageUrl())) {
                bundle.putString("imageUrl", qqTextImageBean.getImageUrl());
            }
            if (!TextUtils.isEmpty(qqTextImageBean.getAppName())) {
                bundle.putString("appName", qqTextImageBean.getAppName());
            }
            BlockTracer2.exit(14120);
            return bundle;
        } catch (Throwable thrown) {
            // The caught Exception is rethrown unchanged, so callers of this method still receive
            // a checked java.lang.Exception carrying the logged message.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false for a null bean or for a null or empty title; no other field is examined.
     */
    private final boolean checkParams(QqTextImageBean qqTextImageBean) {
        BlockTracer2.enter(14121);
        if (qqTextImageBean == null) {
            BlockTracer2.exit(14121);
            return false;
        }
        if (TextUtils.isEmpty(qqTextImageBean.getTitle())) {
            BlockTracer2.exit(14121);
            return false;
        }
        BlockTracer2.exit(14121);
        return true;
    }

    /**
     * Dispatches on the runtime type of obj. Null, or any type other than TextShareBean or
     * QqTextImageBean, is logged and rejected with an Exception whose message includes the
     * object's toString.
     */
    @NotNull
    public final Bundle makeAppBundle(@Nullable Object obj) {
        try {
            BlockTracer2.enter(14118);
            if (obj == null) {
                ShareLogger.errorFormat(TAG, "makeAppBundle error param is NULL");
                BlockTracer2.exit(14118);
                throw new Exception("makeAppBundle error param is NULL");
            }
            if (obj instanceof TextShareBean) {
                Bundle bundle = makeAppBundleByLzKeyShare((TextShareBean) obj);
                BlockTracer2.exit(14118);
                return bundle;
            }
            if (obj instanceof QqTextImageBean) {
                Bundle bundle = makeAppBundleByQQAppBean((QqTextImageBean) obj);
                BlockTracer2.exit(14118);
                return bundle;
            }
            String errorMsg = "makeAppBundle error param is Not QQAppBean and LzKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            Exception exc = new Exception(errorMsg);
            BlockTracer2.exit(14118);
            throw exc;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only appName, title and imageUrl are copied, and summary is never set on the new bean.
     */
    private final Bundle makeAppBundleByLzKeyShare(TextShareBean textShareBean) {
        try {
            BlockTracer2.enter(14119);
            if (textShareBean == null) {
                ShareLogger.errorFormat(TAG, "makeAppBundleByLzKeyShare error keyShare is NULL");
                BlockTracer2.exit(14119);
                throw new Exception("makeAppBundleByLzKeyShare error keyShare is NULL");
            }
            QqTextImageBean qqTextImageBean = new QqTextImageBean();
            qqTextImageBean.setAppName(textShareBean.getAppName());
            qqTextImageBean.setTitle(textShareBean.getTitle());
            qqTextImageBean.setImageUrl(textShareBean.getImageUrl());
            // Validation happens inside this call, so a TextShareBean with an empty title fails
            // there, and its Exception passes through the catch below unchanged.
            Bundle bundle = makeAppBundleByQQAppBean(qqTextImageBean);
            BlockTracer2.exit(14119);
            return bundle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
