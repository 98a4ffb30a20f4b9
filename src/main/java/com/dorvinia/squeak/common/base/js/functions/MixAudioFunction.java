/*
 * Downloads the audio files listed by the page and reports progress and failure back through the
 * mixAudioResult JS event. handle keeps a weak reference to the web view, passes the audios array
 * to processAudioList, and replies success at once. processAudioList resets the working
 * directories, sorts entries by type and downloads the type-0 urls. Download callbacks feed
 * triggerMixAudioResult, which fires the event on the main thread while the web view is still
 * reachable.
 */
package com.dorvinia.squeak.common.base.js.functions;

import android.app.Activity;
import android.net.Uri;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.common.base.download.DownloadCenter;
import com.dorvinia.lizhifm.download.DownloadException;
import com.dorvinia.squeak.common.base.download.DownloadTask;
import com.dorvinia.squeak.common.base.download.utils.FileUtils2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载网页传入的音频资源，并把进度通过 mixAudioResult 事件回传给网页
 */
public class MixAudioFunction extends JSFunction {

    private static final String TAG = MixAudioFunction.class.getSimpleName();

    /**
     * Held weakly so pending download callbacks do not keep a released web view alive; once it is
     * cleared, events are dropped.
     */
    private WeakReference<LWebView> webViewRef;

    /**
     * Reset by each processAudioList call and set by the first download failure, so later failures
     * of the same batch stay silent.
     */
    private boolean failureReported;

    /**
     * Both directories sit under the FileModel web resource unzip root; downloads are written into
     * unzipMixAudioDir.
     */
    private File mixAudioDir;
    private File unzipMixAudioDir;

    public MixAudioFunction() {
        mixAudioDir = new File(FileModel.getInstance().getZyWebResUNZIPRoot() + "mixAudio");
        unzipMixAudioDir = new File(FileModel.getInstance().getZyWebResUNZIPRoot() + "unzipMixAudio");
        failureReported = false;
    }

