package com.dorvinia.lizhifm.netcheck.checker.callback;

import org.json.JSONObject;

/**
 * Final outcome of a check: one success with score and identifier, or one failure with the
 * exception.
 */
public interface NetCheckResultListener {

    /**
     * 检查结果返回
     *
     * @param jsonObject 检测结果JSON
     * @param clientIp   客户端IP
     * @param serverIp   服务器IP
     * @param score      分数
     * @param scn        检测标识符
     */
    public void onSuccess(JSONObject jsonObject, String clientIp, String serverIp, int score, int scn);

    /**
     * 检测过程错误
     *
     * @param e 异常信息
     */
    public void onFail(Exception e);

}
