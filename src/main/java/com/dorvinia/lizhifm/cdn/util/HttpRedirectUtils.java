/*
 * Rewrites a URL by applying each replacement rule from the app config in list order, logging the
 * rules and any change that results. Each rule is a regex replaceAll on the output of the previous
 * rule. No exception leaves the method: the caller gets the rewritten URL, a partly rewritten one,
 * or the input unchanged.
 */
package com.dorvinia.lizhifm.cdn.util;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.sdk.platformtools.http.UrlReplace;

import java.util.List;

/**
 * @description http 重定向调用工具类
 * @usage :  String realUrl = HttpRedirectUtils.redirect(realUrl);
 */
public class HttpRedirectUtils {

    private static final String TAG = "HttpRedirectUtils";

    public static final String redirect(String realUrl) {
        BlockTracer2.begin(38533);
        try{
            List<UrlReplace> urlReplaces = AppConfig.getInstance().getUrlReplaceGroup();
            Ln.d("%s urlReplaces=%s", TAG, urlReplaces);
            // A null rule list or a null URL skips rewriting entirely, so a null input comes back
            // as null.
            if(urlReplaces != null  && realUrl != null) {
                String replaceUrl = realUrl;
                // 替换中途出错时保留已替换的部分
                try {
                    for(UrlReplace urlReplace : urlReplaces) {
                        Ln.d("%s urlReplace=%s", TAG, urlReplace);
                        // Rules chain, so with pattern "a" to "b" and then pattern "b" to "c", the
                        // input "a" becomes "c". Because pattern is a regex, an invalid pattern or
                        // a bad group reference in to throws and ends the loop.
                        replaceUrl = replaceUrl.replaceAll(urlReplace.pattern, urlReplace.to);
                    }
                    if(realUrl!= null && !realUrl.equals(replaceUrl)) {
                        Ln.d("%s redirect before:%s after:%s", TAG,realUrl, replaceUrl);
                    }
                } catch (Exception e) {}
                realUrl = replaceUrl;
            }
        }catch (Exception e){}
        // Also reached when reading the rule list throws; in that case realUrl is returned exactly
        // as passed in.
        BlockTracer2.end(38533);
        return realUrl;
    }

}