    /**
     * Deletes and recreates both directories so each batch starts empty; any exception is printed
     * and swallowed, so processing continues regardless.
     */
    private void prepareDirectories() {
        try {
            FileUtils2.delete(unzipMixAudioDir);
            FileUtils2.delete(mixAudioDir);
            mixAudioDir.mkdir();
            unzipMixAudioDir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one download per url, saved as "<index>.mp3" in unzipMixAudioDir. Only file 0 reports
     * progress, and callBack.onSuccess runs once every file has completed. An empty list starts
     * nothing and never calls back.
     */
    private void downloadAudios(ArrayList<String> audiosList, CallBack<ArrayList<String>> callBack, String firstUrl) {
        // Shared by all per-file callbacks; since its size is compared with the list size, each
        // file must add itself exactly once.
        final ArrayList<String> results = new ArrayList<>();

        DownloadCenter.getInstance().init(ApplicationContext.getContext());
        for (int index = 0; index < audiosList.size(); index++) {
            // Files are named by list position, so two urls become 0.mp3 and 1.mp3, and a later
            // batch reuses these names in the emptied directory.
            String fileName = index + ".mp3";

            DownloadTask task = new DownloadTask.Builder()
                    .fileName(fileName)
                    .url(audiosList.get(index))
                    .resumable(true)
                    .dir(unzipMixAudioDir.getAbsolutePath())
                    .tempDir(unzipMixAudioDir)
                    .build();

            DownloadCenter.getInstance().download(task, fileName, new AbstractDownloadCallback() {
                @Override
                public void onProgress(long current, long total, int percent) {
                    // Only the first file drives progress, so the page can see 0.mp3 reach 100
                    // percent while other files are still downloading.
                    if (fileName.equals("0.mp3")) {
                        if (null != callBack) {
                            callBack.onProcess(percent);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    Ln.d(TAG + " download onCompleted callback isHasCompleted:" + getCompleted());
                    // The per-callback flag turns a repeated onCompleted for the same file into a
                    // no-op, so it is not counted twice.
                    if (!getCompleted()) {
                        setCompleted(true);

                        results.add(unzipMixAudioDir.getAbsolutePath() + "/" + fileName);
                        // With two urls the first completion gives size 1 and nothing happens; the
                        // second gives size 2 and fires onSuccess.
                        if (results.size() == audiosList.size()) {
                            if (null != callBack) {
                                String firstMp3 = unzipMixAudioDir.getAbsolutePath() + "/" + "0.mp3";
                                // Completion order is arbitrary, so 0.mp3 is moved to the front:
                                // completions 2, 0, 1 give [2, 0, 1], which becomes [0, 2, 1];
                                // later entries keep completion order.
                                results.remove(firstMp3);
                                results.add(0, firstMp3);

                                callBack.onSuccess(results);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(DownloadException e) {
                    // Every failed file calls onFail, so two failures call it twice;
                    // processAudioList reports only the first.
                    if (null != callBack) {
                        callBack.onFail(-1);
                    }
                }
            });
        }
    }

    /**
     * Type 0 entries are downloaded, type 1 entries are collected in extraAudios, and other types
     * are ignored.
     */
    private void processAudioList(JSONArray audioList) {
        prepareDirectories();

        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> extraAudios = new ArrayList<>();
        failureReported = false;
        String firstExtraAudio = "";
        String firstAudio = "";
        if (audioList != null) {
            for (int index = 0; index < audioList.length(); index++) {
                try {
                    JSONObject audio = audioList.getJSONObject(index);
                    String resource = audio.optString("resource");
                    int type = audio.optInt("type", 0);
                    if (type == 0) {
                        urls.add(resource);
                        // Only index 0 can set firstAudio or firstExtraAudio, so at most one is
                        // non-empty, and both stay empty if entry 0 is skipped.
                        if (index == 0) {
                            firstAudio = resource;
                        }
                    } else if (type == 1) {
                        extraAudios.add(resource);
                        if (index == 0) {
                            firstExtraAudio = resource;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String firstExtraFinal = firstExtraAudio;
        downloadAudios(urls, new CallBack<ArrayList<String>>() {
            @Override
            public void onProcess(int process) {
                // Download progress fills the first 60 percent of the reported range: 50 percent
                // of file 0 gives 50 / 100.0 * 0.6 = 0.3 with status 2.
                triggerMixAudioResult(2, process / 100.0f * 0.6f, "", "");
            }

            @Override
            public void onSuccess(ArrayList<String> outFiles) {
                appendResults(outFiles);
            }

            @Override
            public void onFail(int error) {
                Ln.e(TAG + " download error!");

                // The first failure reaches the page as status 0 with progress 1.0.
                if (!failureReported) {
                    failureReported = true;
                    triggerMixAudioResult(0, 1.0f, "", "");
                }
            }

            public void appendResults(ArrayList<String> outFiles) {
                extraAudios.addAll(outFiles);
                if (TextUtils.isEmpty(firstExtraFinal) && outFiles.size() != 0) {
                    String firstOutFile = outFiles.get(0);
                }
            }
        }, firstAudio);
    }

    /**
     * Builds the JSON on the main thread through the main handler; if building it throws, the
     * event still fires, carrying an empty string.
     */
    private void triggerMixAudioResult(int status, float progress, String resultUrl, String resultData) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webViewRef != null && webViewRef.get() != null) {
                    String audioInfoJson = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", status);
                        jsonObject.put("progress", progress);
                        jsonObject.put("resultUrl", resultUrl);
                        jsonObject.put("resultData", resultData);
                        audioInfoJson = jsonObject.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Ln.d(TAG + " triggerMixAudioResult status:%d,progress:%f,resultUrl:%s,resultData:%s", status, progress, resultUrl, TextUtils.isEmpty(resultData));
                    webViewRef.get().triggerJsEvent("mixAudioResult", audioInfoJson);
                }
            }
        });
    }

    @Override
    public void handle(Activity activity, LWebView webView, JSONObject param) throws JSONException {
        // A null web view leaves no target for progress events, so nothing is downloaded and the
        // page gets failed.
        if (webView != null) {
            webViewRef = new WeakReference<>(webView);
            if (param != null) {
                // A missing audios key gives a null array; processAudioList still resets the
                // directories and starts no downloads.
                processAudioList(param.optJSONArray("audios"));
            }
            sendResult("{\"status\":\"success\"}");
        } else {
            sendResult("{\"status\":\"failed\"}");
        }
    }

    private static class ResourceItem {
        Uri uri;
        long startMs;
        long endMs;
        boolean isLocal;
    }

    private interface CallBack<T> {
        void onProcess(int process); // 进度为0-100的百分数

        void onSuccess(T out);

        void onFail(int error);
    }

    /**
     * Adapter over the download library callback that ignores pause, cancel, connect and start
     * events and holds the per-file completed flag.
     */
    private abstract static class AbstractDownloadCallback implements com.dorvinia.lizhifm.download.CallBack {

        private boolean completed;

        public boolean getCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }

        @Override
        public abstract void onProgress(long current, long total, int percent);

        @Override
        public void onDownloadPaused() {

        }

        @Override
        public void onDownloadCanceled() {

        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {

        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public abstract void onCompleted();

        @Override
        public abstract void onFailed(DownloadException e);
    }
}
