/*
 * Models an image message on top of MediaMessageContent: the parent's JSON from super.encode and
 * super.decode is extended with the image width, height, a thumbnail URL and an inline base64
 * thumbnail. When decode or encodeNoBase64 finds base64 data and the thumbnail URL is empty or
 * starts with http, resetThumbUrl passes the data to ImageUtils2.base64ToFile2, using a name from
 * getThumbCacheFileName, and keeps the returned path as mThumbUrl. Compression quality and resize
 * size are held in memory only, and no JSON method reads or writes them.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.core.IdGenerator;
import com.zentezo.im5.sdk.utils.ImageUtils2;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, type = IM5MessageType.TYPE_CONTENT_IMAGE)
public class IM5ImageMessage extends MediaMessageContent {

    private static final String TAG = "im5.IM5ImageMessage";
    private int mImageHeight;
    private int mImageWidth;
    //缩略图地址
    private String mThumbUrl;
    //base64的缩略图
    private String mThumbnailBase64;

    /**
     * 压缩质量
     */
    private int compressionQuality;

    /**
     * 缩放宽高
     */
    private int resizeWidth;
    private int resizeHeight;


    /**
     * Only the local path is set; size and thumbnail fields stay at 0 and null until they are set
     * or decoded.
     */
    public static IM5ImageMessage obtain(String localPath) {
        IM5ImageMessage content = new IM5ImageMessage();
        content.setLocalPath(localPath);
        return content;
    }

    @Override
    public String getDigest() {
        return "[Image]";
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    /**
     * 获得缩略图地址
     */
    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    public void setThumbUrlBase64(String thumbnailBase64) {
        this.mThumbnailBase64 = thumbnailBase64;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    public void setCompressionQuality(int quality) {
        compressionQuality = quality;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public void setResizeWidth(int width) {
        resizeWidth = width;
    }


    public int getResizeHeight() {
        return resizeHeight;
    }

    public void setResizeHeight(int height) {
        resizeHeight = height;
    }

    @Override
    public boolean decode(String jsonStr) {
        // The parent parses its own fields from the same string; its result is not checked, so
        // this method's return value reflects only the image fields.
        super.decode(jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            mImageWidth = jsonObj.optInt("imageWidth");
            mImageHeight = jsonObj.optInt("imageHeight");
            // thumbnailUrl is read before thumbnailBase64 so that resetThumbUrl sees it: a local
            // path stops the base64 from being saved, while an absent URL or one starting with
            // http is replaced by the saved file's path.
            if (jsonObj.has("thumbnailUrl")) {
                mThumbUrl = jsonObj.optString("thumbnailUrl");
            }
            if (jsonObj.has("thumbnailBase64")) {
                // The base64 text is not stored in mThumbnailBase64 here, so encode writes that
                // key only when setThumbUrlBase64 supplied it.
                resetThumbUrl(jsonObj.optString("thumbnailBase64"));
            }
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public String encode() {
        String message = super.encode();
        try {
            JSONObject jsonObj = new JSONObject(message);
            jsonObj.put("imageWidth", mImageWidth);
            jsonObj.put("imageHeight", mImageHeight);
            // org.json's put drops the key when the value is null, so an unset thumbnail URL or
            // base64 is left out rather than written as null.
            jsonObj.put("thumbnailUrl", mThumbUrl);
            jsonObj.put("thumbnailBase64", mThumbnailBase64);
            message = jsonObj.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        return message;
    }

    private String getThumbCacheFileName() {
        // Starts from a generated id with a .jpeg suffix; when a remote URL exists,
        // URLUtil.guessFileName derives the name from that URL instead.
        String cacheFileName = IdGenerator.nextId() + ".jpeg";
        if (!TextUtils.isEmpty(getRemoteUrl())) {
            try {
                cacheFileName = URLUtil.guessFileName(getRemoteUrl(), null, null);
            } catch (Exception e) {
                Logs.e(TAG, "getThumbFileName() Exception:" + e.getMessage());
            }
        }
        Logs.i(TAG, "getThumbFileName()=" + cacheFileName);
        return cacheFileName;
    }

    /**
     * 不带base64缩略图的encode
     */
    public String encodeNoBase64() {
        String message = super.encode();
        try {
            // Runs before the JSON is built, so a thumbnail URL that was empty or starts with http
            // is first replaced by the saved file's path; this changes mThumbUrl on the object
            // itself, and the base64 key is never written.
            resetThumbUrl(mThumbnailBase64);
            JSONObject jsonObj = new JSONObject(message);
            jsonObj.put("imageWidth", mImageWidth);
            jsonObj.put("imageHeight", mImageHeight);
            jsonObj.put("thumbnailUrl", mThumbUrl);
            message = jsonObj.toString();
        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }
        return message;
    }

    /**
     * base64不为空且mThumbUrl为空或为网络地址时，保存到文件，变更mThumbUrl
     */
    private void resetThumbUrl(String thumbnailBase64) {
        boolean saveBase64ToMThumb = !TextUtils.isEmpty(thumbnailBase64) && (TextUtils.isEmpty(mThumbUrl) || mThumbUrl.startsWith("http"));
        if (saveBase64ToMThumb) {
            Logs.d(TAG, "thumbnailBase64 size=" + thumbnailBase64.length());
            mThumbUrl = ImageUtils2.base64ToFile2(thumbnailBase64, getThumbCacheFileName());
        }

    }
}
