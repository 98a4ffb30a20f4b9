/*
 * Static coverage facade in which every operation is inert. Setters, cleanup and uninstall do
 * nothing, and queries return false or null. Any path that needs an instance ends in
 * UnsupportedOperationException: install(Context, String) throws directly, while
 * install(LzcocoConfig) and upload(File) get the exception from get().
 */
package fm.lizhi.testing.lzcoco;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

public class LzCodeCoverage {

    public static final String TAG = "LzCodeCoverage";

    /**
     * The constructor is private and get() always throws, so this code never produces an instance.
     */
    private LzCodeCoverage() {
    }

    public static void setConfig(LzcocoConfig config) {
    }

    public static LzCodeCoverage install(Context context, String dataDirectory) {
        BlockTracer2.enter(7936);
        UnsupportedOperationException exception = new UnsupportedOperationException("Release包不允许使用覆盖率统计");
        BlockTracer2.exit(7936);
        throw exception;
    }

    /**
     * The config argument is ignored; get() throws, so this overload never returns normally.
     */
    public static LzCodeCoverage install(LzcocoConfig config) {
        BlockTracer2.enter(7938);
        LzCodeCoverage coverage = get();
        BlockTracer2.exit(7938);
        return coverage;
    }

    /**
     * Always reports false without touching any data.
     */
    public static boolean upload() {
        return false;
    }

    /**
     * 上报覆盖率数据
     * @param files 需要上传的覆盖率数据文件
     * @return 是否调用上传涵数成功
     */
    public static boolean upload(File files) {
        // get() is evaluated before config(), so its exception is raised first and neither
        // config() nor doUpload runs.
        BlockTracer2.enter(7939);
        boolean uploaded = get().doUpload(config(), files);
        BlockTracer2.exit(7939);
        return uploaded;
    }

    private boolean doUpload(LzcocoConfig config, File files) {
        return false;
    }

    /**
     * 是否开启覆盖率统计
     *
     * @return true 开启覆盖率统计
     */
    public static boolean isMonitoring() {
        return false;
    }

    public static void setMonitoring(boolean monitoring) {
    }

    public static void cleanData() {
    }

    public static void uninstall() {
    }

    public static Context getAppContext() {
        return null;
    }

    public static String getCoverageDataDir() {
        return null;
    }

    /**
     * Returns null, so any caller that reads settings from here must handle a null config.
     */
    public static LzcocoConfig config() {
        return null;
    }

    /**
     * Every install and upload path that needs an instance funnels through here, so changing this
     * method changes all of them.
     */
    public static LzCodeCoverage get() {
        BlockTracer2.enter(7934);
        UnsupportedOperationException exception = new UnsupportedOperationException("Release包不允许使用覆盖率统计");
        BlockTracer2.exit(7934);
        throw exception;
    }
}
