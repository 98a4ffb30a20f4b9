/*
 * Rewrites a URL by running each configured regex replacement from AppConfig in list order; a null
 * URL or null list returns the input unchanged.
 */
package com.dorvinia.lizhifm.pay.utils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.sdk.platformtools.http.UrlReplace;

import java.util.List;

public class HttpRedirectUtils {
  private static final String TAG = "HttpRedirectUtils";

  public static final String redirect(String url) {
    String originUrl = url;
    try {
      List<UrlReplace> urlReplaceList = AppConfig.getInstance().getUrlReplaceGroup();
      if ((urlReplaceList == null) || (url == null)) {
        return url;
      }
      for (UrlReplace urlReplace : urlReplaceList) {
        // Each rule's output feeds the next rule, so order matters; if any rule throws, the URL as
        // rewritten so far is returned.
        url = url.replaceAll(urlReplace.pattern, urlReplace.to);
      }
      if ((originUrl != null) && (!originUrl.equals(url))) {
        Ln.d("HttpRedirectUtils redirect before:%s after:%s", originUrl, url);
      }
    } catch (Exception e) {
    }
    return url;
  }
}
