/*
 * Serializable model of one network check result with a nested Probe, convertible to a JSONObject.
 * toJson writes each of the outer object's four fields under a fixed key and embeds the probe's
 * own JSON. It uses JSONObject.NULL for unset values so the keys stay present, and toString
 * returns that JSON text. The expiry is stored as an absolute time, computed from a relative
 * number of seconds when it is set.
 */
package com.dorvinia.quasafen.check.model.result;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.quasafen.check.parser.JsonSerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckResult implements JsonSerializable, Serializable {


    /**
     * Boxed so an unset code can be written as JSON null; getRCode unboxes it, so it must be set
     * before that is called.
     */
    protected Integer rCode;

    protected String receipt;

    /**
     * Epoch milliseconds at which the result expires, not the seconds value passed to
     * setExpiredTime.
     */
    protected Long expiredTime;

    protected Probe probe;

    public Long getExpiredTime() {
        return expiredTime;
    }

    public Probe getProbe() {
        return probe;
    }

    public String getReceipt() {
        return receipt;
    }


    public int getRCode() {
        BlockTracer2.begin(15971);
        int intValue = rCode;
        BlockTracer2.end(15971);
        return intValue;
    }

    public void setExpiredTime(Long expiredTime) {
        BlockTracer2.begin(15973);
        // Converts seconds from now into an absolute time: at currentTimeMillis 1000000, an
        // argument of 60 stores 1060000. The argument is unboxed, so it must not be null.
        this.expiredTime = System.currentTimeMillis() + expiredTime * 1000L;
        BlockTracer2.end(15973);
    }

    public void setProbe(Probe probe) {
        this.probe = probe;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setRCode(int code) {
        BlockTracer2.begin(15972);
        this.rCode = code;
        BlockTracer2.end(15972);
    }

    @Override
    public JSONObject toJson() {
        BlockTracer2.begin(15974);
        JSONObject jsonObject = new JSONObject();
        try {
            // Each null check keeps its key present; org.json's put with a plain null would remove
            // the key instead.
            jsonObject.put("rCode", rCode == null ? JSONObject.NULL : rCode);
            jsonObject.put("receipt", receipt == null ? JSONObject.NULL : receipt);
            // The expiry is written as a decimal string, not as a number.
            jsonObject.put("expired_time", expiredTime == null ? JSONObject.NULL : expiredTime.toString());
            jsonObject.put("probe", probe == null ? JSONObject.NULL : probe.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BlockTracer2.end(15974);
        return jsonObject;
    }

    @Override
    public String toString() {
        BlockTracer2.begin(15975);
        String jsonObject = toJson().toString();
        BlockTracer2.end(15975);
        return jsonObject;
    }


    /**
     * Nested probe settings carried by a result; it implements Serializable too, so a serialized
     * NetCheckResult can include it.
     */
    public static class Probe implements JsonSerializable, Serializable {

        private String vendor;
        private long id;
        private String protocol;
        private String resourceType;
        private String host;
        private long interval;
        private String largeFileHost;
        private String smallFileHost;
        private String cdnHost;
        private List<String> tasks;

        public Probe() {
            // Starts with an empty list, so getTasks returns non-null unless setTasks is given
            // null.
            this.tasks = new ArrayList<>();
        }

        public String getCdnHost() {
            return cdnHost;
        }

        public String getHost() {
            return host;
        }

        public long getId() {
            return id;
        }

        public long getInterval() {
            return interval;
        }

        public String getLargeFileHost() {
            return largeFileHost;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getSmallFileHost() {
            return smallFileHost;
        }

        public List<String> getTasks() {
            return tasks;
        }

        public String getVendor() {
            return vendor;
        }

        public void setCdnHost(final String cdnHost) {
            this.cdnHost = cdnHost;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void setLargeFileHost(String largeFileHost) {
            this.largeFileHost = largeFileHost;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setSmallFileHost(String smallFileHost) {
            this.smallFileHost = smallFileHost;
        }

        public void setTasks(List<String> tasks) {
            this.tasks = tasks;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        @Override
        public JSONObject toJson() {
            BlockTracer2.begin(15930);
            JSONObject result = new JSONObject();
            try {
                // id and interval are primitives, so they are always written as numbers, zero when
                // never set.
                result.put("id", id);
                result.put("host", host == null ? JSONObject.NULL : host);
                result.put("protocol", protocol == null ? JSONObject.NULL : protocol);
                result.put("vendor", vendor == null ? JSONObject.NULL : vendor);
                result.put("resource_type", resourceType == null ? JSONObject.NULL : resourceType);
                result.put("host", host == null ? JSONObject.NULL : host);
                result.put("large_file_host", largeFileHost == null ? JSONObject.NULL : largeFileHost);
                result.put("small_file_host", smallFileHost == null ? JSONObject.NULL : smallFileHost);
                // tasks is written as List.toString text: tasks a and b become the string "[a,
                // b]", not a JSON array.
                result.put("tasks", tasks == null ? JSONObject.NULL : tasks.toString());
                result.put("interval", interval);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BlockTracer2.end(15930);
            return result;
        }
    }
}
