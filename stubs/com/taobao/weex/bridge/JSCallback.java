/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.bridge;

/** A callback into a Weex page. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
