package com.dorvinia.quasafen.check.parser;

import org.json.JSONException;

/**
 * Json解析器接口，用于解析不同类型的Json串通型为泛型
 * @param <T> 解析后的目标类型
 */
public interface JsonDeserializer<T> {
    /**
     * 解析Json数据为目标类型
     * @param json Json数据
     * @return 目标类型实例
     * @throws JSONException
     */
    T fromJson(String json) throws JSONException;
}
