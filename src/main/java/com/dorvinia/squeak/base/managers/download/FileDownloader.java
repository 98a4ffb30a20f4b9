/*
 * Downloads a URL to a local file and can resume a partial download. The server-reported total
 * length is kept in a sibling file named after the target plus ".prop", and a file whose length
 * equals that stored total counts as complete. downloadFile sends a Range request starting at the
 * current file length, checks the reply against the stored total, appends to the file, reports
 * progress and retries up to three times. A static map from URL to listener lists is shared by
 * downloadFile, addListener and isDownloading: the first call for a URL does the download, and
 * later calls made while the entry exists only join its listener list. downloadLyricFile fetches a
 * whole file with a plain GET and no resume.
 */
package com.dorvinia.squeak.base.managers.download;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 文件下载器
 */
public class FileDownloader {
    /**
     * 文件大小key
     */
    private final static String SIZE_KEY = "size";
    /**
     * 缓冲区大小
     */
    private final static int BUFFER_SIZE = 4096;
    /**
     * <p>Title: OnDownloadListener</p>
     * 文件下载 回调接口
     */
    public static interface OnDownloadListener {
        /**
         * 下载进度变化时回调
         *
         * @param progress 文件下载进度，取值范围为0f~1f
         */
        void onProgressChanged(float progress);

        /**
         * 下载失败回调
         *
         * @param exception 异常信息
         */
        void onDownloadFailed(Exception exception);
    }
    /**
     * Holds the listeners per URL. An entry exists from the first downloadFile or addListener call
     * until a downloadFile succeeds or finishes its third attempt, and a non-empty entry marks the
     * URL as being downloaded.
     */
    private static HashMap<String, List<OnDownloadListener>> listenersByUrl = new HashMap<String, List<OnDownloadListener>>();

