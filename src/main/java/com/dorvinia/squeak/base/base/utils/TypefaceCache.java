/*
 * Caches typefaces by asset path in a static map. The first request for a path loads it from the
 * application context's assets, and later requests return the same Typeface object.
 */
package com.dorvinia.squeak.base.base.utils;

import android.graphics.Typeface;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

  private static Map<String, Typeface> typefaces = new HashMap<>();

  public static Typeface loadTypeface(String assetPath) {
    if (!typefaces.containsKey(assetPath)) {
      typefaces.put(
          assetPath,
          Typeface.createFromAsset(
              ApplicationContext.getContext().getAssets(), assetPath));
    }

    return typefaces.get(assetPath);
  }
}
