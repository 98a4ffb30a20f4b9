/*
 * Manages the files kept for each online URL in one temp directory: a .tmp file, a .cached file,
 * and a .prop file that holds the byte ranges still remaining for that URL, each stored under its
 * start offset as "[Range: start - end]". initRange seeds the whole span, setRange takes a range
 * out of it, and getRange finds the next remaining range from an offset. A shared manager file
 * maps each URL to its last use time and drives eviction of the oldest URL's files once ten are
 * tracked. Nothing is held in memory; every call reads and rewrites these files.
 */
package com.dorvinia.squeak.playermodule.util;

import android.webkit.URLUtil;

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
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 一个管理临时文件的类<br>
 * 这里的 Url 、文件名 一一对应<br>
 */
public class OnlineTempFileUtils
{
    /**
     * 最大允许创建的临时文件个数
     */
    private static final int MAX_TEMP_FILES_NUM = 10;

    /**
     * 管理临时文件的文件
     */
    private static final String TEMP_FILES_MANAGER = "temp_files_mgr.prop";

    /**
     * 这里返回的是一个存储临时文件的目录
     */
    public static String getOnlineTempDir()
    {
        // Defaults to the app's internal cache directory and switches to the external cache path
        // whenever external storage is writable, so the result can differ between calls if that
        // state changes.
        String base = ApplicationContext.getContext().getCacheDir().getAbsolutePath() + "/";

        if (Util.canWriteExternal())
        {
            base = LizhiFMExternalPath.LIZHIFM_CACHE;
        }

        // The onlineTmp subdirectory is created on every call, so callers never need to create it
        // themselves.
        FileUtils.createDir(base + "onlineTmp/");

        return base + "onlineTmp/";
    }

    /**
     * 获取 url 对应的 .cached 文件路径，并刷新其最近使用时间
     *
     * @param _url 资源文件地址 url
     * @return .cached 文件路径
     */
    public static String getOnlineCachedFile( String _url )
    {
        // Asking for the path refreshes this URL's time in the manager file; if the URL is new and
        // ten are already tracked, the oldest other URL's files are deleted first. Only the path
        // is returned, and no file is created.
        handleLastedTime(_url, System.currentTimeMillis(), false);
        return getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(_url) + ".cached";
    }

    public static String getOnlineTempFile( String _url )
    {
        handleLastedTime(_url, System.currentTimeMillis(), false);
        return getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(_url) + ".tmp";
    }

    /**
     * 初始化, 设置 0 - total-1<br>
     * 重置 range
     *
     * @param _url   资源文件地址 url
     * @param total 文件大小
     */
    public static void initRange( String _url, long total )
    {
        Properties prop = new Properties();
        // Replaces any stored ranges with a single one; for total 1000 the file holds key 0 with
        // [Range: 0 - 999].
        prop.put("0", new Range(0, total - 1).toString());
        saveProp(_url, prop);
    }

    /**
     * 当待播文件的大小未知时，设置一个最大的range
     *
     * @param _url  资源文件地址 url
     */
    public static void initFakeRange( String _url )
    {
        initRange(_url, Long.MAX_VALUE);
    }

    /**
     * 隐层实现, 获取一个Range区间的实现IO操作<br>
     *
     * @param _url   资源文件地址 url
     * @param _start 起始位置
     * @return 返回一个range的 区间
     */
    public static Range getRange(String _url, long _start )
    {
        Properties prop = getProp(_url);
        TreeMap<Long, Range> map = getRangeMap(prop);

        Long ceilkey = map.ceilingKey(_start);
        // The floor lookup uses start minus one, clamped to zero. Example: with {0: [0 - 99], 200:
        // [200 - 299]}, start 50 returns [50 - 99] cut from the floor range; start 150 finds the
        // floor end 99 too small and returns [200 - 299]; start 300 returns null.
        Long floorkey = map.floorKey((_start - 1) > 0 ? (_start - 1) : 0);

        if (floorkey != null)
        {
            long end = map.get(floorkey).end;
            if (end > _start) return new Range(_start, end);
        }

        return ceilkey != null ? map.get(ceilkey) : null;

    }

