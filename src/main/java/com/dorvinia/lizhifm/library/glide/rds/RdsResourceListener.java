/*
 * A Glide request listener that reports how image loads turned out, keyed by URL. It takes the URL
 * from a CustomImageSizeModel's size URL or from a String model. On failure it sorts the cause:
 * decode failures go to GlideRdsUtil.updateImageDecodeStatus, and other failures go to
 * postOtherException unless they are 4xx HTTP responses. Each report carries a combined error
 * message. On success it reports only resources fetched remotely. Both callbacks return false, so
 * Glide still runs its normal target handling.
 */
package com.dorvinia.lizhifm.library.glide.rds;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvinia.lizhifm.library.glide.Util;
import com.dorvinia.lizhifm.library.glide.model.CustomImageSizeModel;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.List;

public class RdsResourceListener implements RequestListener<Object> {


    /**
     * Joins the exception message with each cause's message written as ":cause;". For example,
     * message "M" with causes "a" and "b" gives "M:a;:b;". A null exception gives null.
     */
    private String getAllErrorMessage(GlideException glideException) {
        if (glideException == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(glideException.getMessage());

        List<Throwable> causes = glideException.getCauses();
        if (causes == null || causes.isEmpty()) {
            return sb.toString();
        }
        for (Throwable cause : causes) {
            sb.append(":").append(cause.getMessage()).append(";");
        }
        return sb.toString();
    }

    /**
     * True only when the first cause is an HttpException with status 400 to 499, so 404 gives true
     * and 500 gives false. The cast expects a GlideException, which is what the one caller passes.
     */
    private boolean is4xxHttpException(Throwable t) {
        if (t == null) {
            return false;
        }
        GlideException glideException = (GlideException) t;
        List<Throwable> causes = glideException.getCauses();
        if (causes == null || causes.isEmpty()) {
            return false;
        }
        if (!(causes.get(0) instanceof HttpException)) {
            return false;
        }
        HttpException httpException = (HttpException) causes.get(0);
        int statusCode = httpException.getStatusCode();
        return statusCode >= 400 && statusCode < 500;
    }

    /**
     * Decode failures are recognised by Glide's message prefix "Failed LoadPath{".
     */
    private boolean isDecodeException(GlideException glideException) {
        if (glideException == null) {
            return false;
        }
        return glideException.getMessage().startsWith("Failed LoadPath{");
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        String url = null;
        if (model instanceof CustomImageSizeModel) {
            url = ((CustomImageSizeModel) model).getSizeUrl();
        } else if (model instanceof String) {
            url = (String) model;
        }
        // Any other model type, or an empty URL, is not reported.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Decode failures and non-4xx failures are reported under different calls, and 4xx
        // responses are not reported at all.
        GlideException glideException = Util.findDirectCause(e);
        if (isDecodeException(glideException)) {
            GlideRdsUtil.updateImageDecodeStatus(url, false, getAllErrorMessage(glideException), true);
        } else if (!is4xxHttpException(glideException)) {
            GlideRdsUtil.postOtherException(url, getAllErrorMessage(glideException));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        String url = null;
        if (model instanceof CustomImageSizeModel) {
            url = ((CustomImageSizeModel) model).getSizeUrl();
        } else if (model instanceof String) {
            url = (String) model;
        }
        // Only REMOTE loads are reported, so memory and disk cache hits are skipped.
        if (dataSource == DataSource.REMOTE) {
            GlideRdsUtil.updateImageDecodeStatus(url, false, null, false);
        }
        return false;
    }

}
