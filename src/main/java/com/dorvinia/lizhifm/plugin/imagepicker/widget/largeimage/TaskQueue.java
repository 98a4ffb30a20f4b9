/*
 * Runs background work for the large-image view through RxJava: each task calls onStartExecute,
 * then doInBackground, then onPostExecute on the main thread, with onCancelled called on cancel.
 * Despite its name, the queue keeps no tasks; addTask starts a task at once and cancelTask cancels
 * it.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

class TaskQueue {

    public void addTask(BaseTask task) {
        BlockTracer2.enter(76830);
        if (task == null) {
            BlockTracer2.exit(76830);
            return;
        }
        task.execute();
        BlockTracer2.exit(76830);
    }

    public void cancelTask(BaseTask task) {
        BlockTracer2.enter(76831);
        if (task == null) {
            BlockTracer2.exit(76831);
            return;
        }
        task.cancel();
        BlockTracer2.exit(76831);
    }

    abstract static class BaseTask {

        private Disposable disposable;
        private Observable<Boolean> observable;
        /**
         * One observer is shared across every execute, so the disposable field holds only the
         * latest subscription.
         */
        private Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                BlockTracer2.enter(76390);
                // Runs on the thread that called execute, before doInBackground starts.
                onStartExecute();
                disposable = d;
                BlockTracer2.exit(76390);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                BlockTracer2.enter(76391);
                onPostExecute();
                BlockTracer2.exit(76391);
            }

            // If doInBackground throws, the error lands here and onPostExecute is never called.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        public BaseTask() {
            // doInBackground runs on a background scheduler, the result is delivered on the main thread
            observable = Observable.just("")
                    .observeOn(Schedulers.single())
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) throws Exception {
                            BlockTracer2.enter(76469);
                            doInBackground();
                            BlockTracer2.exit(76469);
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

        protected abstract void onStartExecute();

        protected abstract void doInBackground();

        protected abstract void onPostExecute();

        protected abstract void onCancelled();

        /**
         * Does nothing before the first execute. Once any execute has run, disposes the latest
         * subscription, which stops a pending onPostExecute, and calls onCancelled even when the
         * task has already finished.
         */
        protected void cancel() {
            BlockTracer2.enter(76677);
            if (disposable != null) {
                disposable.dispose();
                onCancelled();
            }
            BlockTracer2.exit(76677);
        }

        protected void execute() {
            BlockTracer2.enter(76676);
            // Each call subscribes again to the cold observable, so doInBackground runs once per
            // execute.
            observable.subscribe(observer);
            BlockTracer2.exit(76676);
        }
    }
}
