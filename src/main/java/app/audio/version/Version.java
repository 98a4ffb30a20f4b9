package app.audio.version;

import app.audio.config.BuildConfig;

/**
 * Audio Kit's version class.
 *
 */
public class Version {
    /**
     * Version name
     */
    public static final String VERSION_NAME = BuildConfig.VERSION_NAME;

    /**
     * Private so the class cannot be instantiated from outside; it only holds the version
     * constant.
     */
    private Version() {
    }
}
