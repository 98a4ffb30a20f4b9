/*
 * Static helpers for the file system and device storage: they create, copy, move and recursively
 * delete files and directories, measure sizes, filter by extension, and report free external
 * storage in MB, total external size in KB and free RAM in bytes. Most methods log or swallow
 * failures instead of throwing, so callers learn of problems only through a return value, where
 * there is one. The ignore lists in copyDir and delAllFile match entries by exact absolute path.
 */
package com.dorvinia.lizhifm.weexsdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	/**
	 * 100 * 1024 * 1024 = 104857600 bytes, and MB is 1048576 bytes.
	 */
	public static final long MIN_SD_AVAILABLE_STORE = 100 * 1024 * 1024;
	public static final long MB = 1024 * 1024;
	
	/**
	 * 创建文件
	 * @param String filepath 路径 
	 * @return File 文件
	 * @throws IOException
	 */
	public static File createFile(String filepath) throws IOException{
		File mFile = new File(filepath);
		if(!mFile.exists()){
			// createNewFile throws IOException when the parent directory is missing; an existing
			// file is returned as is.
			mFile.createNewFile();
		}
		return mFile;
	}
	/**
	 * 删除文件
	 * @param String filepath 路径 
	 * @return void 
	 * @throws IOException
	 */
	public static void deleteFile(String filepath) throws IOException{
		File mFile = new File(filepath);
		if(mFile.exists()){
			// The boolean from delete is dropped, so a non-empty directory stays in place without
			// any error.
			mFile.delete();
		}
	}
	/**
	 * 创建文件夹
	 * @param String filepath 路径 
	 * @return File 文件
	 */
	public static File createDir(String filepath){
		File mFile = new File(filepath);
		try{
			if(!mFile.exists()){
				// mkdirs also creates missing parents; a failure is swallowed, and the File is
				// returned either way.
				mFile.mkdirs();
			}
		}catch(Exception e){
			
		}
		return mFile;
	}
	/**
	 * 判断文件或文件夹是否存在
	 * @param String path 路径 
	 */
	public static boolean isExist(String path) {
		boolean isExist = false;
		if(TextUtils.isEmpty(path)) {
			isExist = false;
		} else {
			File mFile = new File(path);
			isExist = mFile.exists();
		}
		return isExist;
	}
	/**
	 * 复制文件夹
	 * @param File src 原始文件夹位置
	 * @param File dest 目标文件夹位置
	 * @param List<String> ignoreFiles 不复制的文件路径
	 */
	public static void copyDir(File src, File dest, final List<String> ignoreFiles) {
		FileFilter fileter = null;
		if (src.exists()) {
			if (src.isDirectory()) {
				// If dest exists but is a file, or cannot be created, nothing is copied.
				if (dest.exists()? dest.isDirectory():dest.mkdirs()) {
					// ignoreFiles must be non-null; when it is empty, listFiles gets a null filter
					// and every entry is copied.
					if (ignoreFiles.size() > 0) {
						fileter = new FileFilter(){
					        //实现FileFilter接口的accept方法
								@Override
								public boolean accept(File file){
									Log.e("FileUtil", "luoying copyDir fileter accept pathname = " + file);
									boolean ret = true;
									int nIndex = -1;
									for (int i=0; i< ignoreFiles.size(); i++) {
										if (file.getAbsolutePath().equals(ignoreFiles.get(i))) {
											nIndex = i;
											break;
										}
									}
									if(nIndex >= 0) {
										// A matched path is removed from the shared list, so it is
										// skipped once and later checks scan fewer entries; the
										// list must therefore be mutable.
										ignoreFiles.remove(nIndex);
										ret = false;
									}
									return ret;
								}
							};
					}
					for (File child : src.listFiles(fileter)) {
						Log.e("FileUtils", "luoying copyDir fileter accept file =" + child);
						if (child.isDirectory()) {
							// The same list goes into the recursion, so paths matched at one level
							// are gone for deeper levels.
							copyDir(child, new File(dest, child.getName()), ignoreFiles);
						}else{
							copy(child, new File(dest, child.getName()));
						}
					}
				} 
			}
		}
	}

	public static long getSize(String filePath) {
		File mFile = new File(filePath);
		if (!mFile.exists()){
			// A missing path counts as 0 bytes instead of failing.
			return 0;
		} 
		return getSize(mFile);
	}
	/**
	 * 获取扩展名
	 * @param String fileName 文件名称
	 * @return String 扩展名
	 */
	public static String getFileExtension(String fileName){
		String extName = "";
		int index = fileName.lastIndexOf('.');
		// index > 0 keeps the dot and lowercases: "a.PNG" gives ".png", while ".bashrc" and
		// "noext" both give "".
		if(index > 0){
			extName = fileName.substring(index);
			extName = extName.toLowerCase();
		}
		return extName;
	}
	/**
	 * 制定扩展名过滤文件
	 * @param List<String> extensions 文件扩展
	 * @return FileFilter 是否过滤文件
	 */
	public static FileFilter getFileFilterByExtensions(final List<String> extensions){
		return new FileFilter() {
			public boolean accept(File pathname) {
				boolean isAcceptable = false;
				if(pathname.isDirectory()){
					isAcceptable = true;
				}else if(pathname.isFile()){
					String extension = getFileExtension(pathname.getName());
					// Entries in extensions must be lowercase with a leading dot, such as ".png",
					// to match getFileExtension.
					isAcceptable = extensions.contains(extension);
				}
				return isAcceptable;
			}
		};
	}
	/**
	 * 获取文件或文件夹大小
	 * @param File mFile 文件
	 * @return long 文件大小（byte）
	 */
	public static long getSize(File mFile) {
		long totalize = 0;
		if(mFile.exists()){
			if(!mFile.isFile()){
				File fl[] = mFile.listFiles();
				// A directory whose listing returns null counts as 0 bytes.
				if (fl != null) {
					for (File f : fl){
						totalize += getSize(f);
					}
				}
			}else{
				totalize = mFile.length();
			}
		}
		return totalize;
	}

	/**
	 * 删除指定文件夹
	 * @param String absfolderpath 文件夹路径
	 */
	public static void delFolder(String absfolderpath) {
		try {
			// Contents are cleared first because File.delete removes only empty directories.
			delAllFile(absfolderpath); //删除完里面所有内容
			File path = new File(absfolderpath);
			path.delete(); //删除空文件夹
		} catch (Exception e) {
			Log.e("FileUtils", e.getMessage());
		}
	}

	public static boolean delAllFile(String abspath, String [] ignoreFiles) {
		boolean flag = false;
		File file = new File(abspath);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (String currentFileName : tempList) {
			temp = new File(file, currentFileName);
			// Only an exact absolute-path match skips an entry; an ignored directory keeps all its
			// contents.
			int nIndex = Arrays.asList(ignoreFiles).indexOf(temp.getAbsolutePath());
			Log.e("FileUtils", "tmpfile = " + temp.getAbsolutePath() + nIndex);
			if (nIndex < 0) {
				if (temp.isFile()) {
					boolean isSuccess = temp.delete();
					Log.e("FileUtils", "delAllFile delete " + temp.getAbsolutePath() + " file success ? " + isSuccess);
				}
				if (temp.isDirectory()) {
					delAllFile(file.getAbsolutePath() +"/" + currentFileName+"/", ignoreFiles);
					// This delete fails while ignored entries remain inside, which leaves the
					// directory in place.
					temp.delete();
					// The result turns true only after at least one subdirectory is processed,
					// never for plain files.
					flag = true;
				}
			}
		}
		return flag;
	}
	
	public static void delFile(File file) {
		if (file != null && file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 删除指定文件夹
	 * @param File dir 文件
	 */
	public static void deleteDir(File dir) {
		if(dir==null||!dir.exists()) return;
		if (dir.isFile()) {
			dir.delete();
		} else {
			// When listFiles returns null, the directory itself is not deleted.
			if(dir.listFiles()!=null) {
				for (File file : dir.listFiles()) {
					if (file.isFile()) {
						file.delete();
					} else if (file.isDirectory()) {
						deleteDir(file); // 递归的方式删除文件夹
					}
				}
				dir.delete();// 删除目录本身
			}
		}
	}
	/**
	 * 删除指定文件夹下的所有内容
	 * @param String abspath 文件路径
	 */
	public static boolean delAllFile(String abspath) {
		boolean flag = false;
		File file = new File(abspath);
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (String currentFileName : tempList) {
			temp = new File(file, currentFileName);
			if (temp.isFile()) {
				boolean isSuccess = temp.delete();
				if (!isSuccess) {
					Log.e("FileUtils", "delete file fail");
				}
			}
			if (temp.isDirectory()) {
				// The result is true once any subdirectory was handled; deleting plain files alone
				// leaves it false.
				delAllFile(file.getAbsolutePath() +"/" + currentFileName+"/");
				delFolder(file.getAbsolutePath() +"/" + currentFileName);
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 移动文件
	 * @param String srcFile 源文件完整路径
	 * @param String destPath 目的目录完整路径
	 * @return boolean 文件移动成功返回true，否则返回false
	 */
	public static boolean Move(String srcFile, String destPath) {
	    // 文件名
	    File file = new File(srcFile);    
		// Destination directory    
	    File dir = new File(destPath);       
	    // Move file to new directory      
	    return file.renameTo(new File(dir, file.getName()));      
	}
	/**
	 * 复制文件
	 * @param String oldPath 源文件完整路径
	 * @param String newPath 目的文件完整路径
	 */
	public static void Copy(String oldPath, String newPath) {
        copy(new File(oldPath), new File(newPath));
    }
	
	public static void copy(File oldFile, File newFile) {
		try {
			int byteread = 0;
			if (oldFile.exists()) { // 文件存在时
				// An existing target is deleted and recreated so the copy starts from an empty
				// file; the parent directory must already exist.
				if(newFile.exists()){ //给定的目录位置如果有文件，先删除再创建
					newFile.delete();
				}
				newFile.createNewFile();
				InputStream inStream = new FileInputStream(oldFile); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newFile);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				fs.flush();
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			Log.e("FileUtils", e.getMessage());
		}
	}
    
    private void copyFileToAppFiles(String filePath, String newFileName)
	{
		InputStream is = null;
		FileOutputStream fos = null;
		int buffsize = 1024;
		try
		{
			is = new FileInputStream(filePath);
			// Writes into the app's private files directory, replacing any file with that name;
			// ApplicationUtil.mContext must already be set.
			fos = ApplicationUtil.mContext.openFileOutput(newFileName, Context.MODE_PRIVATE);
			byte buffer[] = new byte[buffsize];  
			int byteCount = 0;  
			while(true)  
			{  
				byteCount = is.read(buffer);  
				if(byteCount != -1){
					fos.write(buffer, 0, byteCount); 
				}else{
					break;
				}
			}
			fos.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
				fos.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static boolean hasSDCard() {
		boolean hasSDCard = false;
		String storageState = Environment.getExternalStorageState();
		// A card mounted read-only does not count, because only MEDIA_MOUNTED matches.
		hasSDCard = storageState.equals(Environment.MEDIA_MOUNTED);
		return hasSDCard;
	}

	/**
	 * 得到sd卡目录可用的存储空间
	 * 单位 MB
	 * @return
	 */
	public static long getAvailableSDCardStore() {  
		long mAvailable = 0;  
		if(hasSDCard()) {
			//得到SD卡存储目录  
			File sdDir = Environment.getExternalStorageDirectory();  
			StatFs sf = new StatFs(sdDir.getPath());  
			long blockSize = sf.getBlockSize();  
			long availCount =sf.getAvailableBlocks();  
			// Result in MB: 262144 free blocks of 4096 bytes is 1073741824 bytes, which gives
			// 1024.
			mAvailable = availCount * blockSize / 1024 / 1024 ;  
		}
		return mAvailable;  
	}  

	public static long getFileRootPathAvilableStorageSize(Context context, String filePath) {
		long size = 0;
		if (null == context || TextUtils.isEmpty(filePath)) {
			return size;
		}
		File[] files = getRootFiles(context);
		if (files == null) {
			return size;
		}
		//只在前两个存储根目录中查找包含该路径的目录
		for (int i=0; i< files.length && i < 2; i++) {
			if (filePath.contains(files[i].getAbsolutePath())) {
				size = getCurrentPathAvilableSize(files[i].getAbsolutePath());
				break;
			}
		}
		return size;
	}

	/**
	 * 获取当前指定路径的可用存储空间大小
	 * @param path
	 * @return
	 */
	private static long getCurrentPathAvilableSize(String path) {
		long size = 0;
		if (TextUtils.isEmpty(path)) {
			return size;
		}
		StatFs sf = new StatFs(path);
		long blockSize = sf.getBlockSize();
		long availCount = sf.getAvailableBlocks();
		// Free space in whole MB, truncated by the integer division.
		size = availCount * blockSize / 1024 / 1024;
		return size;
	}

	private static File[] getRootFiles(Context context) {
		File[] files = null;
		try {
			files = EnvironmentUtils.getExternalStorageList(context);
			if (files == null) {
				// Falls back to the primary external directory alone; an exception from the lookup
				// leaves the result null, and callers return 0.
				files = new File[1];
				files[0] = Environment.getExternalStorageDirectory();
			}
		} catch (Exception e) {
			Log.d("FileUtils", "yks" + e);
		}
		return files;
	}

	/**
	 * 得到sd卡all内存总大小
	 * 单位 KB
	 * @return
	 */
	public static long getSDTotalSize(Context mContext) {  
		File path = Environment.getExternalStorageDirectory();  
		StatFs stat = new StatFs(path.getPath());  
		long blockSize = stat.getBlockSize();  
		long totalBlocks = stat.getBlockCount();  
		// Returns the total in KB, not MB as the neighbouring methods do.
		return blockSize*totalBlocks/1024;
	}  


	/**
	 * 获取内存存储容量
	 * 单位 b
	 *
	 */
	public static long getAvailableMemStore(Context mContext) {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Free RAM in bytes from ActivityManager, not storage space.
		return mi.availMem;
	}

	/**
	 * 将输入流写入文件
	 * @param InputStream is 输入流
	 * @param File file 目标文件
	 */
	public static void inputStreamToFile(InputStream is, File file) {
		try {
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = is.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			// The caller's input stream is closed here as well.
			is.close();
		} catch (Exception e) {
			Log.e("FileUtils", e.getMessage());
		}
	}

	public static String formatSpeed(float totalSpeed) {
		String speed = "0 B/s";
		if (totalSpeed < 1024) {
			speed = (int) totalSpeed + " B/s";
		} else if (totalSpeed < 1024 * 1024) {
			// Values are truncated: 1536 gives "1 KB/s", 1048576 gives "1 MB/s" and 512.7 gives
			// "512 B/s".
			speed = (int) (totalSpeed / 1024) + " KB/s";
		} else {
			speed = (int) (totalSpeed / 1024 / 1024) + " MB/s";
		}
		return speed;
	}
	
	/**
	 * 判断图片文件格式
	 * @param String path 路径 
	 * @return String 图片格式
	 */
    public static String getImageFormat(String path){   
        BitmapFactory.Options options=new BitmapFactory.Options();   
        //如果设置为true，只解析图片信息，不为之分配内存    
        options.inJustDecodeBounds = true;   
        // Only the header is decoded, which fills outMimeType without allocating pixels; an
        // undecodable file leaves it null and gives "unknown".
        BitmapFactory.decodeFile(path, options);   
        String str_format= options.outMimeType;
        if (TextUtils.isEmpty(str_format)) {
        	return "unknown";
        }
        // Drops the first six characters, so "image/png" becomes "png" and "image/jpeg" becomes
        // "jpeg", then "jpg".
        str_format = str_format.substring(6, str_format.length());
        if ("jpeg".equals(str_format)) {
        	str_format = "jpg";
        }
        return str_format;   
    }  
    
    /**
	 * 改变文件名
     *
	 * @param from    从原文件
	 * @param to      到修改名的文件
	 */
	public static boolean rename(File from, File to) {
		// Short-circuits to false when either file is null, the source is missing or the rename
		// fails.
		return ((from != null) && (to != null)) && from.getParentFile().exists()
				&& from.exists() && from.renameTo(to);
	}

	/**
	 * 
	 * 获取文件夹下的文件
	 * @param String fliePath 文件夹路径
	 * @return File[] 文件数组
	 */
	public static File[] orderFileByDate(String fliePath){
		File file=new File(fliePath);
		// Returns entries in listFiles order without sorting, and null when the path is not a
		// directory.
		return file.listFiles();
		
	}
}
