package com.zentezo.im5.netadapter.remote;

/** Takes the pushes that IM5ServiceProxy receives from the network service. */
public interface PushMessageHandler {
    void process(PushMessage message);
}
