/*
 * Copies a prompt message's type and text into fields, leaving 0 or null when unset, and turns its
 * action through Action.parseJson.
 */
package com.dorvinia.squeak.base.base.models.bean.scenedata;

import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

public class Prompt {

    public int type;
    public String msg;
    public Action action;

    public Prompt(ZYBasicModelPtlbuf.prompt prompt) {
        if (prompt.hasType()) {
            this.type = prompt.getType();
        }
        if (prompt.hasMsg()) {
            this.msg = prompt.getMsg();
        }
        if (prompt.hasAction()) {
            this.action = Action.parseJson(prompt.getAction());
        }
    }
}
