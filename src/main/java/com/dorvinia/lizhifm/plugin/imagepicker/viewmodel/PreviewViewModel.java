/*
 * Backs the image preview screen. It reads the launching intent, turns the incoming media into
 * preview items, and builds one of three preview behaviours chosen by the "preview_model" extra,
 * then wires the pager adapter to the same item list. The chosen PreviewModel reports state back
 * through the presenter interfaces this class implements, and each of those callbacks only writes
 * an observable field that the layout binds to. Screen actions are forwarded to the model, several
 * only when it is of the matching kind. curPosition is shared state: the page listener updates it,
 * while download, clear and load-stage callbacks read it.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.ViewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.PhotoPreviewAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.GlideImageLoader;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.PreviewItemMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.PreviewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.normalmodel.INormalPresenter;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.normalmodel.PreviewNormalModel;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.removemodel.IRemovePresenter;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.removemodel.PreviewRemoveModel;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.selectmodel.ISelectPresenter;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.selectmodel.PreviewSelectModel;
import com.dorvinia.lizhifm.plugin.imagepicker.view.ImagePreviewActivity;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as presenter for the normal, remove and select models alike, so whichever model initModel
 * builds can push its state into the same observable fields.
 */
public class PreviewViewModel implements ViewModel
        , INormalPresenter
        , IRemovePresenter
        , ISelectPresenter {

    public ObservableBoolean isShowTitleBar = new ObservableBoolean(false); //标题栏是否显示
    public ObservableBoolean isShowSelectBar = new ObservableBoolean(false);//选择栏是否显示
    public ObservableBoolean isOriginSelect = new ObservableBoolean(false); //原图选择
    public ObservableBoolean isImageSelect = new ObservableBoolean(false); //图片选择状态
    public ObservableBoolean isLoading = new ObservableBoolean(false); //是否加载中
    public ObservableBoolean isDone = new ObservableBoolean(false); //是否已完成
    public ObservableBoolean isDelete = new ObservableBoolean(false); //是否已经被删除
    public ObservableBoolean isLocal = new ObservableBoolean(false); //是否是本地
    public ObservableBoolean isReady = new ObservableBoolean(false); //已经加载完成

    public ObservableBoolean isEnabledDownLoad = new ObservableBoolean(true);//是否允许下载
    public ObservableBoolean isEnabledSend = new ObservableBoolean(false);//是否为选择发送
    /**
     * Shown while the current page still displays only its thumbnail; both onPageSelected and the
     * adapter's load-stage callbacks set it.
     */
    public ObservableBoolean isShowProgressBar = new ObservableBoolean(false);

    public ObservableBoolean hasOriginalCache = new ObservableBoolean(false); //是否已经有原图了
    public ObservableBoolean hasSelect = new ObservableBoolean(false); //是否已经有选择了图片

    public ObservableField<String> title = new ObservableField<>();
    /**
     * Starts empty and is only filled through onSelectNumChange in select mode.
     */
    public ObservableField<String> curSelectPosition = new ObservableField<>("");
    public ObservableField<String> originSize = new ObservableField<>();
    /**
     * progress() overwrites this label with text supplied by the model while a download runs.
     */
    public ObservableField<String> downloadProgress = new ObservableField<>("查看原图");

    /**
     * Index into itemMediaList of the page on screen, seeded from the "position" extra and moved
     * by onPageSelected.
     */
    public int curPosition;
    private final PhotoPreviewAdapter mAdapter;
    /**
     * 1, 2 and 3 choose the normal, select and remove models in initModel; a missing extra means
     * 1.
     */
    public int model;
    /**
     * When true, the media comes from SelectorViewModel.mainMediaList instead of being parcelled
     * through the intent.
     */
    public boolean isBigData;
    /**
     * Filled once in initData; the same list instance goes to the preview model and the adapter,
     * so all three see the same items and flags.
     */
    private List<PreviewItemMedia> itemMediaList = new ArrayList<>();
    private final ImagePreviewActivity mActivity;
    public PreviewModel previewModel;
    public boolean enableSelectOrigin;

    /**
     * init runs at once, so the activity must already carry its intent; adapter may be null, which
     * setData and destroy check for.
     */
    public PreviewViewModel(ImagePreviewActivity activity, PhotoPreviewAdapter adapter) {
        mActivity = activity;
        mAdapter = adapter;
        init();
    }


    /**
     * initData must come first because it sets model and fills itemMediaList, and both initModel
     * and setData read them.
     */
    private void init() {
        BlockTracer2.start(76321);
        Intent intent = mActivity.getIntent();
        initData(intent);
        initModel(intent);
        setData();
        BlockTracer2.end(76321);
    }

    private void initData(Intent intent) {
        BlockTracer2.start(76322);
        curPosition = intent.getIntExtra("position", 0);
        model = intent.getIntExtra("preview_model", 1);
        // Select mode (2) skips reporting the position and keeps the download flag at its default
        // of true.
        if (model != 2) {
            LzImagePickerImpl.onImageSelectedPosition(curPosition);
            isEnabledDownLoad.set(LzImagePickerImpl.getFunctionConfig().isEnableDownload());
        }
        // The send flag is taken from the function config in every mode.
        isEnabledSend.set(LzImagePickerImpl.getFunctionConfig().isEnableSend());

        isBigData = intent.getBooleanExtra("big_data", false);
        enableSelectOrigin = intent.getBooleanExtra("extra_enable_select_origin", false);
        List<BaseMedia> baseMedias;
        // Source order: the selector's shared list for big data, else the intent's list, else
        // LzImagePickerImpl's static list, falling back to LizhiImagePicker's.
        if (isBigData) {
            baseMedias = SelectorViewModel.mainMediaList;
        } else {
            ArrayList<BaseMedia> arrayList = intent.getParcelableArrayListExtra("previewSelectList");
            if (arrayList != null) {
                baseMedias = arrayList;
            } else {
                baseMedias = LzImagePickerImpl.mainBaseMediaList != null
                        ? LzImagePickerImpl.mainBaseMediaList
                        : LizhiImagePicker.mainBaseMediaList;
            }
        }
        // Must follow the read of model, because translatorToItemData only rewrites thumb paths
        // when model is not 2.
        translatorToItemData(baseMedias);
        BlockTracer2.end(76322);
    }

    private void initModel(Intent intent) {
        BlockTracer2.start(76323);
        // Any other model value leaves previewModel null, which the item click listener guards
        // against.
        switch (model) {
            case 1:
                previewModel = new PreviewNormalModel(mActivity, this, itemMediaList, curPosition);
                break;
            case 2:
                // The select model gets the intent's list a second time, separately from the
                // preview items; the selection limit defaults to 9.
                ArrayList<BaseMedia> arrayList = intent.getParcelableArrayListExtra("previewSelectList");
                int maxSelectNum = intent.getIntExtra("maxSelectNum", 9);
                boolean isSelectOriginModel = intent.getBooleanExtra("extra_select_origin_model", false);
                previewModel = new PreviewSelectModel(mActivity, this, itemMediaList, arrayList, maxSelectNum, curPosition, isSelectOriginModel);
                break;
            case 3:
                previewModel = new PreviewRemoveModel(mActivity, this, itemMediaList, curPosition);
                break;
            default:
        }
        BlockTracer2.end(76323);
    }

    /**
     * Unwraps each item's media in list order into a new list; the items themselves are not
     * changed.
     */
    private ArrayList<BaseMedia> translatorToMediaData(List<PreviewItemMedia> previewItemMediaArrayList) {
        BlockTracer2.start(76326);
        ArrayList<BaseMedia> baseMedia = new ArrayList<>();
        for (PreviewItemMedia previewItemMedia : previewItemMediaArrayList) {
            baseMedia.add(previewItemMedia.media);
        }
        BlockTracer2.end(76326);
        return baseMedia;
    }

    /**
     * Cancels the image load for the current page, marks that item as failed, then has the model
     * recompute the page state from the item.
     */
    public void clearLoad() {
        BlockTracer2.start(76329);
        GlideImageLoader.getInstance().clearLoad(curPosition);
        itemMediaList.get(curPosition).onLoadFailed();
        previewModel.refreshDataState(curPosition);
        BlockTracer2.end(76329);
    }

    @Override
    public void destroy() {
        BlockTracer2.start(76328);
        // Releases the model first, then detaches the click listener so the adapter no longer
        // calls back into this view model.
        previewModel.release();
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(null);
        }
        BlockTracer2.end(76328);
    }

    /**
     * Builds a new listener on each call; only the one handed to the pager takes effect.
     */
    public PreviewViewPager.OnPageChangeListener getChangeListener() {
        BlockTracer2.start(76327);
        PreviewViewPager.SimpleOnPageChangeListener listener = new PreviewViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BlockTracer2.start(76745);
                if (model != 2) {
                    LzImagePickerImpl.onImageSelectedPosition(position);
                }
                // curPosition must be updated before refreshDataState and the item lookup, since
                // other methods also read it.
                curPosition = position;
                previewModel.refreshDataState(position);
                PreviewItemMedia itemData = itemMediaList.get(curPosition);

                isReady.set(itemData.isReady);
                // The spinner hides once the big image is loaded, or when the file is local,
                // deleted or already has its original cached; e.g. a remote, undeleted item with
                // loadBigImg false and isDone false shows it.
                if (itemData.loadBigImg || itemData.media.isLocal() || itemData.media.isDelete || itemData.isDone) {
                    isShowProgressBar.set(false);
                } else {
                    isShowProgressBar.set(true);
                }
                // Overrides the config value set in initData: download is allowed only outside
                // send mode and for undeleted media; e.g. with isEnabledSend true it is always
                // false.
                isEnabledDownLoad.set(!(isEnabledSend.get() || itemData.media.isDelete));
                BlockTracer2.end(76745);
            }
        };
        BlockTracer2.end(76327);
        return listener;
    }

    @Override
    public void hasOriginalCache(boolean flag) {
        BlockTracer2.start(76344);
        hasOriginalCache.set(flag);
        BlockTracer2.end(76344);
    }

    @Override
    public void isDelete(boolean flag) {
        BlockTracer2.start(76336);
        isDelete.set(flag);
        BlockTracer2.end(76336);
    }

    @Override
    public void isDone(boolean flag) {
        BlockTracer2.start(76339);
        isDone.set(flag);
        BlockTracer2.end(76339);
    }

    @Override
    public void isLoading(boolean flag) {
        BlockTracer2.start(76338);
        isLoading.set(flag);
        BlockTracer2.end(76338);
    }

    @Override
    public void isLocal(boolean flag) {
        BlockTracer2.start(76341);
        isLocal.set(flag);
        BlockTracer2.end(76341);
    }

    @Override
    public void isShowSelectBar(boolean flag) {
        BlockTracer2.start(76342);
        isShowSelectBar.set(flag);
        BlockTracer2.end(76342);
    }

    @Override
    public void isShowTitleBar(boolean flag) {
        BlockTracer2.start(76343);
        isShowTitleBar.set(flag);
        BlockTracer2.end(76343);
    }

    /**
     * The parameter shadows the field of the same name; select mode has no original loading, so
     * nothing happens there.
     */
    public void loadOriginal(int curPosition) {
        BlockTracer2.start(76334);
        if (previewModel instanceof PreviewNormalModel) {
            ((PreviewNormalModel) previewModel).loadOriginal(curPosition);
        } else if (previewModel instanceof PreviewRemoveModel) {
            ((PreviewRemoveModel) previewModel).loadOriginal(curPosition);
        }
        BlockTracer2.end(76334);
    }

    @Override
    public void notifyAdapterDataSetChanged() {
        BlockTracer2.start(76340);
        mAdapter.notifyDataSetChanged();
        BlockTracer2.end(76340);
    }

    /**
     * Only the remove model supports deletion; other modes ignore the click.
     */
    public void onDeleteClick() {
        BlockTracer2.start(76333);
        if (previewModel instanceof PreviewRemoveModel) {
            ((PreviewRemoveModel) previewModel).onDeleteClick();
        }
        BlockTracer2.end(76333);
    }

    public void onDoneClick(boolean isSend) {
        BlockTracer2.start(76332);
        previewModel.onDoneClick(isSend);
        BlockTracer2.end(76332);
    }

    /**
     * Uses the field curPosition, so the item downloaded is whichever page the pager last
     * reported.
     */
    public void onDownLoad() {
        BlockTracer2.start(76335);
        if (previewModel instanceof PreviewNormalModel) {
            ((PreviewNormalModel) previewModel).onDownLoad(itemMediaList.get(curPosition));
        } else if (previewModel instanceof PreviewRemoveModel) {
            ((PreviewRemoveModel) previewModel).onDownLoad(itemMediaList.get(curPosition));
        }
        BlockTracer2.end(76335);
    }

    /**
     * Selection toggles exist only in select mode; other models ignore the click.
     */
    public void onSelectClicked() {
        BlockTracer2.start(76330);
        if (previewModel instanceof PreviewSelectModel) {
            ((PreviewSelectModel) previewModel).onSelectClicked();
        }
        BlockTracer2.end(76330);
    }

    @Override
    public void onSelectNumChange(boolean selected, String selectPosition) {
        BlockTracer2.start(76349);
        curSelectPosition.set(selectPosition);
        isImageSelect.set(selected);
        BlockTracer2.end(76349);
    }

    public void onSelectOriginImageClicked() {
        BlockTracer2.start(76331);
        if (previewModel instanceof PreviewSelectModel) {
            ((PreviewSelectModel) previewModel).onSelectOriginImageClicked();
        }
        BlockTracer2.end(76331);
    }

    @Override
    public void progress(String text) {
        BlockTracer2.start(76337);
        downloadProgress.set(text);
        BlockTracer2.end(76337);
    }

    /**
     * With no adapter it returns early, closing the trace block first so the start and end calls
     * stay paired.
     */
    public void setData() {
        BlockTracer2.start(76324);
        if (mAdapter == null) {
            BlockTracer2.end(76324);
            return;
        }
        // Load-stage callbacks are used only outside select mode, and each handler ignores
        // positions other than the page on screen, so a neighbouring page finishing does not hide
        // the current spinner.
        if (model != 2) {
            mAdapter.setLoadStageListener(new PhotoPreviewAdapter.LoadStageListener() {
                @Override
                public void onBigImageLoadComplete(int position) {
                    BlockTracer2.start(76626);
                    if (position == curPosition) {
                        isReady.set(itemMediaList.get(curPosition).isReady);
                        isShowProgressBar.set(false);
                    }
                    BlockTracer2.end(76626);
                }

                @Override
                public void onThumbLoading(int position) {
                    BlockTracer2.start(76627);
                    if (position == curPosition) {
                        isShowProgressBar.set(true);
                    }
                    BlockTracer2.end(76627);
                }
            });
        }
        mAdapter.setMode(model);
        // A tap on any page toggles the title and select bars through the model.
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BlockTracer2.start(76833);
                if (previewModel != null) {
                    previewModel.switchBarVisibility();
                }
                BlockTracer2.end(76833);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Hands over the shared list itself, so flags the model sets on items show up on the next
        // notifyAdapterDataSetChanged.
        mAdapter.setNewData(itemMediaList);
        BlockTracer2.end(76324);
    }


    @Override
    public void setHasSelectState(boolean isSelected) {
        BlockTracer2.start(76346);
        hasSelect.set(isSelected);
        BlockTracer2.end(76346);
    }


    @Override
    public void setOriginSelectState(boolean flag) {
        BlockTracer2.start(76347);
        isOriginSelect.set(flag);
        BlockTracer2.end(76347);
    }

    @Override
    public void setOriginSize(String size) {
        BlockTracer2.start(76345);
        originSize.set(size);
        BlockTracer2.end(76345);
    }





    @Override
    public void setTitleData(String data) {
        BlockTracer2.start(76348);
        title.set(data);
        BlockTracer2.end(76348);
    }

    /**
     * A null input leaves the current items untouched; otherwise the list is rebuilt from scratch
     * and null entries are skipped.
     */
    public void translatorToItemData(List<BaseMedia> baseMedias) {
        BlockTracer2.start(76325);
        if (baseMedias == null) {
            BlockTracer2.end(76325);
            return;
        }
        itemMediaList.clear();
        for (BaseMedia baseMedia : baseMedias) {
            if (baseMedia == null) continue;

            PreviewItemMedia itemData = new PreviewItemMedia();
            // Path rewrites below are applied to the result of clone(), not to the entry from the
            // incoming list.
            itemData.media = (BaseMedia) baseMedia.clone();
            if (model != 2 && itemData.media != null && itemData.media.thumbPath != null) {
                itemData.media.thumbPath = itemData.media.thumbPath.replaceFirst("^file://", "");
                // For media not under LOCAL_PATH and with a non-zero size, the loader is asked for
                // a cached original; if one exists it replaces the thumb path and isDone is set,
                // which later hides the spinner in onPageSelected.
                if (!itemData.media.thumbPath.contains(GlideImageLoader.LOCAL_PATH) && itemData.media.size != 0) {
                    String originalPath = GlideImageLoader.getInstance().checkOriginalExists(itemData.media.thumbPath);
                    if (originalPath != null) {
                        itemData.media.thumbPath = originalPath;
                        itemData.originalCachePath = originalPath;
                        itemData.isDone = true;
                    }
                }
            }
            itemMediaList.add(itemData);
        }
        BlockTracer2.end(76325);
    }
}
