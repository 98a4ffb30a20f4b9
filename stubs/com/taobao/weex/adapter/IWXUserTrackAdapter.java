/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.adapter;

/** Adapter type handed to InitConfig; the app passes it through and calls none of its members. */
public interface IWXUserTrackAdapter {
}
