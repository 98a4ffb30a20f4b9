/*
 * Drives a picture item's views from a SelectItemMedia. The media's originPath goes to ivPicture
 * through ViewDataBindAdapter.path, and the item's select position becomes icSelect's text. Its
 * isSelect state chooses icSelect's background drawable. setItem registers the item in observer
 * slot 0 and sets bit 0x1; isSelect and selectPosition notifications set narrower bits 0x8 and
 * 0x10. executeBindings takes and clears the bits under the lock and uses masks, so each
 * notification refreshes only the views it affects.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.BR;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

public class ItemPictureBindingImpl extends ItemPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only fl_select is listed, as slot 3. Slot 1 holds ivPicture, slot 2 icSelect and slot 0
        // the root, which gives the four-entry array passed to mapBindings.
        sViewsWithIds.put(R.id.fl_select, 3);
    }
    @NonNull
    private final com.dorvinia.lizhifm.plugin.imagepicker.widget.SquareRelativeLayout rootLayout;

    public ItemPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, the item.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.icSelect.setTag(null);
        this.ivPicture.setTag(null);
        this.rootLayout = (com.dorvinia.lizhifm.plugin.imagepicker.widget.SquareRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        BlockTracer2.enter(76643);
        synchronized(this) {
                // 0x20 falls inside every mask in executeBindings (0x21, 0x29, 0x31), so the next
                // pass rebinds the picture path, badge background and badge text.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
        BlockTracer2.exit(76643);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        BlockTracer2.enter(76644);
        boolean variableSet = true;
        // mode and isMax are unboxed from the Object, so a null value for either throws
        // NullPointerException and a value of another type throws ClassCastException. Unknown ids
        // return false.
        if (BR.item == variableId) {
                setItem((com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia) variable);
        }
        else if (BR.mode == variableId) {
                setMode((int) variable);
        }
        else if (BR.isMax == variableId) {
                setIsMax((boolean) variable);
        }
        else {
            variableSet = false;
        }
        BlockTracer2.exit(76644);
        return variableSet;
    }

    @Override
    public void setIsMax(boolean IsMax) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.mIsMax = IsMax;
    }

    @Override
    public void setMode(int Mode) {
        this.mMode = Mode;
    }

    @Override
    public void setItem(@Nullable com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia Item) {
        BlockTracer2.enter(76645);
        // Registering before storing moves observer slot 0 from the old item to the new one, so
        // notifications from a replaced item no longer reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
        BlockTracer2.exit(76645);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        BlockTracer2.enter(76646);
        switch (localFieldId) {
            case 0 :
                boolean changed = onChangeItem((com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia) object, fieldId);
                BlockTracer2.exit(76646);
                return changed;
        }
        BlockTracer2.exit(76646);
        return false;
    }
    private boolean onChangeItem(com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia Item, int fieldId) {
        // Each notification maps to its own bit: BR._all to 0x1, BR.isSelect to 0x8 and
        // BR.selectPosition to 0x10. Any other field id returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isSelect) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.selectPosition) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        BlockTracer2.enter(76647);
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so notifications arriving during this
            // pass stay pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia item = mItem;
        boolean itemIsSelect = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxItemIsSelectIcSelectAndroidGraphicsDrawableDrawableNullIcSelectAndroidViewViewAndroidGraphicsDrawableDrawableIntintandroidIdShapeAlbumImageUncheckBgShapeSolidFe5353CornersDp = null;
        java.lang.String itemIsSelectItemSelectPosition = null;
        com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia itemMedia = null;
        java.lang.String itemMediaOriginPath = null;

        // 0x39 is the union of every input bit (0x1, 0x8, 0x10, 0x20), and each inner mask pairs
        // one input with 0x1 and 0x20. Example: an isSelect notification leaves dirtyFlags at 0x8.
        // Then 0x8 & 0x29 is nonzero, so the background is recomputed, while 0x8 & 0x21 and 0x8 &
        // 0x31 are zero, so the path and text stay as they were.
        if ((dirtyFlags & 0x39L) != 0) {


                    if ((dirtyFlags & 0x21L) != 0) {

                            // A null item or null media leaves originPath null, and that null is
                            // still passed to the path adapter.
                            if (item != null) {
                                // read item.media
                                itemMedia = item.media;
                            }


                            if (itemMedia != null) {
                                // read item.media.originPath
                                itemMediaOriginPath = itemMedia.originPath;
                            }
                    }
                    if ((dirtyFlags & 0x29L) != 0) {

                            // With a null item, itemIsSelect stays false, so the unchecked
                            // background is chosen.
                            if (item != null) {
                                // read item.isSelect
                                itemIsSelect = item.getIsSelect();
                            }
                    }
                    if ((dirtyFlags & 0x29L) != 0) {

                        if(itemIsSelect) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if ((dirtyFlags & 0x31L) != 0) {

                        // selectPosition is read as a String and shown as icSelect's text; a null
                        // item gives null text.
                        if (item != null) {
                            // read item.selectPosition
                            itemIsSelectItemSelectPosition = item.getSelectPosition();
                        }
                    }

        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Selected items get shape_solid_fe5353_corners_2dp and others get
            // shape_album_image_uncheck_bg, loaded through ResUtil.getDrawable whenever this mask
            // matches.
            androidxDatabindingViewDataBindingSafeUnboxItemIsSelectIcSelectAndroidGraphicsDrawableDrawableNullIcSelectAndroidViewViewAndroidGraphicsDrawableDrawableIntintandroidIdShapeAlbumImageUncheckBgShapeSolidFe5353CornersDp = ResUtil.getDrawable(itemIsSelect ? R.drawable.shape_solid_fe5353_corners_2dp : R.drawable.shape_album_image_uncheck_bg);
        }
        if ((dirtyFlags & 0x29L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.icSelect, androidxDatabindingViewDataBindingSafeUnboxItemIsSelectIcSelectAndroidGraphicsDrawableDrawableNullIcSelectAndroidViewViewAndroidGraphicsDrawableDrawableIntintandroidIdShapeAlbumImageUncheckBgShapeSolidFe5353CornersDp);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.icSelect, itemIsSelectItemSelectPosition);
        }
        // Only bit 0x1 or 0x20 reloads the picture, so isSelect and selectPosition notifications
        // leave ivPicture untouched.
        if ((dirtyFlags & 0x21L) != 0) {

                com.dorvinia.lizhifm.plugin.imagepicker.bindingadapter.view.ViewDataBindAdapter.path(this.ivPicture, itemMediaOriginPath);
        }
        BlockTracer2.exit(76647);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 3 (0x8L): item.isSelect
        flag 4 (0x10L): item.selectPosition
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): item.isSelect is false
        flag 7 (0x80L): item.isSelect is true
    flag mapping end*/
}
