package com.dorvinia.squeak.base.base.livedatabus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * An app-wide event bus over LiveData: one MutableLiveData per key (such as "login_out"), made on
 * first use; posting to a key reaches every observer of that key.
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
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
