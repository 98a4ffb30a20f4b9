package com.dorvinia.squeak.qrcodereaderview;

import android.hardware.Camera;

/**
 * Stand-in (outside camera/QR-reader code renamed into the app's package; not served): an opened camera with its id,
 * facing and sensor orientation, as CameraOpener builds it.
 */
public final class CameraWrapper {

  private final int index;
  private final Camera camera;
  private final CameraFacing facing;
  private final int orientation;

  public CameraWrapper(int index, Camera camera, CameraFacing facing, int orientation) {
    this.index = index;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  public int getOrientation() {
    return orientation;
  }
}
