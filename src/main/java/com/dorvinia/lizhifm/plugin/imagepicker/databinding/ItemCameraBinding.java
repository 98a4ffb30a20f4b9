/*
 * Declares the binding type for the camera item layout, exposing its camera ImageView and static
 * entry points that build instances from R.layout.item_camera. The undeprecated methods pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal to inflate a new view, or ViewDataBinding.bind to attach to an
 * existing one.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;

public abstract class ItemCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView camera;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the concrete
   * binding tracks.
   */
  protected ItemCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView camera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    BlockTracer2.enter(76718);
    ItemCameraBinding binding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76718);
    return binding;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    BlockTracer2.enter(76720);
    ItemCameraBinding binding = inflate(inflater, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76720);
    return binding;
  }

  /**
   * The view must be the root of an item_camera layout; the result of ViewDataBinding.bind is cast
   * to this type.
   */
  public static ItemCameraBinding bind(@NonNull View view) {
    BlockTracer2.enter(76722);
    ItemCameraBinding binding = bind(view, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76722);
    return binding;
  }

  @Deprecated
  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    BlockTracer2.enter(76719);
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters or is absent.
    ItemCameraBinding binding = ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, R.layout.item_camera, root, attachToRoot, component);
    BlockTracer2.exit(76719);
    return binding;
  }

  @Deprecated
  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    BlockTracer2.enter(76721);
    // Passes a null parent and false for attachToRoot, so the caller must add the returned root
    // view to a container itself.
    ItemCameraBinding binding = ViewDataBinding.<ItemCameraBinding>inflateInternal(inflater, R.layout.item_camera, null, false, component);
    BlockTracer2.exit(76721);
    return binding;
  }

  @Deprecated
  public static ItemCameraBinding bind(@NonNull View view, @Nullable Object component) {
    BlockTracer2.enter(76723);
    ItemCameraBinding binding = (ItemCameraBinding)bind(component, view, R.layout.item_camera);
    BlockTracer2.exit(76723);
    return binding;
  }
}
