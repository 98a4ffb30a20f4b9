package com.zentezo.im5.netadapter.event;

/**
 * A call to the network service that came before the service was ready; IM5ServiceProxy queues it
 * and replays it once the service reports its status.
 */
public class IM5Event {
}
