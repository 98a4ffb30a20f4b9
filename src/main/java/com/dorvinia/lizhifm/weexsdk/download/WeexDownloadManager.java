/*
 * Queues Weex bundle zips, downloads each one through DownloadImpl, then verifies, unpacks and
 * installs it. Bundles enter through the priority and preload queues. execute drains them on a
 * Timer thread by calling onStartNext. onStartNext first removes bundles already usable on disk,
 * then starts one bundle: it moves the bundle into downloadingQueue and records its downloader in
 * tasks under the package name. Starting a priority bundle cancels every running download and
 * returns those bundles to the preload queue. Each DownloadCallBack clears its bundle's records
 * when the download ends, requeues or drops the bundle, and posts a WeexDownloadState code on
 * EventBus. Completion, failure and failed checks each also start the next bundle.
 */
package com.dorvinia.lizhifm.weexsdk.download;

import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundleMoveTask;
import com.dorvinia.lizhifm.weexsdk.bundleManager.WeexBundlePath;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.util.WeexBundleFileUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Weex bundle 下载管理类
 */

public class WeexDownloadManager {
    //单利
    private static volatile WeexDownloadManager mWeexDownloadManager;
    //预下载队列
    private ConcurrentLinkedQueue<WeexBundle> preloadingQueue = new ConcurrentLinkedQueue<>();
    //下载中队列
    private ConcurrentLinkedQueue<WeexBundle> downloadingQueue = new ConcurrentLinkedQueue<>();
    //优先队列
    private ConcurrentLinkedQueue<WeexBundle> priorityQueue = new ConcurrentLinkedQueue<>();
    //当前正在下载的任务
    private Map<String, IWeexDownload> tasks = new HashMap<>();
    //bundle下载状态分为，优先下载（0），预下载（1）
    private final int PRIORITY_DOWNLOAD = 0;
    /**
     * The download type is stored in each DownloadCallBack. retry uses it to decide which queue a
     * failed bundle goes back into.
     */
    private final int PRELOAD_DOWNLOAD = 1;
    //并发数
    private int CONCURR_DEFAULT = 3;

    private WeexDownloadManager() {
    }

    /**
     * This returns the live queue, not a copy, so callers see and can change the manager's state.
     */
    public ConcurrentLinkedQueue<WeexBundle> getDownloadingQueue(){
        return downloadingQueue;
    }

    /**
     * 设置预载队列
     */
    public WeexDownloadManager setPreloadingQueue(LinkedList<WeexBundle> preloadingQueue) {
        // Bundles are appended after any already waiting rather than replacing them. A null list
        // is ignored.
        if (preloadingQueue != null) {
            this.preloadingQueue.addAll(preloadingQueue);
        }
        // This returns the singleton field, which is the same object as this when the manager was
        // obtained through getInstance.
        return mWeexDownloadManager;
    }

    /**
     * 设置优先下载队列
     */
    public WeexDownloadManager setPriorityQueue(LinkedList<WeexBundle> priorityQueue) {
        if (priorityQueue != null) {
            this.priorityQueue.addAll(priorityQueue);
        }
        return mWeexDownloadManager;
    }

    /**
     * 设置需要优先下载的weexbundle
     */
    public WeexDownloadManager setPriorityQueue(WeexBundle weexBundle) {
        if (weexBundle != null) {
            priorityQueue.add(weexBundle);
        }
        return mWeexDownloadManager;
    }

    /**
     * 获得单利对象
     */
    public static WeexDownloadManager getInstance() {
        // Double-checked locking: the volatile field makes the second null check under the class
        // lock see any instance another thread has just created.
        if (mWeexDownloadManager == null) {
            synchronized (WeexDownloadManager.class) {
                if (mWeexDownloadManager == null) {
                    mWeexDownloadManager = new WeexDownloadManager();
                }
            }
        }
        return mWeexDownloadManager;
    }

    /**
     * 开始下载
     */
    public void execute() {
        execute(0);
    }

