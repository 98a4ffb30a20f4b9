/*
 * Shares content to QZone, either through the Tencent SDK when isSupportShare allows it or through
 * a QZone web share page opened in QZoneShareActivity. On the SDK path, shareByClient stores a new
 * listener in mIUiListener, sets isSharing, and sends either a publishToQzone request (req_type 3,
 * local image paths) or a shareToQzone request (req_type 1, link card). onActivityResult passes
 * the SDK's result to that stored listener only while isSharing is set. The listener clears the
 * flag and reports the outcome to mOnSharedListener.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.share.CachePath;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.activities.QZoneShareActivity;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.util.ShareBitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * QZone分享
 */
public class QZonePlatform extends QQBasePlatform {

    public QZonePlatform(BaseMember baseMember) {
        super(baseMember);
    }

    /**
     * Builds a fresh listener for each call, then chooses the request by SHARE_TYPE. The listener
     * is kept in mIUiListener so that onActivityResult can route the SDK's result back to it.
     */
    protected void shareByClient(final Activity baseactivity, final HashMap<String, String> data) {
        final Bundle bundle = new Bundle();
        // String.valueOf turns a missing comment into the text "null". The same text goes to every
        // mOnSharedListener callback together with getId().
        final String text = String.valueOf(data.get("comment"));
        // Each of the three outcomes clears isSharing first, so any later onActivityResult is
        // ignored until a new share sets the flag again.
        mIUiListener = new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                isSharing = false;
                if (null != mOnSharedListener)
                    mOnSharedListener.onSharedFailed(getId(), text);
            }

            @Override
            public void onComplete(Object o) {
                isSharing = false;
                if (null != mOnSharedListener)
                    mOnSharedListener.onSharedSuccess(getId(), text);
            }

