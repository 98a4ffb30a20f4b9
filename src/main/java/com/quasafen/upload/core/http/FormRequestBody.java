package com.quasafen.upload.core.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * A url-encoded form of the request's parameters.
 */
public class FormRequestBody {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void setBodyParameters(Map<String, String> parameters) {
        if (parameters != null) {
            this.parameters.putAll(parameters);
        }
    }

    RequestBody build() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
