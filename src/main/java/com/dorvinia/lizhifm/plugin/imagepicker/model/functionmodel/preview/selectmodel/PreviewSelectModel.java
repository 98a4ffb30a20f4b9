/*
 * Holds the selection state behind an image preview screen and reports every change to an
 * ISelectPresenter. The constructor matches the pre-selected media against the source list by
 * originPath, then pushes the initial bars, title, size and selection state. The UI calls
 * refreshDataState when the page changes, which sets curPosition; onSelectClicked and onDoneClick
 * then act on that position. onDoneClick returns the selection, done flag and origin flag as the
 * activity result and finishes the activity. release clears both lists, after which the guarded
 * methods return early.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.selectmodel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.PreviewItemMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.PreviewModel;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览 选择 业务 功能实现类
 * <p>
 * 承接非ui操作 ，操作结束后通知ui
 */
public class PreviewSelectModel extends PreviewModel {

    private final Activity activity;
    private List<PreviewItemMedia> itemMediaList;
    /**
     * Selected media in the order they were chosen; an item's 1-based index here is the number
     * shown on it.
     */
    private List<BaseMedia> selectBaseMediaList;

    private int maxSelectNum;

    private int curPosition;

    private boolean isShowSelectBar = true;
    private boolean isShowTitleBar = true;

    //是否选择原图
    private boolean isSelectOrigin = false;

    private final ISelectPresenter selectPresenter;

    public PreviewSelectModel(Activity activity, ISelectPresenter selectPresenter, List<PreviewItemMedia> sourceList, List<BaseMedia> preSelectBaseMediaList, int maxSelect, int curPosition, boolean isSelectOrigin) {
        this.activity = activity;
        this.selectPresenter = selectPresenter;
        // Kept by reference: initData sets isSelect on its items, and release clears this same
        // list.
        this.itemMediaList = sourceList;
        this.selectBaseMediaList = new ArrayList<>();
        this.maxSelectNum = maxSelect;
        this.curPosition = curPosition;
        this.isSelectOrigin = isSelectOrigin;
        // initData must run first, since initViewData reads selectBaseMediaList for the selection
        // number and the has-select state.
        initData(sourceList, preSelectBaseMediaList);
        initViewData(selectPresenter, curPosition);
    }

    private void initData(List<PreviewItemMedia> sourceList, List<BaseMedia> preSelectBaseMediaList) {
        BlockTracer2.begin(76400);
        //遍历已选中数据 赋值到当前已选择列表里面
        for (BaseMedia selectBaseMedia : preSelectBaseMediaList) {
            for (PreviewItemMedia previewItemMedia : sourceList) {
                // Pre-selected media with no matching source path are dropped, and the source
                // item's own media object is stored, so the identity check in setSelectNumText
                // finds it later.
                if (previewItemMedia.media.originPath.equals(selectBaseMedia.originPath)) {
                    selectBaseMediaList.add(previewItemMedia.media);
                    previewItemMedia.isSelect = true;
                    break;
                }
            }

        }
        BlockTracer2.end(76400);
    }

    private void initViewData(ISelectPresenter selectPresenter, int position) {
        BlockTracer2.begin(76401);
        refreshDataState(position);
        selectPresenter.isShowSelectBar(isShowSelectBar);
        selectPresenter.isShowTitleBar(isShowTitleBar);
        setHasSelectState();
        BlockTracer2.end(76401);
    }

    @Override
    public void refreshDataState(int position) {
        BlockTracer2.begin(76402);
        this.curPosition = position;
        // An out-of-range position, or a call after release, still updates curPosition but pushes
        // nothing to the UI.
        if (itemMediaList == null || itemMediaList.size() <= position) {
            BlockTracer2.end(76402);
            return;
        }
        PreviewItemMedia previewItemMedia = itemMediaList.get(position);
        selectPresenter.setOriginSize(ResUtil.getString(R.string.origin_image_size, FileUtils.convertFileSize(previewItemMedia.media.size)));
        setSelectNumText(previewItemMedia.media, previewItemMedia.isSelect);
        selectPresenter.setOriginSelectState(isSelectOrigin);
        // Position is 0-based and the title 1-based: position 2 of 5 items shows "3/5".
        selectPresenter.setTitleData((position + 1) + "/" + itemMediaList.size());
        BlockTracer2.end(76402);
    }

    @Override
    public void switchBarVisibility() {
        BlockTracer2.begin(76403);
        // Both flags start true and always flip together, so the two bars are shown or hidden as a
        // pair.
        isShowTitleBar = !isShowTitleBar;
        isShowSelectBar = !isShowSelectBar;
        //将差异点通知UI层
        selectPresenter.isShowTitleBar(isShowTitleBar);
        selectPresenter.isShowSelectBar(isShowSelectBar);
        BlockTracer2.end(76403);
    }

