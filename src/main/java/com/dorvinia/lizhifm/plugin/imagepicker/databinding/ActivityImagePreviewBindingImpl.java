/*
 * Keeps the views of an image preview screen in step with a PreviewViewModel's observable flags,
 * its two observable strings and its plain fields. A new view model (setViewModel), a full
 * invalidation (invalidateAll) or a change notice from a watched observable (onFieldChange and the
 * onChange handlers) sets bits in the shared mDirtyFlags under synchronized(this) and asks for a
 * rebind. executeBindings then copies and clears those bits, reads only the values the dirty bits
 * call for, and writes visibility, text, color and enabled state only to the views those bits
 * touch. Low bits 0x1 to 0x800 stand for observable fields 0 to 11, 0x1000 for the view model
 * variable and 0x2000 for a full invalidation. Higher bits exist only in the local copy and record
 * which side of a condition was taken.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.BR;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.PreviewViewModel;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

/**
 * Binds one layout of 15 mapped views to a single variable, viewModel; most methods bracket their
 * work with BlockTracer2.enter and exit calls that use a shared number per method.
 */
public class ActivityImagePreviewBindingImpl extends ActivityImagePreviewBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 11 to 14 for views that carry no binding expression; the
     * pager, progress bar, select bar and send text are found by id this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_pager, 11);
        sViewsWithIds.put(R.id.pb, 12);
        sViewsWithIds.put(R.id.select_bar_layout, 13);
        sViewsWithIds.put(R.id.tvSend, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry: mapBindings walks the inflated root and fills an array of 15 views, where slot
     * 0 is the root and slots 11 to 14 come from sViewsWithIds.
     */
    public ActivityImagePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the parent class expects and stores the root, then
     * tags and invalidates so the first executeBindings writes every bound view.
     */
    private ActivityImagePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the count of observables this binding can watch, matching local field ids 0 to
        // 11 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 12
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView) bindings[6]
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView) bindings[5]
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[12]
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.PreviewViewPager) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate these bound views, so the tags no longer
        // hold those values once mapping is done.
        this.cancelIftv.setTag(null);
        this.clSend.setTag(null);
        this.downloadTv.setTag(null);
        this.icBack.setTag(null);
        this.icOriginImageSelector.setTag(null);
        this.llOriginImage.setTag(null);
        // The root ConstraintLayout is kept in its own field because the parent class takes no
        // argument for slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.showProgressLayout.setTag(null);
        this.tvDone.setTag(null);
        this.tvOriginImageSelector.setTag(null);
        this.tvShow.setTag(null);
        // Tags the root with this binding so the binding can later be found again from the view.
        setRootTag(root);
        // Must run after all views are stored, since it sets the full-refresh bit and schedules
        // the first pass that touches them.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2000 rather than OR-ing, since that bit lies inside every write
     * mask (each includes 0x3000), so every view is rewritten on the next pass whatever else was
     * pending.
     */
    @Override
    public void invalidateAll() {
        try {
            BlockTracer2.enter(77034);
            synchronized(this) {
                    mDirtyFlags = 0x2000L;
            }
            requestRebind();
            BlockTracer2.exit(77034);
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Reports true while any dirty bit, observable or full-refresh, has not yet been consumed by
     * executeBindings, which zeroes the flags at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is known to this layout; any other id leaves state unchanged and returns
     * false so the caller can tell the variable was not taken. A wrong type for viewModel fails at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        BlockTracer2.enter(77035);
        if (BR.viewModel == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        BlockTracer2.exit(77035);
        return variableSet;
    }

    /**
     * Accepts null; executeBindings then reads every flag as false, every string as null and model
     * as 0, and updateRegistration with null drops the listeners on the old observables.
     */
    @Override
    public void setViewModel(@Nullable PreviewViewModel ViewModel) {
        try {
            BlockTracer2.enter(77036);
            this.mViewModel = ViewModel;
            synchronized(this) {
                // Bit 0x1000 is inside every block mask, so a new view model forces each derived
                // value to be recomputed from it.
                mDirtyFlags |= 0x1000L;
            }
            // Tells listeners on this binding that its viewModel property changed before the views
            // are refreshed.
            notifyPropertyChanged(BR.viewModel);
            super.requestRebind();
            BlockTracer2.exit(77036);
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings, so case N must stay
     * paired with the observable registered under N there. A true result means a dirty bit was set
     * and a rebind is needed; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        BlockTracer2.enter(77037);
        switch (localFieldId) {
            case 0 :
                boolean isEnabledDownLoadChanged = onChangeViewModelIsEnabledDownLoad((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isEnabledDownLoadChanged;
            case 1 :
                boolean isOriginSelectChanged = onChangeViewModelIsOriginSelect((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isOriginSelectChanged;
            case 2 :
                boolean isLocalChanged = onChangeViewModelIsLocal((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isLocalChanged;
            case 3 :
                boolean isDeleteChanged = onChangeViewModelIsDelete((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isDeleteChanged;
            case 4 :
                boolean isReadyChanged = onChangeViewModelIsReady((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isReadyChanged;
            case 5 :
                boolean isDoneChanged = onChangeViewModelIsDone((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isDoneChanged;
            case 6 :
                boolean isLoadingChanged = onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isLoadingChanged;
            case 7 :
                boolean originSizeChanged = onChangeViewModelOriginSize((ObservableField<String>) object, fieldId);
                BlockTracer2.exit(77037);
                return originSizeChanged;
            case 8 :
                boolean isShowTitleBarChanged = onChangeViewModelIsShowTitleBar((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isShowTitleBarChanged;
            case 9 :
                boolean isEnabledSendChanged = onChangeViewModelIsEnabledSend((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return isEnabledSendChanged;
            case 10 :
                boolean downloadProgressChanged = onChangeViewModelDownloadProgress((ObservableField<String>) object, fieldId);
                BlockTracer2.exit(77037);
                return downloadProgressChanged;
            case 11 :
                boolean hasSelectChanged = onChangeViewModelHasSelect((ObservableBoolean) object, fieldId);
                BlockTracer2.exit(77037);
                return hasSelectChanged;
        }
        BlockTracer2.exit(77037);
        return false;
    }
    /**
     * Each handler sets the bit of its own slot only for BR._all, the id an ObservableBoolean or
     * ObservableField sends when its whole value changes; any other property id is ignored and
     * returns false.
     */
    private boolean onChangeViewModelIsEnabledDownLoad(ObservableBoolean ViewModelIsEnabledDownLoad, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOriginSelect(ObservableBoolean ViewModelIsOriginSelect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLocal(ObservableBoolean ViewModelIsLocal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDelete(ObservableBoolean ViewModelIsDelete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReady(ObservableBoolean ViewModelIsReady, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDone(ObservableBoolean ViewModelIsDone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOriginSize(ObservableField<String> ViewModelOriginSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowTitleBar(ObservableBoolean ViewModelIsShowTitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEnabledSend(ObservableBoolean ViewModelIsEnabledSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasSelect(ObservableBoolean ViewModelHasSelect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 maps to 0x400 and slot 11 to 0x800, so the bit follows the local field id, not the
     * order these handlers appear in.
     */
    private boolean onChangeViewModelDownloadProgress(ObservableField<String> ViewModelDownloadProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the rebind: outer blocks read observables and set branch bits, middle blocks read
     * values only some branches need, then visibility chains are resolved and views written.
     */
    @Override
    protected void executeBindings() {
        try {
            BlockTracer2.enter(77038);
            long dirtyFlags = 0;
            // Copying then zeroing under the lock means a change that lands during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            PreviewViewModel viewModel = mViewModel;
            boolean viewModelIsEnabledDownLoadNotGet = false;
            boolean viewModelModelEquals2 = false;
            boolean viewModelIsOriginSelectGet = false;
            int viewModelIsLoadingViewVISIBLEViewGONE = 0;
            String viewModelOriginSizeGet = null;
            ObservableBoolean viewModelIsShowTitleBar = null;
            boolean viewModelIsShowTitleBarGet = false;
            int viewModelIsShowTitleBarViewVISIBLEViewGONE = 0;
            boolean viewModelIsEnabledSendNotGet = false;
            String viewModelDownloadProgressGet = null;
            boolean viewModelHasSelectGet = false;
            int viewModelEnableSelectOriginViewVISIBLEViewGONE = 0;

            // 0x3fff covers all 14 input bits, so with nothing dirty the whole read stage is
            // skipped.
            if ((dirtyFlags & 0x3fffL) != 0) {
                // 0x310d joins the download flag, isLocal, isDelete, isShowTitleBar and the view
                // model bits: every input that feeds downloadTv's visibility.
                if ((dirtyFlags & 0x310dL) != 0) {
                    ObservableBoolean viewModelIsEnabledDownLoad = null;
                    if (viewModel != null) {
                        viewModelIsEnabledDownLoad = viewModel.isEnabledDownLoad;
                    }
                    // Registers or replaces the listener in slot 0 so a later change to this flag
                    // reaches onFieldChange case 0; passing null removes the old listener.
                    updateRegistration(0, viewModelIsEnabledDownLoad);

                    boolean viewModelIsEnabledDownLoadGet = false;
                    if (viewModelIsEnabledDownLoad != null) {
                        viewModelIsEnabledDownLoadGet = viewModelIsEnabledDownLoad.get();
                    }
                    viewModelIsEnabledDownLoadNotGet = !viewModelIsEnabledDownLoadGet;
                    if((dirtyFlags & 0x310dL) != 0) {
                        // Bit 0x8000000000 marks download disabled and 0x4000000000 download
                        // enabled; only the enabled side later needs isDelete.
                        if(viewModelIsEnabledDownLoadNotGet) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                }
                // model is a plain int, so it is read again whenever any input of
                // showProgressLayout (isLocal, isDelete, isReady, isDone or the view model) is
                // dirty; a value of 2 hides that layout and stops the isDelete lookup for it.
                if ((dirtyFlags & 0x303cL) != 0) {
                    int viewModelModel = 0;
                    if (viewModel != null) {
                        viewModelModel = viewModel.model;
                    }
                    viewModelModelEquals2 = viewModelModel == 2;
                    if((dirtyFlags & 0x303cL) != 0) {
                        if(viewModelModelEquals2) {
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000L;
                        }
                    }
                }
                // Sets a color bit and a string bit for the chosen side, so only the resource ids
                // for that side are filled in below.
                if ((dirtyFlags & 0x3002L) != 0) {
                    ObservableBoolean viewModelIsOriginSelect = null;
                    if (viewModel != null) {
                        viewModelIsOriginSelect = viewModel.isOriginSelect;
                    }
                    updateRegistration(1, viewModelIsOriginSelect);

                    if (viewModelIsOriginSelect != null) {
                        viewModelIsOriginSelectGet = viewModelIsOriginSelect.get();
                    }
                    if((dirtyFlags & 0x3002L) != 0) {
                        if(viewModelIsOriginSelectGet) {
                                dirtyFlags |= 0x2000000L | 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L | 0x10000000000L;
                        }
                    }
                }
                // Visibility is read straight from the flag: true gives VISIBLE to cancelIftv,
                // false gives GONE.
                if ((dirtyFlags & 0x3040L) != 0) {
                    ObservableBoolean viewModelIsLoading = null;
                    if (viewModel != null) {
                        viewModelIsLoading = viewModel.isLoading;
                    }
                    updateRegistration(6, viewModelIsLoading);

                    boolean viewModelIsLoadingGet = false;
                    if (viewModelIsLoading != null) {
                        viewModelIsLoadingGet = viewModelIsLoading.get();
                    }
                    if((dirtyFlags & 0x3040L) != 0) {
                        if(viewModelIsLoadingGet) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }

                        viewModelIsLoadingViewVISIBLEViewGONE = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
                }
                // The string is passed to the view as read, so a null field or null view model
                // clears the text.
                if ((dirtyFlags & 0x3080L) != 0) {
                    ObservableField<String> viewModelOriginSize = null;
                    if (viewModel != null) {
                        viewModelOriginSize = viewModel.originSize;
                    }
                    updateRegistration(7, viewModelOriginSize);

                    if (viewModelOriginSize != null) {
                        viewModelOriginSizeGet = viewModelOriginSize.get();
                    }
                }
                // Read here for icBack when the title bar or view model bits are dirty; the same
                // observable is re-read further down under other branch bits because clSend and
                // downloadTv need it only on some paths.
                if ((dirtyFlags & 0x3100L) != 0) {
                    if (viewModel != null) {
                        viewModelIsShowTitleBar = viewModel.isShowTitleBar;
                    }
                    updateRegistration(8, viewModelIsShowTitleBar);

                    if (viewModelIsShowTitleBar != null) {
                        viewModelIsShowTitleBarGet = viewModelIsShowTitleBar.get();
                    }
                    if((dirtyFlags & 0x100007100L) != 0) {
                        if(viewModelIsShowTitleBarGet) {
                                dirtyFlags |= 0x200000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000L;
                        }
                    }

                        viewModelIsShowTitleBarViewVISIBLEViewGONE = ((viewModelIsShowTitleBarGet) ? (View.VISIBLE) : (View.GONE));
                }
                // Bit 0x4000000 marks send enabled, which is the only case in which isDelete and
                // the title bar decide clSend's visibility.
                if ((dirtyFlags & 0x3308L) != 0) {
                    ObservableBoolean viewModelIsEnabledSend = null;
                    if (viewModel != null) {
                        viewModelIsEnabledSend = viewModel.isEnabledSend;
                    }
                    updateRegistration(9, viewModelIsEnabledSend);

                    boolean viewModelIsEnabledSendGet = false;
                    if (viewModelIsEnabledSend != null) {
                        viewModelIsEnabledSendGet = viewModelIsEnabledSend.get();
                    }
                    viewModelIsEnabledSendNotGet = !viewModelIsEnabledSendGet;
                    if((dirtyFlags & 0x3308L) != 0) {
                        if(viewModelIsEnabledSendNotGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                // Feeds tvShow's text; only this flag and the view model bits trigger it.
                if ((dirtyFlags & 0x3400L) != 0) {
                    ObservableField<String> viewModelDownloadProgress = null;
                    if (viewModel != null) {
                            viewModelDownloadProgress = viewModel.downloadProgress;
                    }
                    updateRegistration(10, viewModelDownloadProgress);

                    if (viewModelDownloadProgress != null) {
                            viewModelDownloadProgressGet = viewModelDownloadProgress.get();
                    }
                }
                // Bit 0x80000000 selects the color_ffffff resource and 0x40000000 the
                // color_4cffffff resource for tvDone.
                if ((dirtyFlags & 0x3800L) != 0) {
                    ObservableBoolean viewModelHasSelect = null;
                    if (viewModel != null) {
                            viewModelHasSelect = viewModel.hasSelect;
                    }
                    updateRegistration(11, viewModelHasSelect);

                    if (viewModelHasSelect != null) {
                            viewModelHasSelectGet = viewModelHasSelect.get();
                    }
                    if((dirtyFlags & 0x3800L) != 0) {
                        if(viewModelHasSelectGet) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }
                }
                // enableSelectOrigin is a plain boolean with no listener, so a later change to it
                // shows only after a new view model or invalidateAll.
                if ((dirtyFlags & 0x3000L) != 0) {
                    boolean viewModelEnableSelectOrigin = false;
                    if (viewModel != null) {
                            viewModelEnableSelectOrigin = viewModel.enableSelectOrigin;
                    }
                    if((dirtyFlags & 0x3000L) != 0) {
                        if(viewModelEnableSelectOrigin) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }

                        viewModelEnableSelectOriginViewVISIBLEViewGONE = ((viewModelEnableSelectOrigin) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // resource ids picked by the branch bits set above
            int color4cffffff = ((dirtyFlags & 0x40000000L) != 0) ? R.color.color_4cffffff : 0;
            // An id is left at 0 when its branch bit is unset; the ternaries below pick only the
            // id whose bit was set, so 0 never reaches ResUtil.
            int colorFe5353 = ((dirtyFlags & 0x2000000L) != 0) ? R.color.color_fe5353 : 0;
            int colorFfffff = ((dirtyFlags & 0x80000000L) != 0) ? R.color.color_ffffff : 0;
            int color66625b = ((dirtyFlags & 0x1000000L) != 0) ? R.color.color_66625b : 0;
            int iconfontOriginImage = ((dirtyFlags & 0x20000000000L) != 0) ? R.string.iconfont_origin_image : 0;
            int iconfontOriginImageUnselect = ((dirtyFlags & 0x10000000000L) != 0) ? R.string.iconfont_origin_image_unselect : 0;

            boolean viewModelIsDeleteGet = false;
            // 0x44004000000 joins the three branch bits that need isDelete (model not 2, download
            // enabled, send enabled); isDelete is read only when one of them holds, and each path
            // gets its own pair of result bits.
            if ((dirtyFlags & 0x44004000000L) != 0) {
                ObservableBoolean viewModelIsDelete = null;
                if (viewModel != null) {
                    viewModelIsDelete = viewModel.isDelete;
                }
                updateRegistration(3, viewModelIsDelete);

                if (viewModelIsDelete != null) {
                    viewModelIsDeleteGet = viewModelIsDelete.get();
                }
                if((dirtyFlags & 0x4000000000L) != 0) {
                    if(viewModelIsDeleteGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x40000000000L) != 0) {
                    if(viewModelIsDeleteGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x4000000L) != 0) {
                    if(viewModelIsDeleteGet) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }

            String viewModelIsOriginSelectText = null;
            int viewModelIsOriginSelectColor = 0;
            int viewModelHasSelectColor = 0;
            // Both the icon string and the shared text color follow isOriginSelect; true picks
            // iconfont_origin_image with color_fe5353, false the unselect icon with color_66625b.
            if ((dirtyFlags & 0x3002L) != 0) {
                    viewModelIsOriginSelectColor = ResUtil.getColor((viewModelIsOriginSelectGet) ? (colorFe5353) : (color66625b));
                    viewModelIsOriginSelectText = ResUtil.getString((viewModelIsOriginSelectGet) ? (iconfontOriginImage) : (iconfontOriginImageUnselect));
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    // Resolves tvDone's color from the resource chosen by the hasSelect branch
                    // bits.
                    viewModelHasSelectColor = ResUtil.getColor((viewModelHasSelectGet) ? (colorFfffff) : (color4cffffff));
            }

            boolean viewModelIsLocalGet = false;
            // isLocal matters only when isDelete is false on the download path (0x40000) or the
            // progress path (0x400000); 0x100000000 is the send path needing the title bar.
            if ((dirtyFlags & 0x100440000L) != 0) {
                if ((dirtyFlags & 0x440000L) != 0) {
                    ObservableBoolean viewModelIsLocal = null;
                    if (viewModel != null) {
                        viewModelIsLocal = viewModel.isLocal;
                    }
                    updateRegistration(2, viewModelIsLocal);

                    if (viewModelIsLocal != null) {
                        viewModelIsLocalGet = viewModelIsLocal.get();
                    }
                    if((dirtyFlags & 0x40000L) != 0) {
                        if(viewModelIsLocalGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x400000L) != 0) {
                        if(viewModelIsLocalGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }
                // Re-reads the title bar flag for clSend's path, where send is enabled and
                // isDelete is false; it reuses slot 8, so the registration is just refreshed.
                if ((dirtyFlags & 0x100000000L) != 0) {
                    if (viewModel != null) {
                        viewModelIsShowTitleBar = viewModel.isShowTitleBar;
                    }
                    updateRegistration(8, viewModelIsShowTitleBar);

                    if (viewModelIsShowTitleBar != null) {
                        viewModelIsShowTitleBarGet = viewModelIsShowTitleBar.get();
                    }
                    if((dirtyFlags & 0x100007100L) != 0) {
                        if(viewModelIsShowTitleBarGet) {
                                dirtyFlags |= 0x200000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000L;
                        }
                    }

                        viewModelIsShowTitleBarViewVISIBLEViewGONE = ((viewModelIsShowTitleBarGet) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // clSend chain: send disabled gives GONE, else isDelete gives GONE, else the title
            // bar's VISIBLE or GONE. Example: send enabled, isDelete false, title bar true gives
            // VISIBLE.
            int clSendVisibility = ((dirtyFlags & 0x4000000L) != 0) ? ((viewModelIsDeleteGet) ? (View.GONE) : (viewModelIsShowTitleBarViewVISIBLEViewGONE)) : 0;
            if ((dirtyFlags & 0x3308L) != 0) {
                if (viewModelIsEnabledSendNotGet) {
                    clSendVisibility = View.GONE;
                }
            }
            else {
                // Outside the send mask the value is unused, because clSend is written only under
                // 0x3308.
                clSendVisibility = 0;
            }

            // Both bits come from isLocal being false: 0x10000 on the progress path needs isDone,
            // 0x4000 on the download path needs the title bar.
            boolean viewModelIsDoneGet = false;
            if ((dirtyFlags & 0x14000L) != 0) {
                if ((dirtyFlags & 0x10000L) != 0) {
                    ObservableBoolean viewModelIsDone = null;
                    if (viewModel != null) {
                        viewModelIsDone = viewModel.isDone;
                    }
                    updateRegistration(5, viewModelIsDone);

                    if (viewModelIsDone != null) {
                        viewModelIsDoneGet = viewModelIsDone.get();
                    }
                    if((dirtyFlags & 0x10000L) != 0) {
                        if(viewModelIsDoneGet) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                }
                // Title bar read for downloadTv's path once download is enabled, isDelete is false
                // and isLocal is false.
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (viewModel != null) {
                        viewModelIsShowTitleBar = viewModel.isShowTitleBar;
                    }
                    updateRegistration(8, viewModelIsShowTitleBar);

                    if (viewModelIsShowTitleBar != null) {
                        viewModelIsShowTitleBarGet = viewModelIsShowTitleBar.get();
                    }
                    if((dirtyFlags & 0x100007100L) != 0) {
                        if(viewModelIsShowTitleBarGet) {
                                dirtyFlags |= 0x200000000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000000L;
                        }
                    }

                        viewModelIsShowTitleBarViewVISIBLEViewGONE = ((viewModelIsShowTitleBarGet) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // Gives GONE when isLocal is true, otherwise the title bar's visibility; 0x40000 is
            // set only when download is enabled and isDelete is false.
            int localTitleBarVisibility = ((dirtyFlags & 0x40000L) != 0) ? ((viewModelIsLocalGet) ? (View.GONE) : (viewModelIsShowTitleBarViewVISIBLEViewGONE)) : 0;
            // When isDelete is true, 0x40000 was never set so the value starts at 0 and is forced
            // to GONE here; when download is disabled it is reset to 0 and ignored.
            if ((dirtyFlags & 0x4000000000L) != 0) {
                if (viewModelIsDeleteGet) {
                    localTitleBarVisibility = View.GONE;
                }
            }
            else {
                localTitleBarVisibility = 0;
            }
            // downloadTv example: download enabled, isDelete false, isLocal false, title bar true
            // walks each link to VISIBLE; turning off any one earlier link gives GONE.
            int downloadTvVisibility = ((dirtyFlags & 0x310dL) != 0) ? ((viewModelIsEnabledDownLoadNotGet) ? (View.GONE) : (localTitleBarVisibility)) : 0;

            int viewModelIsReadyViewVISIBLEViewGONE = 0;
            // isReady is read only when isDone is false on the progress path; true shows the
            // layout, false hides it.
            if ((dirtyFlags & 0x1000000000L) != 0) {
                ObservableBoolean viewModelIsReady = null;
                if (viewModel != null) {
                    viewModelIsReady = viewModel.isReady;
                }
                updateRegistration(4, viewModelIsReady);

                boolean viewModelIsReadyGet = false;
                if (viewModelIsReady != null) {
                    viewModelIsReadyGet = viewModelIsReady.get();
                }
                if((dirtyFlags & 0x1000000000L) != 0) {
                    if(viewModelIsReadyGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }

                    viewModelIsReadyViewVISIBLEViewGONE = ((viewModelIsReadyGet) ? (View.VISIBLE) : (View.GONE));
            }
            // A true isDone hides the layout whatever isReady holds; without the isLocal-false bit
            // the value is reset to 0 and unused.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModelIsDoneGet) {
                    viewModelIsReadyViewVISIBLEViewGONE = View.GONE;
                }
            }
            else {
                viewModelIsReadyViewVISIBLEViewGONE = 0;
            }

            // Same pattern as the download chain: isLocal true gives GONE, otherwise the isDone
            // and isReady result, then a true isDelete overrides it to GONE.
            int localReadyVisibility = ((dirtyFlags & 0x400000L) != 0) ? ((viewModelIsLocalGet) ? (View.GONE) : (viewModelIsReadyViewVISIBLEViewGONE)) : 0;
            if ((dirtyFlags & 0x40000000000L) != 0) {
                if (viewModelIsDeleteGet) {
                    localReadyVisibility = View.GONE;
                }
            }
            else {
                localReadyVisibility = 0;
            }
            // showProgressLayout example: model 1, isDelete false, isLocal false, isDone false,
            // isReady true gives VISIBLE; model 2 gives GONE at once.
            int showProgressLayoutVisibility = ((dirtyFlags & 0x303cL) != 0) ? ((viewModelModelEquals2) ? (View.GONE) : (localReadyVisibility)) : 0;

            // Each view is written only when a bit in its mask is set, and every mask includes
            // 0x3000, so a new view model or a full refresh rewrites all of them.
            if ((dirtyFlags & 0x3040L) != 0) {
                this.cancelIftv.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x3308L) != 0) {
                this.clSend.setVisibility(clSendVisibility);
            }
            if ((dirtyFlags & 0x310dL) != 0) {
                this.downloadTv.setVisibility(downloadTvVisibility);
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                this.icBack.setVisibility(viewModelIsShowTitleBarViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                // The icon text and both selector colors share one mask, so the icon and its label
                // always change color together.
                TextViewBindingAdapter.setText(this.icOriginImageSelector, viewModelIsOriginSelectText);
                this.icOriginImageSelector.setTextColor(viewModelIsOriginSelectColor);
                this.tvOriginImageSelector.setTextColor(viewModelIsOriginSelectColor);
            }
            // Shown only when enableSelectOrigin is true, and rewritten only on a view model
            // change or full refresh.
            if ((dirtyFlags & 0x3000L) != 0) {
                this.llOriginImage.setVisibility(viewModelEnableSelectOriginViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x303cL) != 0) {
                this.showProgressLayout.setVisibility(showProgressLayoutVisibility);
            }
            // tvDone is enabled and gets its color from the same hasSelect value, so enabled state
            // and color never disagree after a pass.
            if ((dirtyFlags & 0x3800L) != 0) {
                this.tvDone.setEnabled(viewModelHasSelectGet);
                this.tvDone.setTextColor(viewModelHasSelectColor);
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                TextViewBindingAdapter.setText(this.tvOriginImageSelector, viewModelOriginSizeGet);
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                TextViewBindingAdapter.setText(this.tvShow, viewModelDownloadProgressGet);
            }
            // Closes the trace opened at the start of this pass with the same number.
            BlockTracer2.exit(77038);
        } catch (Throwable th) {
            throw th;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
