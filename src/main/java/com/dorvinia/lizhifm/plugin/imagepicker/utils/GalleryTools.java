/*
 * Loads device images from MediaStore in pages of 50 rows and groups them into a main "all images"
 * folder plus one folder per bucket, all held in static fields shared across calls. loadAllMedia
 * runs setup on the calling thread: it sets the projection and, when the folder list is empty,
 * creates the main folder at index 0, seeded with the caller's post and folder id. It then calls
 * getAllOnlyPhotoFolder on an IO thread, which reads the next page through galleryPhotoSearch and
 * spreads the results with addToMainGroupThenArrange. The shared list is delivered on the main
 * thread. clear() empties the shared state so the next load starts over, and checkMainFolderIsEnd
 * reports whether the last page has been reached.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.plugin.imagepicker.R;
import com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel.LocalMediaFolder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every member is static, so all callers share one paging state; loadAllMedia must run its setup
 * before any page is arranged, because arranging dereferences allMediaFolderInfo.
 */
public class GalleryTools
{

    /**
     * Page size: galleryPhotoSearch stops after this many cursor rows, and rows whose file is
     * missing count toward it.
     */
    private static final int LOAD_MORE_MEIDA_PAGE_STEP = 50;//一次查询多张媒体数据，以分页形式加载
    /**
     * Holds bucket folders only, keyed by MediaStore bucket id; the main folder is never put here.
     */
    public static SparseArray<LocalMediaFolder> bucketMap = new SparseArray<>();
    /**
     * Index 0 is the main folder, inserted when the list is empty; bucket folders are appended in
     * the order their first image appears, which with the DATE_TAKEN DESC sort puts the folder of
     * the newest photo first.
     */
    public static List<LocalMediaFolder> allPhotoFolderList = new ArrayList<>();
    /**
     * Null until loadAllMedia's setup runs and again after clear(); its post counts cursor rows
     * consumed so far and drives paging.
     */
    private static LocalMediaFolder allMediaFolderInfo;//存放全部数据LocalMediaFolder
    /**
     * Number of cursor rows read by the last galleryPhotoSearch, including rows whose file is missing.
     */
    private static int lastPageRowCount;


    /*
        Media文件查询Projection
     */
    private static String[] projectionPhotos;

    /**
     * Always decodes the image header, so width, height and format are filled in.
     */
    public static BaseMedia copyFromLocalFile(String picPath)
    {

        return copyFromLocalFile(new File(picPath), true);
    }

    /**
     * @param parseSize 是否为了计算height 和 width来获取大小
     */
    public static BaseMedia copyFromLocalFile(File picFile, boolean parseSize)
    {
        // Returns null for a null or missing file; galleryPhotoSearch checks existence first, so
        // its calls get a non-null result.
        if (picFile == null || !picFile.exists())
        {
            return null;
        }

        BaseMedia photo = new BaseMedia();

        photo.originPath = picFile.getAbsolutePath();
        // Size is the file length in bytes, taken without reading the content.
        photo.size = picFile.length();

        if (parseSize)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixel bitmap is allocated;
            // when decoding fails, outWidth and outHeight are -1.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);

            photo.height = options.outHeight;
            photo.width = options.outWidth;

            String mimeString = options.outMimeType;
            // When the decoder reports no MIME type, the format falls back to "jpg".
            if (TextUtils.isNullOrEmpty(mimeString))
            {
                photo.format = "jpg";
            }
            else
            {
                // Dropping the first 6 characters removes the "image/" prefix, e.g. "image/png"
                // gives "png" and "image/jpeg" gives "jpeg", which the next check turns into
                // "jpg".
                String exactFormat = mimeString.substring(6, mimeString.length());
                if (Objects.equals(exactFormat, "jpeg"))
                {
                    exactFormat = "jpg";
                }
                photo.format = exactFormat;
            }
        }