    @Override
    public void release() {
        BlockTracer2.begin(76404);
        // The null checks make a repeated release call do nothing.
        if (itemMediaList != null) {
            itemMediaList.clear();
            itemMediaList = null;
        }
        if (selectBaseMediaList != null) {
            selectBaseMediaList.clear();
            selectBaseMediaList = null;
        }
        BlockTracer2.end(76404);
    }

    //多图选择
    public void onSelectClicked() {
        BlockTracer2.begin(76405);
        if (itemMediaList == null || itemMediaList.size() <= curPosition) {
            BlockTracer2.end(76405);
            return;
        }
        PreviewItemMedia previewItemMedia = itemMediaList.get(curPosition);
        boolean isSelect = !previewItemMedia.isSelect;

        //判断最大值
        if (isMaximum(isSelect, selectBaseMediaList.size())) {
            BlockTracer2.end(76405);
            return;
        }

        //Item数据改变
        itemChangeSelectState(previewItemMedia, isSelect);
        //选择数据改变
        selectDataChange(previewItemMedia.media, isSelect);
        BlockTracer2.end(76405);
    }

    //选择原图
    public void onSelectOriginImageClicked() {
        BlockTracer2.begin(76406);
        this.isSelectOrigin = !isSelectOrigin;
        selectPresenter.setOriginSelectState(isSelectOrigin);
        BlockTracer2.end(76406);
    }

    //完成选择
    @Override
    public void onDoneClick(boolean isDone) {
        BlockTracer2.begin(76407);
        if (itemMediaList == null || itemMediaList.size() <= curPosition) {
            BlockTracer2.end(76407);
            return;
        }
        // When isDone is false, no file check runs and the current selection is returned as it is.
        if (isDone) {
            // A single selected file with a non-empty originPath that is missing on disk aborts
            // the whole result with a toast, and the activity stays open.
            for (int i = 0; i < selectBaseMediaList.size(); i++) {
                BaseMedia baseMedia = selectBaseMediaList.get(i);
                //判断原图是否存在
                if (!TextUtils.isNullOrEmpty(baseMedia.originPath)) {
                    if (!new File(baseMedia.originPath).exists()) {
                        Toast.makeText(ApplicationUtil.getContext(), ResUtil.getString(R.string.origin_image_not_exist), Toast.LENGTH_SHORT).show();
                        BlockTracer2.end(76407);
                        return;
                    }
                }
            }
            // With nothing selected, Done returns the item currently on screen as a one-element
            // result.
            if (selectBaseMediaList.size() == 0) {
                selectBaseMediaList.add(itemMediaList.get(curPosition).media);
            }
        }
        Intent intent = new Intent();
        // The cast holds because the constructor always creates an ArrayList; the list itself is
        // passed, not a copy.
        intent.putExtra("outputList", (ArrayList) selectBaseMediaList);
        intent.putExtra("isDone", isDone);
        intent.putExtra("selectOrigin", isSelectOrigin);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        BlockTracer2.end(76407);
    }

    private void selectDataChange(BaseMedia baseMedia, boolean isSelect) {
        BlockTracer2.begin(76408);
        if (isSelect) {
            selectBaseMediaList.add(baseMedia);
        } else {
            // Removing an entry shifts every later item down one number.
            selectBaseMediaList.remove(baseMedia);
        }
        setHasSelectState();
        setSelectNumText(baseMedia, isSelect);
        BlockTracer2.end(76408);
    }

    private void setSelectNumText(BaseMedia baseMedia, boolean isSelect) {
        BlockTracer2.begin(76409);
        String num = "";
        if (isSelect) {
            for (int i = 0; i < selectBaseMediaList.size(); i++) {
                // The match is by object identity. For the list [a, b, c] and baseMedia b, num
                // becomes "2"; an unselected item gets an empty string.
                if (selectBaseMediaList.get(i) == baseMedia) {
                    num = String.valueOf(i + 1);
                }
            }
        }
        selectPresenter.onSelectNumChange(isSelect, num);
        BlockTracer2.end(76409);
    }

    private void setHasSelectState() {
        BlockTracer2.begin(76410);
        // The null check covers calls after release.
        if (selectBaseMediaList != null && selectBaseMediaList.size() > 0) {
            selectPresenter.setHasSelectState(true);
        } else {
            selectPresenter.setHasSelectState(false);
        }
        BlockTracer2.end(76410);
    }

    private boolean isMaximum(boolean isSelect, int preSelectSize) {
        BlockTracer2.begin(76411);
        // The >= makes the cap inclusive, so the list can reach exactly maxSelectNum entries.
        if (preSelectSize >= maxSelectNum && isSelect) {
            Toast.makeText(ApplicationUtil.getContext(), ResUtil.getString(R.string.message_max_num, String.valueOf(maxSelectNum)), Toast.LENGTH_LONG).show();
            BlockTracer2.end(76411);
            return true;
        }
        BlockTracer2.end(76411);
        return false;
    }

    private void itemChangeSelectState(PreviewItemMedia previewItemMedia, boolean isSelect) {
        // Only the flag changes here; selectDataChange sends the resulting UI updates.
        previewItemMedia.isSelect = isSelect;
    }
}
