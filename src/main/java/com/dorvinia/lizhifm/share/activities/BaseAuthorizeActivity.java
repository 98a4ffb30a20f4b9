/*
 * Makes the back key end an authorization screen with RESULT_CANCELED.
 */
package com.dorvinia.lizhifm.share.activities;

public class BaseAuthorizeActivity extends BaseShareActivity {


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

}
