/*
 * Keeps a process-wide set of string keys as named flags, so a caller can claim a key once and
 * release it later.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashSet;
import java.util.Set;

/**
 * 表示拿到唯一标识，不会重复调用方法
 *
 */
public class LZEntryLock {

    /**
     * Shared by all callers; a key stays present until unlock removes it.
     */
    private static Set<String> locks = new HashSet<String>();

    private LZEntryLock() {

    }

    public static boolean contain(String key) {
        BlockTracer2.enter(9782);
        boolean r = locks.contains(key);
        BlockTracer2.exit(9782);
        return r;
    }

    /**
     * Returns true only when the key was absent and is now added; a held key returns false.
     */
    public static boolean lock(String key) {
        BlockTracer2.enter(9778);
        boolean r = false;
        if (contain(key)) {
            Ln.d("locked-%s", key);
        } else {
            Ln.d("lock-%s", key);
            r = locks.add(key);
        }
        BlockTracer2.exit(9778);
        return r;
    }

    public static void unlock(String key) {
        BlockTracer2.enter(9780);
        // Removing a key that is absent is a no-op, though the unlock is still logged.
        locks.remove(key);
        Ln.d("unlock-%s", key);
        BlockTracer2.exit(9780);
    }
}
