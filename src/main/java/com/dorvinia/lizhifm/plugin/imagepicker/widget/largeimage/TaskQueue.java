package com.dorvinia.lizhifm.plugin.imagepicker.widget.largeimage;

import com.zentezo.component.tekiapm.tracer.block.MethodTracer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Nothing is queued or ordered: addTask starts the task at once, and null tasks are ignored.
 */
class TaskQueue {

    public void addTask(BaseTask task) {
        MethodTracer.enter(76830);
        if (task == null) {
            MethodTracer.exit(76830);
            return;
        }
        task.execute();
        MethodTracer.exit(76830);
    }

    public void cancelTask(BaseTask task) {
        MethodTracer.enter(76831);
        if (task == null) {
            MethodTracer.exit(76831);
            return;
        }
        task.cancel();
        MethodTracer.exit(76831);
    }

    abstract static class BaseTask {

        private Disposable disposable;
        private Observable<Boolean> observable;
        private Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                MethodTracer.enter(76390);
                onStartExecute();
                // The disposable is stored only here, so cancel before execute does nothing and
                // skips onCancelled.
                disposable = d;
                MethodTracer.exit(76390);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                MethodTracer.enter(76391);
                onPostExecute();
                MethodTracer.exit(76391);
            }

            // If doInBackground throws, neither onPostExecute nor onCancelled is called.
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
                            MethodTracer.enter(76469);
                            doInBackground();
                            MethodTracer.exit(76469);
                            // The value only signals completion so that onNext triggers
                            // onPostExecute.
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }

        protected abstract void onStartExecute();

        protected abstract void doInBackground();

        protected abstract void onPostExecute();

        protected abstract void onCancelled();

        protected void cancel() {
            MethodTracer.enter(76677);
            if (disposable != null) {
                disposable.dispose();
                // The disposable is never cleared, so onCancelled also runs after the work has
                // finished, and again on each repeated cancel.
                onCancelled();
            }
            MethodTracer.exit(76677);
        }

        protected void execute() {
            MethodTracer.enter(76676);
            // Each call subscribes again, running doInBackground again and replacing the stored
            // disposable.
            observable.subscribe(observer);
            MethodTracer.exit(76676);
        }
    }
}
