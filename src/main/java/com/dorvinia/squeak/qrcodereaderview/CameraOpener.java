/*
 * Opens an Android camera and wraps it with its facing and sensor orientation. A non-negative id
 * is opened only if that camera exists. A negative id scans for the first back-facing camera and
 * falls back to camera 0 if none is found. With no cameras at all, or an explicit id past the last
 * camera, it returns null without opening anything.
 */
package com.dorvinia.squeak.qrcodereaderview;

import android.hardware.Camera;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 打开相机的工具类：没有相机或请求的相机不存在时返回 null。
 **/
public final class CameraOpener {

  private static final String TAG = "com.dorvinia.squeak.qrcodereaderview.e";

  /**
   * Any negative value takes the scanning path, not only this one.
   */
  public static final int CAMERA_ID_ANY = -1;

  private CameraOpener() {
  }

  /**
   * 打开指定 id 的相机；请求的相机不存在时返回 null。
   *
   * @param cameraId 相机 id，或 {@link #CAMERA_ID_ANY} 以优先选择后置相机
   * @return 包装相机的 {@link CameraWrapper}，打开失败时为 null
   * @see CameraWrapper
   */
  public static CameraWrapper openCamera(int cameraId) {
    BlockTracer2.enter(2189);
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
      BlockTracer2.exit(2189);
      return null;
    }

    // Example: cameraId 1 with two cameras opens camera 1 directly. With -1, a front camera at 0
    // and a back camera at 1, the scan stops at index 1.
    boolean explicitRequest = cameraId >= 0;

    Camera.CameraInfo selectedCameraInfo = null;
    int index;
    if (explicitRequest) {
      index = cameraId;
      // An explicit id is checked against numCameras before this lookup, so an id that is out
      // of range reaches the 'does not exist' path below.
      if (index < numCameras) {
        selectedCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, selectedCameraInfo);
      }
    } else {
      index = 0;
      while (index < numCameras) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        // The platform facing value is used as an index into the CameraFacing constants, so their
        // declaration order must match it.
        CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
        if (reportedFacing == CameraFacing.BACK) {
          selectedCameraInfo = cameraInfo;
          break;
        }
        index++;
      }
    }

    Camera camera;
    // Index below numCameras means a camera was chosen: either the explicit id was in range or the
    // scan broke on a back camera.
    if (index < numCameras) {
      Log.i(TAG, "Opening camera #" + index);
      camera = Camera.open(index);
    } else {
      if (explicitRequest) {
        Log.w(TAG, "Requested camera does not exist: " + cameraId);
        camera = null;
      } else {
        Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
        camera = Camera.open(0);
        selectedCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, selectedCameraInfo);
      }
    }

    if (camera == null) {
      BlockTracer2.exit(2189);
      return null;
    }
    // selectedCameraInfo is filled on every path that opens a camera, so it is non-null here.
    CameraWrapper cameraWrapper = new CameraWrapper(index,
                                camera,
                                CameraFacing.values()[selectedCameraInfo.facing],
                                selectedCameraInfo.orientation);
    BlockTracer2.exit(2189);
    return cameraWrapper;
  }

}
