package com.dorvinia.squeak.qrcodereaderview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in (outside camera/QR-reader code renamed into the app's package; not served), written from its caller
 * QRCodeActivity: a view showing the camera preview that decodes QR codes from preview frames with zxing
 * (com.google.zxing:core) and reports the text and the code's points mapped to view coordinates. Opens the camera
 * through CameraOpener and maps points through PointMapper.
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

  public interface OnQRCodeReadListener {
    void onQRCodeRead(String text, PointF[] points);

    void onCameraOpenFailed();
  }

  private static final String TAG = "QRCodeReaderView";

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService decoder = Executors.newSingleThreadExecutor();
  private final QRCodeReader qrCodeReader = new QRCodeReader();
  private final PointMapper pointMapper = new PointMapper();

  private OnQRCodeReadListener listener;
  private CameraWrapper cameraWrapper;
  private int cameraId = CameraOpener.CAMERA_ID_ANY;
  private boolean decodingEnabled = true;
  private boolean torchEnabled;
  private long autofocusInterval;
  private boolean surfaceReady;
  private volatile boolean decoding;

  private final Runnable autofocusTask = new Runnable() {
    @Override
    public void run() {
      if (cameraWrapper == null || autofocusInterval <= 0) {
        return;
      }
      try {
        cameraWrapper.getCamera().autoFocus(null);
      } catch (RuntimeException e) {
        Log.w(TAG, "autoFocus failed", e);
      }
      mainHandler.postDelayed(this, autofocusInterval);
    }
  };

  public QRCodeReaderView(Context context) {
    super(context);
    getHolder().addCallback(this);
  }

  public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
    this.listener = listener;
  }

  public void setQRDecodingEnabled(boolean enabled) {
    this.decodingEnabled = enabled;
  }

  public void setAutofocusInterval(long intervalMs) {
    this.autofocusInterval = intervalMs;
  }

  public void setTorchEnabled(boolean enabled) {
    this.torchEnabled = enabled;
    if (cameraWrapper != null) {
      applyTorch(cameraWrapper.getCamera());
    }
  }

  public void setBackCamera() {
    int count = Camera.getNumberOfCameras();
    for (int i = 0; i < count; i++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        cameraId = i;
        return;
      }
    }
    cameraId = CameraOpener.CAMERA_ID_ANY;
  }

  public void startCamera() {
    if (cameraWrapper != null) {
      return;
    }
    try {
      cameraWrapper = CameraOpener.openCamera(cameraId);
    } catch (RuntimeException e) {
      Log.w(TAG, "open camera failed", e);
      cameraWrapper = null;
    }
    if (cameraWrapper == null) {
      if (listener != null) {
        listener.onCameraOpenFailed();
      }
      return;
    }
    Camera camera = cameraWrapper.getCamera();
    try {
      Camera.Parameters parameters = camera.getParameters();
      List<String> focusModes = parameters.getSupportedFocusModes();
      if (autofocusInterval > 0 && focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      }
      camera.setParameters(parameters);
      applyTorch(camera);
      camera.setDisplayOrientation(displayOrientation());
    } catch (RuntimeException e) {
      Log.w(TAG, "camera setup failed", e);
    }
    if (surfaceReady) {
      startPreview();
    }
  }

  public void stopCamera() {
    mainHandler.removeCallbacks(autofocusTask);
    if (cameraWrapper == null) {
      return;
    }
    Camera camera = cameraWrapper.getCamera();
    cameraWrapper = null;
    try {
      camera.setPreviewCallback(null);
      camera.stopPreview();
    } catch (RuntimeException e) {
      Log.w(TAG, "stop preview failed", e);
    }
    camera.release();
  }

  private void startPreview() {
    Camera camera = cameraWrapper.getCamera();
    try {
      camera.setPreviewDisplay(getHolder());
      camera.setPreviewCallback(this);
      camera.startPreview();
    } catch (IOException | RuntimeException e) {
      Log.w(TAG, "start preview failed", e);
      return;
    }
    mainHandler.removeCallbacks(autofocusTask);
    if (autofocusInterval > 0) {
      mainHandler.post(autofocusTask);
    }
  }

  private void applyTorch(Camera camera) {
    try {
      Camera.Parameters parameters = camera.getParameters();
      List<String> flashModes = parameters.getSupportedFlashModes();
      String mode = torchEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
      if (flashModes != null && flashModes.contains(mode)) {
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
      }
    } catch (RuntimeException e) {
      Log.w(TAG, "torch failed", e);
    }
  }

  private int displayOrientation() {
    int degrees = 0;
    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    if (windowManager != null) {
      switch (windowManager.getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_90:
          degrees = 90;
          break;
        case Surface.ROTATION_180:
          degrees = 180;
          break;
        case Surface.ROTATION_270:
          degrees = 270;
          break;
        default:
          break;
      }
    }
    if (cameraWrapper.getFacing() == CameraFacing.FRONT) {
      return (360 - (cameraWrapper.getOrientation() + degrees) % 360) % 360;
    }
    return (cameraWrapper.getOrientation() - degrees + 360) % 360;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceReady = true;
    if (cameraWrapper != null) {
      startPreview();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceReady = false;
    stopCamera();
  }

  @Override
  public void onPreviewFrame(final byte[] data, Camera camera) {
    if (!decodingEnabled || listener == null || decoding || cameraWrapper == null) {
      return;
    }
    final Camera.Size size;
    try {
      size = camera.getParameters().getPreviewSize();
    } catch (RuntimeException e) {
      return;
    }
    final boolean frontCamera = cameraWrapper.getFacing() == CameraFacing.FRONT;
    int configOrientation = getResources().getConfiguration().orientation;
    final Orientation orientation = configOrientation == Configuration.ORIENTATION_PORTRAIT ? Orientation.PORTRAIT
        : configOrientation == Configuration.ORIENTATION_LANDSCAPE ? Orientation.LANDSCAPE : null;
    final Point viewSize = new Point(getWidth(), getHeight());
    decoding = true;
    decoder.execute(new Runnable() {
      @Override
      public void run() {
        try {
          PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
              0, 0, size.width, size.height, false);
          final Result result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
          final PointF[] points = pointMapper.mapPoints(result.getResultPoints(), frontCamera, orientation,
              viewSize, new Point(size.width, size.height));
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              if (listener != null && decodingEnabled) {
                listener.onQRCodeRead(result.getText(), points);
              }
            }
          });
        } catch (ReaderException | RuntimeException e) {
          // no QR code in this frame
        } finally {
          qrCodeReader.reset();
          decoding = false;
        }
      }
    });
  }
}
