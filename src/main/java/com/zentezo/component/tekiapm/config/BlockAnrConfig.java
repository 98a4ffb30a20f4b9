/*
 * Immutable value holding whether block-ANR detection is on and its integer threshold. Equality,
 * hashing and toString all use both fields. The component and copy methods give positional access
 * and modified copies. copyDefault fills in any argument whose mask bit is set from an existing
 * config before copying.
 */
package com.zentezo.component.tekiapm.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BlockAnrConfig {
    private final boolean enable;
    private final int threshold;

    public BlockAnrConfig(boolean enable, int threshold) {
        this.enable = enable;
        this.threshold = threshold;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final int getThresholdValue() {
        return this.threshold;
    }

    /**
     * Positional accessors: component1 returns enable and component2 returns threshold, matching
     * the constructor's order.
     */
    public final boolean component1() {
        return this.enable;
    }

    public final int component2() {
        return this.threshold;
    }

    @NotNull
    public final BlockAnrConfig copy(boolean enable, int threshold) {
        return new BlockAnrConfig(enable, threshold);
    }

    /**
     * Bit 1 of mask keeps config's enable and bit 2 keeps config's threshold; clear bits use the
     * passed values. Example: mask 2 with enabled=true and threshold 9 on config (false, 5) gives
     * (true, 5). obj is ignored.
     */
    public static BlockAnrConfig copyDefault(BlockAnrConfig config, boolean enabled, int threshold, int mask, Object obj) {
        if ((mask & 1) != 0) {
            enabled = config.enable;
        }

        if ((mask & 2) != 0) {
            threshold = config.threshold;
        }

        return config.copy(enabled, threshold);
    }

    @Override
    @NotNull
    public String toString() {
        return "BlockAnr(enable=" + this.enable + ", threshold=" + this.threshold + ")";
    }

    /**
     * Combines the two fields, treating enable as 1 or 0. Example: (true, 5) gives 1*31+5 = 36,
     * and (false, 5) gives 5.
     */
    @Override
    public int hashCode() {
        int enableHash = this.enable ? 1 : 0;
        return enableHash * 31 + this.threshold;
    }

    /**
     * Same reference gives true; otherwise the other object must be a BlockAnrConfig with equal
     * enable and threshold. Null and other types give false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BlockAnrConfig) {
                BlockAnrConfig config = (BlockAnrConfig)other;
                if (this.enable == config.enable && this.threshold == config.threshold) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
