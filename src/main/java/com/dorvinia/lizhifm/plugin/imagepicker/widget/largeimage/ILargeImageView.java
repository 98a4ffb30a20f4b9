/*
 * Contract for a view that shows a large image decoded through a BitmapDecoderFactory, optionally
 * with a thumbnail drawable, bitmap or resource shown alongside or instead. It also exposes the
 * image's pixel size, a zoom scale and a load listener.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory.BitmapDecoderFactory;

public interface ILargeImageView {

  void setScale(float scale);

  float getScale();

  int getImageWidth();

  int getImageHeight();

  void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener listener);

  BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

  /**
   * 加载大图
   *
   * @param decoder Bitmap解码器
   */
  void setImage(BitmapDecoderFactory decoder);

  /**
   * 设置大图，同时设置一张对应的缩略图
   *
   * @param decoderFactory Bitmap解码器
   * @param thumbDrawable  一张对应的缩略图
   */
  void setImage(BitmapDecoderFactory decoderFactory, Drawable thumbDrawable);

  void setImageDrawable(Drawable thumbDrawable);

  /**
   * 设置预览图
   *
   * @param bitmap 预览图
   */
  void setImage(Bitmap bitmap);

  boolean hasLoad();

  void setImage(@DrawableRes int resId);

  void setImage(Drawable thumbDrawable);
}
