/*
 * LinkedHashMap in access order, so reads as well as writes refresh an entry. After each insertion
 * it drops the least recently used entry once the size goes above maxSize. With maxSize 100, the
 * 101st distinct key evicts the one used least recently.
 */
package com.zentezo.im5.sdk.conversation;

import java.util.LinkedHashMap;
import java.util.Map;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    private int maxSize;

    public LruCache2(int size) {
        super(16, 0.75f, true);

        this.maxSize = size;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        BlockTracer2.enter(6955);
        // The parent's result is ignored; only the size check below decides eviction.
        super.removeEldestEntry(eldest);
        boolean b = size() > maxSize;
        BlockTracer2.exit(6955);
        return b;
    }

}