            @Override
            public void onCancel() {
                isSharing = false;
                if (null != mOnSharedListener)
                    mOnSharedListener.onSharedCancel(getId(), text);
            }
        };
        // An image share needs at least one of four image keys. With none of them present, nothing
        // is sent and isSharing keeps its previous value.
        if ("image".equals(data.get("SHARE_TYPE"))) {
            if (data.containsKey("imageLocalUrl") || data.containsKey("imageRawData")
                    || data.containsKey("imageUrl") || data.containsKey("imageUrlText")) {

                // This single params Bundle is filled by whichever of the branches below match.
                final Bundle params = new Bundle();
                if (data.containsKey("imageLocalUrl")) {
                    // The local file is sent only if FileUtils reports that it exists.
                    if (FileUtils.isExist(data.get("imageLocalUrl"))) {
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        imageUrls.add(data.get("imageLocalUrl"));
                        params.putStringArrayList("imageUrl", imageUrls);
                        // A req_type of 3 with a list of local paths is the form used with
                        // publishToQzone. The imageUrlText branch uses req_type 1 with
                        // shareToQzone instead.
                        params.putInt("req_type", 3);
                        params.putString("summary", text);
                        // The SDK call is posted to the handler from ThreadManager.getMainHandler
                        // rather than made directly on the caller's thread.
                        ThreadManager.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mTencent.publishToQzone(baseactivity, params, mIUiListener);
                            }
                        });
                    }
                    isSharing = true;
                }

                if (data.containsKey("imageRawData")) {
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    // The raw data string is passed to CachePath.saveRawDataPath, and the path it
                    // returns is shared as a local image.
                    imageUrls.add(CachePath.saveRawDataPath(data.get("imageRawData")));
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putInt("req_type", 3);
                    params.putString("summary", text);
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mTencent.publishToQzone(baseactivity, params, mIUiListener);
                        }
                    });
                    isSharing = true;
                }

                // imageUrlText takes precedence over imageUrl. It sends a link card that targets
                // siteUrl and passes the remote image URL through unchanged, using the comment as
                // both title and summary.
                if (data.containsKey("imageUrlText")) {
                    params.putInt("req_type", 1);
                    params.putString("title", text);
                    params.putString("summary", text);
                    params.putString("targetUrl", data.get("siteUrl"));
                    ArrayList<String> imgUrlList = new ArrayList<String>();
                    imgUrlList.add(data.get("imageUrlText"));
                    params.putStringArrayList("imageUrl", imgUrlList);
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mTencent.shareToQzone(baseactivity, params, mIUiListener);
                        }
                    });
                    isSharing = true;
                } else if (data.containsKey("imageUrl")) {
                    // For a plain imageUrl, Glide loads the bitmap with an override of 100 by 100,
                    // and the result is written to a local cache file before publishing. The
                    // Target methods left empty do no work.
                    Glide.with(baseactivity).asBitmap().load(data.get("imageUrl")).override(100, 100).into(new Target<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }

                        @Override
                        public void onLoadStarted(Drawable drawable) {

                        }

                        // When the load fails, the publish still goes ahead with only the summary.
                        // It carries an image list only if an earlier branch already put one into
                        // params.
                        @Override
                        public void onLoadFailed(Drawable drawable) {
                            params.putInt("req_type", 3);
                            params.putString("summary", text);
                            ThreadManager.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mTencent.publishToQzone(baseactivity, params, mIUiListener);
                                }
                            });
                            isSharing = true;
                        }

                        @Override
                        public void onResourceReady(Bitmap expected, Transition<? super Bitmap> glideAnimation) {
                            // ShareBitmapUtils compresses the bitmap using the limits given here.
                            // The bytes are then Base64-encoded with Base64.DEFAULT and saved
                            // through the same saveRawDataPath used for imageRawData.
                            byte[] bytes = ShareBitmapUtils.getThumbImageData(expected, 32768, 500, 500);
                            String image = new String(Base64.encode(bytes, Base64.DEFAULT));
                            String path = CachePath.saveRawDataPath(image);
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            imageUrls.add(path);
                            params.putStringArrayList("imageUrl", imageUrls);
                            params.putInt("req_type", 3);
                            params.putString("summary", text);
                            ThreadManager.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mTencent.publishToQzone(baseactivity, params, mIUiListener);
                                }
                            });
                            isSharing = true;
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void setRequest(Request request) {

                        }

                        @Override
                        public Request getRequest() {
                            return null;
                        }

                        public void removeCallback(SizeReadyCallback cb) { }
                        @Override
                        public void getSize(SizeReadyCallback sizeReadyCallback) {

                        }

                    });
                }
            }
        } else {
            // Non-image shares go out as a link (req_type 1) with a title, summary and url.
            // String.valueOf gives "null" for a missing title or url, and the image list is added
            // only when imageUrl is present.
            bundle.putInt("req_type", 1);
            bundle.putString("title", String.valueOf(data.get("title")));
            bundle.putString("summary", text);
            bundle.putString("targetUrl", String.valueOf(data.get("url")));
            if (data.containsKey("imageUrl")) {
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(String.valueOf(data.get("imageUrl")));
                bundle.putStringArrayList("imageUrl", imageUrls);
            }
            // Unlike in the image branches, this call is made directly on the calling thread
            // instead of being posted.
            mTencent.shareToQzone(baseactivity, bundle, mIUiListener);
            isSharing = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while a share started here is still pending and the Tencent
        // instance exists.
        if (!isSharing || mTencent == null) {
            return;
        }
        // Tencent.onActivityResultData hands the result to mIUiListener, whose callbacks clear
        // isSharing.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
    }

    /**
     * Used when no client is available. It builds a QZone share page URL from the share data and
     * opens it in QZoneShareActivity. Values are appended as they are, so a missing key appends
     * the text null.
     */
    private void shareByWeb(Activity baseactivity, HashMap<String, String> data) {
        StringBuilder builder = new StringBuilder("http://openmobile.qq.com/oauth2.0/m_jump?");
        builder.append("appId=").append(mBaseMember.appId);
        builder.append("&appName=").append(data.get("site"));
        builder.append("&targetUrl=").append(data.get("url"));
        builder.append("&title=").append(data.get("title"));
        builder.append("&summary=").append(data.get("comment"));
        builder.append("&desc=").append(data.get("text"));
        builder.append("&site=").append(data.get("siteUrl"));
        // Fixed page and SDK parameters, followed by the device model and the OS codename taken
        // from Build.
        builder.append("&loginpage=loginindex.html&logintype=qzone&page=qzshare.html&referer=(null)" +
                "&sdkp=a&sdkv=2.2.1&sid=&status_machine=" + Build.MODEL
                + "&status_os=" + Build.VERSION.CODENAME);
        if (data.containsKey("imageUrl")) {
            builder.append("&imageUrl=").append(data.get("imageUrl"));
        }
        baseactivity.startActivity(QZoneShareActivity.intentFor(baseactivity, builder.toString()));
    }

    @Override
    protected void shareImpl(Activity baseactivity, HashMap<String, String> data) {
        // isSupportShare decides between the installed-client SDK path and the web page.
        if (isSupportShare(baseactivity)) {
            shareByClient(baseactivity, data);
        } else {
            shareByWeb(baseactivity, data);
        }
    }

    /**
     * Always reports false to the base class.
     */
    @Override
    protected boolean isCanUseWebToShare() {
        return false;
    }

    @Override
    public String getShowText() {
        // The label is read through the application context from ContextGetter, so it does not
        // depend on the calling activity.
        return ContextGetter.applicationContext().getString(R.string.qzone);
    }

    @Override
    public String getClientName() {
        return ContextGetter.applicationContext().getString(R.string.qq_client);
    }

    @Override
    public int iconfontResId() {
        return R.string.ic_dialog_qzone;
    }

    @Override
    public int drawableResId() {
        return R.drawable.shape_ffc341_circle;
    }

    @Override
    public int icColorResId() {
        return R.color.color_ffffff;
    }
}
