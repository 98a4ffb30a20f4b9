package fm.zhiya.protocol.common;

/**
 * Server prompt carried in the protocol responses (Gson data class): a message, its display type
 * and an optional action; PromptUtil.showLegacyPrompt copies these into the protobuf prompt.
 */
public class Prompt {

    public int type;

    public String msg;

    public String action;

    public Prompt() {
    }

    public Prompt(int type, String msg, String action) {
        this.type = type;
        this.msg = msg;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getAction() {
        return action;
    }
}
