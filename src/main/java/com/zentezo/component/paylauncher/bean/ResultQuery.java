/*
 * Order lookup contract: query takes an order id, product id type and listener, whose
 * onReceiveCode receives the QueryOrderResponse.
 */
package com.zentezo.component.paylauncher.bean;

import com.zentezo.component.paylauncher.request.QueryOrderRequest;

public interface ResultQuery {
  interface OnQueryListener {
    void onReceiveCode(QueryOrderRequest.QueryOrderResponse response);
  }

  void query(String orderId, String productIdType, OnQueryListener onQueryListener);
}
