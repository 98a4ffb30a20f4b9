/*
 * Manages the on-disk cache for streamed playback: each URL maps to a .cached, a .tmp and a .prop
 * file in one temp directory, and the .prop file holds byte ranges as "[Range: a - b]" entries
 * keyed by their start. initRange seeds one range covering the whole size, setRange cuts a given
 * range out of the stored set and reports when none remain, and getRange reads the range at or
 * after a position. A shared manager file maps each URL to its last access time. Each path lookup
 * refreshes that time and, once ten URLs are tracked, evicts the least recently touched other
 * URL's files. Every change reloads its file from disk, and I/O errors are only logged.
 */
package com.dorvinia.squeak.pair.base.utils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.squeak.common.base.utils.PlayerFileNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

public class OnlineTempFileUtils {

    /**
     * Once the manager holds this many URLs, recording a new URL first evicts the oldest other
     * URL's files.
     */
    private static final int MAX_TEMP_FILES_NUM = 10;
    /**
     * Manager properties file, kept in the temp directory next to the per-URL files; its keys are
     * URLs and its values are access times in milliseconds.
     */
    private static final String TEMP_FILES_MANAGER = "temp_files_mgr.prop";

    /**
     * Uses the app's internal cache directory unless external storage is writable, then appends
     * onlineTmp/ and creates that folder on every call, so callers get a path ending in a slash.
     */
    public static String getOnlineTempDir() {
        String resultPath = "";
        String appDir = ApplicationContext.getContext().getCacheDir().getAbsolutePath()
                + "/";
        if (Util.canWriteExternal()) {
            appDir = LizhiFMExternalPath.LIZHIFM_CACHE;
        }

        String path = appDir + "onlineTmp/";
        FileUtils.createDir(path);
        resultPath = path;

        return resultPath;
    }

    /**
     * Touching the URL here updates its access time and may evict another URL's files, so even
     * this path lookup changes the disk.
     */
    public static String getOnlineCachedFile(String url) {
        // 记录下，最后一次访问的url和时间戳
        handleLastedTime(url, System.currentTimeMillis(), false);
        String cachedFileName = PlayerFileNameUtil.getFileNameByUrl(url)+ ".cached";
        return getOnlineTempDir() + cachedFileName;
    }

    /**
     * Same bookkeeping as getOnlineCachedFile; only the .tmp suffix differs.
     */
    public static String getOnlineTempFile(String url) {
        // 记录下，最后一次访问的url和时间戳
        handleLastedTime(url, System.currentTimeMillis(), false);
        String tmpFileName = PlayerFileNameUtil.getFileNameByUrl(url) + ".tmp";
        return getOnlineTempDir() + tmpFileName;
    }

    /**
     * 设置文件大小
     * @param url
     * @param size
     */
    public static void initRange(String url, long size) {
        // Replaces any stored ranges with a single range under key "0"; size 1000 gives "[Range: 0
        // - 999]".
        Properties prop = new Properties();
        prop.put("0", new Range(0, size-1).toString());
        saveProp(url, prop);
    }

    /**
     * Used when the size is unknown: the single range runs from 0 to Long.MAX_VALUE - 1.
     */
    public static void initFakeRange(String url) {
        initRange(url, Long.MAX_VALUE);
    }

    /**
     * 获取当前位置处的range(若start处在range的范围内，则返回start~range.end),
     * 若无符合条件，则返回null
     * @param url
     * @param start
     * @return
     */
    public static Range getRange(String url, long start) {
        // With stored ranges {0:[0-99], 200:[200-299]}, start 50 finds floor key 0, whose end 99
        // exceeds 50, and returns [50-99]; start 150 finds floor end 99, which is too small, so
        // the ceiling range [200-299] is returned whole; a start past every range returns null.
        Properties prop = getProp(url);
        TreeMap<Long, Range> map = getRangeMap(prop);
        Long ceilkey = map.ceilingKey(start);
        // Looking for the floor at start - 1 skips a range that begins exactly at start and leaves
        // it to the ceiling lookup; for start 0 the floor lookup is at 0 itself.
        Long floorkey = map.floorKey(start - 1 > 0 ? start - 1 : 0);

        if (floorkey != null) {
            long floorend = map.get(floorkey).end;
            if (floorend > start) {
                return new Range(start, floorend);
            }
        }

        if (ceilkey != null) {
            return map.get(ceilkey);
        }

        return null;
    }

