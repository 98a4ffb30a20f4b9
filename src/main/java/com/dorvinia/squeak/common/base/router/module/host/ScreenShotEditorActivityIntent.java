/*
 * Describes navigation to the ScreenShotEditorActivity path of the "host" module, passing the
 * image to edit as a path string under the "imagePath" key.
 */
package com.dorvinia.squeak.common.base.router.module.host;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class ScreenShotEditorActivityIntent extends AbsModuleIntent {

    public static final String IMAGEPATH = "imagePath";

    /**
     * The path is stored as given; nothing here checks it for null or for a missing file.
     */
    public ScreenShotEditorActivityIntent(Context context, String imagePath) {
        super(context);
        builder.put(IMAGEPATH, imagePath);
    }

    @Override
    protected String getModulePath() {
        return "ScreenShotEditorActivity";
    }

    @Override
    protected String getModuleHost() {
        return "host";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