    /**
     * 从剩余区间中去掉给定的 range<br>
     *
     * @param _url   资源文件地址 url
     * @param _range 要去掉的区间
     * @return 剩余区间为空时返回 true
     */
    public static boolean setRange(String _url, Range _range )
    {
        Ln.e("setRange: url = %s, range = %s", _url, _range);

        // An empty or reversed range returns false at once, without reading or writing the .prop
        // file.
        if (_range.start >= _range.end)
        {
            return false;
        }
        Properties prop = getProp(_url);
        TreeMap<Long, Range> map = getRangeMap(prop);
        Ln.e("setRange: get prop.map = %s", map);

        Long ceilkey = map.ceilingKey(_range.start);
        Long floorkey = map.floorKey((_range.start - 1) > 0l ? (_range.start - 1) : 0l);

        Ln.e("setRange: ceilkey = %s, floorkey = %s", ceilkey, floorkey);

        boolean modifiedFlag = false;

        // A stored range that starts before _range.start and ends past it is split around _range,
        // so {0: [0 - 99]} with [10 - 20] becomes {0: [0 - 10], 20: [20 - 99]}. A stored range
        // starting at _range.start, which the clamped lookup allows only at 0, is dropped, so [0 -
        // 50] turns {0: [0 - 99]} into {50: [50 - 99]}.
        if (floorkey != null)
        {
            long end = map.get(floorkey).end;
            if (end > _range.start)
            {
                if (end > _range.end) map.put(_range.end, new Range(_range.end, end));
                if (map.get(floorkey).start < _range.start)
                {
                    map.get(floorkey).end = _range.start;
                }
                else
                {
                    map.remove(floorkey);
                }
                modifiedFlag = true;
            }
        }

        // Used only when no missing range straddles the start; the next missing range, if it begins
        // before _range.end, is removed and only the part past _range.end is kept.
        if (!modifiedFlag && ceilkey != null && ceilkey < _range.end)
        {
            if (map.get(ceilkey).end > _range.end)
            {
                map.put(_range.end, new Range(_range.end, map.get(ceilkey).end));
            }
            map.remove(ceilkey);
        }

        Ln.e("setRange: set prop.map = %s", map);

        // The properties are rebuilt from the map so that the keys match the new start offsets,
        // and then the whole .prop file is overwritten.
        prop.clear();
        for (Long key : map.keySet())
        {
            prop.put(key.toString(), map.get(key).toString());
        }

        saveProp(_url, prop);

        // True means no remaining ranges are stored for the URL.
        return prop.isEmpty();
    }

    private static TreeMap<Long, Range> getRangeMap( Properties _prop )
    {
        TreeMap<Long, Range> map = new TreeMap<Long, Range>();
        for (Object key : _prop.keySet())
        {
            // Keys become Long so the TreeMap orders ranges numerically; a key or value that does
            // not parse throws NumberFormatException, which reaches the caller of getRange or
            // setRange.
            map.put(Long.parseLong(key.toString()), Range.fromString(_prop.get(key).toString()));
        }
        return map;
    }