    /**
     * 设置range, 会删除与之重叠的range
     * @param url
     * @param range
     * @return 是否删除了所有的range
     */
    public static boolean setRange(String url, Range range) {
        Ln.e("setRange: url = %s, range = %s", url, range);
        // Empty or reversed ranges are ignored and the file is left untouched.
        if (range.start >= range.end) {
            return false;
        }

        Properties prop = getProp(url);
        TreeMap<Long, Range> map = getRangeMap(prop);
        Ln.e("setRange: get prop.map = %s", map);

        Long ceilkey = map.ceilingKey(range.start);
        // For range.start 0 the floor lookup includes key 0, so a stored range starting at 0 goes
        // through the floor branch; for larger starts, a stored range beginning exactly at
        // range.start goes through the ceiling branch.
        Long floorkey = map.floorKey(range.start - 1 > 0 ? range.start - 1 : 0);
        Ln.e("setRange: ceilkey = %s, floorkey = %s", ceilkey, floorkey);
        boolean found = false;

        //处理floorkey
        if (floorkey != null) {
            // Example: with stored {0:[0-999]}, setRange [0-100] finds floor key 0 with end 999 >
            // 0, adds the tail [100-999] under key 100, and because that range's start is not
            // below 0, removes key 0, leaving {100:[100-999]}.
            long floorend = map.get(floorkey).end;
            if (floorend > range.start) {
                found = true;
                if (floorend > range.end) {
                    map.put(range.end, new Range(range.end, floorend));
                }

                // A stored range that starts before range.start keeps its head, cut to end at
                // range.start; otherwise it is dropped, since its tail was already added above.
                if (map.get(floorkey).start < range.start) {
                    map.get(floorkey).end = range.start;
                } else {
                    map.remove(floorkey);
                }
            }
        }

        // The ceiling range is used only when no floor range overlapped; it is removed, and any
        // part past range.end is kept under key range.end. Continuing the example, setRange
        // [100-999] on {100:[100-999]} removes key 100 and leaves the map empty.
        if (!found) {
            //处理ceilkey
            if (ceilkey != null) {
                if (map.get(ceilkey).end > range.end) {
                    map.put(range.end, new Range(range.end, map.get(ceilkey).end));
                }

                map.remove(ceilkey);
            }
        }

        //重新写入prop
        Ln.e("setRange: set prop.map = %s", map);
        // The file is rewritten from the sorted map, so it holds only the adjusted set; an empty
        // result makes the method return true.
        prop.clear();
        for (Long key : map.keySet()) {
            prop.put(key.toString(), map.get(key).toString());
        }
        saveProp(url, prop);

        return prop.isEmpty();
    }

    /**
     * Keys are parsed as longs and values through Range.fromString, so an entry in any other
     * format throws out to getRange or setRange.
     */
    private static TreeMap<Long, Range> getRangeMap(Properties prop) {
        TreeMap<Long, Range> map = new TreeMap<Long, Range>();
        for (Object key : prop.keySet()) {
            map.put(Long.parseLong(key.toString()), Range.fromString(prop.get(key).toString()));
        }
        return map;
    }

