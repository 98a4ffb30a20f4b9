/*
 * Contract with one method, executeNetTask, that starts a network-check task's work.
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

public interface INetCheckTask {
    void executeNetTask();
}
