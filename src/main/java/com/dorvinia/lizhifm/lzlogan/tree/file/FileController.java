/*
 * Manages day-based log files written through a Logan protocol handler: the active file sits in
 * currLogDirPath, named by the day's timestamp, and is cut into numbered slices under path/<day>.
 * writeLog opens a fresh file when the day ends or, in the main process, when the file reaches
 * maxFileSize, and skips writes while free space is low. Each cut goes through slice, which copies
 * or renames the file, then removeOldestOnFull trims that day. FileRecord lists and indexes
 * slices, and ExternalScopedRecorder rebuilds them from Download folder queries. clean flushes,
 * expires old days and slices leftover files.
 */
package com.dorvinia.lizhifm.lzlogan.tree.file;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.dianping.logan.protocol.LoganProtocolHandler;
import com.dianping.logan.protocol.LoganProtocol;
import com.zentezo.component.basetool.common.TextHelper;
import com.zentezo.component.externalscoped.FileInfo;
import com.zentezo.component.externalscoped.FileTarget;
import com.zentezo.component.externalscoped.ScopedFileApi;
import com.zentezo.component.externalscoped.BaseResult;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.utils.FileDisposeUtils;

import logz.file.helper.LoganFileHelper;
import logz.file.helper.date.LogDateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

public class FileController {

  private static final String TAG = "LoganThread";
  /**
   * One day in milliseconds (86,400,000), the width of the window isDay checks.
   */
  private static final long LONG = 1000 * 60 * 60 * 24L;
  private static final int MINUTE = 60 * 1000;
  /**
   * Matches names made only of digits; moveRestLogFileDir parses such names as a day value.
   */
  private final Pattern cacheDayPattern = Pattern.compile("^\\d+$");
  private final Context context;
  private final int maxSaveNumPerDay;
  /**
   * Retention span in the same millisecond units as currentDay, since clearExpireLog subtracts it
   * directly.
   */
  private final long maxSaveTime;
  private final boolean isMainProcess;
  private final FileRecord fileRecorder;
  private final LoganProtocolHandler loganProtocolHandler;
  private final long maxFileSize;
  private final String currLogDirPath;
  private final String path;
  private final long minSdCard;
  private final String sdkZipPath;
  /**
   * Start of the active file's day, compared with System.currentTimeMillis; after construction
   * only writeLog changes it.
   */
  private long currentDay = 0;
  private boolean canWrite = false;
  private long lastCheckTime = 0;

  public FileController(Context context, boolean isMainProcess, int maxSaveNumPerDay, long maxSaveTime,
      long maxFileSize,
      String currLogDirPath, String path, long minSdCard, String sdkZipPath, FileRecord fileRecorder,
      LoganProtocol loganProtocolHandler) {
    this.context = context;
    this.maxSaveNumPerDay = maxSaveNumPerDay;
    this.maxSaveTime = maxSaveTime;
    this.fileRecorder = fileRecorder;
    this.loganProtocolHandler = loganProtocolHandler;
    this.maxFileSize = maxFileSize;
    this.currLogDirPath = currLogDirPath;
    this.path = path;
    this.minSdCard = minSdCard;
    this.sdkZipPath = sdkZipPath;
    this.isMainProcess = isMainProcess;
    this.currentDay = LogDateUtils.today();
    // Opens the Logan file named after currentDay at once, the same name writeLog and reOpenLogan
    // build as a path.
    loganProtocolHandler.logan_open(String.valueOf(currentDay));
  }

  /**
   * Deletes every slice of each recorded day older than currentDay minus maxSaveTime. Example:
   * with maxSaveTime of 7 × LONG, a day eight days before currentDay goes, slice by slice, then
   * its day record.
   */
  private void clearExpireLog() {
    String[] logDays = fileRecorder.getRecordDays();
    if (logDays == null || logDays.length == 0) {
      return;
    }
    for (String strDay : logDays) {
      if (null == strDay) {
        continue;
      }
      long dayTime = LogDateUtils.parseDay(strDay);
      if (dayTime < currentDay - maxSaveTime) {
        TreeSet<FileRecord.Record> records = fileRecorder.readRecordOnDay(dayTime);
        if (records != null) {
          for (FileRecord.Record r : records) {
            ScopedFileApi.deleteFromUri(context, r.getUri(), result -> Unit.INSTANCE);
            LoganFileHelper.removeRecord(r.getFileName(), r.getUri().toString());
          }
          fileRecorder.removeDayRecord(dayTime);
        }
      }
    }
  }

