/*
 * Supplies RouteBuilder with module "host", action "ScreenShotEditorActivity" and request code 0,
 * carrying one string parameter: the image path.
 */
package com.dorvinia.squeak.common.base.nav;

import android.content.Context;

import com.dorvinia.squeak.base.router.route.RouteBuilder;

public class ScreenShotEditorRoute extends RouteBuilder {

    public static final String IMAGE_PATH_KEY = "imagePath";

    public ScreenShotEditorRoute(Context context, String imagePath) {
        super(context);
        // The path is stored as given under IMAGE_PATH_KEY, with no check made on it here.
        params.putString(IMAGE_PATH_KEY, imagePath);
    }

    @Override
    protected String getModule() {
        return "host";
    }

    @Override
    protected String getAction() {
        return "ScreenShotEditorActivity";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
