/*
 * Base share payload with one nullable text. Its constructor writes platform type 2 through
 * PlatformBean's setter, and every subclass constructor runs it implicitly. So each bean in this
 * package starts with that type unless a later call changes it.
 */
package com.zentezo.component.share.sharesdk.sina.bean;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SinaTextBean extends PlatformBean {
    @Nullable
    private String text;

    public SinaTextBean() {
        setPlatformType(2);
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    @Override
    @NotNull
    public String toString() {
        // The tracer pair brackets only the string build, and end runs before the return.
        BlockTracer2.begin(22886);
        String description = "SinaTextBean(text=" + this.text + ")";
        BlockTracer2.end(22886);
        return description;
    }
}
