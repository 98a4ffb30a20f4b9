package com.zentezo.quasafen.lthrift.protocol;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Converts between request parameter maps and wire bytes or text, and decodes responses into a
 * caller-supplied reflective type.
 */
public interface LProtocol {

    /**
     * 解码字符串为返回的泛型对象
     *
     * @param content http响应
     * @return 具体响应类型
     * @throws Exception 解析异常
     */
    <T> T decode(byte[] content, Type type) throws Exception;

    /**
     * 请求参数进行编码
     *
     * @param params http 请求参数
     * @return 编码后的请求数据
     * @throws Exception 编码异常
     */
    byte[] encode2Byte(Map<String, Object> params) throws Exception;


    /**
     * Same encoding as encode2Byte but as text, used for WebSocket sends where the transport takes
     * a string.
     */
    String encode2String(Map<String, Object> params) throws Exception;
}
