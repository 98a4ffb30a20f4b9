package com.dorvinia.lizhifm.lzlogan.base;

import com.dorvinia.lizhifm.lzlogan.config.ILogzConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tree planted with Logz.plant: it gets every printed log line (priority as android.util.Log
 * levels, tag, message) besides the printers that the Logz config chooses.
 */
public abstract class Tree {

    private static final List<Tree> planted = new CopyOnWriteArrayList<>();

    protected abstract ILogzConfig configer();

    protected abstract void log(int type, String tag, String message);

    public static void plant(Tree tree) {
        if (tree == null || planted.contains(tree)) {
            return;
        }
        planted.add(tree);
    }

    /**
     * Hands one line to every planted tree; a failing tree does not stop the others.
     */
    public static void dispatch(int type, String tag, String message) {
        for (Tree tree : planted) {
            try {
                tree.log(type, tag, message);
            } catch (Exception ignored) {
            }
        }
    }
}
