/*
 * Maps a ZXing result point from detector coordinates into image-sized coordinates for PORTRAIT or
 * LANDSCAPE, mirroring for a front camera. Any other orientation, including null, gives null.
 * mapPoints applies the same mapping to each point in order.
 */
package com.dorvinia.squeak.qrcodereaderview;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.zxing.ResultPoint;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * 把识别结果中的点映射到显示坐标，考虑屏幕方向以及前置相机的镜像。
 **/
public class PointMapper {

  public PointF mapPoint(ResultPoint point,
                                boolean frontCamera,
                                Orientation orientation,
                                Point imageSize,
                                Point viewSize) {
    BlockTracer2.enter(97);
    // The view sizes become floats, so the scale divisions are float; a zero-sized view gives
    // infinite scales rather than an exception.
    float viewWidth = viewSize.x;
    float viewHeight = viewSize.y;
    PointF relativePoint;
    // Portrait swaps axes. With image 1000x500 and a view 250 wide by 500 high, both scales are 2,
    // so point (100, 50) becomes ((500-50)*2, 100*2) = (900, 200), or y 300 for a front camera.
    if (orientation == Orientation.PORTRAIT) {
      float scaleX = imageSize.x / viewHeight;
      float scaleY = imageSize.y / viewWidth;
      float rawX = viewHeight - point.getY();
      float rawY = point.getX();
      relativePoint = new PointF(rawX * scaleX, rawY * scaleY);
      // 前置相机画面是镜像的，在Y中反映结果
      if (frontCamera) {
        relativePoint.y = imageSize.y - relativePoint.y;
      }
    } else if (orientation == Orientation.LANDSCAPE) {
      // Landscape keeps the axes but flips both. With image 1000x500 and view 500x250, point (100,
      // 50) gives (1000-200, 500-100) = (800, 400); for a front camera x becomes 200.
      float scaleX = imageSize.x / viewWidth;
      float scaleY = imageSize.y / viewHeight;
      float rawX = point.getX();
      float rawY = point.getY();
      relativePoint = new PointF(imageSize.x - (rawX * scaleX), imageSize.y - (rawY * scaleY));
      if (frontCamera) {
        relativePoint.x = imageSize.x - relativePoint.x;
      }
    } else {
      // 其他方向不支持映射，返回 null
      BlockTracer2.exit(97);
      return null;
    }
    BlockTracer2.exit(97);
    return relativePoint;
  }

  public PointF[] mapPoints(ResultPoint[] points, boolean mirror, Orientation orientation,
                               Point imageSize, Point viewSize){
    BlockTracer2.enter(1);
    // Output has the same length and order as the input, and a null points array throws
    // NullPointerException. An unsupported orientation fills every slot with null.
    PointF[] mappedPoints = new PointF[points.length];
    int i=0;
    for (ResultPoint point : points) {
      mappedPoints[i] = mapPoint(point,mirror,orientation,imageSize,viewSize);
      i++;
    }
    BlockTracer2.exit(1);
    return mappedPoints;
  }

}
