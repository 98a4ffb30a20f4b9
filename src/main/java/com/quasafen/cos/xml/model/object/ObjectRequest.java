/*
 * Base class for object requests that adds a lookup of the Content-Type request header.
 */
package com.quasafen.cos.xml.model.object;

import com.quasafen.cos.xml.exception.CosXmlClientException;
import com.quasafen.cos.xml.model.CosXmlRequest;

import java.util.List;

/**
 * 对象请求基类
 */

public abstract class ObjectRequest extends CosXmlRequest {
    @Override
    public void checkParameters() throws CosXmlClientException {
        if (requestURL != null) {
        }
    }

    protected String getContentType() {
        // Tries "Content-Type", then "content-type", then "Content-type", and returns the first
        // value of the first non-empty list, or null if none has a value.
        List<String> value = this.requestHeaders.get("Content-Type");
        if (value == null || value.isEmpty()) value = this.requestHeaders.get("content-type");
        if (value == null || value.isEmpty()) value = this.requestHeaders.get("Content-type");
        return value == null || value.isEmpty() ? null : value.get(0);
    }
}
