/*
 * Callback that binds one item of type T to a root view.
 */
package com.dorvinia.squeak.usermodule.login.views.widget.banner;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View rootView, T item);
}
