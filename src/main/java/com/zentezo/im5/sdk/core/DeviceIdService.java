/*
 * Persists and retrieves the SDK's device id so that it survives between launches. saveDeviceId
 * writes a non-empty id first to private shared preferences and then to a hidden ".im5" file in
 * the app's external files directory, with both writes run through the IM5Schedulers.io()
 * scheduler. getDeviceId reads in the same order, preferring preferences and falling back to the
 * file. It calls destroy() when it found an id, and saveDeviceId calls it after saving. Each
 * helper checks AppUtils.context and logs instead of failing when the context is null.
 */
package com.zentezo.im5.sdk.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.utils.AppUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DeviceIdService extends AbsIM5Service {

    private static String logTag="im5.DeviceIDService";
    /**
     * The preference file name and key must stay in step with getIdFromApp, which reads them back.
     */
    private void saveToAppPrefs(String id) {
        Context context=AppUtils.context;
        if(context==null){
            Logs.e(logTag,"save2App context is null");
        }else{
            SharedPreferences sp=context.getSharedPreferences("im5DeviceID",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=sp.edit();
            String key="im5_device_id";
            editor.putString(key,id);
            // commit() writes synchronously before returning, so the value is stored before
            // saveToSdcard runs.
            editor.commit();
            Logs.i(logTag,"save2App deviceId="+id);
        }
    }

    private void saveToSdcard(String id) {
        if(hasWriteStoragePermission()){
            writeToFile(id);
        }else{
            Logs.w(logTag,"save2Sdcard() : no sdcard write permission");
        }
    }

    private void saveToSystem(String id) {
        try{
            Context context=AppUtils.context;
            if(context!=null){
                Settings.System.putString(context.getContentResolver(),"im5_device_id",id);
                Logs.i(logTag,"save2System id="+id);
            }
        }catch(Exception e){
            Logs.e(logTag,"save2System  Exception:"+e.getMessage());
        }

    }

    /**
     * Runtime permission checks exist only from API 23, and older versions grant storage
     * permissions at install, so true is returned. A null context gives false, which also keeps
     * readIdFromSdcard from using a null context.
     */
    private boolean hasReadStoragePermission(){
        Context context=AppUtils.context;
        if(context==null){
            Logs.i(logTag,"context is null");
            return false;
        }
        if(Build.VERSION.SDK_INT>=23){
            if(AppUtils.context.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
                return true;
            }
            return false;
        }
        return true;
    }

    private boolean hasWriteStoragePermission(){
        Context context=AppUtils.context;
        if(context==null){
            Logs.i(logTag,"context is null");
            return false;
        }
        if(Build.VERSION.SDK_INT>=23){
            if(AppUtils.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== android.content.pm.PackageManager.PERMISSION_GRANTED){
                return true;
            }
            return false;
        }
        return true;
    }

    private void writeToFile(String id) {
        if(AppUtils.context==null){
            Logs.i(logTag,"context is null, write2File fail. id ="+id);
            return;
        }
        // This is the same path readIdFromSdcard uses, and FileWriter without append replaces any
        // earlier id in the file.
        File file = new File(AppUtils.context.getExternalFilesDir(null), ".im5");
        FileWriter fw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fw = new FileWriter(file);
            fw.write(id);
            fw.flush();
            Logs.i(logTag,"writeToFile id="+id);
        } catch (Exception e) {
            Logs.e(logTag,"write2File Exception:"+e.getMessage());
        }finally {
            if(fw!=null){
                try {
                    fw.close();
                } catch (IOException e) {
                    Logs.e(logTag,"write2File Exception:"+e.getMessage());
                }
            }
        }

    }
    private String getIdFromApp(){
        Context context=AppUtils.context;
        String key="im5_device_id";
        String id=null;
        if(context==null){
            Logs.w(logTag,"getFromApp() context is null");
        }else{
            SharedPreferences sp=context.getSharedPreferences("im5DeviceID",Context.MODE_PRIVATE);
            if(sp!=null){
                // A missing key gives "" rather than null, so null comes back only when the
                // context is null.
                id=sp.getString(key,"");
                Logs.i(logTag,"getFromApp() deviceId="+id);
            }
        }
        return id;
    }

    private String readIdFromSdcard() {
        if(!hasReadStoragePermission()){
            Logs.w(logTag,"getFromSdcard() : no sdcard read permission");
            return null;
        }
        String id=null;
        File file = new File(AppUtils.context.getExternalFilesDir(null), ".im5");
        if(!file.exists()){
            return null;
        }
        FileReader fr=null;
        try {
            fr=new FileReader(file);
            // Takes up to 256 chars in a single read. An empty file makes read return -1, the
            // String constructor then throws, and the catch leaves id null.
            char[] charBuf=new char[256];
            int len=fr.read(charBuf);
            id=new String(charBuf,0,len);
            Logs.i(logTag,"getFromSdcard() deviceId = "+id);
        } catch (Exception e) {
            Logs.e(logTag,"getFromSdcard() Exception:"+e.getMessage());
        }finally {
            if(fr!=null){
                try {
                    fr.close();
                } catch (IOException e) {
                    Logs.e(logTag,"getFromSdcard() IOException:"+e.getMessage());
                }
            }

        }
        return id;
    }

    private String getIdFromSystem(){
        String id=null;
        try {
            Context context=AppUtils.context;
            if(context!=null){
                id=Settings.System.getString(context.getContentResolver(),"im5_device_id");
                Logs.i(logTag,"getFromSystem() deviceId="+id);
            }
        } catch (Exception e) {
            Logs.i(logTag,"getFromSystem() Exception:"+e.getMessage());
        }
        return id;
    }

    public void saveDeviceId(final String id){
        // Null or empty ids are dropped, so an empty value never overwrites a stored one.
        if(TextUtils.isEmpty(id)){
            return;
        }
        // Both writes, followed by destroy(), run inside this publisher, which is executed on the
        // IM5Schedulers.io() scheduler.
        Publishable.create(new Publisher() {
            @Override
            public Object publish() {
                saveToAppPrefs(id);
                saveToSdcard(id);
                destroy();
                Logs.d(logTag, "saveDeviceID(): destroy DeviceIDService");
                return null;
            }
        }).publishOn(IM5Schedulers.io()).exePublisher();
    }

    public String getDeviceId(){
        String id=getIdFromApp();
        if(TextUtils.isEmpty(id)){
            id=readIdFromSdcard();
            // When both sources are empty, the empty or null value is returned without destroy();
            // ClientInfo then generates an id, and saveDeviceId calls destroy() after storing it.
            if(TextUtils.isEmpty(id)){
                return id;
            }
        }

        // Reached only when preferences or the file yielded a non-empty id.
        destroy();
        return id;
    }
}
