/*
 * Process-wide singleton that lazily creates and caches the download and thread-info storage
 * objects, both bound to the SqliteDB singleton, plus their table-building helpers. Each getter
 * builds its object on the first call and returns that same instance afterwards.
 */
package com.dorvinia.lizhifm.download;

import com.dorvinia.lizhifm.download.db.DownloadStorage;
import com.dorvinia.lizhifm.download.db.ThreadInfoStorage;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;

public class DownloadStorageHelperInter {

	private DownloadStorage downloadStorage;
	private ThreadInfoStorage threadInfoStorage;
	private DownloadStorage.DownloadStorageBuildTable downloadStorageBuildTable;
	private ThreadInfoStorage.ThreadInfoStorageBuildTable threadInfoStorageBuildTable;
	
	/**
	 * The holder class defers creating the instance until getInstance first touches it, and class
	 * initialization runs that creation only once.
	 */
	private static class DownloadStorageHolder {
		private static final DownloadStorageHelperInter INSTANCE = new DownloadStorageHelperInter();
	}

	public static DownloadStorageHelperInter getInstance() {
		return DownloadStorageHolder.INSTANCE;
	}

	public DownloadStorage getDownloadStorage() {
		if (downloadStorage == null) {
			downloadStorage = new DownloadStorage(SqliteDB.getInstance());
		}
		return downloadStorage;
	}

	public ThreadInfoStorage getThreadInfoStorage() {
		if (threadInfoStorage == null) {
			threadInfoStorage = new ThreadInfoStorage(SqliteDB.getInstance());
		}
		return threadInfoStorage;
	}

	public DownloadStorage.DownloadStorageBuildTable getDownloadStorageBuildTable() {
		if (downloadStorageBuildTable == null) {
			downloadStorageBuildTable = new DownloadStorage.DownloadStorageBuildTable();
		}
		return downloadStorageBuildTable;
	}

	public ThreadInfoStorage.ThreadInfoStorageBuildTable getThreadInfoStorageBuildTable() {
		if (threadInfoStorageBuildTable == null) {
			threadInfoStorageBuildTable = new ThreadInfoStorage.ThreadInfoStorageBuildTable();
		}
		return threadInfoStorageBuildTable;
	}
	
}
