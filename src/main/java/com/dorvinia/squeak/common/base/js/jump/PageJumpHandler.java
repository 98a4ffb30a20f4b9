/*
 * Turns a jump URL into an integer result code. handleJumpUrl splits the still-encoded query on
 * commas and parses the number after '=' in the first piece. If that throws, it falls back to the
 * decoded clientparams parameter and passes its comma-separated values to handleClientParams.
 * Failure paths return CODE_TWO. isWebUrl is a separate check against Android's web URL pattern.
 */
package com.dorvinia.squeak.common.base.js.jump;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.UnsupportedEncodingException;

public class PageJumpHandler {

  private static final int VALUE_ONE = 1;
  private static final int VALUE_SIX = 6;
  private static final int VALUE_NINE = 9;
  private static final int VALUE_TEN = 10;
  private static final int VALUE_ELEVEN = 11;
  private static final int VALUE_TWELVE = 12;
  private static final int VALUE_THIRTEEN = 13;
  private static final int VALUE_FIFTEEN = 15;
  private static final int VALUE_SEVENTEEN = 17;
  private static final int VALUE_EIGHTEEN = 18;
  /**
   * Read only in the fallback path, where getQueryParameter decodes it, unlike the encoded query
   * used first.
   */
  private static final String CLIENT_PARAMS_KEY = "clientparams";


  /**
   * 处理跳转链接中的页面参数，目前总是返回 CODE_TWO
   */
  private static int handleParamsPage(Context context, int position, String[] params)
      throws UnsupportedEncodingException {
    if (params == null || params.length == 0) {
      return JumpResultCode.CODE_TWO;
    }
    int result = JumpResultCode.CODE_TWO;

    return result;
  }

  /**
   * 处理 clientparams 参数，首个参数须为数字
   */
  private static int handleClientParams(Context context, String[] params)
      throws UnsupportedEncodingException {
    if (params == null || params.length == 0) {
      return JumpResultCode.CODE_TWO;
    }
    int result = 0;
    // A non-numeric first value throws NumberFormatException to handleJumpUrl, which logs it and
    // keeps its own result; otherwise this returns 0.
    int position = Integer.parseInt(params[0]);
    return result;
  }

  /**
   * 处理跳转链接，解析失败时改用 clientparams 参数
   */
  public static int handleJumpUrl(Context context, String url) {
    int result = JumpResultCode.CODE_TWO;
    if (context == null) {
      return JumpResultCode.CODE_TWO;
    }
    Uri uri = Uri.parse(url);
    String query = uri.getEncodedQuery();
    if (query == null) {
      return JumpResultCode.CODE_TWO;
    }
    // Splitting the encoded query keeps an encoded comma inside one piece; "page=5,x=1" gives
    // ["page=5", "x=1"].
    String params[] = query.split(",");
    if (params == null || params.length == 0) {
      return JumpResultCode.CODE_TWO;
    }
    try {
      String one = params[0];
      if (!TextUtils.isNullOrEmpty(one) && one.contains("=")) {
        String[] ones = one.split("=");
        if (null != ones && ones.length > 1) {
          // For "page=5", ones is ["page", "5"] and 5 is passed on; "page=abc" throws and goes to
          // the fallback below. A first piece without '=' leaves result at CODE_TWO.
          result = handleParamsPage(context, Integer.parseInt(ones[1]), params);
        }
      }
    } catch (Exception e) {
      String queryParameter = uri.getQueryParameter(CLIENT_PARAMS_KEY);
      Ln.d("yks getQueryParameter = %s", queryParameter);
      if (TextUtils.isNullOrEmpty(queryParameter)) {
        return JumpResultCode.CODE_TWO;
      }
      String[] clientParams = queryParameter.split(",");
      try {

        // If this throws, result keeps CODE_TWO from its initialization.
        result = handleClientParams(context, clientParams);

      } catch (Exception e1) {
        Ln.e("yks handlePageJump " + e1);
      }

      Ln.e("yks handlePageJump " + e);
    }


    return result;
  }

  public static boolean isWebUrl(String url) {

    // matches() needs the whole string to fit the pattern, not just a part of it.
    return Patterns.WEB_URL.matcher(url).matches();
  }
}
