/*
 * Empty class with no fields or methods; its instances carry only their type.
 */
package com.dorvinia.lizhifm.pay;

public class ITRequestProductsSceneEvent {
}
