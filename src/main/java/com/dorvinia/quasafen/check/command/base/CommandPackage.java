package com.dorvinia.quasafen.check.command.base;

import com.dorvinia.quasafen.check.command.bean.CommandStatus;
import com.dorvinia.quasafen.check.parser.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/** One exchange of a network-check command (an http request, ...): the command it ran and how it ended. */
public class CommandPackage implements JsonSerializable {
    protected final String command;
    protected CommandStatus status;

    protected CommandPackage(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public CommandStatus getStatus() {
        return status;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("command", command);
            json.put("status", status == null ? null : status.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
