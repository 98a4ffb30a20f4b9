/*
 * Abstract base that implements NetCheckCallBack without adding or implementing any members.
 */
package com.dorvinia.lizhifm.netcheck.checker.callback;

public abstract class UICheckCallBack implements NetCheckCallBack {
}
