/*
 * Stores download records in one SQLite table, turns its rows into Download objects, and writes
 * Download objects back. Read methods build a WHERE clause by string concatenation and run it
 * through the injected SqliteDB. They then walk the cursor with fillDownload and close it in a
 * finally block. Methods that return a Cursor leave closing to the caller. Write methods convert a
 * Download with putDownloadInValues and, when a DownloadHelperListener is set, report inserts,
 * replacements, completions and deletions to it by program id. The nested
 * DownloadStorageBuildTable supplies the create statements and the step-by-step schema upgrades.
 */
package com.dorvinia.lizhifm.download.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorvinia.lizhifm.download.model.Download;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;

public class DownloadStorage
{
  public final static String TABLE = "downloads";
  
  /**
   * Column names of the downloads table. fillDownload, putDownloadInValues and the CREATE TABLE
   * statement all refer to them, so changing one changes the stored schema and every query that
   * uses it.
   */
  public static final String ID = "_id";
  public static final String PROGRAM_ID = "program_id";
  public static final java.lang.String RADIO_ID = "radio_id";
  public static final String NAME = "name";
  public static final String JOCKEY = "jockey";
  public static final String USER_ID = "user_id";
  public static final String DURATION ="duration";
  public static final String CREATE_TIME ="create_time";
  public static final String FILE ="file";
  public static final String FORMATE ="formate";
  public static final String SAMPLERATE="samplerate";
  public static final String BITRATE ="bitrate";
  public static final String STEREO ="stereo";
  public static final String SIZE ="size";
  public static final String CURRENT_SIZE="current_size";
  public static final String FAKE_DOWNLOAD_URL ="fake_download_url";
  public static final String REAL_DOWNLOAD_URL ="real_download_url";
  public static final String LAST_MODIFY_TIME ="last_modify_time";
  public static final String DOWNLOAD_STATUS="download_status";
  public static final String DOWNLOAD_PATH="download_path";
  public static final String IS_MARKED_PLAYED ="is_marked_played";
  public static final String SHARE_URL ="shareUrl";
  public static final String IMAGE_URL ="image_url";
  public static final String FROM_TYPE ="from_type";
  /**
   * material_id is added by the version-57 upgrade. It is private, so other classes cannot name it
   * in their own queries.
   */
  private static final String MATERIAL_ID ="material_id";
  
  /**
   * Every query and write goes through this handle, which is fixed at construction.
   */
  private final SqliteDB mSqlDB;
  /**
   * Optional. Every notification below checks it for null first, so with no listener the writes
   * still happen but nothing is told.
   */
  private DownloadHelperListener mListenerHelper;
  
  public void setListenerHelper(DownloadHelperListener listener)
  {
    mListenerHelper = listener;
  }
  
  public DownloadStorage(SqliteDB sqlDB)
  {
    mSqlDB = sqlDB;
  }
  
  /**
   * Rows with from_type 0 and status 8, ordered by last_modify_time with the newest first. The
   * caller must close the cursor.
   */
  public Cursor getDownloadFinishCursor() {
	  String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8";
	  Cursor c = mSqlDB.query(TABLE, null, selection, null, LAST_MODIFY_TIME
				+ " DESC ");
	  return c;
  }
  
  /**
   * Same from_type filter but any status except 8, ordered by _id descending so the most recently
   * inserted row comes first. The caller closes the cursor.
   */
  public Cursor getUnFinishedDownloadsCursor() {
	  	
	  String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " != 8";
	  return mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");
	}
  
  
  
  /**
   * Runs the caller's SQL as given, with no bind arguments. The caller builds the SQL and closes
   * the result.
   */
  public Cursor getDownloadPodcastCategoryCursor(String sql){
	  return mSqlDB.rawQuery(sql, null);
  }
  
  /**
   * Returns null, not an empty cursor, when radio_id is zero or negative. Unlike most queries here
   * it does not filter on from_type, so status-8 rows of any from_type are included.
   */
  public Cursor getDownloadsByRadioId(long radio_id) {
	  Cursor c = null;
	  if (radio_id > 0L) {
		String selection = RADIO_ID + " = " + radio_id + " AND " + DOWNLOAD_STATUS + " = 8";
		 c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");
	  }
	  return c;
  }
  
  /**
   * 根据下载状态查询下载信息
   * @param download_status
   * @return
   */
  public List<Download> getDownloadByDownloadStatus(int download_status) {
	  // Passes 0 as maxSize, which the two-argument overload treats as no limit.
	  return getDownloadByDownloadStatus(download_status,0);
  }

