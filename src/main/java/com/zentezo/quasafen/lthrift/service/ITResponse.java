/*
 * Response envelope holding a result code, a text message and the typed payload.
 */
package com.zentezo.quasafen.lthrift.service;

public class ITResponse<T> {

    /**
     * 结果码
     */
    public int code;

    /**
     * 一般用来描述结果的文字描述
     */
    public String msg;

    /**
     * 具体返回的数据内容
     */
    public T    data;


}
