/*
 * Result object for a finished upload. It carries a return code defaulting to -1, a message
 * defaulting to empty, and an optional Data holding a path, a verify string and a timestamp, all
 * settable and printed by toString.
 */
package com.quasafen.cos.xml.common;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class UploadFinish {
    private int rCode = -1;
    private String message = "";
    private Data data;

    /**
     * An inner, non-static class, so a Data can only be created through an existing UploadFinish
     * instance, as outer.new Data().
     */
    public class Data{
        private String path;
        private String verify;
        private long timestamp;

        @Override
        public String toString() {
            BlockTracer2.enter(17588);
            String text = "Data{" +
                    "path='" + path + '\'' +
                    ", verify='" + verify + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
            BlockTracer2.exit(17588);
            return text;
        }

        public String getPath() {
            return path;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getVerify() {
            return verify;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Takes an int that widens into the long field, so values above Integer.MAX_VALUE cannot
         * be set through this method.
         */
        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }
    }


    public Data getData() {
        return data;
    }


    public String getMessage() {
        return message;
    }

    public int getRCode() {
        return rCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRCode(int rCode) {
        this.rCode = rCode;
    }


    @Override
    public String toString() {
        BlockTracer2.enter(17594);
        // A null data prints as "data=null"; otherwise Data.toString supplies the nested text.
        String text = "UploadFinish{" +
                "rCode=" + rCode +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
        BlockTracer2.exit(17594);
        return text;
    }
}
