/*
 * Base class for media message contents, holding name, content type, local path, remote URL and
 * extra. encode and decode map only remoteUrl, contentType, extra and name to and from JSON, so
 * the local path stays on this device. getName fills in a missing name lazily, from the local file
 * or the remote URL, and caches it for later calls.
 */
package com.zentezo.im5.sdk.message.model;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MediaMessageContent implements IM5MsgContent {
    private static final String TAG = "im5.MediaMessageContent";

    /**
     * May be filled later by getName rather than by setName or decode.
     */
    private String mName;
    private String mContentType;
    /**
     * Never written by encode, so a decoded copy has no local path.
     */
    private String mLocalPath;
    private String mRemoteUrl;
    private String mExtra;

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public void setRemoteUrl(String mRemoteUrl) {
        this.mRemoteUrl = mRemoteUrl;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    @Override
    public String getExtra() {
        return mExtra;
    }

    @Override
    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    /**
     * Null or empty input skips parsing. Keys that are present overwrite their fields, and absent
     * keys keep the current values, so a partial JSON only updates what it names.
     */
    @Override
    public boolean decode(String data) {
        BlockTracer2.enter(22794);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                if (obj.has("remoteUrl")) {
                    mRemoteUrl = obj.optString("remoteUrl");
                }

                if (obj.has("contentType")) {
                    mContentType = obj.optString("contentType");
                }

                if (obj.has("extra")) {
                    mExtra = obj.optString("extra");
                }

                if (obj.has("name")) {
                    mName = obj.optString("name");
                }

            } catch (JSONException e) {
                Logs.e(TAG, e.getMessage());
            }
        }

        BlockTracer2.exit(22794);
        return false;
    }

    /**
     * Null or empty fields are left out, so an object with nothing set encodes as "{}".
     */
    @Override
    public String encode() {
        BlockTracer2.enter(22793);
        JSONObject rsp = new JSONObject();

        try {
            if (!TextUtils.isEmpty(mRemoteUrl)) {
                rsp.put("remoteUrl", mRemoteUrl);
            }

            if (!TextUtils.isEmpty(mContentType)) {
                rsp.put("contentType", mContentType);
            }

            if (!TextUtils.isEmpty(mExtra)) {
                rsp.put("extra", mExtra);
            }

            if (!TextUtils.isEmpty(mName)) {
                rsp.put("name", mName);
            }

        } catch (JSONException e) {
            Logs.e(TAG, e.getMessage());
        }

        String data = rsp.toString();
        BlockTracer2.exit(22793);
        return data;
    }

    @Override
    public String getDigest() {
        return "[Media]";
    }


    /**
     * A name that is already set is returned as is. Otherwise the name of an existing local file
     * is taken, then replaced by a name guessed from the remote URL when one is set. For example,
     * an existing local file and a set remote URL end with the URL-derived name. If neither source
     * yields a name, the field's current value (null or "") is returned.
     */
    public String getName() {
        BlockTracer2.enter(22795);
        if (TextUtils.isEmpty(mName)) {
            if (!TextUtils.isEmpty(getLocalPath())) {
                File file = new File(getLocalPath());
                if (file.exists()) {
                    mName = file.getName();
                }
            }

            // Runs even after a local name was found, so the remote URL takes precedence.
            if (!TextUtils.isEmpty(getRemoteUrl())) {
                try {
                    // Exceptions from the guess are caught and logged, leaving mName as it was.
                    mName = URLUtil.guessFileName(getRemoteUrl(), null, null);
                } catch (Exception e) {
                    Logs.e(TAG, "getName() Exception:" + e.getMessage());
                }
            }

            Logs.d(TAG, "getName()=" + mName);
        }

        BlockTracer2.exit(22795);
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
