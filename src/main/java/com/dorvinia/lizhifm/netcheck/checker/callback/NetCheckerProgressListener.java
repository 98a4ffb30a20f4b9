package com.dorvinia.lizhifm.netcheck.checker.callback;

/**
 * Progress events typed by T, the object each probe step produces.
 */
public interface NetCheckerProgressListener<T> {

    /**
     * @param progress 网络检测进度
     * @param t        网络检测返回对象
     * @param iip      后台服务器公网ip
     * @param scn      检测失败标识符
     * @param session  session
     */
    public void progress(int progress, T t, int iip, int scn, String session);
}
