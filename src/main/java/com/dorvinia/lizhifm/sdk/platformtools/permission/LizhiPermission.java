/*
 * Keeps a set of allowed URLs, each cut down to scheme, authority and path so that save, remove
 * and check ignore query and fragment. Text that cannot be parsed as a URI is used unchanged as
 * the set entry.
 */
package com.dorvinia.lizhifm.sdk.platformtools.permission;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

public class LizhiPermission {

    private Set<String> mPermissionSet = new HashSet<>();

    public void saveLizhiPermission(String url) {
        BlockTracer2.methodEnter(22587);
        try {
            URI uri = new URI(url);
            // Drops everything after the path, so two URLs that differ only in query or fragment
            // map to the same entry.
            url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
        }
        // A null url skips the set, so saving null adds nothing.
        if (null != url && null != mPermissionSet) {
            mPermissionSet.add(url);
        }
        BlockTracer2.methodExit(22587);
    }

    public void removeLizhiPermission(String url) {
        BlockTracer2.methodEnter(22588);
        try {
            URI uri = new URI(url);
            url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
        }
        if (null != url && null != mPermissionSet) {
            mPermissionSet.remove(url);
        }
        BlockTracer2.methodExit(22588);
    }

    public boolean hasLizhiPermission(String url) {
        BlockTracer2.methodEnter(22589);
        try {
            URI uri = new URI(url);
            url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
        }
        // A null url always gives false; a match needs the same cut-down form that saving
        // produced.
        if (null != url && null != mPermissionSet && mPermissionSet.contains(url)) {
            BlockTracer2.methodExit(22589);
            return true;
        }
        BlockTracer2.methodExit(22589);
        return false;
    }
}
