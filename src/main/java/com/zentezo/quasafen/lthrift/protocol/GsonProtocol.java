/*
 * Converts between request parameters or response bodies and JSON through the shared Gson instance
 * in GsonHelper. Encoding turns the parameter map into JSON text or its bytes, and decoding parses
 * the bytes into the requested Type. Any failure is rethrown as an ITException with the encode or
 * decode code, keeping the original exception's message and stack trace.
 */
package com.zentezo.quasafen.lthrift.protocol;

import com.zentezo.quasafen.lthrift.service.ITException;
import com.zentezo.quasafen.lthrift.utils.GsonHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonProtocol implements LProtocol {

    @Override
    public <T> T decode(byte[] content, Type type) throws Exception {
        T t = null;
        try {
            t = GsonHelper.gson.fromJson(new String(content), type);
        } catch (Exception e1) {
            try {
                // This is the fallback when the body is not valid JSON for the type. The raw text
                // is serialized as a JSON string literal and parsed again, so a plain-text body
                // can still decode into a String target.
                t = GsonHelper.gson.fromJson(GsonHelper.gson.toJson(new String(content)), type);
            } catch (Exception e) {
                Exception ex = new ITException(ITException.DECODE_EXCEPTION, "decode error:" + e.getMessage());
                ex.setStackTrace(e.getStackTrace());
                throw ex;
            }
        }
        return t;
    }

    @Override
    public byte[] encode2Byte(Map<String, Object> params) throws Exception {
        try {
            return GsonHelper.gson.toJson(params).getBytes();
        } catch (Exception e) {
            Exception ex = new ITException(ITException.ENCODE_EXCEPTION, "encode error:" + e.getMessage());
            ex.setStackTrace(e.getStackTrace());
            throw ex;
        }
    }

    @Override
    public String encode2String(Map<String, Object> params) throws Exception {
        try {
            return GsonHelper.gson.toJson(params);
        } catch (Exception e) {
            Exception ex = new ITException(ITException.ENCODE_EXCEPTION, "encode error:" + e.getMessage());
            ex.setStackTrace(e.getStackTrace());
            throw ex;
        }
    }
}
