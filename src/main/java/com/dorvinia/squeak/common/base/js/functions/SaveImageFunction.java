/*
 * Decodes a base64 image sent by the page, stores it as a bitmap in the media store, and answers
 * the page with a status and an error code. handle first asks for the write-storage permission,
 * then validates the params and runs the save. Every result is posted to the main thread before it
 * is sent. The bitmap is decoded with sample options built from the payload size.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.WorkerThread;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.common.base.utils.ImageUtils;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否调用回调：是
 * 功能简述：保存图片到本地
 *
 * 输入参数格式：
 * {
 * 	"image": "base64 string",
 * }
 *
 * 输出参数格式
 * {
 *      status: string;   // success/failed 操作成功/失败
 *      errCode: number; // 当status为failed的时候，表示失败原因：
 *          // 0 success
 *          // 1 图片无效
 *          // 99 参数为空或图片保存失败
 * }
 */
public class SaveImageFunction extends JSFunction {
    /**
     * Values sent as errCode: 1 means missing or undecodable image data, and 99 means missing
     * params or a failed save.
     */
    private static final int CODE_SUCCESS                                     = 0;
    private static final int CODE_FAILED = 1;
    private static final int CODE_SAVE_FAILED = 2;
    private static final int CODE_ERROR = 99;

    /**
     * Application context taken in handle. saveImage needs it for the content resolver, so handle
     * must run first.
     */
    private Context context;
    private final String statusSuccess = "success";
    private final String statusFailed = "failed";

    /**
     * Posts through the main handler, so sendResult runs on the main thread whichever thread calls
     * this. Example output: {"status":"failed", "errCode": "1"}, with the code as a quoted string.
     */
    private void postResult(final String status, final int errCode) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendResult(String.format(Locale.CHINA, "{\"status\":\"%s\", \"errCode\": \"%d\"}", status, errCode));
            }
        });
    }

    @WorkerThread
    private void saveImage(String base64) {
        byte[] buffer;
        try {
            // NO_WRAP decodes the string as one unbroken base64 block. Malformed input throws and
            // is reported as code 1.
            buffer = Base64.decode(base64, Base64.NO_WRAP);
        } catch (Exception e) {
            Ln.e(e);
            postResult(statusFailed, CODE_FAILED);
            return;
        }
        if (buffer == null || buffer.length == 0) {
            postResult(statusFailed, CODE_FAILED);
            return;
        }

        // 先求出缩放比例

        Bitmap bitmap;
        // Sample options are built from the raw byte count and a bound of 5 * 1024 * 1024 bytes.
        BitmapFactory.Options options = ImageUtils.createSampleOptions(buffer.length, 5 * 1024 * 1024);
        // Switches off bounds-only mode so the call below decodes real pixels and returns a
        // bitmap.
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

        // Bytes that are not a decodable image give a null bitmap and are reported as code 1.
        if (bitmap == null || bitmap.getByteCount() <= 0) {
            postResult(statusFailed, CODE_FAILED);
            return;
        }

        File resultFile = ImageUtils.insertBitmapToMediaStore(context.getContentResolver(), bitmap, 100).second;

        String resultFilePath = null;
        if (resultFile != null)
        {
            resultFilePath = resultFile.getAbsolutePath();
        }

        // Success needs both a non-empty path and the file existing on disk; otherwise code 99 is
        // sent.
        boolean success = !TextUtils.isNullOrEmpty(resultFilePath) && FileUtils.isExist(resultFilePath);

        if (success) {
            postResult(statusSuccess, CODE_SUCCESS);
        } else {
            postResult(statusFailed, CODE_ERROR);
        }

    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject jsonParams) throws JSONException {
        this.context = activity.getApplicationContext();
        // If the permission request returns false, the call ends here and sends no result, so the
        // page's callback is never answered.
        if (!PermissionUtil.requestSinglePermission(activity, 100,
                PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
            return;
        }

        if (jsonParams != null) {
            String image = jsonParams.optString("image", null);
            if (!TextUtils.isNullOrEmpty(image)) {
                saveImage(image);
                // Posts to the RECORD_SHARE_SAVE bus after each save attempt, whether it succeeded
                // or not.
                LiveDataBus.get().with("RECORD_SHARE_SAVE").postValue(0L);
            } else {
                postResult(statusFailed, CODE_FAILED);
            }
        } else {
            postResult(statusFailed, CODE_ERROR);
        }
    }
}
