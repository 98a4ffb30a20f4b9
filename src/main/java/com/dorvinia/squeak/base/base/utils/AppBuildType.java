/*
 * Integer codes for the build type: release is 0 and debug is 1.
 */
package com.dorvinia.squeak.base.base.utils;

public interface AppBuildType {
  int BUILD_TYPE_RELEASE = 0;
  int BUILD_TYPE_DEBUG = 1;
}
