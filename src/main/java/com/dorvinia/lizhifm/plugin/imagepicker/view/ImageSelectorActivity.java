package com.dorvinia.lizhifm.plugin.imagepicker.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dorvinia.lizhifm.plugin.imagepicker.BaseActivity;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.ALbumFolderAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.adapter.ImageListAdapter;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ActivityImageSelectorBinding;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.GridSpacingItemDecoration;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ScreenUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.viewmodel.SelectorViewModel;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

import java.util.List;

/**
 * The picker's grid of local images (NavPluginUtil opens it by name). SelectorViewModel reads the
 * intent's settings, loads the media and answers the camera, preview and crop results; this
 * activity wires the views of activity_image_selector to it and shows the album list.
 */
public class ImageSelectorActivity extends BaseActivity implements View.OnClickListener {

    private static final int SPAN_COUNT = 4;

    private ActivityImageSelectorBinding binding;
    private SelectorViewModel viewModel;
    private AlbumPopupWindow albumPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_selector);

        ImageListAdapter listAdapter = new ImageListAdapter();
        ALbumFolderAdapter folderAdapter = new ALbumFolderAdapter(this);
        binding.rv.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        binding.rv.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, ScreenUtils.dip2px(this, 2), false));
        binding.rv.setAdapter(listAdapter);

        viewModel = new SelectorViewModel(this, listAdapter, folderAdapter);
        binding.setViewModel(viewModel);
        listAdapter.setOnImageSelectChangedListener(viewModel.getSelectChangedListener());

        albumPopupWindow = new AlbumPopupWindow(this, folderAdapter);
        albumPopupWindow.setOnItemClickListener(new ALbumFolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocalMediaFolder localMediaFolder, List<BaseMedia> list) {
                viewModel.setNewMainMediaList(localMediaFolder);
                albumPopupWindow.dismiss();
            }
        });

        binding.icBack.setOnClickListener(this);
        binding.llFolder.setOnClickListener(this);
        binding.tvDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.icBack) {
            finish();
        } else if (v == binding.llFolder) {
            if (albumPopupWindow.isShowing()) {
                albumPopupWindow.dismiss();
            } else {
                albumPopupWindow.showAsDropDown(binding.llFolder, 0, 0);
            }
        } else if (v == binding.tvDone) {
            viewModel.onSelectDone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.setReturnResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        viewModel.destroy();
        super.onDestroy();
    }
}
