package com.dorvinia.quasafen.check.parser;

import org.json.JSONObject;

/**
 * 接口用于标识改类型可将字段序列化为Json
 */
public interface JsonSerializable {
    /**
     * 将字段转为JSONObject
     * @return 字段转化后的JSONObject
     */
    JSONObject toJson();
}
