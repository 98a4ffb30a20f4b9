package com.dorvinia.squeak.qrcodereaderview;

/**
 * Stand-in (outside camera/QR-reader code renamed into the app's package; not served): screen orientation used by PointMapper.
 */
public enum Orientation {
  PORTRAIT,
  LANDSCAPE
}
