/*
 * Serializable container of check results. The copy-on-write list gives each iterator a snapshot,
 * so adding during iteration never throws ConcurrentModificationException.
 */
package com.dorvinia.quasafen.check.module;

import com.dorvinia.quasafen.check.model.result.NetCheckResult;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class CheckList implements Serializable {
    public CopyOnWriteArrayList<NetCheckResult> netCheckList = new CopyOnWriteArrayList<>();
}
