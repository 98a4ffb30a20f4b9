/*
 * Gson-shaped holder for a list of ProductIdCount entries under the key "list".
 */
package com.dorvinia.lizhifm.pay.order.modle;

import java.util.List;

public class ProductIdCountJson {
   public List<ProductIdCount> list;
}
