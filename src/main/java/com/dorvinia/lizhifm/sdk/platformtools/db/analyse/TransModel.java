/*
 * Holds a transaction's simple class name and operation, the pair that endTransactionCount matches
 * entries on.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.analyse;

public class TransModel {
    public TransModel(Class cls, String operateType) {
        this.className = cls.getSimpleName();
        this.op = operateType;
    }

    public String className;
    public String op;

}
