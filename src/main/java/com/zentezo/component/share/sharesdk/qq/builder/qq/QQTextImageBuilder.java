/*
 * Builds the android.os.Bundle of parameters for sharing a mini program. makeMiniProgramBundle is
 * the public entry and accepts either a ShareInfo, whose fields are first mapped into a new
 * QqMiniProgramBean, or a QqMiniProgramBean directly. Both paths converge on
 * makeMiniProgramBundleByQQMiniProgramBean, which checks the required fields, normalises the
 * program type and fills the Bundle. Rejections are logged with ShareLogger and thrown as checked
 * Exceptions, which sneakyThrow passes out without a throws clause. The singleton INSTANCE holds
 * no mutable state, and BlockTracer2 enter and exit calls frame each method under a per-method id.
 */
package com.zentezo.component.share.sharesdk.qq.builder.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentezo.component.share.lzsharebase.bean.ShareInfo;
import com.zentezo.component.share.lzsharebase.utils.ShareLogger;
import com.zentezo.component.share.sharesdk.qq.bean.QqMiniProgramBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QQTextImageBuilder {
    @NotNull
    public static final String TAG = "QQTextImageBuilder";
    public static final QQTextImageBuilder INSTANCE = new QQTextImageBuilder();

    private QQTextImageBuilder() {
    }

    /**
     * Title, programAppId and programPath must all be non-empty, and the first empty one returns
     * false. Summary, imageUrl, appName and programType are not checked here, because they are
     * either optional or corrected later in the bundle step.
     */
    private final boolean checkParams(QqMiniProgramBean qqMiniProgramBean) {
        BlockTracer2.enter(14585);
        if (qqMiniProgramBean == null) {
            BlockTracer2.exit(14585);
            return false;
        }
        if (TextUtils.isEmpty(qqMiniProgramBean.getTitle())) {
            BlockTracer2.exit(14585);
            return false;
        }
        if (TextUtils.isEmpty(qqMiniProgramBean.getProgramAppId())) {
            BlockTracer2.exit(14585);
            return false;
        }
        if (TextUtils.isEmpty(qqMiniProgramBean.getProgramPath())) {
            BlockTracer2.exit(14585);
            return false;
        }
        BlockTracer2.exit(14585);
        return true;
    }

    /**
     * Null, or an object that is neither a ShareInfo nor a QqMiniProgramBean, is logged and
     * rejected with an Exception whose message includes obj.
     */
    @NotNull
    public final Bundle makeMiniProgramBundle(@Nullable Object obj) {
        try {
            BlockTracer2.enter(14582);
            if (obj == null) {
                ShareLogger.errorFormat(TAG, "makeMiniProgramBundle error param is NULL");
                BlockTracer2.exit(14582);
                throw new Exception("makeMiniProgramBundle error param is NULL");
            }
            if (obj instanceof ShareInfo) {
                Bundle bundle = makeMiniProgramBundleByLzKeyShare((ShareInfo) obj);
                BlockTracer2.exit(14582);
                return bundle;
            }
            if (obj instanceof QqMiniProgramBean) {
                Bundle bundle = makeMiniProgramBundleByQQMiniProgramBean((QqMiniProgramBean) obj);
                BlockTracer2.exit(14582);
                return bundle;
            }
            String errorMsg = "makeMiniProgramBundle error param is Not QQMiniProgramBean or LzKeyShare obj=" + obj;
            ShareLogger.errorFormat(TAG, errorMsg);
            Exception exc = new Exception(errorMsg);
            BlockTracer2.exit(14582);
            throw exc;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps name to title, url to programPath, imagePath to programAppId and platform to
     * programType. The result still has to pass checkParams in the next step.
     */
    private final Bundle makeMiniProgramBundleByLzKeyShare(ShareInfo shareInfo) {
        try {
            BlockTracer2.enter(14583);
            if (shareInfo == null) {
                ShareLogger.errorFormat(TAG, "makeMiniProgramBunderByLzKeyShare error keyShare is NULL");
                BlockTracer2.exit(14583);
                throw new Exception("makeMiniProgramBunderByLzKeyShare error keyShare is NULL");
            }
            QqMiniProgramBean qqMiniProgramBean = new QqMiniProgramBean();
            qqMiniProgramBean.setTitle(shareInfo.getName());
            qqMiniProgramBean.setProgramPath(shareInfo.getUrl());
            qqMiniProgramBean.setProgramAppId(shareInfo.getImagePath());
            qqMiniProgramBean.setProgramType(shareInfo.getPlatform());
            // A ShareInfo missing its name, url or imagePath fails checkParams inside this call,
            // and that Exception surfaces unchanged through the catch below.
            Bundle bundle = makeMiniProgramBundleByQQMiniProgramBean(qqMiniProgramBean);
            BlockTracer2.exit(14583);
            return bundle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requires title, programAppId and programPath and writes them with req_type. It then
     * normalises programType before writing it, and adds summary, imageUrl and appName only when
     * they are non-empty.
     */
    private final Bundle makeMiniProgramBundleByQQMiniProgramBean(QqMiniProgramBean qqMiniProgramBean) {
        try {
            BlockTracer2.enter(14584);
            if (qqMiniProgramBean == null) {
                ShareLogger.errorFormat(TAG, "makeMiniProgramBundleByQQMiniProgramBean error qqMiniProgramBean is NULL");
                BlockTracer2.exit(14584);
                throw new Exception("makeMiniProgramBundleByQQMiniProgramBean error qqMiniProgramBean is NULL");
            }
            ShareLogger.debugFormat(TAG, "qqMiniProgramBean=" + qqMiniProgramBean);
            if (!checkParams(qqMiniProgramBean)) {
                ShareLogger.errorFormat(TAG, "makeMiniProgramBundleByQQMiniProgramBean error param  title programAppId programPath must no null");
                BlockTracer2.exit(14584);
                throw new Exception("makeMiniProgramBundleByQQMiniProgramBean error param  title programAppId programPath must no null");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 7);
            bundle.putString("title", qqMiniProgramBean.getTitle());
            bundle.putString("mini_program_appid", qqMiniProgramBean.getProgramAppId());
            bundle.putString("mini_program_path", qqMiniProgramBean.getProgramPath());
            // Any programType other than 1 or 3 is forced to 3 on the bean itself, so a
            // QqMiniProgramBean passed in by a caller is modified by this call. Example:
            // programType 0 becomes 3 and mini_program_type is written as 3, while 1 stays 1.
            if (qqMiniProgramBean.getProgramType() != 3 && qqMiniProgramBean.getProgramType() != 1) {
                qqMiniProgramBean.setProgramType(3);
            }
            bundle.putInt("mini_program_type", qqMiniProgramBean.getProgramType());
            // These optional keys are left out when null or empty, so the receiver never gets an
            // empty summary, imageUrl or appName.
            if (!TextUtils.isEmpty(qqMiniProgramBean.getSummary())) {
                bundle.putString("summary", qqMiniProgramBean.getSummary());
            }
            if (!TextUtils.isEmpty(qqMiniProgramBean.getImageUrl())) {
                bundle.putString("imageUrl", qqMiniProgramBean.getImageUrl());
            }
            if (!TextUtils.isEmpty(qqMiniProgramBean.getAppName())) {
                bundle.putString("appName", qqMiniProgramBean.getAppName());
            }
            BlockTracer2.exit(14584);
            return bundle;
        } catch (Throwable thrown) {
            // Rethrows the already logged Exception untouched, so the caller sees the same message
            // that went to ShareLogger.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