        return photo;
    }

    /**
     * Adds each media to its bucket folder, creating that folder on first sight, and to the main
     * folder, raising the post counters as it goes; a null entry returns at once and skips the
     * end-of-paging check.
     */
    private static void addToMainGroupThenArrange(List<BaseMedia> mediaList)
    {
        try
        {
            for (BaseMedia mediaModel : mediaList)
            {
                if (mediaModel == null)
                {
                    return;
                }


                {
                    // Uses bucketId as the key, so images sharing a bucket id land in one folder
                    // even if their bucket names differ.
                    LocalMediaFolder folderInfo = bucketMap.get(mediaModel.bucketId);
                    if (folderInfo == null)
                    {
                        folderInfo = new LocalMediaFolder();
                        folderInfo.setMain(false);
                        folderInfo.setImages(new ArrayList<BaseMedia>());
                        folderInfo.setFolderId(mediaModel.bucketId);
                        folderInfo.setName(mediaModel.bucketName);
                        folderInfo.setFirstImagePath(mediaModel.originPath);
                        bucketMap.put(mediaModel.bucketId, folderInfo);

                        folderInfo.setPost(allMediaFolderInfo.post + 1);
                        folderInfo.getImages().add(mediaModel);

                        /*
                            将mediaModel加入此文件夹后，设置其为已经加载完毕。
                         */
                        folderInfo.isEnd = true;
                        // A new folder is added to the shared list only here, so each bucket
                        // appears once.
                        allPhotoFolderList.add(folderInfo);

                    }
                    else
                    {
                        folderInfo.getImages().add(mediaModel);
                        // For an existing folder, post counts the images added to it.
                        folderInfo.post++;
                    }


                }

                // The main folder's cover is the first media ever added to it, i.e. the
                // newest-taken image of the first page.
                if (TextUtils.isNullOrEmpty(allMediaFolderInfo.getFirstImagePath()))
                {
                    allMediaFolderInfo.setFirstImagePath(mediaModel.originPath);
                }

                /*
                    将所有mediaModel 加入到allMediaFolderInfo 中
                 */
                allMediaFolderInfo.getImages().add(mediaModel);
                // Counts only media that were added; getAllOnlyPhotoFolder then adds the skipped
                // rows so post matches rows consumed.
                allMediaFolderInfo.post++;

            }

            // Fewer than 50 rows read means the cursor ran out; e.g. a page of 37 rows ends paging.
            if (lastPageRowCount < LOAD_MORE_MEIDA_PAGE_STEP)
            {
                allMediaFolderInfo.isEnd = true;
            }
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so folders already updated before the failure keep
            // their new entries.
            Ln.e(e);
        }
    }

    /**
     * Holds the paged MediaStore query and the URI-to-cache-file copy used by loadAllMedia's IO
     * step.
     */
    public static class PhotoTools
    {

        /**
         * Resumes from mainFolderInfo.post, the number of rows already read, and returns the
         * shared list, which holds earlier pages as well.
         */
        private static List<LocalMediaFolder> getAllOnlyPhotoFolder(Context context, LocalMediaFolder mainFolderInfo)
        {
            try
            {
                // The offset comes from the folder passed in by the caller, not from
                // allMediaFolderInfo.
                List<BaseMedia> mediaList = galleryPhotoSearch(context, mainFolderInfo.post);
                if (mediaList != null && mediaList.size() > 0)
                {
                    addToMainGroupThenArrange(mediaList);
                }
                // Advances the main post by rows whose file was missing, e.g. 50 rows read with 46
                // files found: arranging added 46 and this adds 4, so post moves by 50 and the
                // next page starts after all rows read.
                allMediaFolderInfo.post += lastPageRowCount - (mediaList == null ? 0 : mediaList.size());
            }
            catch (Exception e)
            {
                Ln.e(e);
            }

            // Returns the same static list instance on every call, including after a failed query.
            return GalleryTools.allPhotoFolderList;
        }

        /**
         * 分页查询照片
         * 这里面创建的对象都是轻量对象，没有缩略图、视频时长等等的查询
         */
        private static List<BaseMedia> galleryPhotoSearch(Context context, int skipPost)
        {

            // lastPageRowCount is reset first, so a query that throws or returns no cursor leaves
            // it at 0.
            List<BaseMedia> mediaList = new ArrayList<>();
            lastPageRowCount = 0;
            Cursor cursorMedia = null;
            try
            {
                // Only JPEG and PNG MIME types are selected, ordered newest taken first, so page
                // offsets refer to this order.
                cursorMedia = MediaStore.Images.Media.query(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projectionPhotos,
                        MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                                + MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                                + MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        , new String[]{"image/jpeg", "image/png", "image/jpg"}
                        , MediaStore.Images.Media.DATE_TAKEN + " DESC");
                int loadedCount = 0;
                if (cursorMedia != null)
                {
                    // Positioning at skipPost - 1 makes the next moveToNext land on row skipPost,
                    // e.g. skipPost 50 goes to position 49 and reads the 51st image; an offset
                    // past the end leaves the cursor after the last row and the loop reads
                    // nothing.
                    if (skipPost != 0)
                    {
                        cursorMedia.moveToPosition(skipPost - 1);//首先要遍历到已经加载Media的最后一条数据
                    }

                    while (cursorMedia.moveToNext())
                    {

                        loadedCount++;
                        // Counts every row, including those skipped for a missing file, which is
                        // what the page end test and the post adjustment rely on.
                        lastPageRowCount = loadedCount;
                        int bucketId = cursorMedia.getInt(cursorMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        String bucket_display_name = cursorMedia.getString(cursorMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        String absolutePath = cursorMedia.getString(cursorMedia.getColumnIndex(MediaStore.Images.Media.DATA));


                        int width = cursorMedia.getInt(cursorMedia.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        int height = cursorMedia.getInt(cursorMedia.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        long dateAdd = cursorMedia.getLong(cursorMedia.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                        String id = cursorMedia.getString(cursorMedia.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        // The content URI is the images collection URI with the row id appended;
                        // it is only used on Android Q and above.
                        Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);


                        File pfile = null;
                        // Below Q the DATA column path is used directly; from Q on, the content is
                        // copied into a new cache file, so each query makes fresh copies.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            pfile = new File(absolutePath);
                        else
                            pfile = genNewFileFromUri(context, contentUri);

                        // Rows without a readable file are left out of the list but still counted
                        // toward the page.
                        if (pfile != null && pfile.exists())
                        {


                            BaseMedia photo = null;
                            // MediaStore already holds dimensions, so the file is not decoded;
                            // photo.width and height are taken from MediaStore instead.
                            if (width > 0 && height > 0)
                            {
                                /*
                                    说明该本地文件已被解析过了
                                 */
                                photo = GalleryTools.copyFromLocalFile(pfile, false);
                                photo.width = width;
                                photo.height = height;
                            }
                            else
                            {
                                // Without dimensions from MediaStore, the file header is decoded
                                // to get width, height and format.
                                photo = GalleryTools.copyFromLocalFile(pfile, true);
                            }

                            photo.bucketId = bucketId;
                            photo.bucketName = bucket_display_name;
                            mediaList.add(photo);
                        }

                        // Ends the page once 50 rows have been read, leaving the rest for the next
                        // call.
                        if (loadedCount >= LOAD_MORE_MEIDA_PAGE_STEP)
                        {
                            break;
                        }
                    }

                }
            }
            catch (Exception e)
            {
                // Errors are logged; media gathered before the failure are still returned.
                Ln.e(e);
            }
            finally
            {
                if (cursorMedia != null)
                {
                    // The cursor is closed on every path, including after an exception.
                    cursorMedia.close();
                }
            }
            return mediaList;
        }

        /**
         * Copies the URI's content into a new file in the external cache dir, named by the current
         * millis with ".gif" or ".jpg"; on failure it still returns the file object, which may be
         * partial or missing, so callers check exists().
         */
        public static File genNewFileFromUri(Context context, Uri uri) {
            File dir = context.getExternalCacheDir();
            if (!dir.exists()) {
                dir.mkdir();
            }
            ContentResolver resolver = context.getContentResolver();
            File result = null;
            try {
                // The extension comes from the resolver's MIME type: any type containing "gif"
                // gets ".gif", all others ".jpg".
                String end = resolver.getType(uri).contains("gif") ? ".gif" : ".jpg";
                result = new File(dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + end);
                InputStream in = resolver.openInputStream(uri);
                FileOutputStream out = new FileOutputStream(result);
                int tmp;
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while (-1 != (tmp = in.read(buffer))) {
                    out.write(buffer, 0, tmp);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }


    /**
     * WIDTH and HEIGHT are requested only from Jelly Bean on; earlier projections omit them. Runs
     * on every loadAllMedia call.
     */
    private static void mediaQueryProjectionInitial()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            projectionPhotos = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT};
        }
        else
        {
            projectionPhotos = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED};
        }
    }


    /**
     * Media查询完毕后的回调接口
     */
    public interface LocalMediaLoadListener
    {
        /**
         * Receives the shared folder list on success, or null when the pipeline fails.
         */
        void loadComplete(List<LocalMediaFolder> folders);
    }

    /**
     * 查询
     * 最近媒体数据
     *
     * @param curFolderInfo 当前查询的folderInfo; 之前的文件夹信息，包含已经查询media的多少，用于分页查询
     */
    public static void loadAllMedia(Context context, LocalMediaFolder curFolderInfo, LocalMediaLoadListener imageLoadListener)
    {
        // With a null context the listener is never called.
        if (context == null)
            return;

        // There is no subscribeOn, so the doOnNext setup runs on the calling thread; the query
        // runs on an IO thread and delivery on the main thread.
        Observable.just(true)
                .doOnNext(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception
                    {
                        mediaQueryProjectionInitial();

                        // The main folder is rebuilt only when the list is empty, i.e. on the
                        // first load or after clear(); its post and folder id are copied from the
                        // caller so paging can resume.
                        if (allPhotoFolderList.size() == 0)
                        {
                            allMediaFolderInfo = new LocalMediaFolder();
                            allMediaFolderInfo.setMain(true);
                            allMediaFolderInfo.setName(context.getResources().getString(R.string.all_image_en));
                            allMediaFolderInfo.setImages(new ArrayList<>());
                            allMediaFolderInfo.setPost(curFolderInfo.getPost());
                            allMediaFolderInfo.setFolderId(curFolderInfo.getFolderId());
                            allPhotoFolderList.add(0, allMediaFolderInfo);
                        }
                    }
                })
                .observeOn(Schedulers.io()).map(new Function<Boolean, List<LocalMediaFolder>>()
                    {
                        @Override
                        public List<LocalMediaFolder> apply(Boolean aBoolean) throws Exception
                        {

                            // Passes curFolderInfo, whose post sets the query offset for this
                            // page.
                            return PhotoTools.getAllOnlyPhotoFolder(context, curFolderInfo);
                        }
                    })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<LocalMediaFolder>>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(List<LocalMediaFolder> localMediaFolders)
            {

                if (context == null)
                {
                    return;
                }
                // A finishing or destroyed Activity gets no callback at all.
                if (context instanceof Activity)
                {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())
                        return;
                }

                imageLoadListener.loadComplete(localMediaFolders);
            }

            @Override
            public void onError(Throwable t)
            {
                // Any error in setup or query reaches the listener as null.
                imageLoadListener.loadComplete(null);
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * 查看allPhotoFolderList 的首项是否已经加载完毕
     * 此时allPhotoFolderList.get(0)包含所有Media
     */
    public static boolean checkMainFolderIsEnd()
    {
        // Returns false before any load and after clear(), since the main folder is null then.
        if (allMediaFolderInfo != null)
        {
            return allMediaFolderInfo.isEnd;
        }
        else
        {
            return false;
        }
    }

    /**
     * Resets the bucket map, folder list and main folder so the next loadAllMedia rebuilds them
     * from its arguments.
     */
    public static void clear()
    {
        bucketMap.clear();
        allPhotoFolderList.clear();
        if (allMediaFolderInfo != null)
            allMediaFolderInfo = null;
    }
}
