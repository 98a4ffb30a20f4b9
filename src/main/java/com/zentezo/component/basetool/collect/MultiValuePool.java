/*
 * Keeps a pool that maps each key to a HashSet of distinct values, so values can be added, peeked,
 * taken one at a time, removed, or drained all at once. Every method except getCount works under
 * the single private lock. Each method that empties a key's set also drops the key, so the map
 * holds no emptied sets. count rises only when HashSet.add reports a new value and falls only when
 * a value is actually removed.
 */
package com.zentezo.component.basetool.collect;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 允许key对应多个value，相当于Map<K,Set<V>>
 */
public class MultiValuePool<K, V> {
    private HashMap<K, HashSet<V>> map = new HashMap<K, HashSet<V>>();
    private final Object lock = new Object();
    /**
     * Counts values per key, so the same value under two keys counts twice: add2(a,x) then
     * add2(b,x) gives 2, while a second add2(a,x) leaves it at 1.
     */
    private int count = 0;

    /**
     * 查看可用 value，但并不移除
     * @return 有效果值或 null
     */
    public V peek(K key) {
        // Which value comes back follows HashSet iteration order, not the order of add2 calls, and
        // the value stays in its set.
        BlockTracer2.enter(31941);
        synchronized (lock) {
            if (map.containsKey(key)) {
                HashSet<V> value_list = map.get(key);
                if (value_list != null && value_list.size() > 0) {
                    V v = value_list.iterator().next();
                    BlockTracer2.exit(31941);
                    return v;
                } else {
                    BlockTracer2.exit(31941);
                    return null; //存在 key, 但并没有可用的值
                }
            } else {
                BlockTracer2.exit(31941);
                return null;
            }
        }
    }

    /**
     * 当前map中存储的value的个数
     */
    public int getCount() {
        return count;
    }

    /**
     * 查看可用 value，并移除该值
     * @return 有效果值或 null
     */
    public V poll(K key) {
        BlockTracer2.enter(31940);
        synchronized (lock) {
            Object o;
            if (map.containsKey(key)) {
                HashSet<V> value_list = map.get(key);
                if (value_list != null && value_list.size() > 0) {
                    // 获取并移除一个值
                    V v = value_list.iterator().next();
                    value_list.remove(v);
                    count--;

                    if (value_list.size() == 0) {
                        // 释放内存
                        map.remove(key);
                    }
                    o = v;
                    BlockTracer2.exit(31940);
                    return (V) o;
                } else {
                    BlockTracer2.exit(31940);
                    return null; //存在 key, 但并没有可用的值
                }
            } else {
                BlockTracer2.exit(31940);
                return null;
            }

        }
    }

    /**
     * 添加一个value
     */
    public void add2(K key, V v) {
        BlockTracer2.enter(31938);
        synchronized (lock) {
            if (map.containsKey(key)) {
                HashSet<V> value_list = map.get(key);
                // HashSet.add returns false for a value already under this key, so a duplicate
                // leaves count unchanged.
                if (value_list.add(v)) {
                    count++;
                }

            } else {
                HashSet<V> value_list = new HashSet<V>();
                value_list.add(v);
                map.put(key, value_list);

                count++;

            }
        }
        BlockTracer2.exit(31938);
    }

    /**
     * 移除一个不再使用的 value
     */
    public void remove(K key, V v) {
        BlockTracer2.enter(31939);
        synchronized (lock) {
            if (map.containsKey(key)) {
                HashSet<V> value_list = map.get(key);

                // Removing a value that is not in the set leaves count alone, and the key is still
                // dropped if its set is empty.
                if (value_list.remove(v)) {
                    count--;
                }

                if (value_list.size() == 0) {
                    // 释放内存
                    //减少一个键(对应多个值)的引用
                    map.remove(key);
                }
            }
        }
        BlockTracer2.exit(31939);
    }

    public Set<V> drainAll() {
        BlockTracer2.enter(31942);
        synchronized (lock) {
            // 返回所有值, 并清空
            HashSet<V> all = new HashSet<>();
            Set<Map.Entry<K, HashSet<V>>> s = map.entrySet();
            for (Map.Entry<K, HashSet<V>> entry : s) {
                // Values shared by several keys collapse into one element, so the returned set can
                // be smaller than count was: with x under keys a and b, count is 2 but one element
                // comes back.
                all.addAll(entry.getValue());
            }

            // Clearing and zeroing count under the same lock as the copy means no add2 can land in
            // between and be lost.
            map.clear();
            count = 0;
            Set<V> set = all;
            BlockTracer2.exit(31942);
            return set;
        }
    }



}
