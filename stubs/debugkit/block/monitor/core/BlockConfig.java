package debugkit.block.monitor.core;

/**
 * Stand-in for the in-house block monitor's settings (debugkit, not served by any registry): a
 * main-thread message that runs longer than blockThresholdMillis counts as a block.
 */
public class BlockConfig {

    public long blockThresholdMillis = 1000L;
}
