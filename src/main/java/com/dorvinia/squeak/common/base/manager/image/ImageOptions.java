/*
 * Holds nineteen public static ImageLoaderOptions slots that any caller can read or overwrite.
 * None of them gets a value in this class, so each reads as null until some code assigns it.
 */
package com.dorvinia.squeak.common.base.manager.image;

import com.dorvinia.lizhifm.library.ImageLoaderOptions;

/**
 * Marked deprecated, so code that refers to this class gets compiler deprecation warnings.
 */
@Deprecated
public class ImageOptions {

    public static ImageLoaderOptions options1;

    public static ImageLoaderOptions options2;

    public static ImageLoaderOptions options3;

    public static ImageLoaderOptions options4;

    public static ImageLoaderOptions options5;

    public static ImageLoaderOptions options6;

    public static ImageLoaderOptions options7;

    public static ImageLoaderOptions options8;

    public static ImageLoaderOptions options9;

    public static ImageLoaderOptions options10;

    public static ImageLoaderOptions options11;

    public static ImageLoaderOptions options12;

    public static ImageLoaderOptions options13;

    public static ImageLoaderOptions options14;

    public static ImageLoaderOptions options15;


    public static ImageLoaderOptions options16;

    public static ImageLoaderOptions options17;

    public static ImageLoaderOptions options18;
    public static ImageLoaderOptions options19;
}
