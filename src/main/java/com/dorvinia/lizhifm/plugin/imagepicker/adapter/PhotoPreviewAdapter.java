/*
 * A pager adapter that shows each preview item in a zoomable LargeImageView page. For each item it
 * either shows a deleted state or picks a loading path from the item's flags: a local file decode,
 * the original image, a downloaded large file, or a thumbnail that then chains into a bigger
 * image. Before any async load, the view is tagged with the media path, and every callback goes
 * through checkImageSet, which drops results once a recycled page has been rebound to another
 * path. LoadStageListener receives per-position start and complete events, and the static screen
 * and request sizes are rewritten by init in each constructor.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.LzImagePickerImpl;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.GlideImageLoader;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.LoadingImageFileListener;
import com.dorvinia.lizhifm.plugin.imagepicker.imageloader.LoadingImageListener;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.PreviewItemMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ScreenUtils;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.BlockImageLoader;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.LargeImageView;
import com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage.factory.FileBitmapDecoderFactory;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.zxy.tiny.core.ExifRotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class PhotoPreviewAdapter extends ViewHolderRecyclingPagerAdapter<PhotoPreviewAdapter.PreviewViewHolder, PreviewItemMedia> {
    /**
     * These static fields are shared by every instance, so the most recently constructed adapter's
     * screen and request sizes win.
     */
    public static int mWidth;
    public static int mHeight;
    public static int requestWidth;
    public static int requestHeight;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener longClickListener;
    private LoadStageListener loadStageListener;
    private Activity mActivity;
    /**
     * A value of 2 makes loadLocal decode local files through Glide at a reduced size; the
     * single-argument constructor leaves it at 0 unless setMode is called.
     */
    private int mode;

    public PhotoPreviewAdapter(Activity activity) {
        super(activity, new ArrayList<>());
        mActivity = activity;
        init();
    }

    public PhotoPreviewAdapter(Activity activity, List<PreviewItemMedia> mediaList, int mode) {
        super(activity, mediaList);
        mActivity = activity;
        this.mode = mode;
        init();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = getLayoutInflater().inflate(R.layout.item_preview_viewpager, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        List<PreviewItemMedia> itemMedia = getDatas();
        // A stale position, for example after the list shrinks, binds nothing and leaves the
        // page's previous content in place.
        if (itemMedia == null || itemMedia.isEmpty() || itemMedia.size() <= position) {
            return;
        }
        PreviewItemMedia media = itemMedia.get(position);
        BaseMedia baseMedia = media.media;
        addListener(holder);
        if (baseMedia != null) {
            // Deleted items report completion at once, because no load will follow to report it.
            if (baseMedia.isDelete) {
                if (loadStageListener != null) {
                    loadStageListener.onBigImageLoadComplete(position);
                }
                setDeleteState(holder, media);
            } else {
                loadImage(holder, position, media);
            }
        }
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
     * setNewData rebinds all live pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    private void addListener(PreviewViewHolder holder) {
        if (itemClickListener != null) {
            holder.mImageView.setOnClickListener(itemClickListener);
        }

        if (longClickListener != null) {
            holder.mImageView.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Branch order matters: an unfinished local file is decoded directly, and an isDone item
     * (local or remote) reports completion first and then loads the original. An item with
     * loadBigImg downloads the full file, and anything else starts with the thumbnail.
     */
    private void loadImage(PreviewViewHolder holder, int position, PreviewItemMedia itemMedia) {
        BaseMedia baseMedia = itemMedia.media;
        setNormalState(holder);
        String url = baseMedia.getPath();
        if (!TextUtils.isNullOrEmpty(url)) {
            // The tag must be set before any async load starts, since every callback compares it
            // against the current media path.
            holder.mImageView.setTag(url);
            if (isLocal(url) && !itemMedia.isDone) {
                loadLocal(holder.mImageView, itemMedia);
            } else if (itemMedia.isDone) {
                if (loadStageListener != null) {
                    loadStageListener.onBigImageLoadComplete(position);
                }
                loadOriginalImage(holder.mImageView, itemMedia, url);
            } else if (itemMedia.loadBigImg) {
                loadLargeImage(holder.mImageView, itemMedia, url, position);
            } else {
                loadThumb(holder.mImageView, itemMedia, url, position);
            }
        }
    }

    /**
     * The check is a plain substring test, so LOCAL_PATH may appear anywhere in the path.
     */
    private boolean isLocal(String url) {
        return url.contains(GlideImageLoader.LOCAL_PATH);
    }

    static class PreviewViewHolder extends ViewHolder {

        LargeImageView mImageView;
        TextView mDeleteText;
        View view;

        PreviewViewHolder(View view) {
            super(view);
            this.view = view;
            mImageView = (LargeImageView) view.findViewById(R.id.preview_image);
            mDeleteText = (TextView) view.findViewById(R.id.tv_delete);

            // A failed block decode falls back to the placeholder drawable; the other two
            // callbacks do nothing.
            mImageView.setOnImageLoadListener(new BlockImageLoader.OnImageLoadListener() {

                @Override
                public void onBlockImageLoadFinished() {

                }

                @Override
                public void onLoadFail(Exception e) {
                    mImageView.setImage(R.drawable.image_placeholder);
                }

                @Override
                public void onLoadImageSize(int imageWidth, int imageHeight) {

                }
            });
        }
    }

    /**
     * Normal pages ignore the suggested limits and always allow zooming between 1x and 5x.
     */
    private LargeImageView.CriticalScaleValueHook normalCriticalScaleValueHook = new LargeImageView.CriticalScaleValueHook() {
        @Override
        public float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale) {
            return 5;
        }

        @Override
        public float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale) {
            return 1;
        }
    };

    /**
     * Deleted-state pages are limited to 2x zoom.
     */
    private LargeImageView.CriticalScaleValueHook criticalScaleValueHook = new LargeImageView.CriticalScaleValueHook() {
        @Override
        public float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale) {
            return 2.0f;
        }

        @Override
        public float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale) {
            return 1;
        }
    };


    /**
     * Returning false tells the view the double tap was not consumed by this listener.
     */
    private LargeImageView.OnDoubleClickListener onDoubleClickListener = new LargeImageView.OnDoubleClickListener() {
        @Override
        public boolean onDoubleClick(LargeImageView iv, MotionEvent e) {
            return false;
        }
    };

    /**
     * On deleted pages a double tap is forwarded to the item click listener and marked as
     * consumed.
     */
    private LargeImageView.OnDoubleClickListener OnDeleteDoubleClickListener = new LargeImageView.OnDoubleClickListener() {
        @Override
        public boolean onDoubleClick(LargeImageView largeImageView, MotionEvent motionEvent) {
            itemClickListener.onClick(largeImageView);
            return true;
        }
    };

    /**
     * This undoes the settings a recycled page may carry over from setDeleteState: it hides the
     * delete text and restores the 5x zoom hook and the default double-tap listener.
     */
    private void setNormalState(PreviewViewHolder holder) {
        holder.mDeleteText.setVisibility(View.GONE);
        holder.mImageView.setCriticalScaleValueHook(normalCriticalScaleValueHook);
        holder.mImageView.setOnDoubleClickListener(onDoubleClickListener);

        // The layout params object is changed in place rather than set again.
        ViewGroup.LayoutParams params = holder.mImageView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The item is marked ready because no load happens for it. The tag is set to "1", so late
     * callbacks from this page's earlier media fail the path comparison in checkImageSet.
     */
    private void setDeleteState(PreviewViewHolder holder, PreviewItemMedia itemMedia) {
        itemMedia.isReady = true;
        holder.mImageView.setTag("1");
        holder.mImageView.getLayoutParams();

        holder.view.setOnClickListener(itemClickListener);
        holder.mImageView.setImage(R.drawable.shape_ic_picture_recall);
        holder.mImageView.setOnDoubleClickListener(OnDeleteDoubleClickListener);
        holder.mImageView.setCriticalScaleValueHook(criticalScaleValueHook);
        holder.mDeleteText.setVisibility(View.VISIBLE);
    }

    /**
     * The page reports thumb loading and then fetches the image as a file through
     * GlideImageLoader. On success the file is decoded in blocks, but only if the page still shows
     * this item, and the item is marked loaded and ready. On failure a toast is shown and
     * completion is still reported.
     */
    private void loadLargeImage(LargeImageView largeImageView, PreviewItemMedia itemMedia, String url, int position) {
        if (loadStageListener != null) {
            loadStageListener.onThumbLoading(position);
        }
        GlideImageLoader.getInstance().loadLargeImage(mActivity, url, largeImageView, new LoadingImageFileListener() {
            @Override
            public void onLoadFailure(Drawable drawable) {
                // A language setting of 2 selects im_download_image_failed; any other value
                // selects the _en string.
                boolean doubleLanguage = LzImagePickerImpl.getFunctionConfig().getLanguage() == 2;
                Toast.makeText(mActivity,
                               doubleLanguage ? R.string.im_download_image_failed
                               : R.string.im_download_image_failed_en, Toast.LENGTH_SHORT).show();
                if (loadStageListener != null) {
                    loadStageListener.onBigImageLoadComplete(position);
                }
            }

            @Override
            public void onLoadStart(Drawable drawable) {

            }

            @Override
            public void onLoadSuccess(File file) {
                checkImageSet(file, largeImageView, itemMedia);
                // The flags are set even when checkImageSet rejected the file, because the item's
                // own load did succeed.
                itemMedia.loadBigImg = true;
                itemMedia.isReady = true;
                if (loadStageListener != null) {
                    loadStageListener.onBigImageLoadComplete(position);
                }
            }
        });
    }

    /**
     * No stage events are sent here, since bind already reported completion. A failed load leaves
     * whatever the page already shows.
     */
    private void loadOriginalImage(LargeImageView largeImageView, PreviewItemMedia itemMedia, String url) {
        GlideImageLoader.getInstance().loadLargeImage(mActivity, url, largeImageView, new LoadingImageFileListener() {
            @Override
            public void onLoadFailure(Drawable drawable) {

            }

            @Override
            public void onLoadStart(Drawable drawable) {

            }

            @Override
            public void onLoadSuccess(File file) {
                checkImageSet(file, largeImageView, itemMedia);
            }
        });
    }

    /**
     * The placeholder is shown at start and on failure, but only while the page still shows this
     * item. A successful thumbnail that is actually displayed schedules the bigger image load.
     * Nothing is loaded while the activity is finishing.
     */
    private void loadThumb(LargeImageView largeImageView, PreviewItemMedia itemMedia, String url,
                           int position) {
        if (loadStageListener != null) {
            loadStageListener.onThumbLoading(position);
        }

        if (mActivity != null && !mActivity.isFinishing()) {
            GlideImageLoader.getInstance().loadImage(mActivity, url, largeImageView, new LoadingImageListener() {
                @Override
                public void onLoadFailure(Drawable drawable) {
                    setPlaceHolder(largeImageView, itemMedia);
                }

                @Override
                public void onLoadStart(Drawable drawable) {
                    setPlaceHolder(largeImageView, itemMedia);
                }

                @Override
                public void onLoadSuccess(Drawable drawable) {
                    if (checkImageSet(drawable, largeImageView, itemMedia)) {
                        prepareLoadBigImage(itemMedia, largeImageView, position);
                    }
                }
            });
        }
    }

    /**
     * Each overload sets the image only when the view's tag still equals the item's path, and
     * returns whether it did.
     */
    private boolean checkImageSet(File file, LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        if (checkImageSet(largeImageView, itemMedia)) {
            largeImageView.setImage(new FileBitmapDecoderFactory(file));
            return true;
        }
        return false;
    }

    private boolean checkImageSet(Drawable drawable, LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        if (checkImageSet(largeImageView, itemMedia)) {
            largeImageView.setImage(drawable);
            return true;
        }
        return false;
    }

    private boolean checkImageSet(Bitmap bitmap, LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        if (checkImageSet(largeImageView, itemMedia)) {
            largeImageView.setImage(bitmap);
            return true;
        }
        return false;
    }

    private boolean checkImageSet(@DrawableRes int drawableId, LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        if (checkImageSet(largeImageView, itemMedia)) {
            largeImageView.setImage(drawableId);
            return true;
        }
        return false;
    }

    /**
     * The tag is cast to String because this adapter only ever tags views with strings. A null tag
     * counts as a mismatch.
     */
    private boolean checkImageSet(LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        String tag = (String) largeImageView.getTag();
        return tag != null && tag.equals(itemMedia.media.getPath());
    }

    private void setPlaceHolder(LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        checkImageSet(R.drawable.image_placeholder, largeImageView, itemMedia);
    }

    /**
     * In mode 2, a local file whose size can be computed is decoded by Glide at the getResize
     * size, center-cropped and not disk-cached, and Glide's placeholder and result are shown as
     * they arrive. Otherwise the whole file goes to FileBitmapDecoderFactory. No tag check is made
     * on this path.
     */
    private void loadLocal(LargeImageView largeImageView, PreviewItemMedia itemMedia) {
        if (mode == 2) {
            BaseMedia baseMedia = itemMedia.media;
            int[] resize = getResize(baseMedia);
            // A null result means the size is unknown or the image is too tall and narrow to
            // scale, so the full file is decoded in blocks.
            if (resize == null) {
                largeImageView.setImage(new FileBitmapDecoderFactory(itemMedia.media.getPath()));
            } else {
                Glide.with(mActivity)
                        .load(baseMedia.getPath())
                        .override(resize[0], resize[1])
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(new GlideImageLoader.MySimpleTarget(largeImageView, new LoadingImageListener() {
                            @Override
                            public void onLoadFailure(Drawable drawable) {
                                largeImageView.setImage(drawable);
                            }

                            @Override
                            public void onLoadStart(Drawable drawable) {

                                largeImageView.setImage(drawable);
                            }

                            @Override
                            public void onLoadSuccess(Drawable drawable) {

                                largeImageView.setImage(drawable);
                            }
                        }));
            }
        } else {
            largeImageView.setImage(new FileBitmapDecoderFactory(itemMedia.media.getPath()));
        }
    }

    /**
     * The method scales the stored size down to fit the screen while keeping the aspect ratio. On
     * a 1080x2340 screen, 4320x2160 has ratio 2.0 and becomes 1080x540, and 1500x3000 has ratio
     * 0.5 and becomes 1170x2340. An image that already fits keeps its own size. A non-positive
     * dimension gives null.
     */
    private int[] getResize(BaseMedia baseMedia) {
        int originW = baseMedia.width;
        int originH = baseMedia.height;
        int[] result = null;
        if (originW <= 0 || originH <= 0) {
            return result;
        }
        float ratio = (float) originW / originH;
        if (originW > originH && originW > mWidth) {
            originW = mWidth;
            originH = (int) (originW / ratio);
        } else if (originH >= originW && originH > mHeight) {
            // Only the tall branch checks this ratio: a 1000x3000 image, ratio about 0.33, returns
            // null instead of being shrunk to a sliver.
            if (ratio <= 0.4) {
                return result;
            }
            originH = mHeight;
            originW = (int) (originH * ratio);
        }

        int orientation = ExifRotation.getDegree(baseMedia.getPath());
        // With EXIF rotation of 90 or 270 degrees, the pair is returned with height first.
        if (orientation == 90 || orientation == 270) {
            result = new int[]{originH, originW};
        } else {
            result = new int[]{originW, originH};
        }

        return result;
    }

    /**
     * This stores the screen size in the static fields and clamps each request dimension to the
     * configured thumbnail maximum side. With a 1080x2340 screen and a maximum of 1280, the
     * request size is 1080x1280.
     */
    private void init() {
        DisplayMetrics size = ScreenUtils.getScreenPix(mActivity);
        mWidth = size.widthPixels;
        mHeight = size.heightPixels;

        int widthMax = LzImagePickerImpl.getFunctionConfig().getThumbCompressMaxSideLength();
        int heightMax = LzImagePickerImpl.getFunctionConfig().getThumbCompressMaxSideLength();

        requestWidth = mWidth > widthMax ? widthMax : mWidth;
        requestHeight = mHeight > heightMax ? heightMax : mHeight;
    }

    private void prepareLoadBigImage(PreviewItemMedia itemMedia, LargeImageView largeImageView, int position) {
        // The check reads the current list, so an item deleted or removed since the thumbnail
        // finished is skipped.
        if (mList == null || mList.size() <= position || mList.get(position).media.isDelete) {
            return;
        }
        // The Handler binds to the calling thread's Looper, and the load runs 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemMedia.media != null && !TextUtils.isEmpty(itemMedia.media.getPath())) {
                    if (!TextUtils.isEmpty(itemMedia.media.thumbPath)) {
                        // Every _WxH suffix is rewritten to the request size; with a request of
                        // 1080x1280, "a_200x200.jpg" becomes "a_1080x1280.jpg".
                        String thumbPath = itemMedia.media.thumbPath.replaceAll("_\\d+x\\d+",
                                                                                "_" + requestWidth + "x" + requestHeight);
                        itemMedia.media.thumbPath = thumbPath;
                        // This flag stops loadBigImage from covering the shown thumbnail with the
                        // placeholder.
                        itemMedia.loadThumbnail = true;
                    }
                    // The tag is set again right before the load so its callbacks pass
                    // checkImageSet for this path.
                    largeImageView.setTag(itemMedia.media.getPath());
                    loadBigImage(largeImageView, itemMedia, itemMedia.media.getPath(), position);
                }
            }
        }, 50);
    }

    /**
     * The request uses originPath, while checkImageSet still compares the tag against the path.
     * The placeholder appears only when no thumbnail path was set. Completion is reported on both
     * success and failure, and success marks the item loaded and ready even if the page has moved
     * on.
     */
    private void loadBigImage(LargeImageView largeImageView, PreviewItemMedia itemMedia, String url, int position) {
        if (loadStageListener != null) {
            loadStageListener.onThumbLoading(position);
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            GlideImageLoader.getInstance().loadImage(mActivity, itemMedia.media.originPath, largeImageView, new LoadingImageListener() {
                @Override
                public void onLoadFailure(Drawable drawable) {
                    if (!itemMedia.loadThumbnail) {
                        setPlaceHolder(largeImageView, itemMedia);
                    }
                    if (loadStageListener != null) {
                        loadStageListener.onBigImageLoadComplete(position);
                    }
                }

                @Override
                public void onLoadStart(Drawable drawable) {
                    if (!itemMedia.loadThumbnail) {
                        setPlaceHolder(largeImageView, itemMedia);
                    }
                }

                @Override
                public void onLoadSuccess(Drawable drawable) {
                    checkImageSet(drawable, largeImageView, itemMedia);
                    itemMedia.loadBigImg = true;
                    itemMedia.isReady = true;
                    if (loadStageListener != null) {
                        loadStageListener.onBigImageLoadComplete(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setLoadStageListener(LoadStageListener listener) {
        loadStageListener = listener;
    }

    /**
     * A null list is ignored. The given list becomes the adapter's list directly, and every live
     * page is rebound.
     */
    public void setNewData(List<PreviewItemMedia> dataList) {
        if (dataList != null) {
            mList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * The new mode applies only to later loadLocal calls.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * onThumbLoading fires when a thumbnail, large file or big image load starts.
     * onBigImageLoadComplete fires when a final load succeeds or fails, and right away for deleted
     * or isDone items.
     */
    public interface LoadStageListener {
        void onThumbLoading(int itemNum);

        void onBigImageLoadComplete(int itemNum);
    }
}
