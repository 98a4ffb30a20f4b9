package logan.core;

/**
 * Settings of the log writer (LoganCore): where the log files go and how long and how big they
 * may grow. Times are in ms, sizes in bytes.
 */
public class LoganConfig {
    /** Cache directory of the protocol. */
    public String cachePath;
    /** Relative folder (under Download) that the day slices are copied to. */
    public String pathName = "Logz";
    /** How long slices are kept. */
    public long period = 7 * 24 * 60 * 60 * 1000L;
    /** Largest size of the open log file for the protocol. */
    public long bufferSize = 10 * 1024 * 1024L;
    /** Smallest free space the log directory needs. */
    public long history = 50 * 1024 * 1024L;
    /** Size at which today's file is cut into a slice. */
    public long retryInterval = 2 * 1024 * 1024L;
    /** How many slices a day keeps. */
    public int lastDays = 20;
    public String mmapId = "";
    public String mmapKey = "";
    /** True in the main process, the one that cuts files by size. */
    public boolean filePrefix = true;
    /** Directory of the zipped logs waiting for upload. */
    public String header = "";
}
