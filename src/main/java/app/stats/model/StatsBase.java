package app.stats.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the stats records (EventRecord, PerfStats): its JSON holds the record's type, and the
 * subclasses add their own fields to it.
 */
public class StatsBase {

    public String getType() {
        return getClass().getSimpleName();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", getType());
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }
}
