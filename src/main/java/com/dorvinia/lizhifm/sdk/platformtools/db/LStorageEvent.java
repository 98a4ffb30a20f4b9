/*
 * Collects changed values in a de-duplicating set and hands each pending value to each registered
 * listener through the subclass's fireValue. Delivery happens on the calling thread, or is posted
 * to the Looper the listener was added with. lock and unlock keep a nesting counter, so changes
 * made between them are delivered once, when the outermost unlock brings the count back to 0.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.os.Handler;
import android.os.Looper;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SQL 数据变更通知
 * 
 */
public abstract class LStorageEvent<Listener, Value> {

	private final Hashtable<Listener, Object> listeners = new Hashtable<Listener, Object>();
	private final CopyOnWriteArraySet<Value> values = new CopyOnWriteArraySet<Value>();

	private int count = 0;

	@SuppressWarnings("unchecked")
	private void fire() {
		Vector<Listener> tmp = getListeners();
		// Returns before values.clear(), so with no listeners the pending values are kept for a
		// later fire.
		if (null == tmp || tmp.size() <= 0) {
			return;
		}
		HashMap<Looper, Handler> handlerContains = new HashMap<Looper, Handler>();
		for (final Listener listener : tmp) {
			final Object dispatch = listeners.get(listener);
			for (final Value value : values) {
				if (null == value) {
					continue;
				}
				// null when the listener was removed after the snapshot was taken; such a listener
				// is skipped.
				if (dispatch == null) {
					Ln.d("handle listener fatal unknown bug");
					continue;
				}
				if (dispatch instanceof Looper) {
					Looper looper = (Looper) dispatch;
					Handler handler = handlerContains.get(looper);
					if (handler == null) {
						handler = new Handler(looper);
						handlerContains.put(looper, handler);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							fireValue(listener, value);
						}
					});
				} else {
					fireValue(listener, value);
				}
			}

		}
		values.clear();
	}

	private synchronized Vector<Listener> getListeners() {
		Vector<Listener> tmp = new Vector<Listener>();
		tmp.addAll(listeners.keySet());
		return tmp;
	}

	protected abstract void fireValue(Listener listener, Value value);

	public synchronized void add(Listener listener, Looper dispatch) {
		if (!listeners.containsKey(listener)) {
			if (dispatch == null) {
				// Hashtable rejects null values, so a plain Object marks listeners that get values
				// synchronously; a listener already present keeps its first target.
				listeners.put(listener, new Object());
			} else {
				listeners.put(listener, dispatch);
			}
		}
	}

	/**
	 * 添加不相同的元素
	 */
	public boolean addValue(Value v) {
		// Set semantics: a value equal to one already pending is not added and false is returned,
		// so repeated changes made under a lock are delivered once.
		return values.add(v);
	}

	/**
	 * 加锁, 在加锁期间, 不想Listener 通知
	 */
	public void lock() {
		++count;
	}

	/**
	 * 当解锁时, 通过此方法通知Listener
	 */
	public void notifyListener() {
		if (0 >= count) {
			fire();
		}
	}

	public synchronized void remove(Listener listener) {
		listeners.remove(listener);
	}

	public synchronized void removeAll() {
		listeners.clear();
	}

	public void unlock() {
		// Example: lock, lock, unlock leaves count 1 and delivers nothing; the second unlock
		// reaches 0 and fires. An extra unlock would take count to -1, so it is reset to 0.
		if (0 >= --count) {
			count = 0;
			fire();
		}
	}
}
