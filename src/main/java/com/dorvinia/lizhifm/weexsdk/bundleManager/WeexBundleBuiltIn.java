/*
 * Installs bundles shipped in the app assets when the asset manifest is newer than the last one
 * applied. checkVersion reads the manifest's timeStamp and compares it with the stored built-in
 * version. For each listed bundle that is not older than the local latest, processBundle copies
 * its zip out of assets and checks the zip MD5, decrypted with the key chosen by keyId. It then
 * unzips, checks the js, records the bundle and drops older versions. The storage fields are set
 * in checkVersion, so processBundle depends on being called from there.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.db.IWeexBundleStorage;
import com.dorvinia.lizhifm.weexsdk.db.IWeexKeyValueStorage;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.secret.RSACrypto;
import com.dorvinia.lizhifm.weexsdk.util.WeexBundleFileUtil;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * 处理内置的bundle：比本地版本新时，校验、解压并记录
 * */
public class WeexBundleBuiltIn {
    private IWeexBundleStorage bundleStorage;
    private IWeexKeyValueStorage keyValueStorage;

    public void checkVersion(){
        bundleStorage = StorageFactory.getWeexBundleStorage();
        keyValueStorage = StorageFactory.getWeexKeyValueStorage();

        //判断是否需要更新
        String path = WeexBundlePath.getBuiltinJsonPath();
        if(TextUtils.isEmpty(path)) return;
        //获取内置信息 timestamp bundleList
        JSONObject jsonObject = WeexBundleFileUtil.readAssetsBundleInfo(ApplicationUtil.mContext, path);
        if(jsonObject == null) return;
        // optInt returns 0 when timeStamp is missing; e.g. manifest 20 against stored 15 triggers
        // processing, while 20 against 20 does nothing.
        int biLTS = jsonObject.optInt("timeStamp");
        int localVersion = keyValueStorage.getBuiltinVersion();
        if(biLTS > localVersion){
            //解析bundleList
            Log.d("weex","WeexBundleBuiltIn update data");
            String bundlelistStr = jsonObject.optString("bundleList");
            Gson gson = new Gson();
            List<WeexBundle> list = gson.fromJson(bundlelistStr, new TypeToken<List<WeexBundle>>(){}.getType());
            //遍历进行处理，如果版本比本地小，则不需要进行解压
            for(WeexBundle weexBundle:list){
                TreeSet<WeexBundle> bundles = bundleStorage.getBundlesInfo(weexBundle.packageName);
                // A package with no local records always takes the built-in bundle; otherwise the
                // built-in one is used when its version is equal or higher, e.g. local 3 and
                // built-in 3 is reinstalled, while local 4 and built-in 3 is skipped.
                if(bundles == null || bundles.size()<=0){
                    processBundle(weexBundle);
                }else{
                    //本地最新版本不比内置的新，则添加到表中，并使用内置的
                    if(bundles.first().version <= weexBundle.version){
                        processBundle(weexBundle);
                    }else{
                        continue;
                    }
                }
            }
            // The timestamp is stored even if some bundles failed verification, so those are not
            // retried until a newer manifest ships.
            keyValueStorage.addBuiltinVersion(biLTS);
        }
    }

    private void processBundle(WeexBundle weexBundle){
        WeexBundleFileUtil.copyAssetsFile2Phone(ApplicationUtil.mContext, WeexBundlePath.getBuiltinBundlePath(weexBundle.packageName), WeexBundlePath.getZipTargetPath(weexBundle.packageName));

        //验证zip包的MD5
        String zipMD5 = decrypt(weexBundle.keyId, weexBundle.md5ZipEcrpty);
        boolean vfZipResult = WeexBundleFileUtil.verifyZip(zipMD5, WeexBundlePath.getZipTargetPath(weexBundle.packageName));
        // A failed zip check deletes the copied zip and returns before unzipping.
        if (!vfZipResult) {
            File file = new File(WeexBundlePath.getZipTargetPath(weexBundle.packageName));
            if (file.exists()) {
                file.delete();
            }
            Log.e("weex","WeexBundleBuiltIn verify zip md5 is fail");
            return;
        }

        //解压ZIP包
        WeexBundleFileUtil.unZip(WeexBundlePath.getZipTargetPath(weexBundle.packageName), WeexBundlePath.getDataPath());

        //验证jsbunle包的MD5
        boolean isSuccess = WeexBundleFileUtil.verifyJsBundle(weexBundle, WeexBundlePath.getJsTargetPath(weexBundle.packageName));
        // On a js mismatch the package's extracted folder is removed and no record is written.
        if (!isSuccess) {
            WeexBundleFileUtil.delFolder(WeexBundlePath.getTargetPath(weexBundle.packageName));
            Log.e("weex","WeexBundleBuiltIn verify weexbundle md5 is fail");
            return;
        }else{
            //数据插入数据库
            bundleStorage.addBundleRecord(weexBundle);
            //删除旧版本的文件以及记录
            bundleStorage.removeAllOldBundle(weexBundle.packageName, weexBundle.version);
        }
    }

    /**
     * Returns null when no public key exists for keyId or when decryption throws.
     */
    private String decrypt(int keyId, String md5ZipEcrpty) {
        //获取本地公钥
        String publicKey = WeexPublicKey.getPublicKey(keyId);
        if(TextUtils.isEmpty(publicKey)){
            return null;
        }
        //解密
        String zipMD5 = null;
        try {
            zipMD5 = RSACrypto.decryptByPublic(RSACrypto.getPublicKeyFromX509("RSA", publicKey), md5ZipEcrpty);
        }catch (Exception e){
            e.printStackTrace();
        }
        return zipMD5;
    }
}
