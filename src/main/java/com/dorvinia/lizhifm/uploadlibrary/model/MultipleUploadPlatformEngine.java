/*
 * Routes each task to a platform engine. Platforms 2 and 4 go to the Qiniu engine; all others go
 * to an engine registered for the task's type or, if none is registered, the built-in LZ engine.
 * enqueue checks the task and then either passes a status-64 task to the Qiniu engine's addQuery
 * or sets it to status 1, saves it and appends it to the shared queue. upload marks the current
 * task as running before it dispatches, so fetchNextUpload must have set that task first.
 */
package com.dorvinia.lizhifm.uploadlibrary.model;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多平台上传引擎实现
 */
public class MultipleUploadPlatformEngine extends AbsUploadEngine {
    /**
     * Both built-in engines are created once in the constructor and share the static queue and
     * current task with this engine.
     */
    private QiniuUploadEngine mQiniuUploadEngine;
    private LZUploadEngine mLZUploadEngine;
    /**
     * Engines registered by modules for an upload type (BaseUpload.type); they take the place of
     * the built-in LZ engine for tasks of that type. Qiniu tasks still go to the Qiniu engine.
     */
    private final Map<Integer, IUploadEngine> mTypeUploadEngines = new ConcurrentHashMap<>();


    public MultipleUploadPlatformEngine() {
        mQiniuUploadEngine = new QiniuUploadEngine();
        mLZUploadEngine = new LZUploadEngine();
    }

    /**
     * Registers the engine that uploads tasks of the given type on the LZ platform; a later call
     * for the same type replaces it.
     */
    public void addUploadEngine(int type, IUploadEngine engine) {
        Logz.tag("AsyncUpload").i("MultipleUploadPlatformEngine addUploadEngine type=%d engine=%s", type, engine);
        mTypeUploadEngines.put(type, engine);
    }

    /**
     * The engine registered for the task's type, or the built-in LZ engine.
     */
    private IUploadEngine getLZPlatformEngine(BaseUpload baseUpload) {
        // A type never passed to addUploadEngine finds no entry and falls back to mLZUploadEngine.
        IUploadEngine engine = mTypeUploadEngines.get(baseUpload.type);
        return engine != null ? engine : mLZUploadEngine;
    }

    private boolean isArgEffective(BaseUpload baseUpload) {
        // A task already in the waiting queue is rejected by equals and left as it is.
        if (baseUpload == null || mUploadWaitingQueue.contains(baseUpload)) {
            return false;
        }

        File cacheFile = new File(baseUpload.uploadPath);
        // A missing file is reported as failed and then complete only when a listener is set, and
        // the task record is deleted either way.
        if (!cacheFile.exists()) {
            if (null != LzUploadManager.uploadStatusListener) {
                LzUploadManager.uploadStatusListener.onFailed(baseUpload, false, "file not exist");
                LzUploadManager.uploadStatusListener.onComplete(baseUpload);
                Logz.tag("AsyncUpload").i("MultipleUploadPlatformEngine addUpload: file not exist " + baseUpload.uploadPath);
            }
            baseUpload.deleteUpload();
            return false;
        }

        return true;
    }

    @Override
    public void cancel(BaseUpload baseUpload, boolean delete) {

        if (baseUpload == null) {
            return;
        }

        if (isQiniuUploadPlatform(baseUpload)) {
            mQiniuUploadEngine.cancel(baseUpload, delete);
        } else {
            getLZPlatformEngine(baseUpload).cancel(baseUpload, delete);
        }
    }

    /**
     * @param baseUpload 添加一个上传任务。
     */
    public boolean enqueue(BaseUpload baseUpload) {
        boolean argEffective = isArgEffective(baseUpload);
        Logz.tag("AsyncUpload").i("MultipleUploadPlatformEngine isArgEffective: %b", argEffective);
        if (argEffective) {
            // A status-64 task goes to the Qiniu addQuery and enqueue still returns false for it.
            // Any other status is reset to 1, saved and queued, and then enqueue returns true.
            if (baseUpload.uploadStatus == 64) {
                mQiniuUploadEngine.addQuery(baseUpload);
            } else {
                baseUpload.uploadStatus = 1;
                baseUpload.replaceUpload();
                mUploadWaitingQueue.add(baseUpload);
                return true;
            }
        }
        return false;
    }

    @Override
    public void pause(BaseUpload baseUpload) {
        if (baseUpload == null) {
            return;
        }
        // The task is marked paused before dispatch, so it ends up paused even when the chosen
        // engine skips it, as LZUploadEngine does for a task that is not current.
        baseUpload.pauseUpload();

        if (isQiniuUploadPlatform(baseUpload)) {
            mQiniuUploadEngine.pause(baseUpload);
        } else {
            getLZPlatformEngine(baseUpload).pause(baseUpload);
        }
    }

    @Override
    public void removeUpload(BaseUpload baseUpload) {
        // Only the base removal runs, and the Qiniu and type engines are not asked. The pause it
        // calls still goes through this class's routing.
        super.removeUpload(baseUpload);
    }

    @Override
    public void stop(BaseUpload baseUpload) {

        if (baseUpload == null) {
            return;
        }

        if (isQiniuUploadPlatform(baseUpload)) {
            mQiniuUploadEngine.stop(baseUpload);
        } else {
            getLZPlatformEngine(baseUpload).stop(baseUpload);
        }
    }

    private boolean isQiniuUploadPlatform(BaseUpload baseUpload) {
        // Only platforms 2 and 4 count as Qiniu; any other value, 1 included, goes to the LZ side.
        boolean result = baseUpload.platform == 2 || baseUpload.platform == 4;

        Logz.tag("AsyncUpload").i("isQiniuUploadPlatform = " + result);

        return result;
    }

    @Override
    public void upload(BaseUpload baseUpload) {
        Logz.tag("AsyncUpload").i("MultipleUploadPlatformEngine add upload = " + baseUpload);

        if (baseUpload == null) {
            return;
        }

        // runUpload is called on the current task from fetchNextUpload, not on the argument, so a
        // current task must exist before this call.
        mBaseUpload.runUpload();

        if (isQiniuUploadPlatform(baseUpload)) {
            mQiniuUploadEngine.upload(baseUpload);
        } else {
            getLZPlatformEngine(baseUpload).upload(baseUpload);
        }
    }


}
