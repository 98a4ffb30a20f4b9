/*
 * Fans download state events out to client listeners and answers whether a package's latest bundle
 * is ready. The constructor registers the instance on the default EventBus. Each
 * BundleDownloadStateEvent goes first to every global listener, then to the listeners registered
 * for the event's package name. Readiness is read from bundle storage on each call, not taken from
 * events.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import android.text.TextUtils;
import android.util.Pair;

import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.db.IWeexBundleStorage;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.download.OnBundleDownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BundleStatusImpl implements IBundleStaus {

    /**
     * Global listeners; duplicates are kept, so a listener added twice is notified twice, and
     * ArrayList.remove drops only one occurrence.
     */
    private List<OnBundleDownloadListener> listenerList;
    private List<Pair<String, OnBundleDownloadListener>> pairList;

    public BundleStatusImpl() {
        listenerList = new ArrayList<>();
        pairList = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setOnDownloadListener(OnBundleDownloadListener downloadListener) {
        if (null != downloadListener)
            listenerList.add(downloadListener);
    }

    @Override
    public void setOnDownloadListener(String weexPackageName, OnBundleDownloadListener downloadListener) {
        if (!TextUtils.isEmpty(weexPackageName) && null != downloadListener)
            pairList.add(new Pair<>(weexPackageName, downloadListener));
    }

    @Override
    public void removeDownloadListener(OnBundleDownloadListener downloadListener) {
        if (null != downloadListener) {
            listenerList.remove(downloadListener);
            // Every pair that holds this listener is removed.
            List<Pair<String, OnBundleDownloadListener>> p=new ArrayList<>();
            // Matches are collected first and removed afterwards, because removing from pairList
            // while iterating it would throw ConcurrentModificationException; the listener is
            // matched by identity.
            for (Pair<String, OnBundleDownloadListener> pair : pairList) {
                 if(downloadListener==pair.second)
                 {
                     p.add(pair);
                 }
            }
            if(!p.isEmpty())
                pairList.removeAll(p);
        }
    }

    @Override
    public boolean isBundleDownloaded(String weexPackageName) {
       IWeexBundleStorage weexBundleStorage= StorageFactory.getWeexBundleStorage();
       TreeSet<WeexBundle> treeSet= weexBundleStorage.getBundlesInfo(weexPackageName);
       if(null!=treeSet&&treeSet.size()>0)
       {
           // first() is the highest version under WeexBundle's ordering, so only the latest record
           // counts; an older ready version still yields false.
           WeexBundle bundle=treeSet.first();
           if(bundle.isNotReady==0)//已下载
               return  true;
       }
        return false;
    }


    /**
     * POSTING runs the listeners synchronously on whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleDownloadStateEvent(BundleDownloadStateEvent stateEvent) {
        if (null != stateEvent) {
            int state = stateEvent.getState();
            String packageName = stateEvent.getPackageName();
            for (OnBundleDownloadListener listener : listenerList) {
                listener.onBundleDownload(packageName, state);
            }

            for (Pair<String, OnBundleDownloadListener> pair : pairList) {
                if (packageName.equals(pair.first))
                    pair.second.onBundleDownload(packageName, state);
            }
        }
    }


}
