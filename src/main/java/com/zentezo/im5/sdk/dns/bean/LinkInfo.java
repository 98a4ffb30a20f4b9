/*
 * Serializable holder of host and port string arrays for a link.
 */
package com.zentezo.im5.sdk.dns.bean;

import java.io.Serializable;

/**
 * Description: 下发的各种ip(shortlink/longlink/cdn)
 */
public class LinkInfo implements Serializable{
    public String[] host; //ip
    public String[] port; //端口
}
