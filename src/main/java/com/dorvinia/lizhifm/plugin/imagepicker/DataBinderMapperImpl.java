/*
 * Maps layout resource ids and view tags to the generated data binding classes for the picker's
 * four layouts. A layout id is first translated to a local constant, then the root view's tag is
 * checked against the expected tag string, and on a match the matching binding implementation is
 * constructed. Reverse lookups turn a tag string into a layout id and a bindable property id into
 * its name. The dependency list adds the base adapters mapper. Every public method opens and
 * closes a tracer block, closing it before each return or throw.
 */
package com.dorvinia.lizhifm.plugin.imagepicker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ActivityImagePreviewBindingImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ActivityImageSelectorBindingImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ItemCameraBindingImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ItemPictureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYIMAGEPREVIEW = 1;

    private static final int LAYOUT_ACTIVITYIMAGESELECTOR = 2;

    private static final int LAYOUT_ITEMCAMERA = 3;

    private static final int LAYOUT_ITEMPICTURE = 4;

    /**
     * Keyed by resource id; SparseIntArray.get returns 0 for a missing key, which is why the local
     * constants start at 1 and callers test for a value above 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, LAYOUT_ACTIVITYIMAGEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_selector, LAYOUT_ACTIVITYIMAGESELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera, LAYOUT_ITEMCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture, LAYOUT_ITEMPICTURE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BlockTracer2.begin(76997);
        // A layout id not in the table yields 0, skips the whole block and ends in the null return
        // below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view without a tag cannot be matched to a layout variant, so it is treated as an
            // error rather than returning null.
            if(tag == null) {
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                BlockTracer2.end(76997);
                throw runtimeException;
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYIMAGEPREVIEW: {
                    // Only the _0 variant tag is accepted; for example, a view tagged
                    // layout/activity_image_preview_1 raises IllegalArgumentException.
                    if("layout/activity_image_preview_0".equals(tag)) {
                        ActivityImagePreviewBindingImpl localActivityImagePreviewBindingImpl = new ActivityImagePreviewBindingImpl(component, view);
                        BlockTracer2.end(76997);
                        return localActivityImagePreviewBindingImpl;
                    }
                    RuntimeException runtimeException = new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
                    BlockTracer2.end(76997);
                    throw runtimeException;
                }
                case  LAYOUT_ACTIVITYIMAGESELECTOR: {
                    if("layout/activity_image_selector_0".equals(tag)) {
                        ActivityImageSelectorBindingImpl localActivityImageSelectorBindingImpl = new ActivityImageSelectorBindingImpl(component, view);
                        BlockTracer2.end(76997);
                        return localActivityImageSelectorBindingImpl;
                    }
                    RuntimeException runtimeException = new IllegalArgumentException("The tag for activity_image_selector is invalid. Received: " + tag);
                    BlockTracer2.end(76997);
                    throw runtimeException;
                }
                case  LAYOUT_ITEMCAMERA: {
                    if("layout/item_camera_0".equals(tag)) {
                        ItemCameraBindingImpl localItemCameraBindingImpl = new ItemCameraBindingImpl(component, view);
                        BlockTracer2.end(76997);
                        return localItemCameraBindingImpl;
                    }
                    RuntimeException runtimeException = new IllegalArgumentException("The tag for item_camera is invalid. Received: " + tag);
                    BlockTracer2.end(76997);
                    throw runtimeException;
                }
                case  LAYOUT_ITEMPICTURE: {
                    if("layout/item_picture_0".equals(tag)) {
                        ItemPictureBindingImpl localItemPictureBindingImpl = new ItemPictureBindingImpl(component, view);
                        BlockTracer2.end(76997);
                        return localItemPictureBindingImpl;
                    }
                    RuntimeException runtimeException = new IllegalArgumentException("The tag for item_picture is invalid. Received: " + tag);
                    BlockTracer2.end(76997);
                    throw runtimeException;
                }
            }
        }
        BlockTracer2.end(76997);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        BlockTracer2.begin(76998);
        // An array that is null or empty yields null before any lookup.
        if(views == null || views.length == 0) {
            BlockTracer2.end(76998);
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the tag presence is checked: after that the method still returns
        // null, since none of the four layouts is bound from multiple root views here.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                BlockTracer2.end(76998);
                throw runtimeException;
            }
        }
        BlockTracer2.end(76998);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        BlockTracer2.begin(76999);
        // A null tag maps to 0, the same value returned for an unrecognised tag.
        if (tag == null) {
            BlockTracer2.end(76999);
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        BlockTracer2.end(76999);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        BlockTracer2.begin(77000);
        // Returns null for ids outside 0 to 6, because SparseArray.get yields null for a missing
        // key.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        BlockTracer2.end(77000);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        BlockTracer2.begin(77001);
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        BlockTracer2.end(77001);
        return result;
    }

    /**
     * As nested classes, these tables are built on first access to sKeys, not when the mapper
     * class itself is loaded.
     */
    private static class InnerBrLookup {
        /**
         * Mirrors the BR constants, mapping each id back to its property name.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "isMax");
            sKeys.put(2, "isSelect");
            sKeys.put(3, "item");
            sKeys.put(4, "mode");
            sKeys.put(5, "selectPosition");
            sKeys.put(6, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Inverse of the tag checks in getDataBinder: maps a tag string to its layout resource id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/activity_image_preview_0", R.layout.activity_image_preview);
            sKeys.put("layout/activity_image_selector_0", R.layout.activity_image_selector);
            sKeys.put("layout/item_camera_0", R.layout.item_camera);
            sKeys.put("layout/item_picture_0", R.layout.item_picture);
        }
    }
}
