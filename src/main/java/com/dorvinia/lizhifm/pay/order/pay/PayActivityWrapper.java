/*
 * Marker interface for payment activity wrappers, adding nothing to BaseActivityWrapper.
 */
package com.dorvinia.lizhifm.pay.order.pay;

import com.dorvinia.lizhifm.pay.order.BaseActivityWrapper;

public interface PayActivityWrapper extends BaseActivityWrapper {
}
