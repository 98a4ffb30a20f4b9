/*
 * Performance statistics record that adds a code, a count and a latency to the JSON that StatsBase
 * builds.
 */
package app.stats.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfStats extends StatsBase {  
    /**
     * Sentinel for an unset count or latency; it is serialized as -1, not omitted.
     */
    private final static long NO_VALUE = -1;  
  
    public int code;  
    public long perfCounts = NO_VALUE;  
    public long perfLatencies = NO_VALUE;
  
    public static PerfStats create() {
        BlockTracer2.enter(53870);
        PerfStats perfRecord = new PerfStats();
        BlockTracer2.exit(53870);
        return perfRecord;
    }  
  
  
    @Override  
    public JSONObject toJson() {
        BlockTracer2.enter(53871);
        JSONObject jsonObject = null;  
        try {  
            jsonObject = super.toJson();  
            // A null base object returns null here, so no performance fields are written.
            if (jsonObject == null) {
                BlockTracer2.exit(53871);
                return null;
            }
            jsonObject.put("code", this.code);  
            jsonObject.put("perfCounts", this.perfCounts);  
            jsonObject.put("perfLatencies", this.perfLatencies);  
        } catch (JSONException e) {  
            // A JSONException discards the whole object and returns null.
            com.xiaomi.channel.commonutils.logger.MyLog.e(e);  
            BlockTracer2.exit(53871);
            return null;  
        }  
        BlockTracer2.exit(53871);
        return jsonObject;  
    }  
  
    @Override  
    public String getType() {
        BlockTracer2.enter(53872);
        String type = super.getType();  
        BlockTracer2.exit(53872);
        return type;
    }  
}
