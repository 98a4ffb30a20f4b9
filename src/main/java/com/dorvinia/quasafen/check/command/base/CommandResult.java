package com.dorvinia.quasafen.check.command.base;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;
import com.dorvinia.quasafen.check.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/** One result of a network-check command: the address it was about and how it ended. */
public class CommandResult implements JsonSerializable {
    protected final String targetIp;
    protected CommandStatus status;

    protected CommandResult(String targetIp) {
        this.targetIp = targetIp;
    }

    public String getTargetIp() {
        return targetIp;
    }

    public CommandStatus getStatus() {
        return status;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("targetIp", targetIp);
            json.put("status", status == null ? null : status.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
