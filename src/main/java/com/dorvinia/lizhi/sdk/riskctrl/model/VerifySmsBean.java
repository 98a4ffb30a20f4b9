package com.dorvinia.lizhi.sdk.riskctrl.model;

/**
 * The SMS the user is asked to send to pass the risk check: from which number (sender, shown
 * masked), what text, to which number.
 */
public class VerifySmsBean {
    private String sender;
    private String content;
    private String receiver;

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public String getReceiver() {
        return receiver;
    }
}
