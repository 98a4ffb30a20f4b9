/*
 * An exception that carries a type and a duration as public fields, and reports both in its
 * message.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

public class OutOfBindServer extends Exception {

    public int mDurtion;
    public int mType;
    
    public OutOfBindServer(int type, int durtion) {
        mType = type;
        mDurtion = durtion;
    }

    /**
     * For type 2 and duration 30, the message reads "server out of bind:2,30".
     */
    public final String getMessage() {
        return new StringBuilder().append("server out of bind:").append(mType)
                .append(",").append(mDurtion).toString();
    }
    
}
