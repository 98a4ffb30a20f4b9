/*
 * Supplies the long-link host and ports, the short-link port, magic and product ID.
 */
package com.zentezo.im5.netadapter.service;

public interface IM5ServiceProfile {
    String longLinkHost();

    int[] longLinkPorts();

    int shortLinkPort();

    short magic();

    short productID();
}
