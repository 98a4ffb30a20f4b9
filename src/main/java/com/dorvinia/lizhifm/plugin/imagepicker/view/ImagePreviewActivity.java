/*
 * Full-screen pager for previewing picked images, started for a result through intentFor. onCreate
 * builds the data binding, the PhotoPreviewAdapter and the PreviewViewModel that drives it, then
 * wires the pager and the click targets. It also registers a listener on LizhiImagePicker that
 * appends or marks recalled media in LizhiImagePicker.mainBaseMediaList and rebuilds the adapter
 * data. Clicks and the back key are passed to the view model, and LzImagePickerImpl hooks fire
 * unless viewModel.model is 2. onDestroy cancels loading, may drop
 * LzImagePickerImpl.mainBaseMediaList and unregisters the listener.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.BaseActivity;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.PhotoPreviewAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ActivityImagePreviewBinding;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.permissions.EasyPermission;
import com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.PreviewViewModel;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener, EasyPermission.PermissionCallback {
    /**
     * Request code for startActivityForResult; the launching activity must match it in
     * onActivityResult to read the OUTPUT_* extras.
     */
    public static final int REQUEST_PREVIEW = 0x44;

    //--------------传入参量
    public static final String EXTRA_ENABLE_SELECT_ORIGIN = "extra_enable_select_origin";
    public static final String EXTRA_SELECT_ORIGIN_MODEL = "extra_select_origin_model";
    public static final String EXTRA_BIG_DATA_MODEL = "big_data";
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_PREVIEW_LIST = "previewList";

    //----预览内部数据类型
    public static final String OUTPUT_LIST = "outputList";
    public static final String OUTPUT_SELECT_ORIGIN = "selectOrigin";
    public static final String OUTPUT_ISDONE = "isDone";

    private ActivityImagePreviewBinding binding;
    private PreviewViewModel viewModel;
    private PhotoPreviewAdapter adapter;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 外部跳入
     */
    public static void intentFor(Activity activity, int previewType, List<BaseMedia> previewImages, int maxSelect,
                                 int previewIndex, boolean isPreviewOriginal, boolean isMainZone, boolean canPreviewOriginal) {
        // Every method pairs BlockTracer2.enter with exit under the same id on each return path,
        // including early returns.
        BlockTracer2.enter(76350);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The cast picks the Serializable putExtra overload; a null list or any non-ArrayList
        // implementation is skipped, so the screen starts with no selection list extra.
        if (previewImages instanceof ArrayList) {
            intent.putExtra(EXTRA_PREVIEW_SELECT_LIST, (ArrayList<BaseMedia>) previewImages);
        }
        // These extras use literal keys rather than the constants above, so readers must use the
        // same strings.
        intent.putExtra("position", previewIndex);
        intent.putExtra(EXTRA_BIG_DATA_MODEL, isMainZone);
        intent.putExtra(EXTRA_SELECT_ORIGIN_MODEL, isPreviewOriginal);
        intent.putExtra("maxSelectNum", maxSelect);
        intent.putExtra("preview_model", previewType);
        intent.putExtra(EXTRA_ENABLE_SELECT_ORIGIN, canPreviewOriginal);
        if (null != activity) {
            activity.startActivityForResult(intent, REQUEST_PREVIEW);
        }
        BlockTracer2.exit(76350);
    }

    /**
     * Rebuilds item data from the list and resets the adapter data, then refreshes state at the
     * current page; e.g. curPosition 5 with 3 images falls back to 0. A null view model or list
     * leaves everything unchanged.
     */
    private void onNewData(List<BaseMedia> images) {
        BlockTracer2.enter(76352);
        if (null != viewModel && null != images) {
            viewModel.translatorToItemData(images);
            viewModel.setData();
            viewModel.previewModel.refreshDataState(
                    viewModel.curPosition > images.size() ? 0 : viewModel.curPosition);
        }
        BlockTracer2.exit(76352);
    }

    /**
     * Needs binding, adapter and viewModel already assigned, so onCreate calls it only after
     * creating all three.
     */
    public void initView() {
        BlockTracer2.enter(76354);
        binding.previewPager.setAdapter(adapter);
        binding.previewPager.setCurrentItem(viewModel.curPosition);
        binding.previewPager.addOnPageChangeListener(viewModel.getChangeListener());
        // ViewPager takes this gap in pixels.
        binding.previewPager.setPageMargin(10);
        // The label depends only on whether the configured language value equals 2.
        binding.tvSend.setText(LzImagePickerImpl.getFunctionConfig().getLanguage() == 2 ? ResUtil.getString(R.string.send) : ResUtil.getString(R.string.send_en));
        // All five views share this activity as listener; onClick dispatches on the view id.
        CobraListeners.setClickListener(binding.downloadTv,this);
        CobraListeners.setClickListener(binding.icBack,this);
        CobraListeners.setClickListener(binding.tvDone,this);
        CobraListeners.setClickListener(binding.llOriginImage,this);
        CobraListeners.setClickListener(binding.showProgressLayout,this);
        BlockTracer2.exit(76354);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.enter(76353);
        super.onCreate(savedInstanceState);
        // Order matters: the binding must exist before setViewModel and initView use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_preview);
        adapter = new PhotoPreviewAdapter(this);
        viewModel = new PreviewViewModel(this, adapter);
        binding.setViewModel(viewModel);
        initView();
        // The anonymous listener keeps this activity and its view model reachable until onDestroy
        // calls removeOnNotifyImages.
        LizhiImagePicker.setOnImagePreviewNotifyImages(new LizhiImagePicker.OnImagePreviewNotifyImage() {
            @Override
            public void addImage(BaseMedia baseMedia) {
                BlockTracer2.enter(76842);
                // A null media is ignored so the shared list never gains a null entry.
                if (baseMedia == null) {
                    BlockTracer2.exit(76842);
                    return;
                }
                // Appends to the shared list, then rebuilds the whole item list from it rather
                // than inserting one item.
                LizhiImagePicker.mainBaseMediaList.add(baseMedia);
                viewModel.translatorToItemData(LizhiImagePicker.mainBaseMediaList);
                viewModel.notifyAdapterDataSetChanged();
                BlockTracer2.exit(76842);
            }

            @Override
            public void recallImage(String mediaId) {
                BlockTracer2.enter(76841);
                // Linear scan by mediaId; only the first match is marked deleted, and with no
                // match nothing changes.
                for (int i = 0; i < LizhiImagePicker.mainBaseMediaList.size(); i++) {
                    BaseMedia baseMedia = LizhiImagePicker.mainBaseMediaList.get(i);
                    if (TextUtils.equals(mediaId, baseMedia.mediaId)) {
                        baseMedia.isDelete = true;
                        // A recalled image turns off download and sets the view model's delete
                        // flag, so the bound UI can reflect the recall.
                        viewModel.isEnabledDownLoad.set(false);
                        viewModel.isDelete.set(true);
                        LizhiImagePicker.mainBaseMediaList.set(i, baseMedia);
                        viewModel.translatorToItemData(LizhiImagePicker.mainBaseMediaList);
                        viewModel.notifyAdapterDataSetChanged();
                        break;
                    }
                }
                BlockTracer2.exit(76841);
            }
        });
        BlockTracer2.exit(76353);
    }

    @Override
    protected void onDestroy() {
        BlockTracer2.enter(76356);
        super.onDestroy();
        // An original-image load still running is cancelled, except when model is 2.
        if (null != viewModel && viewModel.model != 2 && viewModel.isLoading.get()) {
            viewModel.clearLoad();
        }
        // Outside big-data mode the shared list is dropped here; in big-data mode it is left in
        // place, and onNewIntent reads it.
        if (null != viewModel && !viewModel.isBigData && null != LzImagePickerImpl.mainBaseMediaList) {
            LzImagePickerImpl.mainBaseMediaList = null;
        }

        if (null != viewModel) viewModel.destroy();
        LizhiImagePicker.removeOnNotifyImages();
        BlockTracer2.exit(76356);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.enter(76357);
        // Without a view model the click is still reported to SensorsData before returning.
        if (null == viewModel) {
            BlockTracer2.exit(76357);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ic_back) {
            // Back maps to onDoneClick(false) and done to onDoneClick(true); the hardware back key
            // uses the same false path.
            viewModel.onDoneClick(false);
        } else if (viewId == R.id.tv_done) {
            viewModel.onDoneClick(true);
        } else if (viewId == R.id.ll_origin_image) {
            viewModel.onSelectOriginImageClicked();
        } else if (viewId == R.id.show_progress_layout) {
            // This view toggles: a load in progress is cancelled, otherwise the original of the
            // current page starts loading. The matching LzImagePickerImpl hook fires only when
            // model is not 2.
            if (viewModel.isLoading.get()) {
                viewModel.clearLoad();
                if (viewModel.model != 2) {
                    LzImagePickerImpl.onCancelDownloadOriginButtonClick();
                }
            } else {
                viewModel.loadOriginal(viewModel.curPosition);
                if (viewModel.model != 2) {
                    LzImagePickerImpl.onLookOriginButtonClick();
                }
            }
        } else if (viewId == R.id.download_tv) {
            // Save asks for both storage permissions under request code 3; the outcome arrives
            // through onRequestPermissionsResult.
            EasyPermission.with(this)
                    .rationale(ResUtil.getString(R.string.rationale_external))
                    .addRequestCode(3)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE"
                            , "android.permission.READ_EXTERNAL_STORAGE")
                    .request();
        }
        // Checked outside the else-if chain, clSend leads to the same onDoneClick(true) as
        // tv_done.
        if (viewId == R.id.clSend) {
            viewModel.onDoneClick(true);
        }
        BlockTracer2.exit(76357);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BlockTracer2.enter(76355);
        // After onDoneClick(false) the key still goes to super, so default back handling runs as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != viewModel) viewModel.onDoneClick(false);
            boolean onKeyDown = super.onKeyDown(keyCode, event);
            BlockTracer2.exit(76355);
            return onKeyDown;
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        BlockTracer2.exit(76355);
        return onKeyDown;
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings, @NonNull int[] ints) {
        BlockTracer2.enter(76358);
        super.onRequestPermissionsResult(i, strings, ints);
        // Hands the result to EasyPermission, which processes the request made from the save
        // click.
        EasyPermission.onRequestPermissionsResult(this, i, strings, ints);
        BlockTracer2.exit(76358);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> granted) {
        BlockTracer2.enter(76362);
        // Only request code 3 is handled; when granted it fires onSaveImageButtonClick unless
        // model is 2.
        if (requestCode == 3) {
            if (viewModel.model != 2) {
                LzImagePickerImpl.onSaveImageButtonClick();
            }
        }
        BlockTracer2.exit(76362);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        BlockTracer2.enter(76351);
        super.onNewIntent(intent);
        // Reloads from LzImagePickerImpl.mainBaseMediaList, not from the new intent's extras; if
        // that list is null, onNewData changes nothing.
        onNewData(LzImagePickerImpl.mainBaseMediaList);
        BlockTracer2.exit(76351);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        BlockTracer2.enter(76359);
        // Adds nothing but tracing around the superclass call.
        super.onSaveInstanceState(outState, outPersistentState);
        BlockTracer2.exit(76359);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        BlockTracer2.enter(76360);
        super.onRestoreInstanceState(savedInstanceState);
        BlockTracer2.exit(76360);
    }

    /**
     * A denial gets no handling, so the save click produces no result.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> denied) {
    }

    @Override
    public void onLowMemory() {
        BlockTracer2.enter(76361);
        // 低内存的时候清理glide的内存缓存
        super.onLowMemory();
        // Only Glide's memory cache is cleared; its disk cache is untouched.
        Glide.get(this).clearMemory();
        BlockTracer2.exit(76361);
    }
}
