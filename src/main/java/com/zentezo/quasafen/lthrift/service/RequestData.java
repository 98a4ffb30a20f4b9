/*
 * Describes one request: the path, the parameters the protocol encodes, and the Type the response
 * body is decoded into.
 */
package com.zentezo.quasafen.lthrift.service;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestData {

    public String path;
    public Map<String, Object> params;
    public Type type;

    public RequestData() {
    }

    public RequestData(String path, Map<String, Object> params, Type type) {
        this.path = path;
        this.params = params;
        this.type = type;
    }
}
