// Stand-in for the Xiaomi MiPush SDK's MiPushCommandMessage (SDK not served): a command result holder.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private String command;
    private List<String> commandArguments = new ArrayList<>();
    private long resultCode;
    private String reason;
    private String category;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public void setCommandArguments(List<String> commandArguments) {
        this.commandArguments = commandArguments == null ? new ArrayList<>() : commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", args=" + commandArguments + ", resultCode=" + resultCode + "}";
    }
}
