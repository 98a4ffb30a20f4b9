/*
 * Data binding class for the activity_image_preview layout, holding final references to its views
 * and a bindable PreviewViewModel. Each static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The shorter overloads pass
 * DataBindingUtil's default component to the deprecated ones that take a component explicitly.
 * setViewModel is abstract and left to a concrete subclass. getViewModel only reads mViewModel,
 * which stays null until something assigns it.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.PreviewViewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.PreviewViewPager;

public abstract class ActivityImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final IconFontTextView cancelIftv;

  @NonNull
  public final ConstraintLayout clSend;

  @NonNull
  public final IconFontTextView downloadTv;

  @NonNull
  public final IconFontTextView icBack;

  @NonNull
  public final IconFontTextView icOriginImageSelector;

  @NonNull
  public final LinearLayout llOriginImage;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PreviewViewPager previewPager;

  @NonNull
  public final RelativeLayout selectBarLayout;

  @NonNull
  public final RelativeLayout showProgressLayout;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvOriginImageSelector;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvShow;

  @Bindable
  protected PreviewViewModel mViewModel;

  /**
   * The view arguments arrive in the same order as the fields they fill; _bindingComponent, _root
   * and _localFieldCount go to ViewDataBinding unchanged.
   */
  protected ActivityImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconFontTextView cancelIftv, ConstraintLayout clSend, IconFontTextView downloadTv,
      IconFontTextView icBack, IconFontTextView icOriginImageSelector, LinearLayout llOriginImage,
      ProgressBar pb, PreviewViewPager previewPager, RelativeLayout selectBarLayout,
      RelativeLayout showProgressLayout, TextView tvDone, TextView tvOriginImageSelector,
      TextView tvSend, TextView tvShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelIftv = cancelIftv;
    this.clSend = clSend;
    this.downloadTv = downloadTv;
    this.icBack = icBack;
    this.icOriginImageSelector = icOriginImageSelector;
    this.llOriginImage = llOriginImage;
    this.pb = pb;
    this.previewPager = previewPager;
    this.selectBarLayout = selectBarLayout;
    this.showProgressLayout = showProgressLayout;
    this.tvDone = tvDone;
    this.tvOriginImageSelector = tvOriginImageSelector;
    this.tvSend = tvSend;
    this.tvShow = tvShow;
  }

  public abstract void setViewModel(@Nullable PreviewViewModel viewModel);

  /**
   * Nullable because no model is required before the layout is shown.
   */
  @Nullable
  public PreviewViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    BlockTracer2.enter(76884);
    // Uses the default component, so binding adapters come from whatever DataBindingUtil has set
    // app-wide.
    ActivityImagePreviewBinding binding =inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76884);
    return binding;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    BlockTracer2.enter(76886);
    // Inflates with no parent, so the root view gets no layout params from a container and is not
    // attached anywhere.
    ActivityImagePreviewBinding binding =inflate(inflater, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76886);
    return binding;
  }

  public static ActivityImagePreviewBinding bind(@NonNull View view) {
    BlockTracer2.enter(76888);
    // The view is expected to be the root of an inflated activity_image_preview layout.
    ActivityImagePreviewBinding binding =bind(view, DataBindingUtil.getDefaultComponent());
    BlockTracer2.exit(76888);
    return binding;
  }

  @NonNull
  @Deprecated
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    BlockTracer2.enter(76885);
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    ActivityImagePreviewBinding binding =ViewDataBinding.<ActivityImagePreviewBinding>inflateInternal(inflater, R.layout.activity_image_preview, root, attachToRoot, component);
    BlockTracer2.exit(76885);
    return binding;
  }

  @NonNull
  @Deprecated
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    BlockTracer2.enter(76887);
    // Passing null and false makes this the parentless form of the overload above.
    ActivityImagePreviewBinding binding =ViewDataBinding.<ActivityImagePreviewBinding>inflateInternal(inflater, R.layout.activity_image_preview, null, false, component);
    BlockTracer2.exit(76887);
    return binding;
  }

  @Deprecated
  public static ActivityImagePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    BlockTracer2.enter(76889);
    // The cast is needed because ViewDataBinding.bind returns the base type; the layout id selects
    // this layout's binding.
    ActivityImagePreviewBinding binding =(ActivityImagePreviewBinding)bind(component, view, R.layout.activity_image_preview);
    BlockTracer2.exit(76889);
    return binding;
  }
}
