/*
 * Tracks open cursors and in-progress transactions for analysis, and does the bookkeeping on one
 * background HandlerThread. The private constructor starts that thread and stores its Handler in a
 * static field, so getInstance must run before any tracking call posts work. getNewCursor queues a
 * CursorModel, drops entries whose cursor is null or closed, and keeps the highest live count
 * seen. startTransactionCount and endTransactionCount add and remove TransModel entries keyed by
 * simple class name and operation. They also adjust a counter on the caller's thread.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.analyse;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SqliteDbAnalyse implements SqliteDbAnalyseDo {


    /**
     * Set only by the private constructor, so it exists once the singleton does; each posted
     * Runnable then runs one at a time on that thread's looper.
     */
    private static Handler aAnalyseHandler;

    private SqliteDbAnalyse() {
        HandlerThread analyse = new HandlerThread("SqliteDbAnalyse");
        analyse.start();
        aAnalyseHandler = new Handler(analyse.getLooper());
    }

    private static volatile SqliteDbAnalyse singleton;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one analysis thread is ever started.
     */
    public static SqliteDbAnalyse getInstance() {
        if (singleton == null) {
            synchronized (SqliteDbAnalyse.class) {
                if (singleton == null) {
                    singleton = new SqliteDbAnalyse();
                }
            }
        }
        return singleton;
    }

    /**
     * Read and changed inside posted tasks; the ConcurrentLinkedQueue iterator supports remove
     * during the scan below.
     */
    private ConcurrentLinkedQueue<CursorModel> mCursorList = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<TransModel> mTransList = new ConcurrentLinkedQueue<>();

    /**
     * Changed directly on the caller's thread before the task is posted, unlike the queues, which
     * change only on the analysis thread.
     */
    private volatile int mTransactionCount = 0;

    /**
     * Peak number of live cursors; it is read and written only inside posted tasks, so the single
     * analysis thread orders every access.
     */
    private int mMaxCursorSize = 0;

    @Override
    public void closeCursor() {


    }


    @Override
    public void getNewCursor(final String tableOrSql, final Cursor cursor) {
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {

                mCursorList.add(new CursorModel(cursor, tableOrSql));

                // With a single entry there is nothing to prune or list, so even the very first
                // cursor returns here without touching mMaxCursorSize.
                if (mCursorList.size() <= 1) {
                    return;
                }

                // drop entries whose cursor is missing or already closed
                Iterator<CursorModel> iterator = mCursorList.iterator();
                while (iterator.hasNext()) {
                    CursorModel model = iterator.next();
                    if (model == null) {
                        iterator.remove();
                        continue;
                    }
                    if (model.mCursor == null) {
                        iterator.remove();
                        continue;
                    }
                    if (model.mCursor.isClosed()) {
                        iterator.remove();
                        continue;
                    }
                }

                int size = mCursorList.size();

                // Uses >= so a count that ties the earlier peak also rebuilds the listing; for
                // example, with a peak of 3 and 3 live cursors after pruning, the names are joined
                // again.
                if (size >= mMaxCursorSize) {
                    mMaxCursorSize = size;

                    iterator = mCursorList.iterator();

                    StringBuilder builder = new StringBuilder();

                    while (iterator.hasNext()) {
                        CursorModel model = iterator.next();
                        builder.append(" \n ").append(model.mTableOrSql);
                    }


                }


            }
        });

    }

    @Override
    public void startTransactionCount(final Class cls, final String op) {
        mTransactionCount += 1;
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {
                mTransList.add(new TransModel(cls,  op));
                // A lone transaction is not listed; the names are joined only when two or more
                // overlap.
                if (mTransList.size() <= 1) {
                    return;
                }

                Iterator<TransModel> iterator = mTransList.iterator();

                StringBuilder builder = new StringBuilder();

                while (iterator.hasNext()) {
                    TransModel model = iterator.next();
                    builder.append(" \n ").append(" className is ").append(model.className).append(" ,op is ").append(model.op);
                }

            }
        });
    }

    @Override
    public void endTransactionCount(final Class cls,final String op) {
        mTransactionCount -= 1;
        aAnalyseHandler.post(new Runnable() {
            @Override
            public void run() {

                Iterator<TransModel> iterator = mTransList.iterator();

                while (iterator.hasNext()) {
                    TransModel model = iterator.next();
                    // Matches on the simple name and the op, so every queued entry with that pair
                    // is removed, not just the oldest one.
                    if (model.className.equals(cls.getSimpleName())) {
                        if (op.equals(model.op)) {
                            iterator.remove();
                        }
                    }
                }


            }
        });
    }
}