  /**
   * Name and path are read before deleting because the helper's record is keyed by them.
   */
  private void deleteDaySimpleLog(File file) {
    String fileName = file.getName();
    String absolutePath = file.getAbsolutePath();
    file.delete();
    LoganFileHelper.removeRecord(fileName, absolutePath);
  }

  /**
   * Runs expiry first, then deletes each file in sdkZipPath for which
   * LoganFileHelper.checkFileType returns 4; a missing or empty directory ends it.
   */
  private void doCleanUseLessDir() {
    clearExpireLog();
    File zipFileDir = new File(sdkZipPath);
    if (zipFileDir.exists() && zipFileDir.isDirectory()) {
      File[] fileArray = zipFileDir.listFiles();
      if (fileArray == null || fileArray.length <= 0) {
        return;
      }
      for (File f : fileArray) {
        int result = LoganFileHelper.checkFileType(f.getName(), f.getAbsolutePath());
        if (result == 4) {
          deleteDaySimpleLog(f);
          f.delete();
        }
      }
    }
  }

  /**
   * True only while now lies strictly between currentDay and currentDay + LONG. Example: with
   * currentDay D, a write at D + LONG + 1 gets false, so writeLog rolls over.
   */
  private boolean isDay() {
    long now = System.currentTimeMillis();
    return currentDay < now && currentDay + LONG > now;
  }

  /**
   * Flushes first so buffered lines reach the file before its length is read and it is copied. An
   * empty file is just deleted; after a successful slice the day is trimmed. Logan is not reopened
   * here, so callers do it.
   */
  private void moveCuttedFileToDir(File file) {
    loganProtocolHandler.logan_flush();
    if (file.length() == 0) {
      file.delete();
      return;
    }
    if (slice(file, currentDay)) {
      removeOldestOnFull();
    } else {
      Logz.tag("LoganTask").w("日志切片失败");
    }
  }

  /**
   * Slices files left in currLogDirPath by earlier days into the day named by their digits;
   * today's file and subdirectories are skipped. A missing directory is only created.
   */
  private void moveRestLogFileDir() {
    File currLogDir = new File(currLogDirPath);
    if (!currLogDir.exists()) {
      currLogDir.mkdirs();
      return;
    }
    File[] logDirs = currLogDir.listFiles();
    fileRecorder.getRecordDays();
    if (logDirs == null) {
      return;
    }
    for (File file : logDirs) {
      if (file.isDirectory()) {
        continue;
      }
      if (file.getName().equals(String.valueOf(currentDay))) {
        continue;
      }
      // An empty leftover is deleted and the scan ends at that file.
      if (file.length() == 0) {
        file.delete();
        return;
      }
      Matcher matcher = cacheDayPattern.matcher(file.getName());
      if (matcher.find()) {
        slice(file, Long.parseLong(file.getName()));
      }
    }
  }

  /**
   * Flush, expiry and leftover slicing run in this order on every call.
   */
  public void clean() {
    loganProtocolHandler.logan_flush();
    doCleanUseLessDir();
    moveRestLogFileDir();
  }

  public void flush() {
    loganProtocolHandler.logan_flush();
  }

  public String[] getLogDays() {
    return fileRecorder.getRecordDays();
  }

  public TreeSet<FileRecord.Record> getLogRecordOnDay(long day) {
    return fileRecorder.readRecordOnDay(day);
  }

  /**
   * Cuts the file for today's date and reopens Logan; returns false and changes nothing when no
   * such file exists. It uses LogDateUtils.today(), not currentDay, and leaves currentDay
   * unchanged.
   */
  public boolean reOpenLogan() {
    File todayLog = new File(currLogDirPath + File.separator + LogDateUtils.today());
    if (todayLog.exists()) {
      moveCuttedFileToDir(todayLog);
      loganProtocolHandler.logan_open(String.valueOf(LogDateUtils.today()));
      return true;
    }
    return false;
  }

  public void removeOldestOnFull() {
    removeOldestOnFull(currentDay);
  }

  public boolean slice(File file) {
    return slice(file, currentDay);
  }

