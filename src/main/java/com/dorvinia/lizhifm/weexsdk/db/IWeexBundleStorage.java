package com.dorvinia.lizhifm.weexsdk.db;

import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundleInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

/**
 * weex bundle 数据库存取操作接口
 */

public interface IWeexBundleStorage {


    /**
     * 添加一个新的Bundle记录
     *
     * @param weexBundle weex bundle
     */
    void addBundleRecord(WeexBundle weexBundle);

    /**
     * 更新预下包的状态
     *
     * @param weexPackage weexPackage
     * @param isNotReady  isNotReady
     */
    void updateBundleTag(String weexPackage, int isNotReady);

    /**
     * 更新 Bundle_zip 文件的MD5
     *
     * @param weexPackage weexPackage
     * @param zipMD5      zipMD5
     */
    void updateZipMD5(String weexPackage, String zipMD5);

    /**
     * 获取一个Bundle的所有信息
     *
     * @param weexPackage weexPackage
     */
    TreeSet<WeexBundle> getBundlesInfo(String weexPackage);

    /**
     * 获取一个Bundle的所有信息
     *
     * @param weexPackageName weexPackageName
     */
    List<WeexBundleInfo> getSampleBundleInfo(String weexPackageName);

    /**
     * 获取所有预下包进行记录
     */
    LinkedList<WeexBundle> getPreloadedBundles();

    /**
     * 获取所有Bundle信息
     */
    List<WeexBundle> getAllBundle();

    /**
     * 获取所有bundle 包名
     */
    List<String> getAllPackageName();

    /**
     * 删除一个bundle的记录
     *
     * @param weexPackage weexPackage
     */
    void removeBundleRecord(String weexPackage);

    /**
     * 删除一个旧版本bundle的记录
     *
     * @param weexPackage weexPackage
     */
    void removeOldBundle(String weexPackage, int roomFitVersion);

    /**
     * 删除低于指定版本的所有bundle记录
     *
     * @param weexPackage     weexPackage
     * @param roomFitVersion roomFitVersion
     */
    void removeAllOldBundle(String weexPackage, int roomFitVersion);

    /**
     * 删除整个表的记录
     */
    void clearTable();

}
