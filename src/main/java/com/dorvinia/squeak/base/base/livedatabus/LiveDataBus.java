package com.dorvinia.squeak.base.base.livedatabus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide event bus over LiveData: one MutableLiveData per key (such as "login_out"), made on
 * first use; posting to a key reaches every observer of that key. An observer gets only what is
 * posted after it starts observing, not the key's last event (a "login_out" of an earlier session
 * would close every page opened after the next login).
 */
public final class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new Events<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static final class Events<T> extends MutableLiveData<T> {
        private int mPosted;
        private final Map<Observer<? super T>, Observer<T>> mWrappers = new HashMap<>();

        @Override
        public void setValue(T value) {
            mPosted++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            super.observe(owner, onlyLater(observer));
        }

        @Override
        public void observeForever(Observer<? super T> observer) {
            Observer<T> wrapper = mWrappers.get(observer);
            if (wrapper == null) {
                wrapper = onlyLater(observer);
                mWrappers.put(observer, wrapper);
            }
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(Observer<? super T> observer) {
            Observer<T> wrapper = mWrappers.remove(observer);
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> onlyLater(final Observer<? super T> observer) {
            final int seen = mPosted;
            return new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    if (mPosted > seen) {
                        observer.onChanged(value);
                    }
                }
            };
        }
    }
}
