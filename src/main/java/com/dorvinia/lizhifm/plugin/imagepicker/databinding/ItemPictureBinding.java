/*
 * Declares the binding type for a picture item: the select frame, the select badge TextView and
 * the picture ImageView. It also has three bindable variables (isMax, item, mode); subclasses
 * implement their setters, and the getters return the stored fields. The static inflate and bind
 * methods come in pairs. The undeprecated ones supply DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which inflate or bind R.layout.item_picture through ViewDataBinding.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia;

public abstract class ItemPictureBinding extends ViewDataBinding {
  /**
   * The three view fields are assigned once in the constructor from the mapped bindings array and
   * never reassigned.
   */
  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final TextView icSelect;

  @NonNull
  public final ImageView ivPicture;

  @Bindable
  protected boolean mIsMax;

  /**
   * The item is the observable model; a subclass registers it so its property notifications can
   * refresh the views.
   */
  @Bindable
  protected SelectItemMedia mItem;

  @Bindable
  protected int mMode;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
   * register.
   */
  protected ItemPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSelect, TextView icSelect, ImageView ivPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSelect = flSelect;
    this.icSelect = icSelect;
    this.ivPicture = ivPicture;
  }

  /**
   * Abstract, so the concrete binding decides whether setting a value marks bindings dirty and
   * requests a rebind.
   */
  public abstract void setIsMax(boolean isMax);

  public boolean getIsMax() {
    return mIsMax;
  }

  public abstract void setItem(@Nullable SelectItemMedia item);

  @Nullable
  public SelectItemMedia getItem() {
    return mItem;
  }

  public abstract void setMode(int mode);

  public int getMode() {
    return mMode;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    BlockTracer2.enter(76859);
    // Delegates with the default component; attachToRoot controls whether the new view is added to
    // root.
    ItemPictureBinding binding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76859);
    return binding;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    BlockTracer2.enter(76861);
    // Inflates with no parent and without attaching.
    ItemPictureBinding binding = inflate(inflater, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76861);
    return binding;
  }

  /**
   * The view must be the root of an item_picture layout; the bound result is cast to this type.
   */
  public static ItemPictureBinding bind(@NonNull View view) {
    BlockTracer2.enter(76863);
    ItemPictureBinding binding = bind(view, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76863);
    return binding;
  }

  @Deprecated
  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    BlockTracer2.enter(76860);
    ItemPictureBinding binding = ViewDataBinding.<ItemPictureBinding>inflateInternal(inflater, R.layout.item_picture, root, attachToRoot, component);
    BlockTracer2.exit(76860);
    return binding;
  }

  @Deprecated
  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    BlockTracer2.enter(76862);
    // A null root with false for attachToRoot leaves the inflated view unattached, so the caller
    // adds it to a container.
    ItemPictureBinding binding = ViewDataBinding.<ItemPictureBinding>inflateInternal(inflater, R.layout.item_picture, null, false, component);
    BlockTracer2.exit(76862);
    return binding;
  }

  @Deprecated
  public static ItemPictureBinding bind(@NonNull View view, @Nullable Object component) {
    BlockTracer2.enter(76864);
    ItemPictureBinding binding = (ItemPictureBinding)bind(component, view, R.layout.item_picture);
    BlockTracer2.exit(76864);
    return binding;
  }
}