    @SuppressWarnings("resource") private static Properties getProp( String _url )
    {
        String filename = PlayerFileNameUtil.getFileNameByUrl(_url);
        // For the derived name downloadfile.bin a new Exception is logged, which records the
        // calling stack; loading still goes ahead.
        if (filename.equals("downloadfile.bin")) Ln.e(new Exception());
        File rangeFile = new File(getOnlineTempDir() + filename + ".prop");
        Properties prop = new Properties();

        FileInputStream input = null;

        try
        {
            // A missing .prop file is created empty, so an unknown URL yields empty properties; an
            // I/O error is only logged, and whatever was loaded by then is returned.
            if (!rangeFile.exists()) rangeFile.createNewFile();

            input = new FileInputStream(rangeFile);
            prop.load(input);
        }
        catch (Exception e)
        {
            Ln.e(e);
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return prop;
    }

    @SuppressWarnings("resource") private static void saveProp( String _url, Properties _prop )
    {
        String filename = PlayerFileNameUtil.getFileNameByUrl(_url);
        if (filename.equals("downloadfile.bin")) Ln.e(new Exception());
        File rangeFile = new File(getOnlineTempDir() + filename + ".prop");

        FileOutputStream output = null;

        try
        {
            output = new FileOutputStream(rangeFile);

            // Storing replaces the file's previous content and uses the file name as the header
            // comment; errors are only logged.
            _prop.store(output, filename);
        }
        catch (Exception e)
        {
            Ln.e(e);
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    public static final class Range implements Comparable<Range>
    {
        public long start;
        public long end;

        public Range( long _start, long _end )
        {
            start = _start;
            end = _end;
        }

        /**
         * 解析 toString() 生成的 "[Range: start - end]" 格式
         */
        public void fromStringInternal( String text )
        {
            int index = text.indexOf('-');
            // Offset 8 skips the "[Range: " prefix, and the start digits end one character before
            // the first '-', so "[Range: 20 - 99]" yields start 20 and end 99; a negative start
            // would move that first '-' and break the parse.
            start = Long.parseLong(text.substring(8, index - 1));
            end = Long.parseLong(text.substring(index + 2, text.length() - 1));
        }

        public static Range fromString( String text )
        {
            Range r = new Range(0, 0);
            r.fromStringInternal(text);
            return r;
        }

        public String toString()
        {
            return String.format("[Range: %s - %s]", start, end);
        }

        public int compareTo( Range arg0 )
        {
            // Orders by start; the long difference is cast to int, so the sign holds only while
            // the starts differ by less than 2^31.
            return (int) (start - arg0.start);
        }

    }

    public static void deleteOldestTempFile( String _url )
    {
        // A zero time with the force flag evicts the oldest tracked URL other than _url and
        // records no new time for _url.
        handleLastedTime(_url, 0L, true);
    }

    private static void handleLastedTime(final String url, final long lastedTime, final boolean forceDeleteOldest) {
        handleTempFilesManagerProp(new TempFilesManagerPropHandler()
        {
            @Override
            public boolean handleTempFilesManagerProp( Properties mgrProp )
            {
                boolean rst = false;
                // Eviction runs when forced, or when the URL is not yet tracked and ten or more
                // URLs already are; a URL that is already tracked only gets its time refreshed.
                // Example: with ten entries, a new URL brings the count down to nine and then back
                // to ten.
                if (forceDeleteOldest || !mgrProp.containsKey(url))
                {
                    if (forceDeleteOldest || mgrProp.size() >= MAX_TEMP_FILES_NUM)
                    {
                        rst = deleteOldestTempFile(url, mgrProp);
                    }
                }

                // Any positive time is stored and forces a save; with time zero the file is saved
                // only if something was evicted.
                if (lastedTime > 0)
                {
                    mgrProp.setProperty(url, String.valueOf(lastedTime));
                    rst = true;
                }

                return rst;
            }
        });
    }

    private static Properties handleTempFilesManagerProp( TempFilesManagerPropHandler handler )
    {
        File tempFilesMgrFile = new File(getOnlineTempDir() + TEMP_FILES_MANAGER);
        Properties prop = new Properties();

        FileInputStream input = null;
        FileOutputStream output = null;

        try
        {
            if (!tempFilesMgrFile.exists()) tempFilesMgrFile.createNewFile();

            input = new FileInputStream(tempFilesMgrFile);
            prop.load(input);

            // The handler edits the loaded properties in place, and its return value decides
            // whether they are written back; a null handler makes this a plain read.
            if (handler != null && handler.handleTempFilesManagerProp(prop))
            {
                output = new FileOutputStream(tempFilesMgrFile);
                prop.store(output, "");
            }
        }
        catch (Exception e)
        {
            Ln.e(e);
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                }
            }

            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return prop;
    }

    public static int getTempFilesCount()
    {
        // Counts the URLs listed in the manager file, not the files on disk.
        return handleTempFilesManagerProp(null).size();
    }

    public static void clearTempFilesFromMgr( final String url )
    {
        handleTempFilesManagerProp(new TempFilesManagerPropHandler()
        {
            @Override
            public boolean handleTempFilesManagerProp( Properties mgrProp )
            {
                Iterator<Object> iterator = mgrProp.keySet().iterator();
                while (iterator.hasNext())
                {
                    // Every entry except url is dropped from the manager file, while their files
                    // on disk stay in place.
                    if (!iterator.next().equals(url)) iterator.remove();
                }
                return true;
            }
        });
    }

    /**
     * 清理掉播放用到的文件
     *
     * @param someUrl 当前播放的 url，其相关文件不会被删除
     */
    public static void clearPlayerCache(String someUrl)
    {
        String[] allowedFilename = null;

        if (someUrl != null && !someUrl.startsWith("file://")) allowedFilename = getCannotDeleteFiles(someUrl);

        File dir = new File(getOnlineTempDir());
        File[] files = dir.listFiles();

        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                // Files are matched by absolute path against the kept list; manager entries for
                // deleted files are not removed here.
                if (allowedFilename == null || findInArray(allowedFilename, file.getAbsolutePath()) < 0)
                {
                    file.delete();
                }
            }
        }
    }

