package com.dorvinia.squeak.qrcodereaderview;

/**
 * Stand-in (outside camera/QR-reader code renamed into the app's package; not served): which way a camera faces.
 * Order matches Camera.CameraInfo.CAMERA_FACING_BACK (0) and CAMERA_FACING_FRONT (1), as CameraOpener indexes values() by facing.
 */
public enum CameraFacing {
  BACK,
  FRONT
}
