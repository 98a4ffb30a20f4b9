/*
 * Base for page intents that check isEnable before either launch call and then delegate to
 * AbsModuleIntent.
 */
package com.dorvinia.squeak.common.base.weex.router;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public abstract class AbsWeexIntent extends AbsModuleIntent {
    private Context context;
    public AbsWeexIntent(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void startActivity() {
        if (isEnable()) {
            super.startActivity();
        }
    }

    @Override
    public void startActivityForResult(int requestCode) {
        if (isEnable()) {
            super.startActivityForResult(requestCode);
        }
    }

    /**
     * Returns true, so both launch calls go straight to the superclass.
     */
    private boolean isEnable() {
        return true;
    }
}
