/*
 * A RecyclerView adapter for an image picker grid: it wraps each BaseMedia in a SelectItemMedia
 * row, optionally preceded by a camera row, and inflates the camera or picture layout through data
 * binding. Selection lives in selectImages, and each bind recomputes a row's selected flag and
 * 1-based order from that list by path, so the list is the source of truth and row flags are
 * derived from it. Taps toggle selection up to maxSelectNum and forward camera and picture clicks,
 * while binding the last row requests more data. Call setSettings before setNewData, since
 * showCamera decides whether the camera row is added.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ItemCameraBinding;
import com.dorvinia.lizhifm.plugin.imagepicker.databinding.ItemPictureBinding;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.SelectItemMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ApplicationUtil;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<BindingViewHolder>{

    public final static int TYPE_CAMERA=1;

    public final static int TYPE_PICTURE=2;

    private OnImageSelectChangedListener imageSelectChangedListener;

    /**
     * Set once the selection reaches maxSelectNum and cleared on a removal or a data reset; every
     * picture binding receives it, which is why each change to it is followed by a full refresh.
     */
    private boolean isMax;//是否达到最大可选择数
    private int maxSelectNum;
    private int selectMode;//选择模式
    private boolean showCamera = true;//是否显示拍照
    private boolean enablePreview = true;//是否可预览图片

    /**
     * Holds a camera placeholder at index 0 when showCamera is true, so adapter positions run one
     * ahead of media indices in that case.
     */
    private List<SelectItemMedia> mediaList=new ArrayList<>();
    private List<BaseMedia> selectImages = new ArrayList<>();//选择的图片列表

    private LocalMediaFolder folder;



    /**
     * 设置已选择的图片并刷新列表
     *
     * @param images 已选择的图片
     */
    public void bindSelectImages(List<BaseMedia> images) {
        if(images!=null){
            // The caller's list is kept by reference; later toggles add to and remove from that
            // same list.
            selectImages =images;
            notifyDataSetChanged();
            if (imageSelectChangedListener != null) {
                imageSelectChangedListener.onChange(selectImages);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than TYPE_CAMERA gets the picture layout in onCreateViewHolder.
        return mediaList.get(position).type;
    }


    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        if(viewType==TYPE_CAMERA){
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_camera, parent,false);
        }else{
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_picture, parent,false);
        }
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            ItemCameraBinding cameraInstance = (ItemCameraBinding) holder.getBinding();
            cameraInstance.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageSelectChangedListener != null) {
                        imageSelectChangedListener.onTakePhoto();// 启动相机拍照
                    }
                }
            });
        } else {
            ItemPictureBinding pictureInstance = (ItemPictureBinding) holder.getBinding();
            final SelectItemMedia itemMedia=mediaList.get(position);
            // Binding the final row asks for more media of the current folder; with 31 rows,
            // binding position 30 calls onLoadMore(folder, 30).
            if(mediaList.size() == position+1){
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.onLoadMore(folder, position);
                }
            }

            // Selection is recomputed on every bind instead of trusting the row's flag, so order
            // numbers stay correct after an earlier item is deselected and the list is rebound.
            setSelectItemMediaData(itemMedia);
            pictureInstance.setItem(itemMedia);
            pictureInstance.setMode(selectMode);
            pictureInstance.setIsMax(isMax);
            pictureInstance.executePendingBindings();

            // The select toggle gets a listener here only in mode 0.
            if(selectMode == 0){
                pictureInstance.flSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeCheckboxState(itemMedia);
                    }
                });
            }
            pictureInstance.ivPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In mode 0 with preview disabled a thumbnail tap is ignored; in any other
                    // mode it is forwarded.
                    if(selectMode == 0 && !enablePreview){
                        return;
                    }
                    if(imageSelectChangedListener!=null){
                        // The reported index skips the camera row, so adapter position 3 with the
                        // camera shown becomes media index 2.
                        imageSelectChangedListener.onPictureClick(pictureInstance.ivPicture,
                                itemMedia.media,showCamera?position-1:position);
                    }
                }
            });
        }
    }

    /**
     * 每当Checkbox 点击的时候判断当前数量是否大于最大可选
     *
     * @param itemMedia
     */
    private void changeCheckboxState(SelectItemMedia itemMedia) {
        boolean isChecked = !itemMedia.getIsSelect();
        // Only adding is blocked at the limit, and unchecking is always allowed; with maxSelectNum
        // 9 and 9 selected, a tenth tap shows the toast and changes nothing.
        if (selectImages.size() >= maxSelectNum && isChecked) {
            Toast.makeText(ApplicationUtil.getContext(), ResUtil.getString(R.string.message_max_num, String.valueOf(maxSelectNum)), Toast.LENGTH_LONG).show();
            return;
        }
        //设置选中状态
        itemMedia.setIsSelect(isChecked);
        if (isChecked) {
            selectImages.add(itemMedia.media);
            // The new item's order is its 1-based place at the end of the selection, so the fourth
            // pick shows 4.
            itemMedia.setOrderPosition(selectImages.size());
            if (selectImages.size() >= maxSelectNum) {
                isMax = true;
                notifyDataSetChanged();
            }
        } else {
            // Entries are matched by path rather than identity, and the break right after remove
            // stops the for-each from advancing its iterator over the modified list; the refresh
            // lets the remaining rows renumber.
            for (BaseMedia media : selectImages) {
                if (media.getPath().equals(itemMedia.media.getPath())) {
                    selectImages.remove(media);
                    itemMedia.setOrderPosition(0);
                    notifyDataSetChanged();
                    if (isMax) {
                        isMax = false;
                        notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }


    /**
     * 更新选择的顺序
     *
     */
    public void setSelectItemMediaData(SelectItemMedia itemMedia){
        BaseMedia media=itemMedia.media;
        boolean isSelect=false;
        // The order is index plus one, so the third entry in selectImages shows 3; a row whose
        // path is absent is reset to unselected with order 0.
        for (int i = 0; i < selectImages.size(); i++) {
            BaseMedia msg = selectImages.get(i);
            if (msg.getPath().equals(media.getPath())) {
                isSelect=true;
                itemMedia.setIsSelect(true);
                itemMedia.setOrderPosition(i+1);
                break;
            }
        }
        if(!isSelect){
            itemMedia.setIsSelect(false);
            itemMedia.setOrderPosition(0);
        }
    }

    public void setNewData(List<BaseMedia> list) {
        mediaList.clear();
        // Loading new data also drops the current selection and reports the now empty list through
        // onChange.
        selectImages.clear();
        isMax = false;

        if (showCamera) {
            mediaList.add(new SelectItemMedia(TYPE_CAMERA));// 如果允许显示摄像头，第一个位置则展示摄像头图标
        }
        // A null list throws NullPointerException here.
        for (BaseMedia m:list) {
            mediaList.add(new SelectItemMedia(m));
        }

        notifyDataSetChanged();
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * The values are read at bind time and by setNewData, so a change to showCamera only affects
     * the rows built afterwards.
     */
    public void setSettings(int maxSelectNum , int mode, boolean showCamera, boolean enablePreview){
        this.selectMode=mode;
        this.maxSelectNum = maxSelectNum;
        this.showCamera = showCamera;
        this.enablePreview = enablePreview;
    }

    public void setOnImageSelectChangedListener(OnImageSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }

    /**
     * Returns the live internal list, so edits made by the caller change the adapter without any
     * notification.
     */
    public List<SelectItemMedia> getData(){
        return mediaList;
    }
    public List<BaseMedia> getSelectedImages(){
        return selectImages;
    }

    public void setFolder(LocalMediaFolder folder) {
        this.folder = folder;
    }

    public interface OnImageSelectChangedListener{
        void onTakePhoto();
        void onChange(List<BaseMedia> selectImages);
        void onPictureClick(ImageView imageView, BaseMedia media, int position);
        /**
         * Receives the folder given to setFolder, which is null if that was never called.
         */
        void onLoadMore(LocalMediaFolder folder , int position);
    }
}