  /**
   * Same status-8, per-radio filter as getDownloadsByRadioId, but radio_id is not checked and the
   * rows are read into a list. If an exception occurs partway, the rows already read are kept and
   * returned.
   */
  public List<Download> getDownloadsSuccessByRadioId(long radio_id) {
	  List<Download> downloads = new ArrayList<Download>();
	  String selection = RADIO_ID + " = " + radio_id + " AND " + DOWNLOAD_STATUS + " = 8";
 	  Cursor c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");

	  if (c != null) {
		  try{
			  Download download;
			  for (int position = 0; position < c.getCount(); position++) {
				  c.moveToPosition(position);
				  download = new Download();
			      fillDownload(download, c);
				  downloads.add(download);
			  }
			  
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return downloads;
  }
  
  /**
   * 根据传入的status查询下载信息
   * @param download_status	        下载状态
   * @param maxSize    查询最大条数
   * @return
   */
  public List<Download> getDownloadByDownloadStatus(int download_status, long maxSize) {
	  // Returns from_type 0 rows in the given status, newest _id first, at most maxSize of them.
	  // Example: with 5 matching rows, maxSize 3 gives the first three, while maxSize 0 is
	  // replaced by the cursor count and gives all 5. A negative maxSize is not replaced, so the
	  // loop condition fails at once and the list stays empty.
	  List<Download> downloads = new ArrayList<Download>();
	  String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = "
			+ download_status;	
	  Cursor c = mSqlDB.query(TABLE, null, selection, null,ID + " DESC ");

	  if (c != null) {
		  try{
			  Download download;
			  if (maxSize == 0) {
				  maxSize = c.getCount();
			  }
			  for (int position = 0; (position < c.getCount() && position < maxSize); position++) {
				  c.moveToPosition(position);
				  download = new Download();
			      fillDownload(download, c);
				  downloads.add(download);
			  }
			  
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return downloads;
  }
  
  /**
   * Collects from_type 0 rows whose status is 1 or 2, the two statuses that getNextPendingDownload
   * and getRunningDownload look up, newest _id first.
   */
  public List<Download> getInDownloadingDownloads() {
	  List<Download> downloads = new ArrayList<Download>();
	  String selection = FROM_TYPE + " = 0 AND ( " + DOWNLOAD_STATUS + " = 2 OR "
			  + DOWNLOAD_STATUS + " = 1 ) ";	
      Cursor c = mSqlDB.query(TABLE, null, selection, null,
	              ID + " DESC ");

	  if (c != null) {
		  try{
			  Download download;
			  for (int position = 0; position < c.getCount(); position++) {
				  c.moveToPosition(position);
				  download = new Download();
			      fillDownload(download, c);
				  downloads.add(download);
			  }
			  
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return downloads;
	}
  /**
   * Comment: 得到未下载完成的voiceIds
   *          
   */
  public List<Long> getUnFinishedProgramIds(){
	  // Only program_id is read, but the projection is null, so every column is fetched.
	  List<Long> programIds = new ArrayList<Long>();
	  String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " != 8";
	  Cursor c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");
	  if (c != null) {
		  try{
			  int count = c.getCount();
			  for (int i = 0; i < count; i++) { 
				  c.moveToPosition(i);
				  programIds.add(c.getLong(c.getColumnIndex(PROGRAM_ID)));
			  }
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return programIds;
  }
  
  /**
   * Comment:获取downloads里面的ids
   *          
   */
  public List<Long> getDownloadIds() {
	  // The list holds program_id values, not _id values, for every from_type 0 row whatever its
	  // status.
	  List<Long> downloadIds = new ArrayList<Long>();
	  String selection = FROM_TYPE + " = 0" ;
	  Cursor c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");
	  if (c != null) {
		  try{
			  while(c.moveToNext()){
				  downloadIds.add(c.getLong(c.getColumnIndex(PROGRAM_ID)));  
			  }
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return downloadIds;
  }
  /**
   * 根据id得到voiceIds
   * @return
   */
  public List<Long> getDownloadIdByRadios(long radioId) {
	  // program_id values of from_type 0 rows for one radio, in any status. radioId goes into the
	  // SQL without a range check.
	  List<Long> downloadIds = new ArrayList<Long>();
	  String selection = FROM_TYPE + " = 0 And "+ RADIO_ID+ " = "+ radioId;
	  Cursor c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");
	  if (c != null) {
		  try{
			  while(c.moveToNext()){
				  downloadIds.add(c.getLong(c.getColumnIndex(PROGRAM_ID)));  
			  }
		  }catch (Exception e) {
			  Ln.e(e);
		  }finally{
			  if(c != null ){
				  c.close();
			  }
		  }
	  }
	  return downloadIds;
  }
  
  /**
   * Comment: 得到下一个下载任务
   * @return
   */
  public Download getNextPendingDownload() {
	  // Status 1 ordered ascending by last_modify_time, so the row with the smallest
	  // last_modify_time is returned.
	  return getFirstDownloadByStatus(1, LAST_MODIFY_TIME);
  }

  /**
   * Comment:得到当前的下载任务
   * @return
   */
  public Download getRunningDownload() {
	  // Status 2 ordered ascending by _id, so the earliest inserted row is returned if several
	  // have status 2.
	  return getFirstDownloadByStatus(2, ID);
  }
  
  /**
   * Comment: 根据查询条件和排序字段得到第一个下载任务
   * @return
   */
  private Download getFirstDownloadByStatus(int downloadStatus, String sortBy) {
	        // Returns null when no row matches or the query throws. Only the first row of the
	        // sorted cursor is read.
	        Download download = null;
		    String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = "
					+ downloadStatus;
	    	Cursor c = mSqlDB.query(TABLE, null, selection, null, sortBy);
	    	
	    	if (c != null) {
	    		try {
					if (c.moveToFirst()) {
						download = new Download();
						fillDownload(download, c);
					}
				} catch (Exception e) {
					Ln.e(e);
				} finally {
					if (c != null) {
						c.close();
					}
				}

			}
	    		return download;
	    	}

	/**
	 * Matches on program_id alone, with no from_type or status filter. If several rows share the
	 * id, the one with the lowest _id is returned; null when there is none.
	 */
	public Download getDownloadByVoiceId(long voice_id) {
		
		Download download = null; 
  	    Cursor c = mSqlDB.query(TABLE, null, PROGRAM_ID + " = " + voice_id, null, ID);
		
  	    if (c != null) {
	  	    try{
				if (c.moveToFirst()) {
				   download = new Download();
				   fillDownload(download, c);
			    }
	  	    }catch (Exception e) {
			   Ln.e(e);
		    }finally{
		    	if(c !=null){
		    		c.close();
		    	}
		    }
	    }
	  return download;
	}
	
	/**
	 * Fetches only _id and stops at the first row, so the result is true if any row of any
	 * from_type or status has this program_id. addDownload and replaceDownload use this check to
	 * decide whether a row already exists.
	 */
	public boolean hasDownloadByProgramId(long program_id) {
		
		boolean isHas = false;
  	    Cursor c = mSqlDB.query(TABLE, new String[]{ID}, PROGRAM_ID + " = " + program_id, null, null);
		
  	    if (c != null) {
	  	    try{
				if (c.moveToNext()) {
					isHas = true;
				}
	  	    }catch (Exception e) {
			   Ln.e(e);
		    }finally{
		    	if(c !=null)  c.close();
		    }
	    }
	  return isHas;
	}
	/**
	 * Returns the first row, by _id, whose download_path equals the argument exactly; null when
	 * nothing matches.
	 */
	public Download getDownloadByPath(String download_path) {

		Download download = null;
		// quotes are doubled so the path stays a single SQL string literal
		String escapedPath = download_path == null ? null : download_path.replace("'", "''");
		// Example: the path a/it's.mp3 becomes the literal 'a/it''s.mp3'. A null path is
		// concatenated as the text null inside quotes.
		Cursor c = mSqlDB.query(TABLE, null, DOWNLOAD_PATH + " ='" + escapedPath + "'",
				null, ID);

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					download = new Download();
					fillDownload(download, c);
				}
			} catch (Exception e) {
				 Ln.e(e);
			} finally {
			    if (c != null) {
				   c.close();
			    }
		    }
		}
		return download;
	}
	/**
	 * Sums the size column of all status-8 rows of every from_type. A radioId above 0 narrows the
	 * sum to that radio. Example: sizes 1000 and 2500 for radio 7 give 3500.
	 */
	public long getDownloadSuccessProgramTotalSize(long radioId) {

		long totalSize = 0;

		String sql = "Select " + SIZE + " FROM " + TABLE + " WHERE "
						+ DOWNLOAD_STATUS + " = 8";

		if (radioId > 0) {
			sql = sql + " AND " + RADIO_ID + " = " + radioId;
		}
		Cursor c = mSqlDB.rawQuery(sql, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					// Each size is read as an int and added to a long total.
					totalSize += c.getInt(0);
				}

			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		
		return totalSize;
	}
	
	/**
	 * Copies every column of the cursor's current row into voice, so the cursor must already be
	 * positioned on a row. A null or closed cursor leaves voice unchanged. A stored 1 maps to true
	 * for stereo and is_marked_played; any other value maps to false.
	 */
	public void fillDownload(Download voice,Cursor c){
		
		if (c != null && !c.isClosed()) {
			voice.id = c.getLong(c.getColumnIndex(ID));
			voice.programId = c.getLong(c.getColumnIndex(PROGRAM_ID));
			voice.radioId = c.getLong(c.getColumnIndex(RADIO_ID));
			voice.name = c.getString(c.getColumnIndex(NAME));
			voice.jockey = c.getLong(c.getColumnIndex(JOCKEY));
			voice.duration = c.getInt(c.getColumnIndex(DURATION));
			voice.createTime = c.getInt(c.getColumnIndex(CREATE_TIME));
			voice.file = c.getString(c.getColumnIndex(FILE));
			voice.formate = c.getString(c.getColumnIndex(FORMATE));
			voice.sampleRate = c.getInt(c.getColumnIndex(SAMPLERATE));
			voice.bitRate = c.getInt(c.getColumnIndex(BITRATE));
			voice.stereo = c.getInt(c.getColumnIndex(STEREO)) == 1;
			voice.size = c.getInt(c.getColumnIndex(SIZE));
			voice.currentSize = c.getInt(c.getColumnIndex(CURRENT_SIZE));
			voice.fakeDownloadUrl = c.getString(c.getColumnIndex(FAKE_DOWNLOAD_URL));
			voice.realDownloadUrl = c.getString(c.getColumnIndex(REAL_DOWNLOAD_URL));
			voice.lastModifyTime = c.getLong(c.getColumnIndex(LAST_MODIFY_TIME));
			voice.downloadStatus= c.getInt(c.getColumnIndex(DOWNLOAD_STATUS));
			voice.downloadPath = c.getString(c.getColumnIndex(DOWNLOAD_PATH));
			voice.isMarkedAsPlayed = c.getInt(c.getColumnIndex(IS_MARKED_PLAYED)) == 1;
			voice.shareUrl = c.getString(c.getColumnIndex(SHARE_URL));
			voice.imageUrl = c.getString(c.getColumnIndex(IMAGE_URL));
			voice.fromType = c.getInt(c.getColumnIndex(FROM_TYPE));
			voice.materialId = c.getString(c.getColumnIndex(MATERIAL_ID));
			// When no share URL is stored, one is built from radioId and programId, so a filled
			// Download never has a null shareUrl.
			if (voice.shareUrl == null) {
				voice.shareUrl = "http://www.podcast-share.example/" + voice.radioId + "/"
						+ voice.programId;
			}
		}
	}
	
	/**
	 * Returns 0 without writing for a null download or a program id of zero or less. Any existing
	 * rows with the same program_id are deleted first, which also fires onDownloadDelete, and then
	 * one fresh row is inserted. The program therefore has exactly one row afterwards, and the new
	 * _id is returned.
	 */
	public long addDownload(Download download){
		if(download != null){
			Ln.d("download info=%s", download.toString());
		}
		if(download == null || download.programId <= 0L) return 0L;

		if (hasDownloadByProgramId(download.programId)) {
			deleteDownload(download.programId);
		}

		return addDownloadInteral(download);
	}

	/**
	 * Repeats the null and id checks so they also hold when this method is reached directly. The
	 * id returned by insert is written back into download.id, and only a positive id triggers
	 * onDownloadDataChanged.
	 */
	private long addDownloadInteral(Download download){
       if(download != null){
    	   Ln.d("download info=%s", download.toString());
   	   }
	   if(download == null || download.programId <= 0L) return 0L;
	    
		download.id = mSqlDB.insert(TABLE, null, putDownloadInValues(download));
		Ln.d("after insert download info=%s", download.toString());
		
		if( download.id > 0L && mListenerHelper!= null){
			mListenerHelper.onDownloadDataChanged(download.programId);
		}
		return download.id;
	}
	

	/**
	 * Writes only when a row with this program_id already exists; otherwise nothing happens. The
	 * listener is called only when replace returns a positive id. onDownloadDataChanged and
	 * onDownloadCompleted depend on isCallDownloadListener, but backUpDownload(true, ...) runs for
	 * status 8 regardless of that flag.
	 */
	public void replaceDownload(Download download,boolean isCallDownloadListener){
		if(download != null){
	    	   Ln.d("before replace download info=%s", download.toString());
	   	}
		if(download != null && hasDownloadByProgramId(download.programId)){
			long id = mSqlDB.replace(TABLE,null,putDownloadInValues(download));
			if(id > 0 && mListenerHelper != null){
				Ln.d("do replace download");
				if(isCallDownloadListener) {
				    mListenerHelper.onDownloadDataChanged(download.programId);
				}
				if(download.downloadStatus == 8){
					if(isCallDownloadListener) {
					    mListenerHelper.onDownloadCompleted(download.programId);
					}
					if(mListenerHelper != null) {
			            mListenerHelper.backUpDownload(true, download);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the column values used by insert and replace. is_marked_played is not included; in
	 * this class only updateAsPlayed sets it.
	 */
	private ContentValues putDownloadInValues(Download download){
		ContentValues values = new ContentValues();
		Ln.d("download.id=%s",download.id);
		// _id is sent only when download.id is positive, so a Download with id 0 gets its id
		// assigned by the AUTOINCREMENT column.
		if (download.id > 0) {
			values.put(ID, download.id);
		}
		values.put(PROGRAM_ID, download.programId);
		values.put(RADIO_ID, download.radioId);
		values.put(NAME, download.name);
		values.put(JOCKEY, download.jockey);
		values.put(DURATION, download.duration);
		values.put(CREATE_TIME, download.createTime);
		values.put(FILE, download.file);
		values.put(FORMATE, download.formate);
		values.put(SAMPLERATE, download.sampleRate);
		values.put(BITRATE, download.bitRate);
		values.put(STEREO, download.stereo ? 1 : 0);
		values.put(FAKE_DOWNLOAD_URL, download.fakeDownloadUrl);
		// A null or empty realDownloadUrl is left out of the values entirely. Example: a URL
		// containing cdn3. gets cdn. in its place, and only the first match is rewritten.
		if(!TextUtils.isNullOrEmpty(download.realDownloadUrl)){
			// numbered cdn hosts (cdn1., cdn2., ...) are stored as plain "cdn."
			values.put(REAL_DOWNLOAD_URL, download.realDownloadUrl.replaceFirst("cdn\\d+\\.", "cdn."));
		}
		values.put(SIZE, download.size);
		values.put(CURRENT_SIZE, download.currentSize);
		values.put(LAST_MODIFY_TIME, download.lastModifyTime);
		values.put(DOWNLOAD_STATUS, download.downloadStatus);
		values.put(DOWNLOAD_PATH, download.downloadPath);
		values.put(SHARE_URL, download.shareUrl);
		values.put(IMAGE_URL, download.imageUrl);
		values.put(FROM_TYPE, download.fromType);
		values.put(MATERIAL_ID, download.materialId);
		return values;
	}
	
	/**
	 * Deletes by _id but reports the program id to the listener. The listener fires only when at
	 * least one row was removed.
	 */
	public void deleteDownload(Download download){
		Ln.e("deleteDownload programId = "  + download.programId);
		int rowCount = mSqlDB.delete(TABLE, ID + " = " + download.id, null);
		if(rowCount > 0 && mListenerHelper != null){
			mListenerHelper.onDownloadDelete(download.programId);
		}
	}
	
	/**
	 * Deletes every row with this program_id, whatever its from_type or status.
	 */
	public void deleteDownload(long voiceId){
		Ln.e("deleteDownload programId = "  + voiceId);
		int rowCount = mSqlDB.delete(TABLE, PROGRAM_ID + " = " + voiceId, null);
		if(rowCount > 0 && mListenerHelper != null){
			mListenerHelper.onDownloadDelete(voiceId);
		}
	}
	
	/**
	 * Counts from_type 0, status-8 rows from the cursor's row count alone; no file on disk is
	 * looked at. It yields the same number as getDownloadCount(8).
	 */
	public int getDownloadSuccessAndFileExistCount(){
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8";
		Cursor c = mSqlDB.query(TABLE, null, selection, null, ID
				+ " DESC ");
		int count = 0 ;
		if (c != null) {
			try {
				count = c.getCount();
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return count;
	}
	
	/**
	 * Row count of from_type 0 rows in one status.
	 */
	public int getDownloadCount(int downloadStatus) {

		int count = 0;
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = "
				+ downloadStatus;
		Cursor c = mSqlDB.query(TABLE, null, selection, null,
				ID + " DESC ");
		if (c != null) {
			try {
				count = c.getCount();
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return count;
	}
	
	/**
	 * Same count narrowed to one radio. Only _id is projected, because nothing but the count is
	 * used.
	 */
	public int getDownloadCountByGroupId(int downloadStatus,long radioId) {

		int count = 0;
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = "
				+ downloadStatus + " AND " + RADIO_ID + " = " + radioId;
		Cursor c = mSqlDB.query(TABLE, new String[]{ID}, selection, null,null);
		if (c != null) {
			try {
				count = c.getCount();
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return count;
	}
	
	/**
	 * Counts every from_type 0 row in any status.
	 */
	public int getDownloadCount(){
		int count = 0;
		String selection = FROM_TYPE + " = 0";
		Cursor c = mSqlDB.query(TABLE, null, selection, null,
				ID + " DESC ");
		if (c != null) {
			try {
				count = c.getCount();
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return count;
	}
	
	/**
	 * Counts from_type 0 rows whose status is anything but 8.
	 */
	public int getDownloadUnSuccessCount(){
		int count = 0;
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " != 8";
		Cursor c = mSqlDB.query(TABLE, null, selection, null,null);
		if (c != null) {
			try {
				count = c.getCount();
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return count;
	}
	
	
	/**
	 * Reads status-8 rows newest first and keeps only those whose download_path passes
	 * FileUtils.isExist. Rows that fail the check are skipped silently, so the list can be shorter
	 * than getDownloadCount(8).
	 */
	public List<Download> getDownloadPlayListPrograms(){
		List<Download> downloads = new ArrayList<Download>();
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8";
		Cursor c = mSqlDB.query(TABLE, null,selection, null,ID + " DESC ");
		if (c != null) {
			try {
				int count = c.getCount();
				for (int i = 0; i < count; i++) { 
			        c.moveToPosition(i);
			        String filePath = c.getString(c.getColumnIndex(DOWNLOAD_PATH));
			        if(FileUtils.isExist(filePath)){
			        	//add to playlist
			        	Download download = new Download();
					    fillDownload(download, c);
			        	downloads.add(download);
			        }
				}
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return downloads;
	}
	
	/**
	 * Same filter and file check as getDownloadPlayListPrograms, but fetches only two columns and
	 * returns program ids. The column indexes are looked up once, before the loop.
	 */
	public List<Long> getDownloadPlayListVoiceIds(){

		List<Long> voiceIds = new ArrayList<Long>();
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8";
		Cursor c = mSqlDB.query(TABLE, new String[] {  DOWNLOAD_PATH, PROGRAM_ID }, selection, null, ID
				+ " DESC ");
		if (c != null) {
			try {
				int programIdIndex = c.getColumnIndex(PROGRAM_ID);
				int downloadPathIndex = c.getColumnIndex(DOWNLOAD_PATH);
				while (c.moveToNext()) {
					String filePath = c.getString(downloadPathIndex);
					if (FileUtils.isExist(filePath)) {
						// add to playlist
						voiceIds.add(c.getLong(programIdIndex));
					}
				}
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return voiceIds;
	}
	
	/**
	 * Status-8, from_type 0 rows for one radio, newest first, with no file check.
	 */
	public List<Download> getProgramsByRadioId(long radioId){
		List<Download> downloads = new ArrayList<Download>();
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8 AND "
				+ RADIO_ID + " = " + radioId;
		Cursor c = mSqlDB.query(TABLE, null,selection, null,ID + " DESC ");
		if (c != null) {
			try {
				int count = c.getCount();
				for (int i = 0; i < count; i++) { 
			        c.moveToPosition(i);
			        	//add to playlist
			        	Download download = new Download();
					    fillDownload(download, c);
			        	downloads.add(download);
				}
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return downloads;
	}
	/**
	 * program ids of the rows getProgramsByRadioId would return, in the same order.
	 */
	public List<Long> getVoiceIdsByGroupId(long radioId){

		List<Long> voiceIds = new ArrayList<Long>();
		String selection = FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8 AND "
				+ RADIO_ID + " = " + radioId;
		Cursor c = mSqlDB.query(TABLE, new String[] { PROGRAM_ID }, selection, null, ID
				+ " DESC ");
		if (c != null) {
			try {
				int voiceIdIndex = c.getColumnIndex(PROGRAM_ID);
				while (c.moveToNext()){
					// add to playlist
					voiceIds.add(c.getLong(voiceIdIndex));
				}
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return voiceIds;
	}
	
	/**
	 * Looks up a single row by _id; returns null when it is absent or the query throws.
	 */
	public Download getDownload(long _id) {
		Download download = null; 
  	    Cursor c = mSqlDB.query(TABLE, null, ID + " = " + _id, null, ID);
  	    if (c != null) {
  	    	try{
				if (c.moveToFirst()) {
					download = new Download();
					fillDownload(download, c);
				}
  	    	}catch (Exception e) {
				Ln.e(e);
			}finally {
				if(c != null){
					c.close();
				}
		    }
	    }
	  	return download;
	}
	
	/**
	 * Comment: programId是否下载完成
	 *
	 */
	public boolean isDownloadFinished(long pogramId) {
		// True only when the row found by getDownloadByVoiceId has status 8; a missing row gives
		// false. That lookup takes the lowest _id, so when a program has several rows only that
		// row's status counts.
		Download downlaod = this.getDownloadByVoiceId(pogramId);
		if (null != downlaod && downlaod.downloadStatus == 8) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike getDownloadByVoiceId, this restricts to status 8, and among several matching rows it
	 * returns the highest _id.
	 */
	public Download getDownloadSucVoice(long vid) {
		Download download = null;
		Cursor c = mSqlDB.query(TABLE, null, DOWNLOAD_STATUS + " = 8 AND " + PROGRAM_ID + " = "+ vid, null, ID + " DESC ");

		if (c != null) {
			try {
				if (c.moveToFirst()) {
					download = new Download();
					fillDownload(download, c);
				}
			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return download;
	}
	
	/**
	 * Moves every row in status 1 or 2, of any from_type, to status 4 in one update. The listener
	 * gets -1 instead of a program id, since many rows may change. Returns whether any row
	 * changed.
	 */
	public boolean pauseAllDownload() {
		ContentValues values = new ContentValues();
		values.put(DOWNLOAD_STATUS, 4);
		int rowCount = mSqlDB.update(TABLE, values, DOWNLOAD_STATUS + " = 1 OR "
				+ DOWNLOAD_STATUS + " = 2", null);
		if (rowCount > 0 && mListenerHelper != null) {
			mListenerHelper.onDownloadDataChanged(-1L);
		}
		return rowCount > 0;
	}
	
	/**
	 * Sets is_marked_played to 1 on every row with this program id. No listener is notified.
	 */
	public void updateAsPlayed(long voiceId) {
		String sql = "UPDATE " + DownloadStorage.TABLE + " SET " + IS_MARKED_PLAYED
				+ " = 1 WHERE " + PROGRAM_ID + " = " + voiceId;
		mSqlDB.execSQL(sql);
	}
	
	/**
	 * Status-8, from_type 0 rows whose name contains the keyword; a localRaidoId above 0 also
	 * limits them to that radio. No ordering is given, so the order is left to SQLite. The caller
	 * closes the cursor.
	 */
	public Cursor searchDownloadedProgramsCursor(String name, long localRaidoId) {
		Cursor cursor;
		String downloadStatus=  DownloadStorage.FROM_TYPE + " = 0 AND " + DOWNLOAD_STATUS + " = 8";
		if (localRaidoId <= 0L) {
			String query = createAdvancedSearchQuery(name);
			String selection = downloadStatus + " AND " + query;
			cursor = mSqlDB.query(TABLE, null, selection, null, null);
		}else {
			String query = createAdvancedSearchQuery(name);
			String selection = downloadStatus +" AND " + query + " AND " + RADIO_ID + " = " + localRaidoId;
			cursor = mSqlDB.query(TABLE, null,selection, null, null);
		}
		return cursor;
	}
	
	/**
	 * Example: the keyword it's produces name like '%it''s%'.
	 */
	private String createAdvancedSearchQuery(String keyword) {
		// quotes are doubled so the keyword stays inside the SQL string literal
		String escapedKeyword = keyword == null ? null : keyword.replace("'", "''");
		return NAME + " like '%" + escapedKeyword + "%'";
	}

	/**
	 * Comment: 录音下载表格buildTable，处理创建Downloads表，和更新表结构
	 * 
	 */
	public static class DownloadStorageBuildTable implements BuildTable
    {
      /**
       * The table name this builder registers.
       */
      @Override
      public String getName()
      {
        return TABLE;
      }

      /**
       * Creates the table with an autoincrement _id and a non-unique index on program_id, the
       * column most lookups here filter on. Both statements use IF NOT EXISTS, so running them
       * again leaves an existing table as it is.
       */
      @Override
      public String[] onCreate()
      {
        return new String[]{
         
            "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PROGRAM_ID +" INT, "
            + RADIO_ID +" INT, "
            + NAME +" TEXT, "
            + JOCKEY +" INT, "
            + USER_ID +" INT, "
            + DURATION + " INT, "
            + CREATE_TIME + " INT, "
            + FILE + " TEXT, "
            + FORMATE + " TEXT, "
            + SAMPLERATE + " INT, "
            + BITRATE + " INT, " 
            + STEREO + " INT, "
            + SIZE + " INT, "
            + CURRENT_SIZE + " INT, "
            + FAKE_DOWNLOAD_URL + " TEXT, "
            + REAL_DOWNLOAD_URL + " TEXT, "
            + LAST_MODIFY_TIME + " INT8, "
            + DOWNLOAD_STATUS + " INT, "
            + DOWNLOAD_PATH + " TEXT, " 
            + DownloadStorage.IS_MARKED_PLAYED + " INT," 
            + SHARE_URL + " TEXT,"
            + IMAGE_URL + " TEXT,"
            + FROM_TYPE + " INT,"
            + MATERIAL_ID + " TEXT)",
            "CREATE INDEX IF NOT EXISTS  program_id_index_on_download ON " + TABLE + " ( " + PROGRAM_ID + " )"
         
        };
      }

      /**
       * Applies upgrades in order, starting from old_version. The cases have no break, so
       * execution falls from the matching case through all later ones, and each step runs only if
       * new_version is past its threshold. Example: old 4 to new 20 runs steps 6, 12, 14 and 18;
       * old 13 to new 60 runs 14 and 18, then 57. Old versions from 18 to 56 match no case and
       * reach only the separate step-57 check.
       */
      @Override
      public void onUpdate(SqliteDB db, int old_version, int new_version)
      {
        Ln.d("Table %s update version from %s to %s", TABLE, old_version, new_version);
        
        switch(old_version)
        {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
            if(new_version > 5)updateToNewVersion_6(db);
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
            if(new_version > 11)updateToNewVersion_12(db);
          case 12:
          case 13:
            if(new_version > 13)updateToNewVersion_14(db);
          case 14:
          case 15:
          case 16:
          case 17:
            if(new_version > 17)updateToNewVersion_18(db);
        }
        if(old_version <= 56 && new_version > 56){
        	updateToNewVersion_57(db);
        }
      }
      
      /**
       * Replaces the text down with cdn in every fake_download_url, then copies that column into
       * real_download_url for all rows, so the copy sees the rewritten value.
       */
      private void updateToNewVersion_6(SqliteDB db )
      {
    	  db.execSQL("UPDATE downloads SET fake_download_url = " +
    	  		"REPLACE(fake_download_url, 'down', 'cdn')");
          db.execSQL("UPDATE downloads SET real_download_url = fake_download_url WHERE 1 = 1");
      }
      
      /**
       * Adds is_marked_played and shareUrl. Existing rows get NULL in both, which fillDownload
       * reads as not played and answers with a built share URL.
       */
      private void updateToNewVersion_12(SqliteDB db )
      {
          db.execSQL("ALTER TABLE downloads ADD COLUMN is_marked_played INT");
          db.execSQL("ALTER TABLE downloads ADD COLUMN shareUrl TEXT");
      }
      
      /**
       * Adds image_url; rows created earlier read back with a null imageUrl.
       */
      private void updateToNewVersion_14(SqliteDB db )
      {
          db.execSQL("ALTER TABLE downloads ADD COLUMN image_url TEXT");
      }
      
      /**
       * Adds from_type and sets it to 0 on every existing row, so old rows match the from_type = 0
       * filters that most queries use.
       */
      private void updateToNewVersion_18(SqliteDB db )
      {
          db.execSQL("ALTER TABLE downloads ADD COLUMN from_type INT");
          db.execSQL("UPDATE downloads SET from_type = 0");
      }

      /**
       * Adds material_id, which fillDownload reads and putDownloadInValues writes.
       */
      private void updateToNewVersion_57(SqliteDB db )
      {
          db.execSQL("ALTER TABLE downloads ADD COLUMN material_id TEXT");
      }
    }
	
	/**
	 * Selects from_type 2 rows whose status is not 8, newest _id first, and fills a Download for
	 * each.
	 */
	public List<Download> getUnFinishedDownloads(int fromType) {
		List<Download> downloads = new ArrayList<Download>();
		String selection = FROM_TYPE + " = 2 AND " + DOWNLOAD_STATUS + " != 8";
		Cursor c = mSqlDB.query(TABLE, null, selection, null, ID + " DESC ");

		if (c != null) {
			try {
				Download download;
				for (int position = 0; position < c.getCount(); position++) {
					c.moveToPosition(position);
					download = new Download();
					fillDownload(download, c);
					downloads.add(download);
				}

			} catch (Exception e) {
				Ln.e(e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return downloads;
	}
	/**
	 * 下载列表状态更新监听事件
	 * 
	 */
	public interface OnDownloadDataChangedListener
	{
		/**
		 * Carries three of the events that DownloadHelperListener has, without backUpDownload.
		 */
		public void onDownloadDataChanged(long id);
		public void onDownloadCompleted(long voiceId);
		public void onDownloadDelete(long voiceId);
	}

	/**
	 * Receives this storage's change events and is set through setListenerHelper.
	 * onDownloadDataChanged gets a program id after an insert or replace, or -1 after
	 * pauseAllDownload. onDownloadCompleted and backUpDownload follow a replace with status 8, and
	 * onDownloadDelete follows a delete that removed rows.
	 */
	public interface DownloadHelperListener
	{
		public void onDownloadDataChanged(long programId);
		public void onDownloadCompleted(long programId);
		public void backUpDownload(boolean insertOrUpdate, Download d);
		public void onDownloadDelete(long programId);
	}
}
