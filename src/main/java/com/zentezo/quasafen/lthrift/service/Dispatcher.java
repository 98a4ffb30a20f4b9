package com.zentezo.quasafen.lthrift.service;

/**
 * Which scheduler delivers MethodCallback results, resolved through SchedulerUtils.getScheduler.
 */
public enum Dispatcher {
    /**
     * The main thread
     */
    MAIN,
    /**
     * The I / O thread
     */
    IO,
    /**
     * Any thread
     */
    NEW,
    /**
     * The sequence queue( is provided to ensure the request sequence)
     */
    SINGLE
}