  /**
   * Order is rollover, size cut, then the space check, so cuts still happen while writes are being
   * skipped.
   */
  public void writeLog(String content) {
    if (!isDay()) {
      loganProtocolHandler.logan_flush();
      // The finished day's file is cut under its old name before currentDay moves on.
      File toCut = new File(currLogDirPath + File.separator + currentDay);
      moveCuttedFileToDir(toCut);
      currentDay = LogDateUtils.today();
      Logz.tag("LoganTask").i("logz new day : " + currentDay);
      loganProtocolHandler.logan_open(String.valueOf(currentDay));
    }
    File day = new File(currLogDirPath + File.separator + currentDay);
    // Only the main process cuts by size. Reopening under the same day name starts an empty file,
    // and the next cut gets the next index.
    if (day.length() >= maxFileSize && isMainProcess) {
      try {
        moveCuttedFileToDir(day);
        loganProtocolHandler.logan_open(String.valueOf(currentDay));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The free-space check runs at most about once a minute; writes in between reuse the cached
    // canWrite. The first write always checks.
    if (System.currentTimeMillis() - lastCheckTime > MINUTE) {
      canWrite = FileDisposeUtils.isCanWriteSDCard(currLogDirPath, minSdCard);
      lastCheckTime = System.currentTimeMillis();
    }
    if (!canWrite) {
      return;
    }
    loganProtocolHandler.logan_write(content);
  }

  /**
   * Removes at most one slice per call, the lowest index, when the day holds more than
   * maxSaveNumPerDay. Example: with a limit of 5 and indexes 1–6, index 1 goes.
   */
  public void removeOldestOnFull(long day) {
    TreeSet<FileRecord.Record> records = fileRecorder.readRecordOnDay(day);
    if (records != null && records.size() > maxSaveNumPerDay) {
      FileRecord.Record oldestScopedRecord = records.pollFirst();
      ScopedFileApi.deleteFromUri(context, oldestScopedRecord.getUri(), result -> Unit.INSTANCE);
      LoganFileHelper.removeRecord(
          oldestScopedRecord.getFileName(),
          oldestScopedRecord.getUri().toString());
      fileRecorder.removeRecordOnDay(oldestScopedRecord, day);
    }
  }

  /**
   * Moves file to path/<dayName>/<dayName>_<n>, where n is one past the day's highest index.
   * Example: highest 3 gives _4, and none gives _1. The parameter shadows the field, so callers
   * choose the day. Returns false when neither copy nor rename yields a URI.
   */
  public boolean slice(File file, long currentDay) {
    int index = fileRecorder.getLatestIndexOnDay(currentDay) + 1;
    String dayName = LogDateUtils.formatDay(currentDay);
    String fileName = dayName + "_" + index;
    FileTarget fileTarget = new FileTarget(path + File.separator + dayName, fileName);

    Uri uri = null;
    BaseResult result = ScopedFileApi.copyFromUri(context, Uri.fromFile(file),
        fileTarget);
    if (result.isSuccess()) {
      file.delete();
      uri = (Uri) result.getData();
    } else {
      // fall back to the app's own storage when the scoped copy fails
      File logDirectory = context.getExternalFilesDir("log");
      if (logDirectory == null) {
        logDirectory = new File(context.getFilesDir(), "log");
        logDirectory.mkdirs();
      }
      File currentDayDirectory = new File(logDirectory + File.separator + dayName);
      currentDayDirectory.mkdirs();
      File newFile = new File(currentDayDirectory, fileName);
      boolean renameTo = file.renameTo(newFile);
      if (renameTo) {
        uri = Uri.fromFile(newFile);
      }
    }

    if (uri == null) {
      return false;
    }

    FileRecord.Record record = fileRecorder.makeRecord(index, fileName, uri);

    return fileRecorder.addRecordOnDay(record, currentDay);
  }


  /**
   * FileRecord that rebuilds each answer from ScopedFileApi queries under relativePath in
   * Download, instead of keeping records in memory.
   */
  public static class ExternalScopedRecorder implements FileRecord {

    private final Pattern dirPattern = Pattern.compile("^\\d{4}-{1}\\d{2}-{1}\\d{2}$");
    /**
     * Slice names: three hyphen-separated digit groups, an underscore, digits, and an optional "
     * (n)" suffix, matched from the start.
     */
    private final Pattern filePattern = Pattern.compile("^(\\d)*-(\\d)*-(\\d)*_(\\d)*(\\s\\((\\d)*\\))?");
    private final String relativePath;
    private final Context context;

    public ExternalScopedRecorder(Context context, String relativePath) {
      this.context = context;
      this.relativePath = relativePath;
    }

    @Override
    public int getLatestIndexOnDay(long day) {
      TreeSet<Record> records = readRecordOnDay(day);
      if (records == null || records.isEmpty()) {
        return 0;
      }
      return records.last().getIndex();
    }

    @Nullable
    @Override
    public String[] getRecordDays() {
      BaseResult result = ScopedFileApi.queryFolderRecursive(context, relativePath,
          "Download", true);
      if (!result.isSuccess()) {
        return null;
      }
      List<FileInfo> items = (List<FileInfo>) result.getData();
      if (items == null) {
        return null;
      }

      HashSet<String> set = new HashSet<>();
      for (FileInfo item : items) {
        if (item.getBucketName() != null && item.getLength() > 0) {
          set.add(item.getBucketName());
        }
      }
      return set.toArray(new String[0]);
    }

    @Override
    public Record makeRecord(int index, String name, Uri uri) {
      return new ScopedRecord(index, name, uri);
    }

    /**
     * Merges files from both day folder names, querying the second only when it differs, keeps
     * names matching both patterns and orders them by index. Returns null when nothing is found,
     * but an empty set when nothing matches.
     */
    @Override
    public TreeSet<Record> readRecordOnDay(long day) {
      // records of one day may sit under either of two date formats
      String dayName = LogDateUtils.formatDay(day);
      String altDayName = LogDateUtils.formatDayAlt(day);

      BaseResult dayResult = ScopedFileApi.queryFolderByPath(context,
          relativePath + "/" + dayName,
          "Download");

      List<FileInfo> fileInfos = new ArrayList<>();

      if (dayResult.isSuccess()) {
        List<FileInfo> value = (List<FileInfo>) dayResult.getData();
        if (value != null) {
          fileInfos.addAll(value);
        }
      }

      if (!dayName.equals(altDayName)) {
        BaseResult altDayResult = ScopedFileApi.queryFolderByPath(context,
            relativePath + "/" + altDayName,
            "Download");
        if (altDayResult.isSuccess()) {
          List<FileInfo> value = (List<FileInfo>) altDayResult.getData();
          if (value != null) {
            fileInfos.addAll(value);
          }
        }
      }

      if (fileInfos.isEmpty()) {
        return null;
      }

      // Records with equal index compare as equal, so the set keeps only the first of them.
      TreeSet<Record> treeSet = new TreeSet<>((record1, record2) -> {
        try {
          return record1.getIndex() - record2.getIndex();
        } catch (Exception ignore) {
          return 0;
        }
      });
      for (FileInfo item : fileInfos) {
        String name = item.getBucketName();
        String fileName = item.getName();

        if (TextHelper.isEmpty(name)
            || TextHelper.isEmpty(fileName)) {
          continue;
        }

        Matcher dirMatcher = dirPattern.matcher(name);
        Matcher fileMatcher = filePattern.matcher(fileName);

        if (!dirMatcher.find() || !fileMatcher.find()) {
          continue;
        }

        treeSet.add(new ScopedRecord(fileName, item.getUri()));
      }

      return treeSet;
    }

    @Override
    public void removeDayRecord(long day) {

    }

    @Override
    public boolean addRecordOnDay(Record record, long day) {
      return true;
    }

    @Override
    public void removeRecordOnDay(Record record, long day) {
    }
  }

  public static class ScopedRecord extends FileRecord.Record {

    private final String name;
    private int index;
    private final Uri uri;

    public ScopedRecord(String name, Uri uri) {
      this.name = name;
      this.uri = uri;
      // Example: "<day>_4" gives 4. "<day>_4 (2)" fails here, splits into "4" and "(2)" and gives
      // 4 + 2 = 6; any other shape gives 0. Both fallbacks log a warning.
      try {
        index = Integer.parseInt(name.split("_")[1]);
      } catch (Exception ignore) {
        try {
          // names like "<day>_<index> (<n>)"
          String[] split = name.split("_")[1].split(" ");
          if (split.length == 2) {
            index = Integer.parseInt(split[0]) + Integer.parseInt(split[1].replace("(", "").replace(
                ")", ""));
          }
        } catch (Exception ignore1) {
          index = 0;
        }
        Logz.tag("LoganTask").w("illegal file name " + name);
      }
    }

    public ScopedRecord(int index, String name, Uri uri) {
      this.index = index;
      this.name = name;
      this.uri = uri;
    }

    @Override
    public String getFileName() {
      return name;
    }

    @Override
    public int getIndex() {
      return index;
    }

    @Override
    public Uri getUri() {
      return uri;
    }
  }

  /**
   * Per-day store of slices; FileController reads the latest index, days and records from it, and
   * adds or removes entries as it slices and trims.
   */
  public interface FileRecord {

    int getLatestIndexOnDay(long day);

    @Nullable
    String[] getRecordDays();

    Record makeRecord(int index, String name, Uri uri);

    @Nullable
    TreeSet<Record> readRecordOnDay(long day);

    boolean addRecordOnDay(Record record, long day);

    void removeRecordOnDay(Record record, long day);

    void removeDayRecord(long day);


    /**
     * One slice: its file name, index within the day, and the URI used to delete it.
     */
    abstract class Record {

      public abstract String getFileName();

      public abstract int getIndex();

      public abstract Uri getUri();
    }
  }
}