    public void execute(long delayed) {
        for (WeexBundle weexBundle : preloadingQueue) {
            Log.d("WeexDownloadManager", "preloadingQueue.size():" + preloadingQueue.size() + " packageName:" + weexBundle.name + " version:" + weexBundle.version);
        }
        // Each call creates its own Timer, and the loop runs on that Timer's thread after the
        // given delay in milliseconds.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Priority bundles start regardless of the limit. Preload bundles start only while
                // fewer than CONCURR_DEFAULT are downloading. For example, with five preload
                // bundles and none running, three start and the loop stops once
                // downloadingQueue.size() reaches 3.
                while (!priorityQueue.isEmpty() || (!preloadingQueue.isEmpty() && (CONCURR_DEFAULT - downloadingQueue.size()) > 0)) {
                    onStartNext();
                }
            }
        }, delayed);
        Log.d("WeexDownloadManager", " execute() thread:" + Thread.currentThread().getName());
    }

    /**
     * 移除所有下载任务记录，并把下载中任务重新加入到预下载队列
     */
    private void cancelAllPreTask() {
        for (WeexBundle weexBundle : downloadingQueue) {
            if (tasks.containsKey(weexBundle.packageName)) {
                tasks.remove(weexBundle.packageName);
            }

            preloadingQueue.add(downloadingQueue.remove());
        }
    }

    /**
     * 开始下一个bundle的下载任务
     */
    public void onStartNext() {
        // Bundles already present and valid on disk leave both queues before one is chosen, so
        // they are not downloaded again.
        checkBundleInlocal(priorityQueue);
        checkBundleInlocal(preloadingQueue);
        //优先队列不为空，则把所有正在下载的任务重新放到预下载队列中
        if (!priorityQueue.isEmpty()) {
            //移除所有下载任务记录
            if (!downloadingQueue.isEmpty()) {
                // Each running download is cancelled as its record is dropped, so a requeued
                // bundle is downloaded again by its next start only.
                for (WeexBundle weexBundle : downloadingQueue) {
                    IWeexDownload running = tasks.remove(weexBundle.packageName);
                    if (running != null) {
                        running.cancel();
                    }
                }
            }

            // Interrupted bundles go to the tail of the preload queue, behind bundles that were
            // already waiting.
            preloadingQueue.addAll(downloadingQueue);
            downloadingQueue.clear();

            //将要下载的加入到下载队列
            WeexBundle bundle = priorityQueue.poll();
            // At this point the priority bundle is the only entry in downloadingQueue, so preload
            // bundles can start again beside it up to the limit.
            downloadingQueue.add(bundle);
            download(bundle, PRIORITY_DOWNLOAD);
        } else if (!preloadingQueue.isEmpty()) {
            // Capacity is not checked here. Only execute's loop compares downloadingQueue with
            // CONCURR_DEFAULT; retry, processVerifyResult and dowork call onStartNext directly.
            WeexBundle bundle = preloadingQueue.poll();
            downloadingQueue.add(bundle);
            download(bundle, PRELOAD_DOWNLOAD);
        }
    }

    /**
     * 下载weex bundle
     */
    private void download(WeexBundle weexBundle, int downloadType) {
        if (weexBundle != null) {
            try {
                File downFolder = new File(WeexBundlePath.getDownloadPath());
                if (!downFolder.exists()) {
                    downFolder.mkdirs();
                }
                // The file is named after the package, so a bundle with packageName "home" is
                // saved as home.zip in the download folder.
                WeexDownloadRequest request = new WeexDownloadRequest.Builder().
                        setName(weexBundle.packageName + ".zip").
                        setUrl(weexBundle.url).
                        setFolder(downFolder).
                        build();

                IWeexDownload downloader = new DownloadImpl();
                downloader.download(request, new DownloadCallBack(weexBundle, downloadType));

                // This replaces any earlier downloader recorded under the same package name, so a
                // later priority start cancels only the most recent one.
                tasks.put(weexBundle.packageName, downloader);

                // The count rises on every start, including a restart after a priority cancel, and
                // retry reads it as the attempt count.
                weexBundle.downloadCount = weexBundle.downloadCount + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从任务队列中删除
     */
    private void removeQueueTask(WeexBundle weexBundle, int downloadType) {
        // PRIORITY_DOWNLOAD falls through, so both known types leave downloadingQueue. Any other
        // type value only drops the task record.
        switch (downloadType) {
            case PRIORITY_DOWNLOAD:

            case PRELOAD_DOWNLOAD:
                downloadingQueue.remove(weexBundle);
                break;
        }
        if (tasks.containsKey(weexBundle.packageName)) {
            tasks.remove(weexBundle.packageName);
        }
    }

    /**
     * 重试
     */
    private void retry(WeexBundle weexBundle, int downloadType) {
        removeQueueTask(weexBundle, downloadType);
        // The bundle is requeued at the tail of its own queue. A bundle starting at 0 downloads at
        // counts 1, 2 and 3; after the third failure 3 < 3 is false, so it is not requeued.
        if (weexBundle.downloadCount < 3) {
            switch (downloadType) {
                case PRIORITY_DOWNLOAD:
                    priorityQueue.offer(weexBundle);
                    break;
                case PRELOAD_DOWNLOAD:
                    preloadingQueue.offer(weexBundle);
                    break;
                default:
                    break;
            }
        }
        // The next bundle starts whether or not this one was requeued.
        onStartNext();
    }

    /**
     * 处理校验结果
     */
    private void processVerifyResult(String msg, WeexBundle weexBundle, int downloadType) {
        // Unlike retry, nothing is requeued, so a bundle that fails a check is dropped until it is
        // added to a queue again.
        removeQueueTask(weexBundle, downloadType);
        switch (downloadType) {
            case PRIORITY_DOWNLOAD:

            default:
                break;

        }
        onStartNext();
    }

    private void sendDownloadNotify(int state, String packageName) {
        // The event goes to the default EventBus and carries one of the WeexDownloadState codes.
        EventBus.getDefault().post(new BundleDownloadStateEvent(state,packageName));
    }

    /**
     * 下载回调类
     */
    private class DownloadCallBack implements OnWeexDownloadListener {
        /**
         * Each downloader gets its own callback, which binds the bundle and its download type for
         * every event of that download.
         */
        private WeexBundle mWeexBundle;
        private int mDownloadType;

        public DownloadCallBack(WeexBundle weexBundle, int downloadType) {
            this.mWeexBundle = weexBundle;
            this.mDownloadType = downloadType;
        }

        @Override
        public void onStarted() {
            Log.e("WeexDownloadManager", "weexbundle download " + "onStarted" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);
        }

        @Override
        public void onConnecting() {
            Log.e("WeexDownloadManager", mWeexBundle.packageName + " download " + "onConnecting");
        }

        @Override
        public void onConnected(long blockCount, boolean resumable) {
            Log.e("WeexDownloadManager", "weexbundle download " + "onConnected" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);

        }

        @Override
        public void onProgress(long offset, long total, int percent) {
            Log.e("WeexDownloadManager", mWeexBundle.packageName + " download " + "onProgress" + ":" + percent);
        }

        @Override
        public void onCompleted() {
            Log.e("WeexDownloadManager", "weexbundle download " + "onCompleted" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);
            Log.d("WeexDownloadManager", " dowork() thread:" + Thread.currentThread().getName());

            // Post-processing moves to the RxJava io scheduler, so the checksum, unzip and file
            // moves do not run on the thread that delivered onCompleted.
            Observable.just(true).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    dowork();
                }
            });
        }

        @Override
        public void onDownloadPaused() {
            Log.e("WeexDownloadManager", "weexbundle download " + "onDownloadPaused" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);
        }

        @Override
        public void onDownloadCanceled() {
            Log.e("WeexDownloadManager", "weexbundle download " + "onDownloadCanceled" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);
            // This clears the bundle's records and posts DOWNLOAD_CANCEL, but it does not start
            // another bundle.
            removeQueueTask(mWeexBundle, mDownloadType);
            sendDownloadNotify(WeexDownloadState.DOWNLOAD_CANCEL,mWeexBundle.packageName);
        }

        @Override
        public void onFailed(Exception e) {
            Log.e("WeexDownloadManager", "weexbundle download " + "onFailed" + "--packageName:" + mWeexBundle.packageName + " version:" + mWeexBundle.version);
            // retry runs first, so a requeued or next bundle has already started before the
            // DOWNLOAD_FAILED event is posted.
            retry(mWeexBundle, mDownloadType);
            sendDownloadNotify(WeexDownloadState.DOWNLOAD_FAILED,mWeexBundle.packageName);
        }

        private void dowork() {
            // The records are removed before verification, so the bundle no longer counts as
            // downloading while its files are checked.
            removeQueueTask(mWeexBundle, mDownloadType);
            if (mWeexBundle == null) {
                Log.e("WeexDownloadManager", "onCompleted but weexBundle is null");
            } else {
                //离线包校验
                String zipPath = WeexBundlePath.getZipPath(mWeexBundle.packageName);
                // The downloaded zip is checked against the bundle's zipMD5. On failure the zip is
                // deleted so that a later attempt fetches it again instead of reusing it from
                // disk.
                if (!WeexBundleFileUtil.verifyZip(mWeexBundle.zipMD5, zipPath)) {
                    File file = new File(WeexBundlePath.getZipPath(mWeexBundle.packageName));
                    if (file.exists()) file.delete();
                    processVerifyResult("zip md5校验失败", mWeexBundle, mDownloadType);
                    sendDownloadNotify(WeexDownloadState.ZIP_MD5_FAILED,mWeexBundle.packageName);
                    Log.e("WeexDownloadManager", mWeexBundle.packageName + " zip md5 verification failed");
                    return;
                }
                //离线包解压
                if (!WeexBundleFileUtil.unZip(zipPath, WeexBundlePath.getDownloadPath())) {
                    File file = new File(WeexBundlePath.getZipPath(mWeexBundle.packageName));
                    if (file.exists()) file.delete();
                    processVerifyResult("解压失败", mWeexBundle, mDownloadType);
                    sendDownloadNotify(WeexDownloadState.UNZIP_FAILED,mWeexBundle.packageName);
                    Log.e("WeexDownloadManager", mWeexBundle.packageName + " unZip failed");
                    return;
                }

                //jsbundle文件校验
                String jsbundlePath = WeexBundlePath.getJsPathInFolder(mWeexBundle.packageName);
                File file = new File(jsbundlePath);
                // If the js file is not found inside the bundle folder, the check falls back to
                // the path from getJsPath.
                if (!file.exists()) {
                    jsbundlePath = WeexBundlePath.getJsPath(mWeexBundle.packageName);
                }
                // On failure the whole bundle folder is deleted. On success the bundle is moved,
                // its package name and version are passed to removeAllOldBundle, the next bundle
                // starts, and only then is DOWNLOAD_SUCCESS posted.
                if (!WeexBundleFileUtil.verifyJsBundle(mWeexBundle, jsbundlePath)) {
                    //删除整个文件夹
                    WeexBundleFileUtil.delFolder(WeexBundlePath.getFolderPath(mWeexBundle.packageName));
                    processVerifyResult("jsbundle md5校验失败", mWeexBundle, mDownloadType);
                    sendDownloadNotify(WeexDownloadState.JSBUNDLE_MD5_FAILED,mWeexBundle.packageName);
                    Log.e("WeexDownloadManager", mWeexBundle.packageName + " js md5 verification failed");
                    return;
                } else {
                    //把该zip包的目录移动到可用的目录
                    WeexBundleMoveTask.moveWeexBundle(mWeexBundle);
                    //删除低版本的WeexBundle
                    StorageFactory.getWeexBundleStorage().removeAllOldBundle(mWeexBundle.packageName, mWeexBundle.version);
                    //开始下一个下载任务
                    onStartNext();
                    //下载完成通知
                    sendDownloadNotify(WeexDownloadState.DOWNLOAD_SUCCESS,mWeexBundle.packageName);
                }
            }
        }
    }

    /**
     * 验证bundle是否重复下载
     */
    private void checkBundleInlocal(ConcurrentLinkedQueue<WeexBundle> bundlesQueue) {
        // Matches are collected here and removed after the loop, so the loop never removes from
        // the queue it is walking.
        List<WeexBundle> tmpList = new ArrayList<>();
        for (WeexBundle weexBundle : bundlesQueue) {
            // Cases 0, 1 and 2 follow the comments below. Any other value leaves the bundle queued
            // for download.
            int type = WeexBundleFileUtil.checkBundleIsExisted(weexBundle.packageName);
            switch (type) {
                case 0:
                    //本地存在离线包
                    boolean isPass = WeexBundleFileUtil.verifyZip(weexBundle.zipMD5, WeexBundlePath.getZipPath(weexBundle.packageName));
                    // A zip that passes is unpacked, moved into place, dropped from the queue and
                    // reported as DOWNLOAD_SUCCESS without any download.
                    if (isPass) {
                        WeexBundleFileUtil.unZip(WeexBundlePath.getZipPath(weexBundle.packageName), WeexBundlePath.getDownloadPath());
                        WeexBundleMoveTask.moveWeexBundle(weexBundle, 1);
                        tmpList.add(weexBundle);
                        sendDownloadNotify(WeexDownloadState.DOWNLOAD_SUCCESS,weexBundle.packageName);
                    } else {
                        // A zip that fails is deleted and the bundle stays queued, so it is
                        // downloaded fresh.
                        File file = new File(WeexBundlePath.getZipPath(weexBundle.packageName));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                case 1:
                    //解压文件是否正常
                    if (WeexBundleFileUtil.verifyJsBundle(weexBundle, WeexBundlePath.getFolderPath(weexBundle.packageName) + weexBundle.packageName + ".js")) {
                        WeexBundleMoveTask.moveWeexBundle(weexBundle, 1);
                        tmpList.add(weexBundle);
                        sendDownloadNotify(WeexDownloadState.DOWNLOAD_SUCCESS,weexBundle.packageName);
                    } else {
                        //删除整个文件夹
                        WeexBundleFileUtil.delFolder(WeexBundlePath.getFolderPath(weexBundle.packageName));
                    }
                    break;
                case 2:
                    //可用文件夹包含js
                    boolean jspass = WeexBundleFileUtil.verifyJsBundle(weexBundle, WeexBundlePath.getJsPath(weexBundle.packageName));
                    if (jspass) {
                        WeexBundleMoveTask.moveWeexBundle(weexBundle, 1);
                        tmpList.add(weexBundle);
                        sendDownloadNotify(WeexDownloadState.DOWNLOAD_SUCCESS,weexBundle.packageName);
                    } else {
                        File file = new File(WeexBundlePath.getJsPath(weexBundle.packageName));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (tmpList.size() > 0) {
            // Each bundle found usable locally leaves the queue in this single call.
            bundlesQueue.removeAll(tmpList);
        }
    }
}
