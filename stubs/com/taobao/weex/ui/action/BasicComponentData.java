/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.Map;

/** What the engine knows of one component node: its ref, type and styles. */
public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public final Map<String, Object> styles = new HashMap<>();

    public BasicComponentData(String ref, String componentType) {
        mRef = ref;
        mComponentType = componentType;
    }
}
