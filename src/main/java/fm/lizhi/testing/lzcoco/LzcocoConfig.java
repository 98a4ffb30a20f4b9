/*
 * Holds the settings for coverage collection: app identity (context, package, name, version, build
 * number), the monitoring and upload switches, the data directory, branch and commit, the server
 * host, and a crash handler with a trigger callback. Values arrive either through the plain
 * setters or through the fluent Builder. The Builder writes straight into one LzcocoConfig that it
 * creates up front and returns that same object from build(). Getters return what was stored and
 * apply no defaults beyond the two handler objects, so unset strings read null, booleans false and
 * buildVersion 0.
 */
package fm.lizhi.testing.lzcoco;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import fm.lizhi.testing.lzcoco.core.CrashHandler;
import fm.lizhi.testing.lzcoco.core.TriggerConditionCallback;

public class LzcocoConfig {

    private Context appContext;
    private String packageName;
    private String appName;
    private String appVersion;
    private int buildVersion;
    private boolean monitoring;
    private String dataDirectory;
    private boolean allowUpload;
    private String branchName;
    private String commitHash;
    private String coverageServerHost;
    /**
     * Each config starts with its own fresh handler instances, so getCrashHandler and
     * getConditionCallback return non-null unless a setter or Builder call stores null.
     */
    private CrashHandler crashHandler = new CrashHandler();
    private TriggerConditionCallback conditionCallback = new TriggerConditionCallback();


    /**
     * Static factory named like the nested type; LzcocoConfig.Builder() starts a chain, and each
     * call yields a new, independent builder with its own config.
     */
    public static LzcocoConfig.Builder Builder() {
        BlockTracer2.enter(8475);
        LzcocoConfig.Builder builder = new LzcocoConfig.Builder();
        BlockTracer2.exit(8475);
        return builder;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public String getDataDirectory() {
        return dataDirectory;
    }

    public boolean isAllowUpload() {
        return allowUpload;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCommitHash() {
        return commitHash;
    }

    public String getCoverageServerHost() {
        return coverageServerHost;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public TriggerConditionCallback getConditionCallback() {
        return conditionCallback;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    public void setDataDirectory(String dataDirectory) {
        this.dataDirectory = dataDirectory;
    }

    public void setAllowUpload(boolean allowUpload) {
        this.allowUpload = allowUpload;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCommitHash(String commitHash) {
        this.commitHash = commitHash;
    }

    public void setCoverageServerHost(String coverageServerHost) {
        this.coverageServerHost = coverageServerHost;
    }

    public void setCrashHandler(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void setConditionCallback(TriggerConditionCallback conditionCallback) {
        this.conditionCallback = conditionCallback;
    }

    public static class Builder {
        /**
         * Created once per builder; every chained call mutates this object and build() returns it,
         * so the builder and the built config share state.
         */
        private LzcocoConfig config = new LzcocoConfig();

        public Builder appContext(Context context) {
            BlockTracer2.enter(8387);
            // The nested class assigns the outer private fields directly, without going through
            // the outer setters.
            config.appContext = context;
            BlockTracer2.exit(8387);
            return this;
        }

        public Builder packageName(String packageName) {
            BlockTracer2.enter(8394);
            config.packageName = packageName;
            BlockTracer2.exit(8394);
            return this;
        }

        public Builder appName(String appName) {
            BlockTracer2.enter(8391);
            config.appName = appName;
            BlockTracer2.exit(8391);
            return this;
        }

        public Builder appVersion(String appVersion) {
            BlockTracer2.enter(8399);
            config.appVersion = appVersion;
            BlockTracer2.exit(8399);
            return this;
        }

        public Builder buildVersion(int buildVersion) {
            BlockTracer2.enter(8406);
            config.buildVersion = buildVersion;
            BlockTracer2.exit(8406);
            return this;
        }

        public Builder branchName(String branchName) {
            BlockTracer2.enter(8411);
            config.branchName = branchName;
            BlockTracer2.exit(8411);
            return this;
        }

        public Builder commitHash(String commitHash) {
            BlockTracer2.enter(8415);
            config.commitHash = commitHash;
            BlockTracer2.exit(8415);
            return this;
        }

        public Builder dataDirectory(String dataDirectory) {
            BlockTracer2.enter(8421);
            config.dataDirectory = dataDirectory;
            BlockTracer2.exit(8421);
            return this;
        }

        /**
         * 是否覆盖率统计
         */
        public Builder monitoring(boolean monitoring) {
            BlockTracer2.enter(8424);
            config.monitoring = monitoring;
            BlockTracer2.exit(8424);
            return this;
        }

        public Builder allowUpload(boolean allowUpload) {
            BlockTracer2.enter(8426);
            config.allowUpload = allowUpload;
            BlockTracer2.exit(8426);
            return this;
        }

        public Builder coverageServerHost(String coverageServerHost) {
            BlockTracer2.enter(8429);
            if (!coverageServerHost.startsWith("http")) {
                coverageServerHost = "http://" + coverageServerHost;
            }
            config.coverageServerHost = coverageServerHost;
            BlockTracer2.exit(8429);
            return this;
        }

        /**
         * Passing null replaces the default handler with null.
         */
        public Builder crashHandler(CrashHandler crashHandler) {
            BlockTracer2.enter(8434);
            config.crashHandler = crashHandler;
            BlockTracer2.exit(8434);
            return this;
        }

        public Builder conditionCallback(TriggerConditionCallback conditionCallback) {
            BlockTracer2.enter(8439);
            config.conditionCallback = conditionCallback;
            BlockTracer2.exit(8439);
            return this;
        }

        /**
         * Returns the same instance every time and validates nothing; builder calls made after
         * build() still change the config already returned.
         */
        public LzcocoConfig build() {
            return config;
        }
    }

}
