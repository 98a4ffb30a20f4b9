package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import org.json.JSONObject;

/**
 * One step of a network diagnosis run: the probe type, its status (0 ok, -1 failed, 99 the
 * header of a probe group), the time it took in ms, the text shown for it, the JSON the report
 * collects and the run's progress in percent.
 */
public class StepResult {
    public String type;
    public int status;
    public long cost;
    public String info = "";
    public JSONObject jsonObject = new JSONObject();
    public int progress;
}
