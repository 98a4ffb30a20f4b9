/*
 * Binds the image-selector screen layout to a SelectorViewModel so that tvFolderName shows the
 * view model's observable folderName. Three events can request a rebind: setting the view model, a
 * change notification from folderName, or invalidateAll. Each ORs or assigns a bit in mDirtyFlags
 * and then asks for a rebind. executeBindings then takes and clears those bits under the object's
 * lock. If any bit is set, it re-registers folderName in observer slot 0 and pushes the field's
 * current value to tvFolderName.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.BR;
import com.dorvinia.lizhifm.plugin.imagepicker.R;

public class ActivityImageSelectorBindingImpl extends ActivityImageSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the views that have ids to their slots in the bindings array. Slots 0 and 1 are not
        // listed here; they hold the root and tvFolderName, which is why mapBindings is asked for
        // 7 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_folder, 2);
        sViewsWithIds.put(R.id.ic_back, 3);
        sViewsWithIds.put(R.id.tv_done, 4);
        sViewsWithIds.put(R.id.tvMore, 5);
        sViewsWithIds.put(R.id.rv, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityImageSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityImageSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 is used for viewModel.folderName.
        super(bindingComponent, root, 1
            , (com.dorvinia.lizhifm.plugin.imagepicker.widget.IconFontTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFolderName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the invalidateAll bit, so the
        // first executeBindings pass sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        BlockTracer2.enter(76739);
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone falls inside the 0x7 mask in
                // executeBindings, so the next pass rereads folderName and resets the text.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
        BlockTracer2.exit(76739);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is set, that is, until executeBindings has taken and
        // cleared them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        BlockTracer2.enter(76740);
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
                setViewModel((com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.SelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        BlockTracer2.exit(76740);
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.SelectorViewModel ViewModel) {
        BlockTracer2.enter(76741);
        // Only the reference is stored here; the view model's folderName field is registered for
        // observation during the next executeBindings pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
        BlockTracer2.exit(76741);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        BlockTracer2.enter(76742);
        switch (localFieldId) {
            case 0 :
                boolean changed = onChangeViewModelFolderName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                BlockTracer2.exit(76742);
                return changed;
        }
        BlockTracer2.exit(76742);
        return false;
    }
    private boolean onChangeViewModelFolderName(androidx.databinding.ObservableField<java.lang.String> ViewModelFolderName, int fieldId) {
        // Only the whole-object notification (BR._all) sets bit 0x1; any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        BlockTracer2.enter(76743);
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so bits set while this pass runs stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.SelectorViewModel viewModel = mViewModel;
        java.lang.String viewModelFolderNameJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFolderName = null;
        java.lang.String viewModelFolderNameJavaLangObject = null;

        // 0x7 covers all three bits, so any of them rereads folderName. For example, a fresh view
        // model sets 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.folderName
                        viewModelFolderName = viewModel.folderName;
                    }
                    // Passing null unregisters whatever slot 0 held, so a replaced or cleared view
                    // model's field stops driving the text.
                    updateRegistration(0, viewModelFolderName);


                    if (viewModelFolderName != null) {
                        // read viewModel.folderName.get()
                        viewModelFolderNameJavaLangObject = viewModelFolderName.get();
                    }
                    viewModelFolderNameJavaLangObjectNull = (viewModelFolderNameJavaLangObject);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model, null field or null field value leaves null here, and that null is
            // set as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFolderName, viewModelFolderNameJavaLangObjectNull);
        }
        BlockTracer2.exit(76743);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.folderName
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
