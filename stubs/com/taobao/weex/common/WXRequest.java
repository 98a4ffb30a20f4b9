/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public Map<String, String> paramMap;
    public String url;
    public String method;
    public String body;
    public int timeoutMs = 3000;
}