    private interface TempFilesManagerPropHandler
    {
        public boolean handleTempFilesManagerProp( Properties mgrProp );
    }

    private static int findInArray(Object[] array, Object obj)
    {
        for (int i = 0; i < array.length; i++)
        {
            if (array[i] != null && array[i].equals(obj)) return i;
        }

        return -1;
    }

    private static String[] getCannotDeleteFiles(String someUrl)
    {
        return new String[] {
                getOnlineTempDir() + TEMP_FILES_MANAGER,
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(someUrl) + ".cached",
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(someUrl) + ".tmp",
                getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(someUrl) + ".prop"
        };
    }

    private static boolean deleteOldestTempFile(String exceptUrl, Properties mgrProp)
    {
        boolean rst = false;

        // With one entry or none, nothing is evicted, even when forced.
        if (mgrProp.size() > 1)
        {
            long oldest = Long.MAX_VALUE;
            String oldestKey = null;

            ArrayList<Object> errArr = new ArrayList<Object>();

            for (Object key : mgrProp.keySet())
            {
                if (key.equals(exceptUrl)) continue;
                long recent = Long.MAX_VALUE;
                try
                {
                    // A time that cannot be parsed leaves recent at Long.MAX_VALUE, so that entry
                    // is never picked as the oldest but is queued in errArr and deleted below.
                    // Example: {a: 100, b: 50, c: x} with exceptUrl a deletes b as the oldest and
                    // c as unparsable.
                    recent = Long.parseLong(String.valueOf(mgrProp.get(key)));
                }
                catch (Exception e)
                {
                    errArr.add(key);
                }
                // 获取最老的一个文件

                if (oldest > recent)
                {
                    oldest = recent;
                    oldestKey = String.valueOf(key);
                }
            }

            // oldestKey stays null when no other entry has a parsable time below Long.MAX_VALUE.
            if (oldestKey != null)
            {
                deleteTempFiles(oldestKey);
                mgrProp.remove(oldestKey);
                rst = true;
            }

            for (Object key : errArr)
            {
                deleteTempFiles(String.valueOf(key));
                mgrProp.remove(key);
                rst = true;
            }
        }

        return rst;
    }

    public static void deleteTempFiles( String _url )
    {
        URLUtil.guessFileName(_url, null, null);

        // Deletes the .prop, .cached and .tmp files derived from the URL; a missing file is
        // skipped, since File.delete just returns false, and the manager entry is left untouched.
        new File(getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(_url) + ".prop").delete();
        new File(getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(_url) + ".cached").delete();
        new File(getOnlineTempDir() + PlayerFileNameUtil.getFileNameByUrl(_url) + ".tmp").delete();
    }

}
