package com.dorvinia.lizhifm.pay.order.modle;

/**
 * store count and product together
 */
public class ProductCount {
    /**
     * Pairs a product with its quantity inside an order.
     */
    public Product product;
    public int count;
}
