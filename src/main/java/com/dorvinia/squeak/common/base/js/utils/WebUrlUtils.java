/*
 * Interprets a clicked page URL by reading a page type from its query string and dispatching to a
 * handlePageJump overload, returning a WebUrlHandleType code. The encoded query is split on
 * commas, and the type comes from the first item. If parsing that type throws, a fallback reads
 * the decoded clientparams query parameter instead and passes its comma-separated values to the
 * second overload.
 */
package com.dorvinia.squeak.common.base.js.utils;

import android.content.Context;
import android.net.Uri;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.UnsupportedEncodingException;

public class WebUrlUtils {

    private static final int TYPE_PROGRAM_INFO_ACTIVITY = 1;// 节目页
    private static final int TYPE_USER_INFO_ACTIVITY = 6;//用户个人页
    private static final int TYPE_PAGE_ACTIVITY = 9;//片区二级页
    private static final int TYPE_PROGRAM_COMMENTS_ACTIVITY = 10;//节目评论页
    private static final int TYPE_RECORD_ACTIVITY = 11;//录制节目页
    private static final int TYPE_DRAFT_LIST_ACTIVITY = 12;//草稿箱
    private static final int TYPE_GENERAL_COMMENTS_ACTIVITY = 13;//动态/用户信息评论页
    private static final int TYPE_PROPS_LIST_ACTIVITY = 15;//道具列表
    private static final int TYPE_LIVE_ACTIVITY = 17;//用户直播页
    private static final int TYPE_ACTION = 18;//活动页
    private static final String KEY_PARAM = "clientparams";

    public static int handleWebUrlClick(Context context, String url) {
        if (context == null) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        Uri uri = Uri.parse(url);
        String encodedQuery = uri.getEncodedQuery();
        // A URL without a query ends here as a parameter error, without trying the clientparams
        // fallback.
        if (encodedQuery == null) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        // Example: a query of type=9,123 splits into type=9 and 123; the first item then splits on
        // = into type and 9, so type 9 goes to handlePageJump together with the whole array.
        String[] encodeParamArray = encodedQuery.split(",");
        if (encodeParamArray == null || encodeParamArray.length == 0) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }

        try {
            String firstParam = encodeParamArray[0];
            if (TextUtils.isNullOrEmpty(firstParam)) {
                return WebUrlHandleType.HANDLE_PARAM_ERROR;
            }
            if (firstParam.contains("=")) {//类型参数判断
                String[] typeArray = firstParam.split("=");
                // A first item such as type= splits to a single element, and one without = skips
                // this branch entirely; both fall through to the parameter error at the end.
                if (typeArray != null && typeArray.length > 1) {
                    int type = Integer.parseInt(typeArray[1]);
                    return handlePageJump(context, type, encodeParamArray);
                }
            }
        } catch (Exception e) {
            // Any exception from the first path lands here, such as a NumberFormatException for
            // type=abc; unlike the encoded query above, clientparams is read in decoded form.
            String clientParams = uri.getQueryParameter(KEY_PARAM);
            Ln.d("yks getQueryParameter = %s", clientParams);
            if (TextUtils.isNullOrEmpty(clientParams)) {
                return WebUrlHandleType.HANDLE_PARAM_ERROR;
            } else {
                String[] params = clientParams.split(",");
                int result = WebUrlHandleType.HANDLE_PARAM_ERROR;
                // If the fallback also throws, the result stays HANDLE_PARAM_ERROR and both
                // exceptions are logged.
                try {
                    result = handlePageJump(context, params);
                } catch (Exception e1) {
                    Ln.e("yks handlePageJump " + e1);
                }
                Ln.e("yks handlePageJump " + e);
                return result;
            }
        }
        return WebUrlHandleType.HANDLE_PARAM_ERROR;
    }


    private static int handlePageJump(Context context, int type, String[] params) throws UnsupportedEncodingException {
        if (params == null || params.length == 0) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        return WebUrlHandleType.HANDLE_PARAM_ERROR;
    }


    /**
     * Fallback path: a non-numeric first value throws out of here, and handleWebUrlClick then
     * answers HANDLE_PARAM_ERROR.
     */
    private static int handlePageJump(Context context, String[] params) throws UnsupportedEncodingException {
        if (params == null || params.length == 0) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        // 首个参数须为数字类型，否则抛出异常
        Integer.parseInt(params[0]);
        return 0;
    }
}
