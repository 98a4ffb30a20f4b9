/*
 * Data binding class for the activity_image_selector layout, holding final references to its back
 * icon, folder row, image list and text views plus a bindable SelectorViewModel. The inflate and
 * bind overloads without a component supply DataBindingUtil's default one. They then reach
 * ViewDataBinding.inflateInternal or bind with the layout id. setViewModel is abstract.
 * getViewModel returns null until mViewModel is assigned.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.SelectorViewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView;

public abstract class ActivityImageSelectorBinding extends ViewDataBinding {
  @NonNull
  public final IconFontTextView icBack;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvMore;

  @Bindable
  protected SelectorViewModel mViewModel;

  /**
   * Each view argument goes straight into the field of the same name; the first three arguments
   * are handed to ViewDataBinding.
   */
  protected ActivityImageSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconFontTextView icBack, LinearLayout llFolder, RecyclerView rv,
      TextView tvDone, TextView tvFolderName, TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBack = icBack;
    this.llFolder = llFolder;
    this.rv = rv;
    this.tvDone = tvDone;
    this.tvFolderName = tvFolderName;
    this.tvMore = tvMore;
  }

  public abstract void setViewModel(@Nullable SelectorViewModel viewModel);

  /**
   * May be null when no model has been set yet.
   */
  @Nullable
  public SelectorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    BlockTracer2.enter(76712);
    // Forwards to the deprecated overload with the app-wide default component.
    ActivityImageSelectorBinding binding =inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76712);
    return binding;
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    BlockTracer2.enter(76714);
    // Parentless inflation: the result is not attached and has no container layout params.
    ActivityImageSelectorBinding binding =inflate(inflater, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76714);
    return binding;
  }

  public static ActivityImageSelectorBinding bind(@NonNull View view) {
    BlockTracer2.enter(76716);
    // The view passed in should be the root of an activity_image_selector layout.
    ActivityImageSelectorBinding binding =bind(view, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76716);
    return binding;
  }

  @NonNull
  @Deprecated
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    BlockTracer2.enter(76713);
    // Both the root and attachToRoot are passed through, so attaching follows LayoutInflater's
    // usual rules.
    ActivityImageSelectorBinding binding =ViewDataBinding.<ActivityImageSelectorBinding>inflateInternal(inflater, R.layout.activity_image_selector, root, attachToRoot, component);
    BlockTracer2.exit(76713);
    return binding;
  }

  @NonNull
  @Deprecated
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    BlockTracer2.enter(76715);
    // Uses a null root and false, matching the parentless overload.
    ActivityImageSelectorBinding binding =ViewDataBinding.<ActivityImageSelectorBinding>inflateInternal(inflater, R.layout.activity_image_selector, null, false, component);
    BlockTracer2.exit(76715);
    return binding;
  }

  @Deprecated
  public static ActivityImageSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    BlockTracer2.enter(76717);
    // Cast from the generic ViewDataBinding result; the layout id picks this layout's binding
    // class.
    ActivityImageSelectorBinding binding =(ActivityImageSelectorBinding)bind(component, view, R.layout.activity_image_selector);
    BlockTracer2.exit(76717);
    return binding;
  }
}
