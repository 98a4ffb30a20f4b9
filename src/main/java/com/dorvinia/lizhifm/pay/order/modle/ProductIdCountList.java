/*
 * Wraps a ProductIdCount list and converts it to and from JSON, creating a new Gson on each call.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.google.gson.Gson;

import java.util.List;

/**
 * 用于保存 创建订单时 发送的productId 和 count 列表
 */
public class ProductIdCountList {
    public List<ProductIdCount> list;

    public ProductIdCountList(List<ProductIdCount> list){
        this.list = list;
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed text.
     */
    public static ProductIdCountList getObject(String json){
        Gson gson = new Gson();
        ProductIdCountList object = gson.fromJson(json,ProductIdCountList.class);
        return  object;
    }

    public static String getJsonStr(ProductIdCountList object){
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
