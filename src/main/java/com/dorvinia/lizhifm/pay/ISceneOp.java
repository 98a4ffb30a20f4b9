/*
 * Integer request codes that tell a buy request apart from an order-query request.
 */
package com.dorvinia.lizhifm.pay;

public interface ISceneOp {
    int REQUEST_BUY = 24577;
    int REQUEST_ORDER_QUERY = 24579;
}
