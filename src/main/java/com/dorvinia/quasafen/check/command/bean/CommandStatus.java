package com.dorvinia.quasafen.check.command.bean;

/** How one network-check command (a ping reply, ...) ended. */
public enum CommandStatus {
    CMD_STATUS_SUCCESSFUL,
    CMD_STATUS_NETWORK_ERROR
}
