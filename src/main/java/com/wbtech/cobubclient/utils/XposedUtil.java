/*
 * Searches the runtime for marker strings that are stored as Base16-encoded text and decoded only
 * when used. checkXposed decodes one marker and passes it to checkDex, which tries up to four
 * class loaders in turn through checkDexElements. checkDexElements reflects into each loader's
 * path list and compares the string of each element with the marker. findSubstrateOrXposed instead
 * reads the lines of a file whose path is also encoded, and reports which of two markers it finds
 * first. Failures are logged or printed and turned into false or an empty string.
 */
package com.wbtech.cobubclient.utils;

import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class XposedUtil {
    /**
     * Checks the loaded dex elements for a known marker.
     */
    public static boolean checkXposed() {
        try {
            String marker = Base16.decode("a78f908c9a9bbd8d969b989ad1959e8d");
            return checkDex(marker);
        } catch (Exception e) {
            Ln.e(e);
            return false;
        }
    }

    /**
     * Checks the system class loader, this class's loader and their parents
     * for a dex element containing the given text.
     */
    private static boolean checkDex(String cmp) {
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            if (checkDexElements(classLoader, cmp)) {
                return true;
            }

            // The parent may be null, in which case checkDexElements returns false.
            classLoader = classLoader.getParent();
            if (checkDexElements(classLoader, cmp)) {
                return true;
            }

            // The loader of this class can differ from the system loader, so it and its parent are
            // checked separately.
            classLoader = XposedUtil.class.getClassLoader();
            if (checkDexElements(classLoader, cmp)) {
                return true;
            }

            classLoader = classLoader.getParent();
            return checkDexElements(classLoader, cmp);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Reads the dex elements of the loader's path list by reflection and
     * checks whether one of them contains the given text.
     */
    private static boolean checkDexElements(ClassLoader classLoader, String cmp) {
        if (classLoader == null) {
            return false;
        }

        // Only a BaseDexClassLoader has the path-list field read below, so any other loader counts
        // as no match.
        if (!(classLoader instanceof BaseDexClassLoader)) {
            return false;
        }

        try {
            Class<?> clazzPathList = Class.forName(Base16.decode("9b9e93899694d18c868c8b9a92d1bb9a87af9e8b97b3968c8b"));
            Class<?> clazzElement = Class.forName(Base16.decode("9b9e93899694d18c868c8b9a92d1bb9a87af9e8b97b3968c8bdbba939a929a918b"));
            Method dpathm = clazzElement.getMethod(Base16.decode("8b90ac8b8d969198"));

            Field elem = clazzPathList.getDeclaredField(Base16.decode("9b9a87ba939a929a918b8c"));
            // The fields are private, so access must be enabled before they can be read.
            elem.setAccessible(true);

            Field ppathList = BaseDexClassLoader.class.getDeclaredField(Base16.decode("8f9e8b97b3968c8b"));
            ppathList.setAccessible(true);
            Object pathList = ppathList.get(classLoader);

            Object[] dexElements = (Object[]) elem.get(pathList);
            // A substring match against any element is enough. Elements whose string is null are
            // skipped.
            for (Object element : dexElements) {
                String path = (String) dpathm.invoke(element);
                if (path != null && path.contains(cmp)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Ln.e(e);
        }
        return false;
    }

    /**
     * Looks through the lines of a system file for one of two markers.
     *
     * @return the first marker found, or an empty string
     */
    public static String findSubstrateOrXposed() {
        String xstr = "";
        try {
            String firstMarker = Base16.decode("8c8a9d8c8b8d9e8b9a");
            String secondMarker = Base16.decode("a78f908c9a9b");
            List<String> models = Utils
                    .readFileLines(Base16.decode("d08f8d909cd08c9a9399d0929e8f8c"));
            // Within each line, the first marker is tested before the second, so a line holding
            // both returns the first marker. Scanning stops at the first line that matches, and
            // empty lines are skipped.
            for (String model : models) {
                if (!TextUtils.isEmpty(model)) {
                    if (model.contains(firstMarker)) {
                        xstr = firstMarker;
                        break;
                    }
                    if (model.contains(secondMarker)) {
                        xstr = secondMarker;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xstr;
    }
}
