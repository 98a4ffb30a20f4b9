/*
 * Holds a product kind and a product id, both set once by the constructor.
 */
package com.dorvinia.lizhifm.pay.order.modle;

public class EventPaySuc {
    public EventPaySuc(String key, long id) {
        this.key = key;
        this.id = id;
    }

    public String key;//商品的类型
    public long id;//记录的是 productId
}
