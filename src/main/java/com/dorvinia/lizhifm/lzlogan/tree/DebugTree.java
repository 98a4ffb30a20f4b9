/*
 * Logcat-backed Tree that moves each log write off the calling thread onto one dedicated worker
 * thread, so writes reach logcat in submission order. Entries with an empty tag or empty message
 * are dropped.
 */
package com.dorvinia.lizhifm.lzlogan.tree;

import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.base.Tree;
import com.dorvinia.lizhifm.lzlogan.config.ILogzConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DebugTree extends Tree
{

    /**
     * A single thread keeps output in order; each tree instance creates its own, and all of that
     * tree's log calls share it.
     */
    private  ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected ILogzConfig configer()
    {
        return Logz.getLogConfiger();
    }

    @Override
    protected void log(final  int type, final  String tag, final  String message)
    {

        // An empty tag or message, or a missing executor, drops the entry silently.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(message) || singleThreadExecutor == null)
        {
            return;
        }

        // The emitted value is ignored; the chain exists only to run LogOutput on the executor's
        // thread.
        Observable.just(1)
                  .observeOn(Schedulers.from(singleThreadExecutor))
                  .map(new Function<Integer, Boolean>()
                  {
                      @Override
                      public Boolean apply(Integer s) throws Exception
                      {
                          LogOutput(type, tag, message);
                          return true;
                      }
                  }).subscribe();

    }

    /**
     * Maps an android.util.Log priority to the matching Log method; ASSERT goes through Log.wtf,
     * and unknown values such as 0 are written at debug level.
     */
    protected void LogOutput(int type, String tag, String message)
    {
        switch (type)
        {
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ASSERT:
                Log.wtf(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

}
