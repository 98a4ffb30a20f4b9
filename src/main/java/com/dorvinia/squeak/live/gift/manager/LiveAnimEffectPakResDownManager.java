/*
 * Downloads animation effect package zip files one at a time and unzips each into its own folder
 * named by effect id. downloadList replaces the pending queue and calls onStartNext, which pops
 * entries until it finds one with a url and starts it. Each download's DownloadCallBack records
 * its state in AnimEffectPakDao and, after completion or failure, calls onStartNext again, so the
 * queue drains in order. A paused or canceled download does not advance the queue. The singleton's
 * constructor initializes the shared DownloadCenter, and static helpers delete a package's zip or
 * unzipped folder by effect id.
 */
package com.dorvinia.squeak.live.gift.manager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.lizhifm.download.CallBack;
import com.dorvinia.squeak.common.base.download.DownloadConfiguration;
import com.dorvinia.lizhifm.download.DownloadException;
import com.dorvinia.squeak.common.base.download.DownloadCenter;
import com.dorvinia.squeak.common.base.download.DownloadRequest;
import com.dorvinia.squeak.common.base.download.util.L;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.common.database.dao.AnimEffectPakDao;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LiveAnimEffectPakResDownManager implements CallBack.DownLoadListener {

    private static final String TAG = LiveAnimEffectPakResDownManager.class.getSimpleName();
    /**
     * Pending packages, read and written only by downloadList and onStartNext. downloadList starts
     * the next entry at once without waiting for a download already running, and that earlier
     * download's completion will also pull an entry.
     */
    private LinkedList<AnimEffectPak> mAnimEffects;

    private static class DownloadManagerClass{
        /**
         * Built on the first getInstance call, when the JVM initializes this holder class.
         */
        private static LiveAnimEffectPakResDownManager instance = new LiveAnimEffectPakResDownManager();
    }

    private LiveAnimEffectPakResDownManager() {
        // Sets 3 as the maximum thread count and 1 as the thread count for the shared
        // DownloadCenter. Because this runs in the singleton constructor, the first getInstance
        // call performs the init before any request is queued.
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(3);
        configuration.setThreadNum(1);
        DownloadCenter.getInstance().init(ApplicationContext.getContext(), configuration);
        mAnimEffects = new LinkedList<>();
    }

    public static LiveAnimEffectPakResDownManager getInstance() {
        return DownloadManagerClass.instance;
    }


    /**
     * Deletes the zip root path string followed directly by the file name, e.g. id 42 gives the
     * zip root plus 42.zip; ids of zero or below are ignored.
     */
    public static void deleteDownLoadFile(long effectId){
        if(effectId > 0){
            File file = new File(FileModel.getInstance().getZyLiveWebAnimResZIPRoot() + getDownloadFileName(effectId));
            FileUtils.delFile(file);
        }
    }

    /**
     * Deletes the folder that download unzips into (unzip root plus the id as text); ids of zero
     * or below are ignored.
     */
    public static void deleteUnZipDir(long effectId){
        if(effectId > 0){
            File file = new File(FileModel.getInstance().getZyLiveWebAnimResUNZIPRoot() + String.valueOf(effectId));
            FileUtils.deleteDir(file);
        }
    }

    /**
     * The same name is used when saving a download and when deleting it, so both paths agree; e.g.
     * 42 gives 42.zip.
     */
    public static String getDownloadFileName(long id) {
        return String.valueOf(id) + ".zip";
    }

    /**
     * A null or empty list leaves the current queue untouched; otherwise the queue is replaced,
     * not appended to.
     */
    public void downloadList(List<AnimEffectPak> animEffects) {
        if (animEffects != null && !animEffects.isEmpty()) {
            mAnimEffects.clear();
            mAnimEffects.addAll(animEffects);
            onStartNext();
        }
    }

    public void download(AnimEffectPak animEffect) {
        // An item with no url is skipped without any callback; onStartNext passes over such items
        // so the rest of the queue still runs.
        if (animEffect != null && !TextUtils.isNullOrEmpty(animEffect.url)) {
            // The id as text serves both as the unzip subfolder name and as the name passed to
            // DownloadCenter with the request.
            String name = String.valueOf(animEffect.effectId);
            // The zip is saved as <id>.zip under the zip root, checked against md5 and unzipped
            // into the unzip root plus id, the same paths the static delete helpers remove.
            DownloadRequest request = new DownloadRequest.Builder()
                    .setName(getDownloadFileName(animEffect.effectId))
                    .setUri(animEffect.url)
                    .setId(animEffect.effectId)
                    .setMd5(animEffect.md5)
                    .setNeedUnzip(true)
                    .setUnzipDir(FileModel.getInstance().getZyLiveWebAnimResUNZIPRoot() + name)
                    .setFolder(new File(FileModel.getInstance().getZyLiveWebAnimResZIPRoot()))
                    .build();
            // The callback keeps this manager as its listener so that completion or failure pulls
            // the next queued package.
            DownloadCenter.getInstance().download(request, name, new DownloadCallBack(animEffect, this));
        }
    }


    /**
     * Starts at most one download per call and discards null or url-less entries on the way.
     * Example: queue [A without url, B, C] drops A, starts B and leaves C until B completes or
     * fails.
     */
    @Override
    public void onStartNext() {
        while (mAnimEffects.size() > 0) {
            AnimEffectPak next = mAnimEffects.removeFirst();
            if (next != null && !TextUtils.isNullOrEmpty(next.url)) {
                download(next);
                break;
            }
        }
    }

    // Download states: 1 started, 2 paused/canceled, 3 failed, 4 completed
    private static class DownloadCallBack implements CallBack {


        /**
         * Package whose effectId is written to AnimEffectPakDao by each state callback.
         */
        private AnimEffectPak mAnimEffect;
        /**
         * Manager that queued this download; it is told to start the next item after completion or
         * failure.
         */
        private DownLoadListener mDownLoadListener;

        public DownloadCallBack(AnimEffectPak animEffect, DownLoadListener downLoadListener) {

            this.mAnimEffect = animEffect;
            this.mDownLoadListener = downLoadListener;
        }

        @Override
        public void onStarted() {
            L.i(TAG, "onStart()");
            AnimEffectPakDao animEffectStorage = AnimEffectPakDao.getInstance();
            if (animEffectStorage != null) {
                animEffectStorage.updateAnimEffectState(mAnimEffect.effectId, 1);
            }
        }

        @Override
        public void onConnecting() {
            L.i(TAG, "onConnecting()");
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            L.i(TAG, "onConnected()");
        }

        /**
         * Progress is not stored; only state changes reach the database.
         */
        @Override
        public void onProgress(long finished, long total, int progress) {
        }

        /**
         * The completed state is written before the next download is requested, so it is recorded
         * even if starting the next one fails.
         */
        @Override
        public void onCompleted() {

            L.i(TAG, "onCompleted()");

            // When the DAO is unavailable the state is not recorded, but the queue still advances.
            AnimEffectPakDao animEffectStorage = AnimEffectPakDao.getInstance();
            if (animEffectStorage != null) {
                animEffectStorage.updateAnimEffectState(mAnimEffect.effectId, 4);
            }

            if (mDownLoadListener != null) {
                mDownLoadListener.onStartNext();
            }
        }

        /**
         * Unlike completion and failure, pausing does not call onStartNext, so the remaining queue
         * sits idle until another downloadList call.
         */
        @Override
        public void onDownloadPaused() {


            L.i(TAG, "onDownloadPaused()");
            AnimEffectPakDao animEffectStorage = AnimEffectPakDao.getInstance();
            if (animEffectStorage != null) {
                animEffectStorage.updateAnimEffectState(mAnimEffect.effectId, 2);
            }
        }

        /**
         * Recorded with the same state as a pause, and it also leaves the queue idle.
         */
        @Override
        public void onDownloadCanceled() {

            L.i(TAG, "onDownloadCanceled()");
            AnimEffectPakDao animEffectStorage = AnimEffectPakDao.getInstance();
            if (animEffectStorage != null) {
                animEffectStorage.updateAnimEffectState(mAnimEffect.effectId, 2);
            }

        }

        /**
         * A failure is recorded as state 3 and the queue moves on, so one broken package does not
         * block the rest.
         */
        @Override
        public void onFailed(DownloadException e) {
            L.i(TAG, "onFailed()");
            e.printStackTrace();
            AnimEffectPakDao animEffectStorage = AnimEffectPakDao.getInstance();
            if (animEffectStorage != null) {
                animEffectStorage.updateAnimEffectState(mAnimEffect.effectId, 3);
            }

            if (mDownLoadListener != null) {
                mDownLoadListener.onStartNext();
            }

        }
    }
}
