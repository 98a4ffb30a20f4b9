/* Stand-in for GCanvas (com.taobao.gcanvas), which no registry serves (its native canvas can't run here): only the members this app calls. */
package com.taobao.gcanvas.bridges.spec.module;

/** The bridge module of a canvas; the app only names its context type. */
public interface IGBridgeModule {
    /** The kind of drawing context a canvas was asked for. */
    enum ContextType {
        _2D, _3D
    }
}