    private static Properties getProp(String url) {
        String filename = PlayerFileNameUtil.getFileNameByUrl(url);
        // When the name derived from the URL is downloadfile.bin, a stack trace is logged; loading
        // still goes ahead.
        if (filename.equals("downloadfile.bin")) {
            Ln.e(new Exception());
        }
        // A missing file is created empty, and any exception is logged, so the caller gets
        // whatever was loaded, which may be an empty set.
        File rangeFile = new File(getOnlineTempDir() + filename + ".prop");
        Properties prop = new Properties();

        FileInputStream input = null;
        try {
            if (!rangeFile.exists()) {
                rangeFile.createNewFile();
            }
            input = new FileInputStream(rangeFile);
            prop.load(input);
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return prop;
    }

    private static void saveProp(String url, Properties prop) {
        String filename = PlayerFileNameUtil.getFileNameByUrl(url);
        if (filename.equals("downloadfile.bin")) {
            Ln.e(new Exception());
        }
        File rangeFile = new File(getOnlineTempDir() + filename + ".prop");
        FileOutputStream output = null;
        try {
            // Opening the output truncates the file, so the stored properties fully replace its
            // previous contents.
            output = new FileOutputStream(rangeFile);
            prop.store(output, filename);
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void deleteOldestTempFile(String url) {
        // A zero time means no access time is recorded, and the force flag evicts the oldest other
        // URL even below the limit, provided at least two entries exist.
        handleLastedTime(url, 0, true);
    }

    public static int getTempFilesCount() {
        // Passing no handler only loads the manager file, creating it if needed, without writing
        // it back.
        return handleTempFilesManagerProp(null).size();
    }

    public static void clearTempFilesFromMgr(final String url) {
        handleTempFilesManagerProp(new TempFilesManagerPropHandler() {
            @Override
            public boolean handleTempFilesManagerProp(Properties mgrProp) {
                // Iterates over a copy of the keys because entries are removed inside the loop;
                // only the given URL's entry survives, and the files of all URLs stay on disk.
                for (Object key : new ArrayList<Object>(mgrProp.keySet())) {
                    if (!key.equals(url)) {
                        mgrProp.remove(key);
                    }
                }
                return true;
            }
        });
    }

    public static void clearPlayerCache(String currentUrl) {
        String[] ignoreFiles = null;
        if (currentUrl != null && !currentUrl.startsWith("file://")){
            ignoreFiles = getCannotDeleteFiles(currentUrl);
        }
        File dir = new File(getOnlineTempDir());
        File[] files = dir.listFiles();
        if (files != null && files.length > 0){
            for (File file : files){
                // A file is kept only when its absolute path exactly equals one of the protected
                // path strings.
                if (ignoreFiles == null || findInArray(ignoreFiles, file.getAbsolutePath()) < 0){
                    file.delete();
                }
            }
        }
    }

    /**
     * Linear search by equals that skips null slots; returns the index, or -1 when nothing
     * matches.
     */
    private static int findInArray(Object[] array, Object e){
        for (int i=0; i<array.length; i++){
            if (array[i] != null && array[i].equals(e)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Lists the manager file plus the current URL's three cache files, built the same way as the
     * other path methods.
     */
    private static String[] getCannotDeleteFiles(String currentUrl){
        return new String[]{
                getOnlineTempDir() + TEMP_FILES_MANAGER,
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(currentUrl) + ".cached",
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(currentUrl) + ".tmp",
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(currentUrl) + ".prop"
        };
    }

    /**
     * 删除除url外最久未访问的缓存文件，以及时间戳无效的缓存文件
     * @param url
     * @param mgrProp should not be null,防止空指针
     * @return 是否修改了mgrProp
     */
    private static boolean deleteOldestTempFile(String url, Properties mgrProp) {
        boolean deleted = false;
        // With one entry or none, nothing is evicted, so a lone URL is never removed here.
        if (mgrProp.size() > 1) {
            long lastedTime = Long.MAX_VALUE;
            String oldestUrl = null;
            long lTime = 0;

            ArrayList<Object> invalidKeys = new ArrayList<Object>();

            for (Object key : mgrProp.keySet()) {
                if (!key.equals(url)) {
                    // A value that fails to parse keeps Long.MAX_VALUE, so it never wins the
                    // oldest search but is collected for removal below. Example: for url a and
                    // entries {a:100, b:50, c:x}, b is the oldest and c is invalid, so the files
                    // and entries of both b and c are removed.
                    lTime = Long.MAX_VALUE;
                    try {
                        // 时间戳
                        lTime = Long.parseLong(String.valueOf(mgrProp.get(key)));
                    } catch (Exception e) {
                        invalidKeys.add(key);
                    }
                    if (lastedTime > lTime) {
                        lastedTime = lTime;
                        oldestUrl = String.valueOf(key);
                    }
                }
            }

            if (oldestUrl != null) {
                // 删除缓存文件
                deleteTempFiles(oldestUrl);

                // 删除mgr中的值
                mgrProp.remove(oldestUrl);
                deleted = true;
            }

            // Invalid entries are removed in a second pass, after the key iteration has ended, so
            // the map is not changed while it is being iterated.
            for (Object key : invalidKeys) {
                // 删除缓存文件
                deleteTempFiles(String.valueOf(key));
                // 删除mgr中的值
                mgrProp.remove(key);
                deleted = true;
            }
        }

        return deleted;
    }

    /**
     * Deletes the three files whose names derive from the URL; the results of delete are ignored,
     * so missing files cause no error. The manager entry is left for the caller to remove.
     */
    public static void deleteTempFiles(String url) {
        String rangeName = PlayerFileNameUtil.getFileNameByUrl(url);
        File rangeFile = new File(getOnlineTempDir() + rangeName + ".prop");
        rangeFile.delete();

        String cachedFileName = PlayerFileNameUtil.getFileNameByUrl(url) + ".cached";
        File cachedFile = new File(getOnlineTempDir() + cachedFileName);
        cachedFile.delete();

        String tmpFileName = PlayerFileNameUtil.getFileNameByUrl(url) + ".tmp";
        File tmpFile = new File(getOnlineTempDir() + tmpFileName);
        tmpFile.delete();
    }

    private static void handleLastedTime(final String url, final long lastedTime, final boolean forceDeleteOldest) {
        handleTempFilesManagerProp(new TempFilesManagerPropHandler() {
            @Override
            public boolean handleTempFilesManagerProp(Properties mgrProp) {
                boolean needSaveProp = false;

                // Eviction happens only for a URL not yet tracked while ten or more URLs are
                // tracked, or whenever it is forced; touching a known URL again just refreshes its
                // time.
                if (forceDeleteOldest || (!mgrProp.containsKey(url))) {
                    if (forceDeleteOldest || (mgrProp.size() >= MAX_TEMP_FILES_NUM)) {
                        boolean deleted = OnlineTempFileUtils.deleteOldestTempFile(url, mgrProp);
                        if (deleted) {
                            needSaveProp = true;
                        }
                    }
                }

                // Only positive times are stored; deleteOldestTempFile passes 0 to evict without
                // recording the URL.
                if (lastedTime > 0) {
                    mgrProp.setProperty(url, String.valueOf(lastedTime));
                    needSaveProp = true;
                }

                return needSaveProp;
            }
        });
    }

    /**
     * Loads the manager file, lets the handler edit it, and writes it back only when the handler
     * returns true; the loaded object is returned even after a logged failure.
     */
    private static Properties handleTempFilesManagerProp(TempFilesManagerPropHandler handler) {
        File rangeFile = new File(getOnlineTempDir() + TEMP_FILES_MANAGER);
        Properties prop = new Properties();

        FileInputStream input = null;
        FileOutputStream output = null;

        try {
            if (!rangeFile.exists()) {
                rangeFile.createNewFile();
            }

            input = new FileInputStream(rangeFile);
            prop.load(input);

            if (handler != null) {
                boolean needSaveProp = handler.handleTempFilesManagerProp(prop);

                if (needSaveProp) {
                    output = new FileOutputStream(rangeFile);
                    prop.store(output, "");
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
        return prop;
    }

    /**
     * Mutable start and end pair stored in the .prop files; toString and fromString convert to and
     * from that text form, and compareTo orders ranges by start.
     */
    public static final class Range implements Comparable<Range>{
        public long start;
        public long end;

        public Range(long start, long end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Parses the toString format: for "[Range: 0 - 999]" the start is read from index 8 up to
         * the space before '-', giving 0, and the end is read from two past '-' up to the closing
         * bracket, giving 999.
         */
        public void fromStringInternal(String s) {
            int index = s.indexOf('-');
            start = Long.parseLong(s.substring(8, index-1));
            end = Long.parseLong(s.substring(index+2, s.length()-1));
        }

        public static Range fromString(String s) {
            Range range = new Range(0, 0);
            range.fromStringInternal(s);
            return range;
        }

        @Override
        public String toString() {
            return String.format("[Range: %s - %s]", start, end);
        }

        @Override
        public int compareTo(Range another) {
            return (int)(this.start - another.start);
        }
    }

    /**
     * Callback run on the freshly loaded manager properties; returning true asks
     * handleTempFilesManagerProp to store them.
     */
    private interface TempFilesManagerPropHandler {
        /**
         * @param mgrProp 此对象应该不为空
         * @return 是否需要对mgr对象的内容进行存储
         */
        boolean handleTempFilesManagerProp(Properties mgrProp);
    }
}
