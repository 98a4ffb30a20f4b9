/*
 * Contract through which order code drives its host screen's dialogs and receives buy and pay
 * outcomes. Each outcome is tagged with the int request code it belongs to, and the dialog methods
 * return SafeDialog handles to the caller.
 */
package com.dorvinia.lizhifm.pay.order;

import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;

import org.json.JSONObject;

public interface BaseActivityWrapper {
    /**
     * 展示一个普通的dialog
     */
    public SafeDialog showAlertDialog(String title, String message);

    public SafeDialog showPosiNaviDialog(String title, String message, String positive, String negative, Runnable run);

    public void showProgressDialog(String message, boolean canceled, final Runnable callback);

    public void buyResponseCode(int requestCode, int errType, String errMsg);

    public void onPayCallBack(int requestCode, JSONObject result);

    public void dismissProgressDialog();

    public void release();
}
