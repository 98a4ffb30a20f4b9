/*
 * Gathers the recharge service base URL and its endpoint paths, each a relative path starting with
 * a slash, ready to follow the base URL.
 */
package com.zentezo.component.paylauncher.request;

public final class RechargeApi {

  static final String DEFAULT_SOURCE = "1";

  /**
   * Non-final, so it can be reassigned; DEFAULT_BASE_URL keeps the same starting value for
   * restoring it.
   */
  public static String baseUrl = "http://pay-service.example/payweb";

  static final String DEFAULT_BASE_URL = "http://pay-service.example/payweb";

  static final String PATH_QUERY_GOODS = "/recharge/queryRechargeGoods";

  static final String PATH_QUERY_PAY_CHANNEL = "/recharge/queryPayChannel";

  static final String PATH_RECHARGE_ORDER = "/recharge/rechargeOrder";

  static final String PATH_QUERY_ACCESS_BALANCE = "/recharge/queryAccessBalance";

  static final String PATH_GET_ORDER_INFO = "/recharge/getOrderInfo";

  static final String PATH_ORDER_CONFIRM = "/recharge/orderConfirm";

  static final String PATH_IAP_RECEIPT_CONFIRM = "/recharge/iapReceiptConfirm";

  private RechargeApi() {
  }

}
