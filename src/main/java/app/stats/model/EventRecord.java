/*
 * Event statistics record that adds its event id, type, time and content to the JSON that
 * StatsBase builds.
 */
package app.stats.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends StatsBase {  
    public String eventId;  
    public String eventContent;  
    public int eventType;  
    public long eventTime;  
  
    public static EventRecord create(){  
        BlockTracer2.enter(42344);
        EventRecord eventRecord = new EventRecord();
        BlockTracer2.exit(42344);
        return eventRecord;
    }

    @Override  
    public JSONObject toJson() {
        BlockTracer2.enter(42345);
        JSONObject jsonObject = null;  
        try {  
            jsonObject = super.toJson();  
            // A null base object returns null here, so no event fields are written.
            if (jsonObject == null) {
                BlockTracer2.exit(42345);
                return null;  
            }
            jsonObject.put("eventId", eventId);  
            jsonObject.put("eventType", eventType);  
            jsonObject.put("eventTime", eventTime);  
            // Null content is written as an empty string so the key is present; eventId goes to
            // put as is, and org.json drops a key whose value is null.
            jsonObject.put("eventContent", eventContent == null ? ""  
                    : eventContent);  
        } catch (JSONException e) {  
            // A JSONException discards the whole object and returns null rather than a partly
            // filled one.
            com.xiaomi.channel.commonutils.logger.MyLog.e(e);  
            BlockTracer2.exit(42345);
            return null;  
        }  
        BlockTracer2.exit(42345);
        return jsonObject;  
    }  
      
    @Override  
    public String getType() {  
        BlockTracer2.enter(42346);
        String type = super.getType();  
        BlockTracer2.exit(42346);
        return type;
    }  
  
}