    /**
     * 文件下载（支持断点续传）
     *
     * @param url 文件下载地址
     * @param file 文件本地路径
     * @param listener 下载监听器
     * @return 是否下载成功
     */
    public static boolean downloadFile(String url, File file, OnDownloadListener listener) {
        //如果文件路径为空，则下载失败
        if (null == file) {
            // A null file fails at once without calling the listener.
            return false;
        }

        //如果下载缓存文件夹不存在，则创建该文件夹
        File fileDir = file.getParentFile();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // Loaded once before the loop. The attempts also update this in-memory copy, so a retry
        // sees a total written by the attempt before it.
        Properties sizeProperty = loadSizeProperties(file);
        long size = -1;
        try {
            String sizeString = sizeProperty.getProperty(SIZE_KEY, "-1");
            // A missing or unparsable value leaves size at -1, which no existing file length can
            // equal, so the download goes ahead.
            size = Long.parseLong(sizeString);
        } catch (Exception exception) {
            Ln.e(exception);
        }

        //如果文件已经存在，且和服务器上文件大小一致，则直接返回下载成功，无需继续下载
        if (file.exists() && file.length() == size) {
            return true;
        }

        // A non-empty list, left either by an earlier downloadFile call or by addListener, means
        // this call only registers its listener below and returns false. The call already running
        // does the work and sends the final callbacks.
        boolean isDownloading = true;
        List<OnDownloadListener> listeners = listenersByUrl.get(url);
        if (null == listeners || listeners.size() <= 0) {
            isDownloading = false;
        }

        if (null == listeners) {
            listeners = new ArrayList<FileDownloader.OnDownloadListener>();
            listenersByUrl.put(url, listeners);
        }

        // Null listeners are stored too; every loop over the list skips them.
        listeners.add(listener);

        //遍历下载失败重试次数
        for (int i = 0; i < 3; i++) {
            if (isDownloading) {
                break;
            }

            OutputStream sizeOutputStream = null;
            boolean succeeded = false;
            try {
                // Opening the stream truncates the .prop file at the start of each attempt, so it
                // stays empty unless this attempt writes the total again.
                sizeOutputStream = new FileOutputStream(new File(file.getParent(), file.getName() + ".prop"));
                Ln.d("FileDownloader.downloadFile url = %s, file = %s, retry = %s", url, file, i + 1);
                //記錄已下載的文件长度（断点位置）
                long range = 0;
                //用来存放http请求头
                Map<String, String> map = new HashMap<String, String>();
                //记录已下载的文件长度
                if (file.exists()) {
                    // The resume point is the number of bytes already on disk, e.g. 2500 for a
                    // file that stopped after 2500 bytes.
                    range = file.length();
                }

                //发送范围请求
                Ln.d("FileDownloader.downloadFile Range = %s - %s", range, "##");
                // An open-ended range asks for everything from the resume point. Identity encoding
                // keeps Content-Length equal to the bytes actually sent, which the size check
                // below relies on.
                map.put("Range", "bytes=" + range + "-");
                map.put("Accept-Encoding", "identity");

                long fileTotalSize = -1;
                try {
                    String sizeStr = sizeProperty.getProperty(SIZE_KEY, "-1");
                    //文件总大小
                    fileTotalSize = Long.parseLong(sizeStr);
                } catch (Exception e) {
                    Ln.e(e);
                }

                //回调
                if (null != listener) {
                    float progress = 0.0f;
                    // With 2500 bytes on disk and a stored total of 10000, the first callback
                    // reports 0.25; without a known total it reports 0.
                    if (fileTotalSize > 0) {
                        progress = range * 1.0f / fileTotalSize;
                    }
                    listener.onProgressChanged(progress);
                }

                //开始请求数据，并将其持久化到文件中
                final long currentRange = range;
                final OutputStream finalOutputStream = sizeOutputStream;
                final long finalFileSize = fileTotalSize;
                // The callback runs the whole transfer, and any exception it throws ends this
                // attempt in the catch below.
                PlatformHttpUtils.openUrlConnByGetMethod(url, PlatformHttpUtils.getUserAgent("download"), map, new PlatformHttpUtils.OnUrlConnectionOpenListener() {

                    @Override
                    public void onUrlConnnectionOpen(HttpURLConnection urlConnection) throws Exception {
                        int statuseCode = urlConnection.getResponseCode();
                        Ln.d("FileDownloader.downloadFile statuseCode = %s", statuseCode);
                        //200代表正常响应，206代表分段响应
                        if (statuseCode == HttpURLConnection.HTTP_OK || statuseCode == HttpURLConnection.HTTP_PARTIAL) {
                            //返回的分段范围信息（断点开始与断点结束位置）
                            long totalSize = 0;
                            String contentRangeText = urlConnection.getHeaderField("Content-Range");
                            Ln.d("FileDownloader.downloadFile Content-Range = %s", contentRangeText);
                            if (null != contentRangeText) {
                                // For a header such as "bytes 1000-4999/5000", the text after the
                                // last slash gives the full size 5000. A non-numeric total such as
                                // "*" throws and fails the attempt.
                                int pos = contentRangeText.lastIndexOf('/');
                                if (pos != -1) {
                                    String rangeTotalLengthString = contentRangeText.substring(pos + 1);
                                    totalSize = Long.parseLong(rangeTotalLengthString); //包含已经下载的文件大小
                                }
                            } else {
                                // Without Content-Range, the body is taken to be the whole file.
                                totalSize = urlConnection.getContentLength();
                            }
                            Ln.d("FileDownloader.downloadFile totalSize = %s, contentLen = %s, fileTotalSize = %s", totalSize, urlConnection.getContentLength(), finalFileSize);
                            //检查URL是否变化
                            if (totalSize != (currentRange + urlConnection.getContentLength()) || (finalFileSize > 0 && totalSize != finalFileSize)) {
                                sizeProperty.put(SIZE_KEY, String.valueOf(totalSize));
                                sizeProperty.store(finalOutputStream, "");
                                finalOutputStream.flush();
                                file.delete();
                                throw new Exception("this url[" + url + "] download file[" + file.getAbsolutePath() + "] is changed.");
                            }

                            // The total is written to the .prop file on every attempt, since
                            // opening its stream truncated it.
                            //缓存文件长度信息
                            sizeProperty.put(SIZE_KEY, String.valueOf(totalSize));
                            sizeProperty.store(finalOutputStream, "");
                            finalOutputStream.flush();

                            //返回的响应流
                            if (null != urlConnection && urlConnection.getContentLength() > 0) {
                                InputStream inputStream = null;
                                RandomAccessFile outputStream = null;
                                try {
                                    inputStream = urlConnection.getInputStream();
                                    //以随机访问方式打开本地文件
                                    outputStream = new RandomAccessFile(file, "rw");
                                    // Seeking to the resume point makes the body continue where
                                    // the file stopped without overwriting bytes already
                                    // downloaded.
                                    outputStream.seek(currentRange); //将输出流定位到当前文件末尾
                                    byte buffer[] = new byte[BUFFER_SIZE];
                                    int hasRead = 0;
                                    long currentSize = currentRange;
                                    long lastCallbackTime = System.currentTimeMillis();
                                    // The 0.3 jump is measured from the resume fraction, not from
                                    // zero.
                                    float oldProgress = currentSize * 1.0f / totalSize;
                                    while ((hasRead = inputStream.read(buffer)) > 0) {
                                        //写入文件
                                        outputStream.write(buffer, 0, hasRead);

                                        currentSize += hasRead;
                                        // Progress is reported at most about once per second
                                        // unless it jumped by more than 0.3. With a total of 10000
                                        // and a start at 0, a callback fires once 3100 bytes
                                        // arrive, even within the first second.
                                        if (System.currentTimeMillis() - lastCallbackTime > 1000 || (currentSize * 1.0f / totalSize - oldProgress) > 0.3) {
                                            lastCallbackTime = System.currentTimeMillis();
                                            Ln.d("FileDownloader.downloadFile before oldProgress = %s", oldProgress);
                                            oldProgress = currentSize * 1.0f / totalSize;
                                            Ln.d("FileDownloader.downloadFile after oldProgress = %s", oldProgress);
                                            if (null != listener) {
                                                // Only the caller's own listener gets intermediate
                                                // progress.
                                                listener.onProgressChanged(oldProgress);
                                            }
                                        }
                                    }

                                    // Completion at 1.0 goes to every listener registered for the
                                    // URL, including ones added by joining calls.
                                    List<OnDownloadListener> listenerList = listenersByUrl.get(url);
                                    if (null != listenerList && listenerList.size() > 0) {
                                        for (OnDownloadListener listener : listenerList) {
                                            if (null != listener) {
                                                listener.onProgressChanged(1.0f);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    //下载出错时删除不完整的文件
                                    if (file.exists()) {
                                        // Removing the partial file makes the next attempt restart
                                        // from byte 0 instead of resuming.
                                        file.delete();
                                    }
                                    throw e;
                                } finally {
                                    if (null != inputStream) {
                                        inputStream.close();
                                    }

                                    if (null != outputStream) {
                                        outputStream.close();
                                    }
                                }
                            }
                        } else {
                            // Any other status, such as 416, fails the attempt and counts toward
                            // the three retries.
                            throw new Exception("Server returned HTTP " + statuseCode + " for url[" + url + "]");
                        }
                    }
                });

                // Any return from the connection callback counts as success, including a zero
                // Content-Length, since that path does not throw.
                succeeded = true;
                // Returning here still runs the finally block, which clears the URL entry and
                // closes the .prop stream.
                return true;
            } catch (Exception ex) {
                Ln.e(ex);
                // Failure is reported only after the third attempt, and to every listener for the
                // URL rather than only the caller's.
                if (i >= 2) {
                    List<OnDownloadListener> listenerList = listenersByUrl.get(url);
                    if (null != listenerList && listenerList.size() > 0) {
                        for (OnDownloadListener urlListener : listenerList) {
                            if (null != urlListener) {
                                urlListener.onDownloadFailed(ex);
                            }
                        }
                    }
                }
            } finally {
                // After a successful attempt or the third attempt the URL's listeners are cleared
                // and the entry removed, so isDownloading turns false again.
                // Earlier failed attempts keep the entry so retries still see their listeners.
                if (i >= 2 || succeeded) {
                    List<OnDownloadListener> listenerList = listenersByUrl.get(url);
                    if (null != listenerList && listenerList.size() > 0) {
                        listenerList.clear();
                    }
                    listenersByUrl.remove(url);
                }
                // Closing on every attempt is needed because each attempt opens a new stream on
                // the same .prop file.
                if (null != sizeOutputStream) {
                    try {
                    	sizeOutputStream.close();
                    } catch (Exception exception) {
                        Ln.e(exception);
                    }
                }
            }
        }

        // Reached when another call already owns the URL, or after three failed attempts.
        return false;
    }
    /**
     * 下载歌词文件(不需要断点)
     *
     * @param url 下载 歌词文件地址
     * @param file 歌词文件本地路径
     * @param listener 下载监听
     * @return 是否下载成功
     */
    public static boolean downloadLyricFile(String url, File file, OnDownloadListener listener) {
        Ln.d("downloadLyricFile url is %s", url);
        //下载文件不存在，则下载失败
        if (file == null || TextUtils.isNullOrEmpty(url)) {
            // Unlike downloadFile, invalid input is reported to the listener before returning
            // false.
            if (listener != null) {
                listener.onDownloadFailed(new Exception("file is null or url is null"));
            }
            return false;
        }
        File fileDir = file.getParentFile();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // Loading also creates an empty .prop file when none exists. This method never writes the
        // total, so the skip below only triggers when downloadFile recorded a matching size for
        // the same file.
        Properties sizeProperty = loadSizeProperties(file);
        long size = -1;
        try {
            String sizeString = sizeProperty.getProperty(SIZE_KEY, "-1");
            size = Long.parseLong(sizeString);
        } catch (Exception exception) {
            Ln.e(exception);
        }

        //如果文件已经存在，且和服务器上文件大小一致，则直接返回下载成功，无需继续下载
        if (file.exists() && file.length() == size) {
            return true;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        //遍历下载失败重试次数
        for (int i = 0; i < 3; i++) {
            try {
                URL sourceUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) sourceUrl.openConnection();
                conn.connect();

                // Only 200 counts as success; any other status, including 206, fails the attempt.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Server returned HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
                }

                is = conn.getInputStream();
                // Opening the stream truncates any earlier content, so a partial file from a
                // failed attempt gets overwritten.
                fos = new FileOutputStream(file);

                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    //写入文件
                    fos.write(buffer, 0, count);
                }
                Ln.d("downloadLyricFile success");
                return true;
            } catch (Exception ex) {
                Ln.e(ex);
                // The listener hears of a failure only once, after the third attempt, and never
                // receives progress from this method.
                if (i >= 2 && listener != null) {
                    Ln.d("downloadLyricFile onDownloadFailed.");
                    listener.onDownloadFailed(ex);
                }
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception exception) {
                        Ln.e(exception);
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception exception) {
                        Ln.e(exception);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取并加载文件大小属性
     *
     * @param file 文件
     * @return 文件大小属性
     */
    private static Properties loadSizeProperties(File file) {
        //下载进度、分段情况等信息，放在当前文件夹下的同名“.prop”文件中
        File propFile = new File(file.getParent(), file.getName() + ".prop");
        // Read failures fall through to the empty Properties at the end. Callers therefore always
        // get a non-null object and read the default "-1".
        if (propFile.exists() && propFile.isFile()) {
            InputStream sizeInputStream = null;
            try {
                sizeInputStream = new FileInputStream(propFile);
                Properties properties = new Properties();
                properties.load(sizeInputStream);
                return properties;
            } catch (Exception exception) {
                Ln.e(exception);
            } finally {
                if (sizeInputStream != null) {
                    try {
                        sizeInputStream.close();
                    } catch (Exception exception) {
                        Ln.e(exception);
                    }
                }
            }
        } else {
            // A missing .prop file is created empty as a side effect, even when the caller only
            // checks completeness. A directory with that name is left alone.
            if (!propFile.exists()) {
                try {
                    propFile.createNewFile();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }

        return new Properties();
    }

    /**
     * 文件是否正在下载
     *
     * @param url 下载地址
     * @return 是否正在下载
     */
    public static boolean isDownloading(String url) {
        // True from the first downloadFile or addListener call for the URL until a download
        // succeeds or its third attempt ends.
        return listenersByUrl.containsKey(url);
    }

    /**
     * 指定文件是否已经完整下载
     *
     * @param file 文件路径
     * @return 是否下载完整
     */
    public static boolean isDownloadComplete(File file) {
        // A missing .prop file, or one without a numeric size, gives -1, so the result is false.
        Properties sizeProperty = loadSizeProperties(file);
        long size = -1;
        try {
            String sizeString = sizeProperty.getProperty(SIZE_KEY, "-1");
            size = Long.parseLong(sizeString);
        } catch (Exception exception) {
            Ln.e(exception);
        }

        //如果文件已经存在，且和服务器上文件大小一致，则直接返回下载成功，无需继续下载
        if (file.exists() && file.length() == size) {
            return true;
        }

        return false;
    }

    /**
     * 添加监听
     *
     * @param url 下载地址
     * @param listener 下载监听器
     */
    public static void addListener(String url, OnDownloadListener listener) {
        // Creating the entry here makes isDownloading true, and a later downloadFile for this URL
        // then only joins instead of starting the transfer.
        List<OnDownloadListener> listenerList = listenersByUrl.get(url);
        if (null == listenerList) {
            listenerList = new ArrayList<FileDownloader.OnDownloadListener>();
            listenersByUrl.put(url, listenerList);
        }
        // Listeners added here receive the final 1.0 progress and the failure notice, but not
        // intermediate progress.
        listenerList.add(listener);
    }
}
