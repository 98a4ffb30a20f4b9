/*
 * A BitmapDrawable subclass that adds no fields or behaviour.
 */
package com.dorvinia.squeak.startup;

import android.graphics.drawable.BitmapDrawable;

public class AppBitmapDrawable extends BitmapDrawable {
}
