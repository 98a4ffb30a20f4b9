/*
 * Carries a return code and message for an upload step, defaulting to -1 and the empty string.
 */
package com.quasafen.cos.xml.common;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class UploadResult {
    private int rCode = -1;
    private String message = "";

    public String getMessage() {
        return message;
    }

    public int getrCode() {
        return rCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setrCode(int rCode) {
        this.rCode = rCode;
    }

    /**
     * Keeps the -1 and empty-string defaults; the two-argument form sets both fields, and a null
     * msg is stored as given.
     */
    public UploadResult() {}
    public UploadResult(int code, String msg){
        this.rCode = code;
        this.message  = msg;
    }


    @Override
    public String toString() {
        BlockTracer2.enter(17606);
        String text = "UploadResult{" +
                "rCode=" + rCode +
                ", message='" + message + '\'' +
                '}';
        BlockTracer2.exit(17606);
        return text;
    }
}
