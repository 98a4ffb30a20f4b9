/*
 * Holds the four string values of a push report (task id, sequence id, push timestamp and device
 * id) and turns them into a JSON string. Callers fill a Builder, whose build() hands itself to the
 * constructor that copies the values. BlockTracer2 begin and end calls with matching numbers
 * bracket builder(), build() and toJson().
 */
package com.meizu.cloud.pushsdk.handler.report;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.meizu.cloud.pushsdk.util.JsonBuilder;

public class PushReport {
    private String taskId;
    private String seqId;
    private String pushTimestamp;
    private String deviceId;

    public PushReport(Builder builder) {
        // Null or empty builder values are stored as "", so after build() each field and getter
        // holds a non-null string; for example, an unset seqId becomes "".
        this.taskId = !TextUtils.isEmpty(builder.taskId)?builder.taskId:"";
        this.seqId = !TextUtils.isEmpty(builder.seqId)?builder.seqId:"";
        this.pushTimestamp = !TextUtils.isEmpty(builder.pushTimestamp)?builder.pushTimestamp:"";
        this.deviceId = !TextUtils.isEmpty(builder.deviceId)?builder.deviceId:"";
    }

    public static Builder builder(){
        BlockTracer2.begin(19001);
        Builder builder = new Builder();
        BlockTracer2.end(19001);
        return builder;
    }

    public String toJson() {
        BlockTracer2.begin(19002);
        JsonBuilder jsonObject = new JsonBuilder();
        // The JSON keys are snake_case and differ from the field names.
        jsonObject.put("task_id",this.taskId);
        jsonObject.put("seq_id", this.seqId);
        jsonObject.put("push_timestamp", this.pushTimestamp);
        jsonObject.put("device_id", this.deviceId);
        String json = jsonObject.toString();
        BlockTracer2.end(19002);
        return json;
    }

    /**
     * Each setter returns this so calls can chain, and a later call to the same setter overwrites
     * the earlier value.
     */
    public static class Builder{
        private String taskId;
        private String seqId;
        private String pushTimestamp;
        private String deviceId;

        public Builder() {
        }

        public Builder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public PushReport build(){
            BlockTracer2.begin(18881);
            PushReport report = new PushReport(this);
            BlockTracer2.end(18881);
            return report;
        }

        public Builder setSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder setPushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

    }

    /**
     * Unlike the Builder path, this constructor applies no "" defaults, so every field and getter
     * stays null.
     */
    public PushReport() {
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getPushTimestamp() {
        return pushTimestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
