/*
 * Carries a program state with a program ID parsed from the tag's second comma-separated field.
 * For example, "x,42" gives 42, while an empty tag or a missing or unparsable field leaves
 * programId at 0.
 */
package com.dorvinia.lizhifm.pay.utils.notification;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class NotifyProgramState {
    public long programId;
    public int state;

    public NotifyProgramState(String tag, int state) {
        if (!TextUtils.isEmpty(tag)) {
            String[] ids = tag.split(",");
            if (ids != null && ids.length > 1) {
                try {
                    this.programId = Long.parseLong(ids[1]);
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        }
        this.state = state;
    }
}
